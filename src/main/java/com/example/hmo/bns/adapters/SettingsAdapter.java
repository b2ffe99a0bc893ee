/*
 * Extends NotifAdapter by taking over a single row type, -2. getItemViewType reports it,
 * onCreateViewHolder inflates a profileViewHolder for it, and onBindViewHolder fills that holder
 * from the stored user each time the row is bound. Every other position, view type and holder is
 * passed unchanged to NotifAdapter. The subclass keeps its own references to the list and context
 * that it also hands to the superclass, so both read the same list object.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The settings list: the same toggle, dialog and link rows as NotifAdapter, plus the profile row
 * (type -2) that SettingsActivity puts first, showing the signed-in user with a logout button, or
 * a login button when nobody is signed in.
 */
public class SettingsAdapter extends NotifAdapter {
    /**
     * Host context. It is used to read the current user, load the photo and reach the settings
     * screen's login and logout methods.
     */
    private Context context;
    private ArrayList mDataset;

    /**
     * The same list reference goes to NotifAdapter and to mDataset, so both classes see one list
     * and any change to it.
     */
    public SettingsAdapter(ArrayList myDataset, Context context) {
        super(myDataset, context);
        mDataset = myDataset;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a Setting, or this cast throws. Only type -2 is handled here; for
        // example, a Setting of type 3 gets whatever NotifAdapter returns for it.
        if (((Setting) mDataset.get(position)).getType() == -2) return -2;
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type -2 gets the profile layout; every other view type is built by
        // NotifAdapter.
        if (viewType == -2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_setting_profile, parent, false);
            return new profileViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch, not the position, so any holder built by
        // NotifAdapter is bound by NotifAdapter.
        if (!(holder instanceof profileViewHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        profileViewHolder vh = (profileViewHolder) holder;
        // The user is read again on every bind, so rebinding this row shows a login or logout that
        // has happened since.
        User me = User.getUser(context, true);
        if (me != null) {
            vh.username.setText(me.getName());
            me.putPhoto(context, vh.userPhoto, true);
            vh.btn_login.setVisibility(View.GONE);
            vh.btn_logout.setVisibility(View.VISIBLE);
        } else {
            // Both fields are reset here, so a holder that showed a user before does not keep that
            // user's name or photo.
            vh.username.setText("");
            vh.userPhoto.setImageResource(R.drawable.user);
            vh.btn_login.setVisibility(View.VISIBLE);
            vh.btn_logout.setVisibility(View.GONE);
        }
        // The login and logout work is the settings screen's own; another host does nothing.
        vh.btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((SettingsActivity) context).loginUser(view);
                } catch (Exception e) {
                }
            }
        });
        vh.btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((SettingsActivity) context).logoutUser(view);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Looks up the photo, name and both buttons once when the row is created, so binding only sets
     * their values.
     */
    public static class profileViewHolder extends RecyclerView.ViewHolder {
        public ImageView userPhoto;
        public TextView username;
        public Button btn_login;
        public Button btn_logout;

        public profileViewHolder(View v) {
            super(v);
            userPhoto = (ImageView) v.findViewById(R.id.userPhoto);
            username = (TextView) v.findViewById(R.id.username);
            btn_login = (Button) v.findViewById(R.id.btn_login);
            btn_logout = (Button) v.findViewById(R.id.btn_logout);
        }
    }
}

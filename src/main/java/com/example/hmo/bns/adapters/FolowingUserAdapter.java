/*
 * Lists User items as rows with a name, a photo and a live indicator. Tapping a user's photo opens
 * ProfileActivity with that User as an extra. The list and the context are shared by all rows.
 * Each row field is filled in its own try block, so one failure does not blank the others.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The adapter of followed users.
 */
public class FolowingUserAdapter extends RecyclerView.Adapter {

    /**
     * The dataset list
     */
    private ArrayList mDataset;

    /**
     * The host context
     */
    Context context;

    /**
     * The main constucter
     * @param myDataset
     * @param context
     */

    public FolowingUserAdapter(ArrayList myDataset, Context context) {
        this.mDataset = myDataset;

        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        User user = (User) mDataset.get(position);
        // The type returned from getType only splits holders into separate recycling pools,
        // because onCreateViewHolder ignores it and inflates the same layout for every type.
        return user.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = Helpers.inflateLayout(parent, R.layout.row_following_user, parent, false);
        return new FolowingUserAdapter$usertofollowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        final User user = (User) mDataset.get(position);
        if (viewholder != null) {
            FolowingUserAdapter$usertofollowViewHolder holder = (FolowingUserAdapter$usertofollowViewHolder) viewholder;
            try {
                holder.userName.setText(user.getName());
            } catch (Exception e) {
            }
            try {
                user.putPhoto(context, holder.userPhoto,false);
            } catch (Exception e) {
            }
            try {
                // The visibility is set in both cases because holders are reused, and a recycled
                // row would otherwise keep the previous user's live indicator.
                if (user.isConnected()) {
                    holder.liveButton.setVisibility(View.VISIBLE);
                } else {
                    holder.liveButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            holder.userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The slide transition needs the context to be an Activity; the cast comes
                        // after startActivity, so the profile still opens when the context is not
                        // an Activity.
                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra("user", user);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                    } catch (Exception e) {
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}

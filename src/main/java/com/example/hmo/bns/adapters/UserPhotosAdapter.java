/*
 * Shows a list of candidate profile pictures, each a string loaded into an ImageView with Glide,
 * and applies the one the user taps. With type 0 the tap stores the image on the current User from
 * User.getUser and passes that user to DAOG2.createAccount. With any other type it hands the image
 * to the login popup given as poploginphoto. In both cases the changeUserPhoto popup that hosts
 * the list is dismissed afterwards.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.changeUserPhoto;
import com.example.hmo.bns.pops.pop_login_profile;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class UserPhotosAdapter extends RecyclerView.Adapter {

    /**
     * Filled by the constructor with the entries of the given list, so later changes to the
     * caller's list are not seen here; each entry is cast to String when bound.
     */
    public ArrayList mDataset = new ArrayList<>();
    Context context;
    DialogFragment poploginphoto;
    final changeUserPhoto pop;
    private SettingsActivity activity;
    int type;

    public UserPhotosAdapter(ArrayList images, Activity context, changeUserPhoto pop
            , Activity activity, int type, DialogFragment poploginphoto) {
        mDataset.clear();
        mDataset.addAll(images);
        this.context = context;
        this.type = type;
        this.poploginphoto = poploginphoto;
        this.pop = pop;


        // If the passed activity is not a SettingsActivity, the cast throws, the exception is
        // dropped and activity stays null.
        try {
            this.activity = (SettingsActivity) activity;
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {


            // Each entry must be a String that Glide can load; any other entry throws, and the
            // outer catch skips the whole bind for that row.
            final String s = (String) mDataset.get(position);


            if (holder != null) {
                myViewHolder holder1 = (myViewHolder) holder;


                Glide.with(context).load(s).into(holder1.photo);


                holder1.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // type 0: save the photo on the account; otherwise hand it to the login popup
                        if (type == 0) {
                            User user = User.getUser(context, true);
                            user.setPhoto(s);
                            DAOG2.createAccount(context, user);
                            pop.dismiss();
                        } else {

                            // The popup passed in must be a pop_login_profile; if it is not, the
                            // cast fails and dismiss is never reached, so the picker stays open.
                            try {
                                ((pop_login_profile) poploginphoto).loadUserPhoto(s);
                                pop.dismiss();
                            } catch (Exception e) {
                            }

                        }


                    }
                });

            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View itemView = Helpers.inflateLayout(parent, R.layout.row_user_photo, parent, false);
        return new myViewHolder(itemView);
    }


    public static class myViewHolder extends RecyclerView.ViewHolder   {

        ImageView photo;


        public myViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.userPhoto);


        }
    }
}

/*
 * Lists users with a block button and an unblock button per row, showing only the action that fits
 * each user's state. onBindViewHolder asks DBS.isUserBlocked which button to show, then fills the
 * name and photo. It wires the buttons to blockuser and unblockuser, which call the User model and
 * swap the buttons in place without notifying the adapter.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class BlockedUsersAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to User on bind.
     */
    private ArrayList mDataset ;
    private Context context;

    public BlockedUsersAdapter(ArrayList items, Context context) {
        User user = new User();
        this.mDataset = items;
        this.context = context;

    }


    /**
     * Both buttons live in the same row, and the binding and click code keep one of them visible
     * and the other gone.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public Button btnblock ,btnunblock;
        public  TextView username;
        public ImageView userphoto ;

        public myViewHolder(View view) {
            super(view);

            username = (TextView) view.findViewById(R.id.username);
            userphoto = (ImageView ) view.findViewById(R.id.userphoto);
            btnblock = (Button) view.findViewById(R.id.btnblock);
            btnunblock = (Button) view.findViewById(R.id.btnunblock);

        }

    }

    /**
     * Swaps the buttons right after blockUser, so the row shows the new state without being
     * rebound.
     */
    final void blockuser(User user, final myViewHolder holder) {

        user.blockUser(context);
        holder.btnblock.setVisibility(View.GONE);
        holder.btnunblock.setVisibility(View.VISIBLE);
    }

    private void notifyadapter() {
        notifyDataSetChanged();
    }

    /**
     * Mirror of blockuser: calls unblockUser, then shows block and hides unblock.
     */
    final void unblockuser(User user, final myViewHolder holder) {

        user.unblockUser(context);
        holder.btnblock.setVisibility(View.VISIBLE);
        holder.btnunblock.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {

        return mDataset.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any failure in binding, such as a non-User element, leaves the row partly bound instead
        // of propagating.
        try {

            final User user = (User) mDataset.get(position);

            if(holder !=null)
            {
                final myViewHolder hd = (myViewHolder)holder;

                // Both branches set both buttons because a recycled holder still carries the
                // previous row's visibility.
                if(DBS.isUserBlocked(user)){
                    hd.btnblock.setVisibility(View.GONE);
                    hd.btnunblock.setVisibility(View.VISIBLE);
                } else
                {
                    hd.btnblock.setVisibility(View.VISIBLE);
                    hd.btnunblock.setVisibility(View.GONE);
                }



                try{
                    // An empty name shows the Anon string. A null name throws and is swallowed,
                    // which leaves a recycled row's old text.
                    if(!user.getName().isEmpty())
                        hd.username.setText(user.getName());
                    else
                        hd.username.setText(context.getResources().getString(R.string.Anon));
                }catch (Exception er){}

                try{
                    user.putPhoto(context,hd.userphoto,false);
                }catch (Exception er){}

                // The listeners capture this row's user and holder, and each rebind replaces them
                // with the new row's values.
                hd.btnblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blockuser(user,hd);
                    }
                });

                hd.btnunblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unblockuser(user,hd);
                    }
                });
            }

        }catch(Exception er){
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = Helpers.inflateLayout( parent , R.layout.row_user_blocked_user, parent ,false );

        return new myViewHolder(view);
    }


}

/*
 * Lists users with a follow action, in one of two row styles chosen by each User's type. Type-1
 * rows are suggestions: following or skipping takes the user out of the shared list, and once that
 * list is empty the row at itemposition in the enclosing NewsAdapter is removed. Other rows switch
 * between a follow button and an unfollow button, and their starting state is read from DBS.
 * Follow and unfollow write the change through DAOG2 and DBS and then show a toast. Tapping a row
 * opens ProfileActivity for that user.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class UserToFollowAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference, and type-1 rows remove users from it directly.
     */
    ArrayList mDataset;
    Context context;
    private Dialog dialog;
    NewsAdapter nAdapter;
    /**
     * Position of this list's row inside nAdapter, removed there once every suggestion has been
     * followed or skipped.
     */
    int itemposition;


    public UserToFollowAdapter(ArrayList mDataset, Context context, NewsAdapter nAdapter, int itemposition) {
        this.mDataset = mDataset;
        this.context = context;
        this.nAdapter = nAdapter;
        this.itemposition = itemposition;

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Type 1 selects the row_follow_user layout and usertofollowViewHolder; any other value
     * selects row_user_to_follow and myViewHolder. onBindViewHolder branches on the same value, so
     * its holder cast matches.
     */
    @Override
    public int getItemViewType(int position) {
        User user = (User) mDataset.get(position);
        return user.getType();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final User user = (User) mDataset.get(position);


        if (holder != null) {


            if (user.getType() == 1) {


                final usertofollowViewHolder holder1 = (usertofollowViewHolder) holder;

                // A count of zero or less shows blank text, so prettyCount only ever gets positive
                // numbers; for example 1500 shows as "1.5k" followed by the Followers string.
                holder1.totalFollowers.setText(user.getTotalfollowers() > 0 ? String.format("%s %s", prettyCount(user.getTotalfollowers()), context.getResources().getString(R.string.Followers)) : " ");

                // Both visibilities are set on every bind because holders are recycled, so a live
                // button never carries over from another user.
                if (user.isConnected()) holder1.liveButton.setVisibility(View.VISIBLE);
                else holder1.liveButton.setVisibility(View.GONE);


                try {
                    holder1.username.setText(user.getName());
                } catch (Exception e) {
                }


                try {
                    user.putPhoto(context, holder1.photo, false);
                } catch (Exception e) {
                }


                holder1.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Following records the user, then drops them from the suggestions and
                        // redraws the whole list.
                        try {
                            follow(user);
                            mDataset.remove(user);
                            getAdapter().notifyDataSetChanged();

                        } catch (Exception e) {
                        }

                        try {
                            // When the last suggestion is gone, the enclosing row in nAdapter is
                            // removed as well.
                            if (mDataset.size() == 0) nAdapter.removerow(itemposition);
                        } catch (Exception e) {
                        }
                    }
                });


                holder1.skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Skipping removes the user without recording anything, with the same
                        // empty-list handling as follow.
                        try {
                            mDataset.remove(user);
                            getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                        }

                        try {
                            if (mDataset.size() == 0) nAdapter.removerow(itemposition);
                        } catch (Exception e) {
                        }
                    }
                });


                holder1.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Opens the profile with the User as an extra; the context must be an
                            // Activity for the slide transition, and any failure here is ignored.
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra("user", user);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                        } catch (Exception e) {
                        }
                    }
                });


            } else {
                final myViewHolder holder1 = (myViewHolder) holder;

                // Button state is read from DBS on each bind, so recycled rows show the right one
                // of follow or unfollow.
                if (DBS.isUserfollowed(user)) {

                    holder1.followButton.setVisibility(View.GONE);
                    holder1.unfollowButton.setVisibility(View.VISIBLE);
                } else {
                    holder1.followButton.setVisibility(View.VISIBLE);
                    holder1.unfollowButton.setVisibility(View.GONE);
                }

                try {
                    holder1.username.setText(user.getName());
                } catch (Exception e) {
                }

                try {
                    // Negative totals display as 0; other counts are shown in full, not shortened,
                    // for example 1500 followed by the Followers string.
                    holder1.followersCount.setText(user.getTotalfollowers() < 0 ? " 0 " + context.getResources().getString(R.string.Followers) : (user.getTotalfollowers() + " " + context.getResources().getString(R.string.Followers)));
                } catch (Exception e) {
                }


                user.putPhoto(context, holder1.photo, false);


                // Follow and unfollow here only swap which button is visible, and the user stays
                // in the list.
                holder1.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        follow(user);
                        followUi(holder1);

                    }
                });


                holder1.unfollowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unfollow(user);
                        unfollowUi(holder1);
                    }
                });


                holder1.zone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The context must be an Activity here, because the transition call casts
                        // it without a catch.
                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra("user", user);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                    }
                });


            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1) {

            View itemView = inflater.inflate(R.layout.row_follow_user, parent, false);
            return new usertofollowViewHolder(itemView);
        } else {

            View itemView = inflater.inflate(R.layout.row_user_to_follow, parent, false);
            return new myViewHolder(itemView);
        }
    }


    /**
     * Records the follow through DAOG2 with flag 1, then in DBS, then shows a toast naming the
     * user.
     */
    final void follow(User user) {

        DAOG2.followuser(user, 1, context);
        DBS.followuser(user);


        Tools.toast(context, String.format("%s %s", user.getName(),
                context.getResources().getString(R.string.followedsuccesfully)), Toast.LENGTH_SHORT);
    }


    /**
     * Reverse of follow: DBS first, then DAOG2 with flag 0, then a toast.
     */
    final void unfollow(User user) {


        DBS.unfollowUser(user);
        DAOG2.followuser(user, 0, context);
        Tools.toast(context, String.format("%s %s", user.getName(),
                context.getString(R.string.unfollowedsuccesfully)), Toast.LENGTH_SHORT);
    }


    /**
     * Sets the buttons to what DBS.isUserfollowed would give after the change, without rebinding
     * the row.
     */
    final void followUi(myViewHolder holder1) {

        holder1.followButton.setVisibility(View.GONE);
        holder1.unfollowButton.setVisibility(View.VISIBLE);
    }


    final void unfollowUi(myViewHolder holder1) {
        holder1.followButton.setVisibility(View.VISIBLE);
        holder1.unfollowButton.setVisibility(View.GONE);
    }


    /**
     * Gives the anonymous click listeners a reference to the adapter, since this inside them
     * refers to the listener.
     */
    final UserToFollowAdapter getAdapter() {
        return this;
    }


    /**
     * Holds the views of a type-1 suggestion row.
     */
    public static class usertofollowViewHolder extends RecyclerView.ViewHolder {


        View zone;
        ImageView photo;
        TextView username;
        LinearLayout followButton;
        ImageButton skipButton, liveButton;
        TextView totalFollowers;


        public usertofollowViewHolder(View view) {
            super(view);


            zone = view.findViewById(R.id.userzone);
            photo = (ImageView) view.findViewById(R.id.userPhoto);
            username = (TextView) view.findViewById(R.id.username);

            followButton = (LinearLayout) view.findViewById(R.id.follow);

            skipButton = (ImageButton) view.findViewById(R.id.ic_skip);
            liveButton = (ImageButton) view.findViewById(R.id.userLive);
            totalFollowers = (TextView) view.findViewById(R.id.totalfollowers);

        }
    }


    /**
     * Holds the views of a follow/unfollow row; zone is the tap target that opens the profile.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {


        View zone;
        ImageView photo;
        TextView username, followersCount;
        LinearLayout followButton, unfollowButton;


        public myViewHolder(View view) {
            super(view);
            followButton = (LinearLayout) view.findViewById(R.id.follow);
            unfollowButton = (LinearLayout) view.findViewById(R.id.unfollow);
            zone = (View) view.findViewById(R.id.userzone);
            photo = (ImageView) view.findViewById(R.id.userPhoto);
            username = (TextView) view.findViewById(R.id.username);
            followersCount = (TextView) view.findViewById(R.id.nbrfollowers);

        }


    }


    // Shortens large counts with a k/M/B/... suffix, e.g. 1500 -> "1.5k"
    public String prettyCount(Number number) {
        // Indexed by the number of thousand-groups; the blank at index 0 is never picked, because
        // value >= 3 means base >= 1.
        char[] suffix = {
                ' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // Digit count minus one; for example 2,500,000 gives 6, so base is 2 and the result is 2.5
        // with suffix M.
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            // Values below 1000 are printed whole, with grouping separators, so 999 stays "999".
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

}

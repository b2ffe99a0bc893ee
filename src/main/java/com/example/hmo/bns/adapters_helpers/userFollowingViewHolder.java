/*
 * Renders a feed entry announcing that one user started following another. The binder reads the
 * News item's attached User, shows its getUser() name in bold followed by the started-following
 * text, and shows the attached user's own name as the one followed. It also shows both photos, the
 * trust badge and a relative time, and chooses between the follow and unfollow buttons from
 * DBS.isUserfollowed. Button taps go back to the NewsAdapter's followtoo and unfollow with this
 * holder, and tapping the first photo opens ProfileActivity for the attached user.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.TimeUtils;

import ma.safe.bnflash.R;

public class userFollowingViewHolder extends RecyclerView.ViewHolder {

    public TextView username;
    public TextView timecontent;
    public TextView usernametofollow;
    public Button btn_follow;
    public ImageView userPhoto2;
    public ImageView userPhoto;
    public Button btn_unfollow;
    public ImageView trusted;



    public userFollowingViewHolder(@NonNull View itemView) {
        super(itemView);

        username = itemView.findViewById(R.id.username);
        timecontent = itemView.findViewById(R.id.timecontent);
        usernametofollow = itemView.findViewById(R.id.usernametofollow);
        btn_follow = itemView.findViewById(R.id.btn_follow);
        userPhoto2= itemView.findViewById(R.id.userPhoto2);
        userPhoto= itemView.findViewById(R.id.userPhoto);
        btn_unfollow= itemView.findViewById(R.id.btn_unfollow);
        trusted= itemView.findViewById(R.id.trusted);
    }

    public static void bind(NewsAdapter that, RecyclerView.ViewHolder holder, News item, int position, int localPosition) {
        userFollowingViewHolder newsViewHolder = (userFollowingViewHolder) holder;
        // Stays null when the current user cannot be loaded, and that case hides both buttons
        // below.
        User user= null;
        try {
            user = User.getUser(that.context,true);
        }catch (Exception ignored){}

        try {
            // The cast requires the attachment to be a User. Any exception from here on is caught
            // by the outer block and printed, and views not yet set keep whatever the recycled
            // holder showed before.
            User otheruser = (User) item.getAttached();
            // Html.fromHtml turns the b tag into bold styling for the follower's name.
            newsViewHolder.username.setText(Html.fromHtml("<b style='color:#ff0000'>"+otheruser.getUser().getName()+"</b> " + that.context.getResources().getString(R.string.started_following)));
            newsViewHolder.usernametofollow.setText(otheruser.getName());
            try{
                otheruser.putPhoto(that.context,newsViewHolder.userPhoto,false);
            }catch (Exception ignored){}
            try{
                otheruser.getUser().putPhoto(that.context,newsViewHolder.userPhoto2,false);
            }catch (Exception ignored){}
            try{

                // Trust level 1 shows the badge; any other value hides it.
                if (otheruser.getTrustLevel() == 1){
                    newsViewHolder.trusted.setVisibility(View.VISIBLE);
                }else{
                    newsViewHolder.trusted.setVisibility(View.GONE);
                }
            }catch (Exception ignored){}

            // getTempContent must hold a number string, which is parsed to a long and turned into
            // relative time. A non-numeric value throws NumberFormatException, which skips the
            // button state and all listeners below.
            newsViewHolder.timecontent.setText(TimeUtils.ago(Long.parseLong(item.getTempContent()),that.context,false));

            // Buttons only appear for a loaded viewer who is not the attached user, compared by
            // email. No viewer, or equal emails, hides both buttons.
            if (user != null && !user.getEmail().equals(otheruser.getEmail())){

                // When buttons are shown, exactly one of follow and unfollow is visible, chosen by
                // the locally stored follow state.
                if (DBS.isUserfollowed(otheruser)){
                    newsViewHolder.btn_follow.setVisibility(View.GONE);
                    newsViewHolder.btn_unfollow.setVisibility(View.VISIBLE);
                }else{
                    newsViewHolder.btn_follow.setVisibility(View.VISIBLE);
                    newsViewHolder.btn_unfollow.setVisibility(View.GONE);
                }
            }else{
                newsViewHolder.btn_follow.setVisibility(View.GONE);
                newsViewHolder.btn_unfollow.setVisibility(View.GONE);
            }

            newsViewHolder.btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter receives the context, the attached user and this holder.
                    that.followtoo(that.context, otheruser, newsViewHolder);
                }
            });
            newsViewHolder.btn_unfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    that.unfollow(otheruser,newsViewHolder);
                }
            });
            newsViewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The attached User is put into the intent as the extra named user.
                    Intent intent = new Intent(that.context, ProfileActivity.class);
                    intent.putExtra("user",otheruser);
                    that.context.startActivity(intent);
                    ((Activity) that.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

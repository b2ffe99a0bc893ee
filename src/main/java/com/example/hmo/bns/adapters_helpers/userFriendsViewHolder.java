/*
 * Renders a feed entry announcing that two users became friends, laid out like the following
 * entry. The attached User and its getUser() supply the two names and photos, and a trust badge
 * and a relative time are also shown. A single send-friend button is offered. It is visible only
 * when a current user is loaded, that user differs by email from the attached user, and the
 * attached user's friendship value is not 1. Its tap calls NewsAdapter.sendrequestfriends with
 * this holder, and tapping the first photo opens ProfileActivity for the attached user.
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
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.TimeUtils;

import ma.safe.bnflash.R;

public class userFriendsViewHolder extends RecyclerView.ViewHolder {

    public TextView username;
    public TextView timecontent;
    public ImageView trusted;
    public TextView usernametofollow;
    public Button btn_send_friend;
    public ImageView userPhoto2;
    public ImageView userPhoto;

    public userFriendsViewHolder(@NonNull View itemView) {
        super(itemView);
        username = itemView.findViewById(R.id.username);
        timecontent = itemView.findViewById(R.id.timecontent);
        usernametofollow = itemView.findViewById(R.id.usernametofollow);
        btn_send_friend = itemView.findViewById(R.id.btn_send_friend);
        userPhoto2= itemView.findViewById(R.id.userPhoto2);
        userPhoto= itemView.findViewById(R.id.userPhoto);
        trusted= itemView.findViewById(R.id.trusted);

    }

    public static void bind(NewsAdapter that, RecyclerView.ViewHolder holder, News item, int position, int localPosition) {
        userFriendsViewHolder newsViewHolder = (userFriendsViewHolder) holder;
        // Stays null when loading fails; the button is then hidden.
        User user= null;
        try {
            user = User.getUser(that.context,true);
        }catch (Exception ignored){}
        try {
            // The cast requires a User attachment. Exceptions after it are printed by the outer
            // catch, and views not yet set keep values from the holder's previous item.
            User otheruser = (User) item.getAttached();
            // Bold getUser() name followed by the localized became-friends text.
            newsViewHolder.username.setText(Html.fromHtml("<b style='color:#ff0000'>"+otheruser.getUser().getName()+"</b> " + that.context.getResources().getString(R.string.become_friend_with)));
            newsViewHolder.usernametofollow.setText(otheruser.getName());
            newsViewHolder.usernametofollow.setText(otheruser.getName());
            // This parse runs before the photos, badge, button state and listeners. A non-numeric
            // getTempContent therefore skips all of them.
            newsViewHolder.timecontent.setText(TimeUtils.ago(Long.parseLong(item.getTempContent()),that.context,false));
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

            if (user != null && !user.getEmail().equals(otheruser.getEmail())){
                // A friendship value of 1 hides the button; any other value, such as 0, shows it.
                if (otheruser.getFriendship() != 1) {
                    newsViewHolder.btn_send_friend.setVisibility(View.VISIBLE);
                }else {
                    newsViewHolder.btn_send_friend.setVisibility(View.GONE);
                }
            }else{
                newsViewHolder.btn_send_friend.setVisibility(View.GONE);
            }
            // The listener is attached even when the button is hidden, so showing the button later
            // needs no rebind.
            newsViewHolder.btn_send_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    that.sendrequestfriends(that.context,otheruser,newsViewHolder);
                }
            });
            newsViewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast to Activity runs after startActivity. If the context is not an
                    // Activity, the profile still opens and the exception is swallowed here.
                    try {
                        Intent intent = new Intent(that.context, ProfileActivity.class);
                        intent.putExtra("user",otheruser);
                        that.context.startActivity(intent);
                        ((Activity) that.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                    }catch (Exception ignored){}
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Shows a list of User items in a RecyclerView and picks one of seven row layouts from each item's
 * getType value. getItemViewType and onBindViewHolder both read that value, so the mapping in
 * onCreateViewHolder and the casts in onBindViewHolder must agree. Plain user rows offer follow
 * and unfollow. Follow runs a followusertask, which writes the server result into res2 and updates
 * the row afterwards; unfollow updates DBS and calls DAOG2 directly. Most view writes sit in their
 * own try blocks, and a catch around the whole bind stops one bad item from failing the list.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.pops.pop_addComment;
import com.example.hmo.bns.pops.pop_edit_comment;
import com.example.hmo.bns.pops.pop_edit_post_comment;
import com.example.hmo.bns.pops.pop_share_content_addComment;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class UserListAdapter extends RecyclerView.Adapter {

    //data
    private ArrayList mDataset;
    Context context;
    /**
     * Replaced with User.getUser(context,true) each time a type 2 or default row is bound; the
     * default branch compares its email with the row's email to find the signed-in user's own row.
     */
    User currentUser = new User();
    User user = new User();
    UserContent post = new UserContent();
    int type = 0;
    /**
     * Result of the latest follow request, written by followusertask in the background and read in
     * its onPostExecute; every follow task of this adapter shares this one field.
     */
    int res2;


    //postcomment dialog .
    pop_addComment dialogfragmentcomment;
    pop_edit_comment dialogfragmenteditcomment ;
    pop_share_content_addComment postcommentdialog ;
    pop_edit_post_comment dialogfragmenteditpostcomment;

    public UserListAdapter(ArrayList dataset, Context context , User user , int type , UserContent post ,  pop_addComment dialogfragmentcomment ,  pop_edit_comment dialogfragmenteditcomment , pop_share_content_addComment postcommentdialog , pop_edit_post_comment dialogfragmenteditpostcomment){
        // Keeps the caller's list itself, not a copy, so later changes to that list reach
        // getItemCount and binding once the adapter is notified.
        mDataset = dataset;
        this.context = context;
        this.user = user ;
        this.type = type ;
        this.post = post ;
        this.dialogfragmentcomment = dialogfragmentcomment;
        this.dialogfragmenteditcomment = dialogfragmenteditcomment;
        this.postcommentdialog = postcommentdialog ;
        this.dialogfragmenteditpostcomment = dialogfragmenteditpostcomment;


    }



    @Override
    public int getItemViewType(int position) {
        // Each element must be a User, or the cast throws; its getType value is both the view type
        // returned here and the branch onBindViewHolder takes.
        User lineItem = (User) mDataset.get(position);
        return lineItem.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        android.view.View v ;
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Types 1 and 7 share the friend layout and holder; 3 is search, 4 tag, 5 message and 6
        // the "more" row. Type 2 and any other value fall through to row_user with myViewHolder,
        // so an item of type 9 gets row_user and is bound by the default branch.
        if(viewType == 1){
            v = inflater.inflate(R.layout.row_user_friend, parent, false);
            vh = new UserListAdapter$friendsViewHolder(v);
        }else if(viewType == 3){
            v = inflater.inflate(R.layout.row_user_friend_search, parent, false);
            vh = new UserListAdapter$searchfriendViewHolder(v);
        }else if(viewType == 4){
            v = inflater.inflate(R.layout.row_user_tag, parent, false);
            vh = new UserListAdapter$usertagViewHolder(v);
        }else if(viewType == 5){
            v = inflater.inflate(R.layout.row_user_friend_message, parent, false);
            vh = new UserListAdapter$userfriendMessageViewHolder(v);
        }else if(viewType == 6){
            v = inflater.inflate(R.layout.row_user_friend_more, parent, false);
            vh = new UserListAdapter$moreFriendsViewHolder(v);
        }else if(viewType == 7){
            v = inflater.inflate(R.layout.row_user_friend, parent, false);
            vh = new UserListAdapter$friendsViewHolder(v);
        } else{
            v = inflater.inflate(R.layout.row_user, parent, false);
            vh = new UserListAdapter$myViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            // Branches on the item's type again rather than on the holder's class, so each cast
            // holds only while this chain and onCreateViewHolder agree.
            User u = (User)mDataset.get(position);
            if(u.getType() == 1){
                if(holder == null){return;}
                UserListAdapter$friendsViewHolder tvh = (UserListAdapter$friendsViewHolder) holder;

                // Every friend bubble except the last gets a -18 pixel right margin, so the next
                // bubble overlaps it. With three items, positions 0 and 1 get the margin and
                // position 2 keeps its layout's own margin.
                if ( position != mDataset.size() -1 ){ // The last one, do not hide the image
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    imageParams.setMargins(0, 0, -18, 0);
                    tvh.blockImage.setLayoutParams(imageParams);
                }
                try{
                    u.putPhoto(context,tvh.userPhoto,false);
                }catch (Exception e){}

                // Unlike type 7, type 1 also makes the photo clickable, with a listener built from
                // the adapter alone rather than from the item.
                tvh.userPhoto.setOnClickListener(new UserListAdapter$ShowUserListClickListener(this));



            }else if(u.getType() == 7){
                if(holder == null){return;}
                UserListAdapter$friendsViewHolder tvh = (UserListAdapter$friendsViewHolder) holder;

                if ( position != mDataset.size() -1 ){ // The last one, do not hide the image
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    imageParams.setMargins(0, 0, -18, 0);
                    tvh.blockImage.setLayoutParams(imageParams);
                }
                u.putPhoto(context,tvh.userPhoto,false);

            }else if(u.getType() == 5){
                if(holder == null){return;}
                UserListAdapter$userfriendMessageViewHolder uf = (UserListAdapter$userfriendMessageViewHolder) holder;
                try{
                    uf.usernameText.setText(u.getName());
                }catch (Exception e){}
                try{
                    u.putPhoto(context,uf.userPhoto,false);
                }catch (Exception e){}




                // Both visibility states are set explicitly because RecyclerView reuses holders; a
                // holder last bound to a connected user would otherwise keep showing the live
                // icon.
                if(u.isConnected()) {
                    uf.liveButton.setVisibility(View.VISIBLE);
                }else{
                    uf.liveButton.setVisibility(View.GONE);
                }
                uf.cardView.setOnClickListener(new UserListAdapter$FriendCardClickListener(this, u));




            }else if(u.getType() == 2){
                if(holder == null){return;}
                UserListAdapter$myViewHolder tvh = (UserListAdapter$myViewHolder) holder;

                try{
                    // Only a trust level of exactly 1 shows the badge; any other value hides it.
                    if(u.getTrustLevel() == 1){
                        tvh.trustedIcon.setVisibility(View.VISIBLE);
                    }else{
                        tvh.trustedIcon.setVisibility(View.GONE);
                    }
                }catch (Exception e){}
                try{
                    currentUser = (User)User.getUser(context,true);
                    String currentUseremail = currentUser.getEmail();

                }catch(Exception e){}


                try{
                    // Type 2 reuses the follow row as a messaging row: followLayout is relabelled
                    // with the message string and given a MessageClickListener below.
                    tvh.followText.setText(context.getResources().getString(R.string.message));
                }catch (Exception e){}
                try{
                    tvh.usernameText.setText(u.getName());
                }catch (Exception e){}

                try{
                    // Negative follower totals are shown as zero: -3 gives " 0 " followed by the
                    // Followers string, while 12 gives "12 " followed by it.
                    if(u.getTotalfollowers()<0){
                        tvh.followersText.setText(" 0 "+context.getResources().getString(R.string.Followers));
                    }
                    else{tvh.followersText.setText(u.getTotalfollowers()+" "+context.getResources().getString(R.string.Followers));}
                }catch (Exception e){}

                u.putPhoto(context,tvh.userPhoto,false);
                tvh.followLayout.setOnClickListener(new UserListAdapter$MessageClickListener(this, u));
                tvh.usernameText.setOnClickListener(new UserListAdapter$UserNameClickListener(this, u));
                tvh.userPhoto.setOnClickListener(new UserListAdapter$UserPhotoClickListener(this, u));

            }else if(u.getType() == 3){
                if(holder == null){return;}
                UserListAdapter$searchfriendViewHolder tvh = (UserListAdapter$searchfriendViewHolder) holder;
                try{
                    if(u.getTrustLevel() == 1){
                        tvh.trustedIcon.setVisibility(View.VISIBLE);
                    }else{
                        tvh.trustedIcon.setVisibility(View.GONE);
                    }
                }catch (Exception e){}
                try{
                    tvh.usernameText.setText(u.getName());
                }catch (Exception e){}
                try{
                    u.putPhoto(context,tvh.userPhoto,false);
                }catch (Exception e){}

                try{
                    // The text comes from TimeUtils.ago applied to the item's last-connect value;
                    // if that throws, the holder keeps the text from its previous binding.
                    tvh.lastConnectText.setText(TimeUtils.ago(u.getLastconnect(), context,false));
                }catch (Exception e){}


                if(u.isConnected()) {
                    tvh.liveButton.setVisibility(View.VISIBLE);
                }else{
                    tvh.liveButton.setVisibility(View.GONE);
                }



                tvh.cardView.setOnClickListener(new UserListAdapter$SearchCardClickListener(this, u));

                tvh.messageText.setOnClickListener(new UserListAdapter$SearchMessageClickListener(this, u));

            }else if(u.getType() == 4){
                if(holder == null){return;}
                UserListAdapter$usertagViewHolder tvh = (UserListAdapter$usertagViewHolder) holder;
                try{
                    if(u.getTrustLevel() == 1){
                        tvh.trustedIcon.setVisibility(View.VISIBLE);
                    }else{
                        tvh.trustedIcon.setVisibility(View.GONE);
                    }
                }catch (Exception e){}

                try{
                    tvh.usernameText.setText(u.getName());
                }catch (Exception e){}
                try{
                    u.putPhoto(context,tvh.userPhoto,false);
                }catch (Exception e){}

                try{
                    tvh.lastConnectText.setText(TimeUtils.ago(u.getLastconnect(), context,false));
                }catch (Exception e){}

                if(u.isConnected()) {
                    tvh.liveButton.setVisibility(View.VISIBLE);
                }else{
                    tvh.liveButton.setVisibility(View.GONE);
                }


                tvh.cardView.setOnClickListener(new UserListAdapter$TagUserClickListener(this, u));

            }else if(u.getType() == 6){
                if(holder == null){return;}
                UserListAdapter$moreFriendsViewHolder tvh = (UserListAdapter$moreFriendsViewHolder) holder;

                // The more row binds no item data; the section and its icon both get listeners
                // built only from the adapter.
                tvh.more_sections.setOnClickListener(new UserListAdapter$SearchFriendsClickListener(this));
                tvh.ic_more_sections.setOnClickListener(new UserListAdapter$SearchFriendsIconClickListener(this));

            }else{
                if(holder == null){return;}
                UserListAdapter$myViewHolder tvh = (UserListAdapter$myViewHolder) holder;
                try{
                    if(u.getTrustLevel() == 1){
                        tvh.trustedIcon.setVisibility(View.VISIBLE);
                    }else{
                        tvh.trustedIcon.setVisibility(View.GONE);
                    }
                }catch (Exception e){}
                // Starts non-null so that the equals call below can still run when looking up the
                // current user fails.
                String currentUseremail = "";
                try{
                    currentUser = (User)User.getUser(context,true);
                    currentUseremail = currentUser.getEmail();
                }catch(Exception e){}

                // Picks which follow button to show. The signed-in user's own row, matched by
                // email, shows neither. A user that DBS reports as followed shows unfollow, and
                // any other user shows follow. Each branch sets both layouts, because holders are
                // reused.
                if(currentUseremail.equals(u.getEmail())){
                    //this is you.
                    tvh.followLayout.setVisibility(View.GONE);
                    tvh.unfollowLayout.setVisibility(View.GONE);

                }else if(DBS.isUserfollowed(u)){
                    //you followed this.
                    tvh.followLayout.setVisibility(View.GONE);
                    tvh.unfollowLayout.setVisibility(View.VISIBLE);

                }else{
                    //not followed yet.
                    tvh.followLayout.setVisibility(View.VISIBLE);
                    tvh.unfollowLayout.setVisibility(View.GONE);
                }

                try{
                    tvh.usernameText.setText(u.getName());
                }catch (Exception e){}


                try{
                    if(u.getTotalfollowers()<0){
                        tvh.followersText.setText(" 0 "+context.getResources().getString(R.string.Followers));
                    }
                    else{tvh.followersText.setText(u.getTotalfollowers()+" "+context.getResources().getString(R.string.Followers));}
                }catch (Exception e){}

                u.putPhoto(context,tvh.userPhoto,false);
                // Both listeners get this holder so that, after acting on u, they can flip the two
                // layouts.
                tvh.followLayout.setOnClickListener(new UserListAdapter$FollowClickListener(this, u, tvh));
                tvh.unfollowLayout.setOnClickListener(new UserListAdapter$UnfollowClickListener(this, u, tvh));
                tvh.cardView.setOnClickListener(new UserListAdapter$UserCardClickListener(this, u));
            }
        }catch (Exception e){}


    }



    /**
     * Starts the background follow; the row switches to followed only in onPostExecute, and only
     * when the server result is not 1, so a refused follow leaves the follow button showing.
     */
    final void follow(User item ,UserListAdapter$myViewHolder holder){
        UserListAdapter$followusertask followu = new UserListAdapter$followusertask(this, item, holder);
        followu.execute();
    }

    /**
     * Shows the unfollow button in place of follow; unfollowUi does the exact reverse.
     */
    final void followUi(UserListAdapter$myViewHolder holder){
        holder.followLayout.setVisibility(View.GONE);
        holder.unfollowLayout.setVisibility(View.VISIBLE);
    }

    private void notifyadapter(){
        // Rebinds every row from mDataset.
        notifyDataSetChanged();
    }

    final void  unfollow(User user){
        // Unlike follow, the local DBS record is removed before the server call. The call with 0
        // runs synchronously on the caller's thread, its result is ignored, and the success toast
        // always follows. Switching the row's buttons is left to unfollowUi.
        DBS.unfollowUser(user);
        DAOG2.followuser(user,0,context);
        Tools.toast(context, String.format("%s %s", user.getName(), context.getString(R.string.unfollowedsuccesfully)), Toast.LENGTH_SHORT);
    }

    final void unfollowUi(UserListAdapter$myViewHolder holder){
        holder.followLayout.setVisibility(View.VISIBLE);
        holder.unfollowLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Counts all list elements whatever their type, so a position passed to onBindViewHolder
        // indexes straight into mDataset.
        return mDataset.size();
    }
}

/*
 * Binds the profile header card shown as one row of a NewsAdapter list, using the User attached to
 * a News item to fill the name and age, photo, bio, counters, city, gender icon, header gradient
 * and the horizontal lists of friends, followers and followed topics. The static binder also wires
 * every click: dialogs, back, messaging, the notification bell, follow and friend-request buttons.
 * Follow and friend requests run in AsyncTask subclasses. Their background results are stored in
 * the static res and res2 fields and read back in onPostExecute. The local follow record in DBS
 * decides whether the follow button follows or unfollows. Many steps sit in their own try block,
 * so a failure in one part of the card leaves the others bound.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.adapters.FolowingUserAdapter;
import com.example.hmo.bns.adapters.LargeTopicAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.alertUserProfile;
import com.example.hmo.bns.pops.pop_list_followers_following;
import com.example.hmo.bns.pops.pop_list_friends;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ProfileInfosViewHolder extends RecyclerView.ViewHolder {


    public TextView username;
    public ImageView userPhoto;
    public TextView bio;


    public TextView textfriend_send;
    public TextView textfriend_done;
    public TextView countfollowing;

    public TextView countfollowers;


    public TextView countkarma;
    public ImageButton ic_back;
    public LinearLayout blockbtnsActions;

    public ImageButton ic_more_friends;
    private ImageView ic_gender;

    public LinearLayout blockfolowwing;
    public LinearLayout blockfoloowers;
    public RecyclerView friendslist;
    ImageButton icnotif;
    private ImageView trusted;
    Button follow_btn;
    Button add_friends_btn;
    public LinearLayout blockbio;
    private LinearLayout blockfollowers;
    private RecyclerView followerslist;
    private TextView viewAllFollowers;
    private LinearLayout blockinterests;
    private RecyclerView interestslist;
    public TextView city_text;
    private ImageButton ic_more;
    private View view_header;
    private Button btn_message;

    /**
     * Looks up each child view by id once, so binder can reach them through the holder. If an id
     * is absent from the inflated layout the field stays null, and the try blocks in binder absorb
     * the resulting failures.
     */
    public ProfileInfosViewHolder(View itemView) {
        super(itemView);

        username = (TextView) itemView.findViewById(R.id.username);
        userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
        bio = (TextView) itemView.findViewById(R.id.bio);
        countfollowing = (TextView) itemView.findViewById(R.id.countfollowing);

        countfollowers = (TextView) itemView.findViewById(R.id.countfollowers);

        countkarma = (TextView) itemView.findViewById(R.id.countkarma);
        ic_back = (ImageButton) itemView.findViewById(R.id.ic_back);
        blockbtnsActions = (LinearLayout) itemView.findViewById(R.id.blockbtnsActions);
        ic_more_friends = (ImageButton) itemView.findViewById(R.id.ic_more_friends);
        ic_gender = (ImageView) itemView.findViewById(R.id.ic_gender);
        blockfolowwing = (LinearLayout) itemView.findViewById(R.id.blockfolowwing);
        blockfoloowers = (LinearLayout) itemView.findViewById(R.id.blockfoloowers);
        friendslist = (RecyclerView) itemView.findViewById(R.id.friendslist);
        icnotif = (ImageButton) itemView.findViewById(R.id.icnotif);
        trusted = (ImageView) itemView.findViewById(R.id.trusted);
        follow_btn = (Button) itemView.findViewById(R.id.follow_btn);
        add_friends_btn = (Button) itemView.findViewById(R.id.add_friends_btn);
        blockbio = (LinearLayout) itemView.findViewById(R.id.blockbio);
        blockfollowers = (LinearLayout) itemView.findViewById(R.id.blockfollowers);
        followerslist = (RecyclerView) itemView.findViewById(R.id.followerslist);
        viewAllFollowers = (TextView) itemView.findViewById(R.id.viewAllFollowers);
        blockinterests = (LinearLayout) itemView.findViewById(R.id.blockinterests);
        interestslist = (RecyclerView) itemView.findViewById(R.id.interestslist);
        city_text = (TextView) itemView.findViewById(R.id.city_text);
        ic_more = (ImageButton) itemView.findViewById(R.id.ic_more);
        view_header = (View) itemView.findViewById(R.id.view_header);
        btn_message = (Button) itemView.findViewById(R.id.btn_message);
    }
    /**
     * Opens the profile options dialog for this user on the adapter's context. The cast to
     * Activity and the show call sit inside the try, so a context that is not an Activity only
     * makes the click do nothing.
     */
    static void Lunchpopmore(User user, NewsAdapter adapter) {

        try {
            alertUserProfile pop = new alertUserProfile();
            pop.user = user;
            pop.newsadapter = adapter;
            pop.show(((Activity) adapter.context).getFragmentManager(), "");
        } catch (Exception ex) {


        }
    }

    /**
     * Results of the last friendship request and the last follow request, written on the
     * background thread and read in onPostExecute. A value of 1 is treated as hitting the limit.
     * Both fields are static, so every holder and task shares them.
     */
    static int res;
    static int res2;
    /**
     * Styles the follow button from the local follow record. A followed user gets the dark
     * "unfollow" look. An unfollowed user who allows follows gets the white "follow" look.
     * Otherwise the button is hidden and returns early, so no icon is set.
     */
    private static void UIupdateFollow(Button btn, User user, NewsAdapter adapter) {

        int img;
        if (DBS.isUserfollowed(user)) {

            btn.setTextColor(Color.parseColor("#212121"));
            btn.setText(adapter.context.getResources().getString(R.string.unfollow));
            btn.setBackgroundResource(R.drawable.btn_raduis_profile_infos_add_friends);
            img = R.drawable.ic_unfollow_small;

        } else {


            if (user.isAllowfollowyou()) {
                btn.setText(adapter.context.getResources().getString(R.string.follow));
                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setBackgroundResource(R.drawable.btn_raduis_profile_infos);
                img = R.drawable.ic_follow_profile_small;
            } else {
                btn.setVisibility(View.GONE);
                return;
            }
        }

        btn.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
    }



    /**
     * Makes a bitmap background tile in both directions. mutate() first gives this view its own
     * drawable state, so the tile mode does not spread to other views sharing the same resource.
     * Any other drawable type is left alone.
     */
    public static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate();
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }
    /**
     * Labels the friend button from two flags: who sent the request (usersender) and the
     * friendship state. If usersender is 1, the label is "request sent" for friendship 0,
     * "friends" for 1, and "become friends" for anything else. If usersender is 0, friendship 1
     * shows "friends" and 0 shows "accept invitation". Any other combination, including usersender
     * -1, leaves the current text untouched.
     */
    private static void UIupdateFriends(ProfileInfosViewHolder holder, User user, NewsAdapter adapter) {
        if (user.getUsersender() == 1) {
            if (user.getFriendship() == 0) {
                holder.add_friends_btn.setText(adapter.context.getResources().getString(R.string.request_sent));
            } else

            if (user.getFriendship()== 1) {
                holder.add_friends_btn.setText(adapter.context.getResources().getString(R.string.friends));
            } else {

                holder.add_friends_btn.setText(adapter.context.getResources().getString(R.string.become_friendss));}

      }else  if (user.getUsersender() == 0) {
            if (user.getFriendship() == 1) {
                holder.add_friends_btn.setText(adapter.context.getResources().getString(R.string.friends));
            } else if (user.getFriendship() == 0) {
                holder.add_friends_btn.setText(adapter.context.getResources().getString(R.string.accept_invitation));
            }}
    }

    /**
     * Fills the recycled holder from the User attached to the news item and replaces every click
     * listener. The listeners close over this user and adapter, so rebinding is what points them
     * at the current row.
     */
    public static void binder(NewsAdapter adapter, RecyclerView.ViewHolder holder, News news, int position, int viewtype) {
        ProfileInfosViewHolder thisholder = (ProfileInfosViewHolder) holder;
        User user = ((User) news.getAttached());

        try {
            if (user.isRecievefriendshiprequest()) {
            }
        } catch (Exception ex) {


        }


        // Resets the default left icons on both action buttons before later steps restyle them.
        try {
            thisholder.follow_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_profile_small, 0, 0, 0);
        } catch (Exception ex) {

        }
        try {
            thisholder.add_friends_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_profile_add_friends_small, 0, 0, 0);
        } catch (Exception ex) {

        }

        // Shows the message button in place of the follow button only when the two users are
        // friends (friendship 1) and the current user's own karma is above 100. For example, karma
        // 100 keeps the follow button. Later, showbuttons may still hide or restyle the follow
        // button.
        try {
            if ((user.getFriendship() == 1) && (Tools.getKarma(adapter.context) > 100)) {
                thisholder.btn_message.setVisibility(View.VISIBLE);
                thisholder.follow_btn.setVisibility(View.GONE);
                thisholder.btn_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_chat_profile, 0, 0, 0);
            } else {
                thisholder.btn_message.setVisibility(View.GONE);
                thisholder.follow_btn.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }

        thisholder.btn_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(adapter.context, MessagingActivity.class);
                    intent.putExtra("user", user);
                    adapter.context.startActivity(intent);

                } catch (Exception ex) {

                }
            }
        });


        // Paints the header with a top-to-bottom gradient of the user's two colours.
        // Color.parseColor throws on a string it cannot read, and the catch then leaves the
        // previous background in place.
        try {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(user.getPrimarycolor()), Color.parseColor(user.getSecondarycolor())});
            gd.setCornerRadius(0f);
            thisholder.view_header.setBackgroundDrawable(gd);
        } catch (Exception ex) {

        }

        try {
            if (user.getTrustLevel() == 1) {
                thisholder.trusted.setVisibility(View.VISIBLE);
            } else {
                thisholder.trusted.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }

        // Action buttons are set up only when Tools.canreact allows it. The bell shows only for
        // followed users. Its icon and adapter.activenotive are seeded from getActivenotif() so
        // the click handler below knows which way to toggle. Because that flag lives on the
        // adapter, it is shared by all holders the adapter binds.
        try {
            if (Tools.canreact(adapter.context)) {
                showbuttons(thisholder, user, adapter);
            }
            if (DBS.isUserfollowed(user)) {
                thisholder.icnotif.setVisibility(View.VISIBLE);
                if (user.getActivenotif()==1) {
                    thisholder.icnotif.setImageResource(R.drawable.ic_bell_follow);
                    adapter.activenotive = true;
                } else {
                    thisholder.icnotif.setImageResource(R.drawable.ic_bell_no_notif);
                    adapter.activenotive = false;
                }
            } else {
                thisholder.icnotif.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }



        // Removes duplicates from the friends list using equals(), keeping the first occurrence in
        // order. The visibility checks below use the raw list size, so five entries that collapse
        // to three still show the "more friends" button. An empty list leaves the friends list's
        // visibility as it was.
        try {
            ArrayList<User> ls = user.getUserlist();
            ArrayList<User> cls = new ArrayList<>();
            for (User item : ls) {
                if (!cls.contains(item)) {
                    cls.add(item);
                }
            }

            if (ls.size() > 0) {
                thisholder.friendslist.setVisibility(View.VISIBLE);
            }
            if (ls.size() >= 5) {
                thisholder.ic_more_friends.setVisibility(View.VISIBLE);
            }

            try {
                if (user.getFollowerslist().size() > 0) {
                    thisholder.blockfollowers.setVisibility(View.VISIBLE);
                } else {
                    thisholder.blockfollowers.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }

            try {
                if (user.getFollowedtopics().size() > 0) {
                    thisholder.blockinterests.setVisibility(View.VISIBLE);
                } else {
                    thisholder.blockinterests.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }


            // The "view all" link appears only when there are more than 10 followers. The loop
            // below copies indexes 0 through 10 before breaking, so at most 11 followers are shown
            // inline. For example, 30 followers give 11 avatars plus the link.
            if (user.getFollowerslist().size() > 10) {
                thisholder.viewAllFollowers.setVisibility(View.VISIBLE);
            } else {
                thisholder.viewAllFollowers.setVisibility(View.GONE);
            }


            ArrayList<User> followerslist = new ArrayList<>();
            try {
                for (int i = 0; i < user.getFollowerslist().size(); i++) {
                    followerslist.add(user.getFollowerslist().get(i));
                    if (i == 10) {
                        break;
                    }
                }
            } catch (Exception ex) {

            }


            // A new horizontal layout manager and adapter are built on each bind. A failure in the
            // followers or topics list is caught on its own and does not skip the friends list.
            try {
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(adapter.context,
                        LinearLayoutManager.HORIZONTAL, false);
                thisholder.followerslist.setLayoutManager(layoutManager);
                FolowingUserAdapter madapter = new FolowingUserAdapter(followerslist, adapter.context);
                thisholder.followerslist.setAdapter(madapter);
            } catch (Exception e) {

            }


            try {
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(adapter.context,
                        LinearLayoutManager.HORIZONTAL, false);
                thisholder.interestslist.setLayoutManager(layoutManager);
                LargeTopicAdapter madapter2 = new LargeTopicAdapter(user.getFollowedtopics(), adapter.context);
                thisholder.interestslist.setAdapter(madapter2);
            } catch (Exception e) {

            }


            // This last step runs inside the outer try. If anything earlier in that block throws,
            // such as a null user list, the friends list keeps whatever adapter it had before.
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(adapter.context,
                    LinearLayoutManager.HORIZONTAL, false);
            thisholder.friendslist.setLayoutManager(layoutManager);
            UserListAdapter madapter = new UserListAdapter(cls, adapter.context, user, 0, null, null, null, null, null);
            thisholder.friendslist.setAdapter(madapter);


        } catch (Exception ez) {

        }



        // The literal text "null" counts as a missing birthday. The age is appended in small type
        // only when Tools.getAge returns more than 0. Otherwise, or if the age lookup throws, only
        // the bold name is shown.
        try {
            if (!user.getBithday().equals("null") && !user.getBithday().isEmpty()) {
                if (Tools.getAge(user.getBithday()) > 0) {

                    thisholder.username.setText(Html.fromHtml("<big><b>" + user.getName() + "</b></big> ," +
                            "<small>" + Tools.getAge(user.getBithday()) + "</small>"));

                } else {

                    thisholder.username.setText(Html.fromHtml("<big><b>" + user.getName() + "<big><b>"));
                }
            } else {

                thisholder.username.setText(Html.fromHtml("<big><b>" + user.getName() + "<big><b>"));

            }
        } catch (Exception ex

        ) {

            thisholder.username.setText(Html.fromHtml("<big><b>" + user.getName() + "<big><b>"));
        }


        try {
            user.putPhoto(adapter.context, thisholder.userPhoto,false);
        } catch (Exception ex) {


        }


        try {
            // The bio block is hidden when the bio is empty or the text "null". If getBio() itself
            // throws, the block keeps its previous visibility.
            if (user.getBio().isEmpty() || user.getBio().equals("null")) {

                thisholder.blockbio.setVisibility(View.GONE);
            } else {
                thisholder.blockbio.setVisibility(View.VISIBLE);
                thisholder.bio.setText(user.getBio());
            }
        } catch (Exception ex) {

        }

        // Each counter is formatted with prettyCount. Any exception while converting or formatting
        // leaves the previous text in the view.
        try {
            thisholder.countfollowing.setText(prettyCount(Integer.valueOf(user.getTotalfollowing())));
        } catch (Exception ex) {

        }
        try {
            thisholder.countfollowers.setText(prettyCount(Integer.valueOf(user.getTotalfollowers())));
        } catch (Exception ex) {

        }
        try {
            thisholder.countkarma.setText(prettyCount(Integer.valueOf(user.getKarma())));
        } catch (Exception e) {

        }

        // The city text is only set, never cleared. When the city is empty or "null", the view
        // keeps its layout default or the text from an earlier bind.
        try {
            if (!user.getCity().isEmpty() && !user.getCity().equals("null")) {
                thisholder.city_text.setText(user.getCity());
            }
        } catch (Exception ex) {

        }


        // A gender value of "1" shows the female symbol. Any other non-empty value other than
        // "null" shows the male symbol. Empty or "null" leaves the icon unchanged.
        try {
            if (!user.getGenderProfile().isEmpty() && !user.getGenderProfile().equals("null")) {
                if (user.getGenderProfile().equals("1")) {
                    thisholder.ic_gender.setImageResource(R.drawable.womensymbole);
                } else {
                    thisholder.ic_gender.setImageResource(R.drawable.mansymbole);
                }
            }
        } catch (Exception e) {
        }


        thisholder.ic_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Lunchpopmore(user, adapter);
                } catch (Exception ex) {


                }
            }
        });


        // Back works only when the adapter's context is a ProfileActivity. Any other context makes
        // the cast throw, and the click is ignored.
        thisholder.ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((ProfileActivity) adapter.context).onBackPressed();
                } catch (Exception ex) {


                }
            }
        });


        // Toggles follow notifications based on adapter.activenotive, not the view. Each direction
        // updates the server through DAOG2, subscribes to or unsubscribes from the Firebase topic
        // "user_" plus the user id, swaps the bell icon, shows a toast, animates, and then flips
        // the flag, so the next click goes the other way.
        thisholder.icnotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (adapter.activenotive) {

                        DAOG2.enabledisablenotiffollow(adapter.context, user, 0);
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + user.getId());
                        thisholder.icnotif.setImageResource(R.drawable.ic_bell_no_notif);
                        Tools.showToast(adapter.context.getResources().getString(R.string.notif_disabled), adapter.context);
                        Tools.animation_fadout(adapter.context, thisholder.icnotif);
                        adapter.activenotive=false;
                    } else {
                        DAOG2.enabledisablenotiffollow(adapter.context, user, 1);
                        FirebaseMessaging.getInstance().subscribeToTopic("user_" + user.getId());
                        thisholder.icnotif.setImageResource(R.drawable.ic_bell_follow);
                        Tools.showToast(adapter.context.getResources().getString(R.string.notif_enabled), adapter.context);
                        Tools.animation_fadein(adapter.context, thisholder.icnotif);
                        adapter.activenotive=true;
                    }

                } catch (Exception ex) {


                }
            }
        });


        thisholder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followuser(thisholder, user, adapter);
            }
        });


        thisholder.add_friends_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendrequestfriends(thisholder, user, adapter);
            }
        });

        // The following block opens the list dialog with type 1. The followers block and the "view
        // all" link both use type 2.
        thisholder.blockfolowwing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pop_list_followers_following popf = new pop_list_followers_following();
                popf.user = user;
                popf.type = 1;
                popf.show(((Activity) adapter.context).getFragmentManager(), "");
            }
        });

        thisholder.viewAllFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pop_list_followers_following popf = new pop_list_followers_following();
                popf.user = user;
                popf.type = 2;
                popf.show(((Activity) adapter.context).getFragmentManager(), "");
            }
        });


        thisholder.blockfoloowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pop_list_followers_following popf = new pop_list_followers_following();
                popf.user = user;
                popf.type = 2;
                popf.show(((Activity) adapter.context).getFragmentManager(), "");
            }
        });
        thisholder.ic_more_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pop_list_friends f = new pop_list_friends();
                f.user = user;
                f.show(((Activity) adapter.context).getFragmentManager(), "");
            }
        });


    }


    /**
     * Sends the cancel or remove call through DAOG2 with flag 1 on the calling thread, then resets
     * both friendship flags to -1. UIupdateFriends leaves the label alone when usersender is -1,
     * so the "become friends" text is set here directly.
     */
    private static void removefriendship(ProfileInfosViewHolder holder, User user, NewsAdapter adapter) {
        DAOG2.sendrequestfriendship(adapter.context, user, 1);
        try {
            user.setFriendship(-1);
            user.setUsersender(-1);
        } catch (Exception ex) {

        }
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
        if (user.isRecievefriendshiprequest()) {

        }
        holder.add_friends_btn.setText(R.string.become_friendss);
        Tools.toast(adapter.context, adapter.context.getResources().getString(R.string.request_cancled), Toast.LENGTH_SHORT);


    }

    /**
     * The local DBS record picks the action. A followed user is unfollowed at once on this thread.
     * Otherwise a followusertask runs, and DBS is updated only after the server call reports no
     * limit.
     */
    static void followuser(ProfileInfosViewHolder holder, User user, NewsAdapter adapter) {

        if (DBS.isUserfollowed(user)) {
            unfollowuser(holder, user, adapter);
        } else {
            new followusertask(adapter, user, holder).execute();
        }
    }


    /**
     * Reverses a follow on both server and local record, logs -10 engagement, and restyles the
     * button to its white "follow" look without waiting for a server result.
     */
    private static void unfollowuser(ProfileInfosViewHolder holder, User user, NewsAdapter adapter) {
        DAOG2.followuser(user, 0, adapter.context);
        DBS.unfollowUser(user);
        Comment.trackengagement(adapter.context, user, -10);
        holder.follow_btn.setTextColor(Color.parseColor("#ffffff"));
        holder.follow_btn.setText(adapter.context.getResources().getString(R.string.follow));
        holder.follow_btn.setBackgroundResource(R.drawable.btn_raduis_profile_infos);
        holder.follow_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_profile_small, 0, 0, 0);

        Tools.toast(adapter.context, String.format("%s %s", user.getName(), adapter.context.getString(R.string.unfollowedsuccesfully)), Toast.LENGTH_SHORT);
    }


    /**
     * Acts as a state machine over (usersender, friendship). For a pending or accepted relation,
     * (1,0), (1,1) or (0,1), it removes the friendship and returns. For (1, other), (0,0) or (-1,
     * any), it sets (1,0) and starts a request task. For (0, other) or an unknown sender value, it
     * does nothing. For example, (-1,-1) becomes (1,0), and UIupdateFriends then shows "request
     * sent" before the task finishes.
     */
    static void sendrequestfriends(ProfileInfosViewHolder holder, User user, NewsAdapter adapter) {
        if (user.getUsersender() == 1) {
            if ((user.getFriendship() == 0) || (user.getFriendship() == 1)) {
                removefriendship(holder, user, adapter);
                UIupdateFriends(holder, user, adapter);
                return;
            }
            user.setUsersender(1);
            user.setFriendship(0);
            new sendrequestfriendshiptask(adapter, user, holder).execute();

        } else if (user.getUsersender() == 0) {
            if (user.getFriendship() == 1) {
                removefriendship(holder, user, adapter);
                UIupdateFriends(holder, user, adapter);
                return;
            } else if (user.getFriendship() == 0) {
                user.setUsersender(1);
                user.setFriendship(0);
                new sendrequestfriendshiptask(adapter, user, holder).execute();
            } else {
                return;
            }
        } else if (user.getUsersender() == -1) {
            user.setUsersender(1);
            user.setFriendship(0);
            new sendrequestfriendshiptask(adapter, user, holder).execute();

        } else {

            return;
        }
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
        UIupdateFriends(holder, user, adapter);
    }

    /**
     * Sends a friend request off the UI thread. On success it notifies the user and also starts a
     * follow task, so sending a request follows the user as well.
     */
    static class sendrequestfriendshiptask extends AsyncTask {
        private NewsAdapter adapter;
        private User user;
        private ProfileInfosViewHolder viewHolder;

        sendrequestfriendshiptask(NewsAdapter adapter, User user, ProfileInfosViewHolder viewHolder) {
            this.adapter = adapter;
            this.user = user;
            this.viewHolder = viewHolder;
        }

        /**
         * Stores the DAOG2 result in the shared static res. A thrown exception leaves res at its
         * previous value, and onPostExecute then reads that older value.
         */
        protected String sendRequestInBackground() {

            try {
                res = DAOG2.sendrequestfriendship(adapter.context, user, 0);
            } catch (Exception ex) {

            }
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return sendRequestInBackground();
        }


        /**
         * res equal to 1 shows the limit message and nothing else. Any other value sends the
         * notification, starts the follow task and, unless the user had sent us a request, sets
         * the label to "request sent".
         */
        protected void onPostExecute(Object resultado) {
            super.onPostExecute((String) (resultado));
            String str = "";
            if (res == 1) {

                str = adapter.context.getResources().getString(R.string.you_have_reached_the_limit);
            } else {

                DAOG2.sendnotification(adapter.context, user);
                new followusertask(adapter, user, viewHolder).execute();

                if (!user.isRecievefriendshiprequest()) {
                    viewHolder.add_friends_btn.setText(R.string.request_sent);
                }

                str = adapter.context.getResources().getString(R.string.request_has_been_sent);

            }
            Tools.toast(adapter.context, str, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Follows a user off the UI thread and applies the follow to the button, the local record and
     * the engagement count only after the call returns.
     */
    static class followusertask extends AsyncTask {
        private NewsAdapter adapter;
        private User user;
        private ProfileInfosViewHolder viewHolder;

        followusertask(NewsAdapter adapter, User user, ProfileInfosViewHolder viewHolder) {
            this.adapter = adapter;
            this.user = user;
            this.viewHolder = viewHolder;
        }

        /**
         * Stores the DAOG2 result in the shared static res2. If the call throws, res2 keeps its
         * previous value.
         */
        protected String followInBackground() {

            try {
                res2 = DAOG2.followuser(user, 1, adapter.context);
            } catch (Exception ex) {

            }


            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return followInBackground();
        }

        /**
         * res2 equal to 1 shows the following-limit message and leaves the button and DBS
         * untouched. Any other value styles the button as "unfollow", records the follow in DBS
         * and logs +10 engagement.
         */
        protected void onPostExecute(Object resultado) {
            super.onPostExecute((String) (resultado));
            String str = "";
            if (res2 == 1) {

                str = adapter.context.getResources().getString(R.string.you_have_reached_the_limit_following);
            } else {

                viewHolder.follow_btn.setTextColor(Color.parseColor("#212121"));
                viewHolder.follow_btn.setText(adapter.context.getResources().getString(R.string.unfollow));
                viewHolder.follow_btn.setBackgroundResource(R.drawable.btn_raduis_profile_infos_add_friends);
                viewHolder.follow_btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unfollow_small, 0, 0, 0);
                DBS.followuser(user);
                Comment.trackengagement(adapter.context, user, 10);

                str = String.format("%s %s", user.getName(), adapter.context.getResources().getString(R.string.followedsuccesfully));

            }
            Tools.toast(adapter.context, str, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shortens a count using its digit group: floor(log10) gives the exponent, and dividing that
     * by 3 picks the suffix. For example, 1500 gives exponent 3 and base 1, so 1.5 is formatted as
     * "1.5k". 1234567 gives base 2 and "1.2M". Values under 1000 use grouping, so 999 stays "999".
     * For 0, log10 is negative infinity and the int cast gives a large negative exponent, which
     * falls to the else branch and yields "0". A long reaches at most exponent 18, base 6, so the
     * 'E' suffix is the highest used.
     */
    public static String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Shows the action row and the more-options button only when a signed-in email is found and
     * differs from the profile's email. It then restyles the follow and friend buttons. On the
     * user's own profile, or when no email can be read, both are hidden.
     */
    private static void showbuttons(ProfileInfosViewHolder holder, User user, NewsAdapter adapter) {
        String myemail = "";
        try {
            myemail = User.getUser(adapter.context, false).getEmail();
        } catch (Exception ex) {


        }
        try {
            if (!myemail.isEmpty() && !myemail.equals(user.getEmail())) {
                holder.ic_more.setVisibility(View.VISIBLE);
                holder.blockbtnsActions.setVisibility(View.VISIBLE);
                UIupdateFollow(holder.follow_btn, user, adapter);
                UIupdateFriends(holder, user, adapter);
            } else {
                holder.blockbtnsActions.setVisibility(View.GONE);
                holder.ic_more.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }
}

/*
 * Builds a menu list whose rows open app screens, a friends popup or a logout sequence. The
 * constructor gets the entries from MenuItem.getList with four badge counts. onCreateViewHolder
 * inflates row_menu into a menuViewHolder, and onBindViewHolder fills in the title, icon and
 * badge. It then sets a click listener that switches on the entry id. The stored context must be
 * an Activity for ids 7, 8, 10 and 11, because those branches cast it to get animations or a
 * fragment manager.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.MessagesACtivity;
import com.example.hmo.bns.MyCommentsActivity;
import com.example.hmo.bns.MyPostsActivity;
import com.example.hmo.bns.NewPostActivity;
import com.example.hmo.bns.NotificationActivity;
import com.example.hmo.bns.PolicyCenterActivity;
import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.Profile_Details_Activity;
import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.pop_list_friends;
import com.example.hmo.bns.tools.Tools;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * This is a raw RecyclerView.Adapter, so holders arrive as the base type and are cast to
 * menuViewHolder when bound.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * This context starts every screen, and for some ids it is also cast to Activity. A
     * non-Activity context makes those casts throw inside their try blocks.
     */
    Context context;
    /**
     * The list is built once in the constructor and never replaced here, so the badge counts stay
     * as they were at construction; new counts need a new adapter.
     */
    ArrayList items;

    /**
     * The four badge counts go straight to MenuItem.getList, which decides which entry shows which
     * count.
     */
    public MenuAdapter(Context context, int messagingBadge,int ticketBadge,int notifBadge,int listFriendsBadge) {
        this.context = context;
        this.items = com.example.hmo.bns.models.MenuItem.getList(context,messagingBadge,ticketBadge,notifBadge,listFriendsBadge);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns menuViewHolder instances.
        menuViewHolder rowViewHolder = (menuViewHolder) holder;

        final com.example.hmo.bns.models.MenuItem item = (com.example.hmo.bns.models.MenuItem) items.get(position);

        rowViewHolder.menu_title.setText(item.getName());
        rowViewHolder.menu_icon.setImageResource(item.getIcon());

        try {


            // A badge shows only for positive counts: a count of 3 shows "3", while 0 or a
            // negative count hides the badge with GONE. Both branches set visibility because a
            // recycled row may still show an earlier badge. If getBadge throws, the catch leaves
            // the badge view as it was.
            if (item.getBadge() > 0) {
                rowViewHolder.menu_badge.setText(String.valueOf(item.getBadge()));
                rowViewHolder.menu_badge.setVisibility(View.VISIBLE);

            } else {
                rowViewHolder.menu_badge.setVisibility(View.GONE);

            }

        } catch(Exception ex) {}

        // A new listener is set on every bind and captures the final item, so a click acts on the
        // entry bound to this row at that moment. An id with no matching case does nothing.
        rowViewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // each menu entry is identified by its id
                switch (item.getId()){
                    // Ids 1 to 6 each start a screen with no extras.
                    case 1:
                        context.startActivity(new Intent(context,MessagesACtivity.class));
                        break;

                    case 2:
                        context .startActivity(new Intent(context, NotificationActivity.class));
                        break;

                    case 3:
                        context .startActivity(new Intent(context, MyCommentsActivity.class));
                        break;

                    case 4:
                        context .startActivity(new Intent(context, SettingsActivity.class));
                        break;

                    case 5:
                        context .startActivity(new Intent(context, MyPostsActivity.class));
                        break;

                    case 6:
                        context .startActivity(new Intent(context, NewPostActivity.class));
                        break;

                    case 7 :
                        try {


                            // The current user is read and passed under the "user" extra for the
                            // profile screen.
                            User user = User.getUser(context,true);

                            // The slide transition is applied after startActivity. If context is
                            // not an Activity, the cast throws after the screen has already
                            // started, and the catch skips only the animation.
                            Intent profilIntent = new Intent(context, ProfileActivity.class);
                            profilIntent.putExtra("user",user);
                            context.startActivity(profilIntent);
                            ((Activity)context).overridePendingTransition( R.anim.slide_in_right,R.anim.slide_in_left );

                        } catch(Exception ex) {}
                        break;

                    case 8 :
                        try {


                            User user = User.getUser(context,true);
                            pop_list_friends popup = new pop_list_friends();
                            popup.user = user;

                            // The popup gets the current user and a type value of 2, which
                            // pop_list_friends reads.
                            popup.type = 2;

                            // The popup is shown through the Activity's framework fragment manager
                            // with an empty tag.
                            popup.show(((Activity)context).getFragmentManager(),"");

                        } catch(Exception ex) {}
                        break;

                    case 9:

                        try {

                            // Logout runs in order: Tools.loggedout, then the stored user is
                            // removed, then Firebase and Facebook sign-out, then the dashboard
                            // opens. Each sign-out has its own try, so one failing does not stop
                            // the other or the navigation. If either of the first two calls
                            // throws, the outer catch skips all later steps.
                            Tools.loggedout(context);

                            User.removeUser(context);
                            try {
                                FirebaseAuth.getInstance().signOut();
                            } catch(Exception ex) {}

                            try {
                                LoginManager.getInstance().logOut();
                            }catch(Exception ex) {}


                            // No intent flags are set, so earlier screens stay on the back stack.
                            context.startActivity(new Intent(context, DashboardActivity.class));


                        } catch(Exception ex) {}
                        break;

                    case 10:

                        try {
                        // Ids 10 and 11 open their screens without extras and use the same slide
                        // transition as id 7.
                        Intent profilIntent = new Intent(context, Profile_Details_Activity.class);

                        context.startActivity(profilIntent);
                        ((Activity)context).overridePendingTransition( R.anim.slide_in_right,R.anim.slide_in_left );

                      } catch(Exception ex) {}

                    break;

                    case 11:

                        try {
                            Intent profilIntent = new Intent(context, PolicyCenterActivity.class);

                            context.startActivity(profilIntent);
                            ((Activity)context).overridePendingTransition( R.anim.slide_in_right,R.anim.slide_in_left );

                        } catch(Exception ex) {}

                        break;

                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new MenuAdapter.menuViewHolder(itemView);
    }

    /**
     * Each inflated row's four views are looked up once here, so binding does not search for them
     * again.
     */
    class menuViewHolder extends RecyclerView.ViewHolder {

        View row;
        AppCompatImageView menu_icon;
        TextView menu_title;
        TextView menu_badge;
        public menuViewHolder(View view) {
            super(view);
            row = view.findViewById(R.id.row);
            this.menu_icon = view.findViewById(R.id.menu_icon);
            this.menu_title = view.findViewById(R.id.menu_title);
            this.menu_badge = view.findViewById(R.id.menu_badge);

        }
    }
}

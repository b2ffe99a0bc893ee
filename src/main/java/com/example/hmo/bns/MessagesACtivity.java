/*
 * Shows the user's message conversations as a vertical list with swipe-to-delete, plus a
 * horizontal strip of friends. onCreate binds the views, builds both adapters over the shared
 * notifications and friendsDataset lists, then starts one task for friends and one for the first
 * page of messages. The first-page task fetches with offset 0 and cursor 0, sorts by id
 * descending, and replaces the list on the UI thread. Scrolling near the end starts
 * loadingMoreTask, which passes the start counter as offset and the smallest loaded id as cursor.
 * The isLoading flag keeps a second load-more from starting while a load is running.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.hmo.bns.adapters.NotifMessageAdapter;
import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.NotifMessage;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.pop_serach_friends;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;
import com.example.hmo.bns.tools.SwipeHelper;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ma.safe.bnflash.R;

public class MessagesACtivity extends LoginAppCompatActivity {
    private RecyclerView list_friends;
    View nonotifs;
    View loginfirst;
    RecyclerView cmRecyclerView;
    private View block_list_friends;
    private ImageButton icnotif;
    private ImageButton icback;
    UserListAdapter uAdapter;

    NotifMessageAdapter cmAdapter;
    ProgressBar loading;
    SwipeRefreshLayout mSwipeRefreshLayout;
    StaggeredGridLayoutManager cmLayoutManager;
    /**
     * Holds NotifMessage items; the adapter reads this same instance, so it is changed in place
     * with clear, add and remove, never reassigned.
     */
    ArrayList notifications = new ArrayList();
    Boolean isLoading = false;
    /**
     * Counts the messages added since the last reset and is sent as the offset of the next page;
     * after a first page of 10 it is 10.
     */
    int start = 0;
    public int number = 0;
    ArrayList friendsDataset = new ArrayList();
    User me = new User();




    /**
     * Renders a vector drawable resource into an ARGB bitmap at its intrinsic size so the swipe
     * helper can paint it; below API 21 the drawable is wrapped and mutated first.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    /**
     * Lets the inner tasks and the listener classes pass this activity as a Context.
     */
    public Activity getActivity() {
        return this;
    }
    public void newfriend(View view){
        try {
            pop_serach_friends pop = new pop_serach_friends();
            pop.show(getFragmentManager(), "");
        }catch (Exception e){}
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_activity);


        loading  = findViewById(R.id.loading);
        nonotifs = findViewById(R.id.nonotifs);
        loginfirst = findViewById(R.id.loginfirst);
        // Both placeholders stay hidden until the first load finishes and picks which one applies.
        nonotifs.setVisibility(View.GONE);
        loginfirst.setVisibility(View.GONE);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        icnotif = findViewById(R.id.icnotif);
        icback = findViewById(R.id.icback);
        block_list_friends = findViewById(R.id.block_list_friends);
        list_friends = findViewById(R.id.list_friends);
        cmRecyclerView = findViewById(R.id.notificationsList);



        // If this lookup throws, me stays the empty User created with the field, and that object
        // goes to the friends loader and adapter.
        try{
            me = User.getUser(getActivity(),true);
        }
        catch (Exception e){}

        try {

            // A span count of 1 makes the staggered grid a single column; LoadMoreScrollListener
            // takes this manager type.
            cmLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
            cmRecyclerView.setLayoutManager(cmLayoutManager);


            // attach swipe
            Bitmap deleteThis = getBitmapFromVectorDrawable(getActivity(), R.drawable.ic_delete);
            // The helper keeps this activity so its delete buttons can reach the notifications
            // list and deleteConversation.
            SwipeHelper swipeHelper = new SwipeDeleteHelper(this,getActivity(), cmRecyclerView,deleteThis);
            swipeHelper.attachSwipe();

            cmAdapter = new NotifMessageAdapter(notifications, getActivity());
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            cmRecyclerView.setAdapter(cmAdapter);
            cmRecyclerView.setLayoutAnimation(animation);
        }
        catch (Exception e){}



        try{
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            list_friends.setLayoutManager(layoutManager);
            // Both tasks below fill these adapters' lists, so the adapters must exist before the
            // tasks start.
            uAdapter = new UserListAdapter(friendsDataset,getActivity(),me,0,null,null,null,null,null);
            list_friends.setAdapter(uAdapter);
        }
        catch (Exception e){e.printStackTrace();}

        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        icnotif.setOnClickListener(new OpenNotificationsListener(this));


        icback.setOnClickListener(new BackClickListener(this));


        // The two tasks are independent and may finish in either order.
        new loadfriendlist().execute();
        new loadingNotificationsTask().execute();


        User.lastConnect(getActivity());

        Tools.trackFirebase(getActivity(),"Messaging","Activity page");
    }
    // Keeps the smallest id seen so far, used as the paging cursor
    public int lastId(){
        int _id = 0;
        for (Object notif : notifications){
            try {
                // The _id==0 test lets the first item seed the minimum: ids 42, 17, 30 give 17. An
                // empty list, or one where every cast fails, returns 0, the same cursor the
                // first-page request uses.
                if (_id > ((NotifMessage) notif).getId() || _id==0){
                    _id = ((NotifMessage) notif).getId();
                }
            }catch (Exception e){}
        }
        return _id;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Finishing and relaunching with the same intent rebuilds the screen, so returning to it
        // always reloads friends and messages.
        finish();
        startActivity(getIntent());
    }
    @Override
    public void postLogin(User user){
        super.postLogin(user);
        // Reloads the list so the signed-in user's conversations replace what was shown before
        // login.
        refreshAll();
    }





    /**
     * Empties the list and notifies at once so no stale rows show during the reload; the task's
     * onPostExecute fills it again. If cmAdapter was never created, the exception is printed and
     * nothing loads.
     */
    public void refreshAll(){
        try {
            start=0;
            notifications.clear();
            cmAdapter.notifyDataSetChanged();
            new loadingNotificationsTask().execute();
        }
        catch (Exception e){e.printStackTrace();}
    }

    public void signin(View view){
        startLogin();
    }











    /**
     * Runs on the calling thread: the DAO call takes the conversation partner from the message,
     * then the same object is removed from the list by equality and the adapter is told.
     */
    final void deleteConversation(NotifMessage n){
        DAOG2.deleteconversation(getActivity(),n.getMessaging().getUser());
        notifications.remove(n);
        cmAdapter.notifyDataSetChanged();
        Tools.toast(getActivity(),getResources().getString(R.string.deleted_successfully),Toast.LENGTH_SHORT);
    }
    public void sortNotifMessagesList(ArrayList m){
        try{
            Collections.sort(m,new byPublishedAtComparator());
        }catch (Exception e){}
    }
    class byPublishedAtComparator implements Comparator<NotifMessage>
    {
        public int compare(NotifMessage left, NotifMessage right) {
            // Sorts by descending id: left 5 and right 9 give 4, so 9 comes before 5.
            return right.getId()-left.getId();
        }
    }
    final void addNotifMessage(ArrayList messages){
        for (Object m : messages){
            // contains uses equals, so items repeated across pages are skipped and do not advance
            // start.
            if (!notifications.contains(m)){
                start++;
                notifications.add((NotifMessage)m);
            }
        }
    }
    private class loadingNotificationsTask extends AsyncTask<String, Integer, String> {
        /**
         * Stays null if the fetch throws; onPostExecute still clears the list, so a failed load
         * shows an empty screen with a placeholder.
         */
        ArrayList loaded = null;
        @Override
        protected String doInBackground(String... strings) {
            loadNotifications();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            start=0;
            notifications.clear();
            try {
                if (loaded != null) {
                    addNotifMessage(loaded);
                }
            }
            catch (Exception e){}
            // Dropping recycled views makes every row bind a fresh view before the layout
            // animation replays.
            cmRecyclerView.getRecycledViewPool().clear();
            try {
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
                cmRecyclerView.setLayoutAnimation(animation);
                cmAdapter.notifyDataSetChanged();
                cmRecyclerView.scheduleLayoutAnimation();
            }
            catch (Exception e){}
            // With nothing loaded, a missing stored user shows the login prompt; otherwise the
            // no-messages view.
            if (notifications.size()==0){
                if (User.getUser(getActivity(),true)==null){
                    nonotifs.setVisibility(View.GONE);
                    loginfirst.setVisibility(View.VISIBLE);
                }
                else {
                    nonotifs.setVisibility(View.VISIBLE);
                    loginfirst.setVisibility(View.GONE);
                }
            }
            else {
                loginfirst.setVisibility(View.GONE);
                nonotifs.setVisibility(View.GONE);
            }
            // Added only after the first page is in place, so load-more requests start against a
            // filled list.
            cmRecyclerView.addOnScrollListener(new LoadMoreScrollListener(cmLayoutManager,7));
            loading.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            isLoading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            loading.setVisibility(View.VISIBLE);
            nonotifs.setVisibility(View.GONE);
        }

        protected String loadNotifications() {
            // Runs on a background thread and only fetches; the list the adapter reads is reset
            // and filled on the UI thread. The reset list starts at offset 0 with no cursor.
            try {
                ArrayList messages = DAOG2.getNotifMessage(0, 0, getActivity());
                sortNotifMessagesList(messages);
                loaded = messages;
            }
            catch (Exception e){}
            return null;
        }
    }
    private class loadingMoreTask extends AsyncTask<String, Integer, String> {
        ArrayList more = null;
        int from = 0;
        int cursor = 0;
        @Override
        protected String doInBackground(String... strings) {
            loadMoreNotifications();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (more != null) {
                    addNotifMessage(more);
                    // After each non-null page, start goes up once more on top of the per-item
                    // increments: a first page of 10 then a page of 5 new items gives 16.
                    start++;
                }
            }
            catch (Exception e){e.printStackTrace();}
            try {
                cmRecyclerView.getRecycledViewPool().clear();
                cmAdapter.notifyDataSetChanged();
            }
            catch (Exception e){}

            isLoading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            // Offset and cursor are copied on the UI thread so doInBackground does not read the
            // shared list or counter from its worker thread.
            from = start;
            cursor = lastId();
        }

        protected String loadMoreNotifications() {
            try {
                // Unlike the first-page task, the result is appended to the current list rather
                // than replacing it.
                ArrayList messages = DAOG2.getNotifMessage(from,cursor, getActivity());
                sortNotifMessagesList(messages);
                more = messages;
            }
            catch (Exception e){e.printStackTrace();}
            return null;
        }
    }
    private class loadfriendlist extends AsyncTask<String, Integer, String> {
        /**
         * Starts empty rather than null, so a failed fetch simply adds no friends.
         */
        ArrayList loaded = new ArrayList();
        @Override
        protected String doInBackground(String... strings) {
            loadFriends();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // friendsDataset was cleared in onPreExecute, so this replaces the strip's content.
            friendsDataset.addAll(loaded);
            updateFriendsView();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                friendsDataset.clear();
            }catch (Exception e){}
        }

        protected String loadFriends() {
            try {
                loaded.addAll(DAOG2.getFriendsListMessages(getActivity(),me,10,0));
            } catch (Exception e) {}
            return null;
        }
    }
    private class LoadMoreScrollListener extends EndlessRecyclerViewScrollListener {

        public LoadMoreScrollListener(StaggeredGridLayoutManager cmLayoutManager, int i) {
            super(cmLayoutManager, i);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            // Triggered only when new data needs to be appended to the list
            if (isLoading==false){
                new loadingMoreTask().execute();
            }
        }
    }
    private void updateFriendsView(){
        // When 8 or more friends came back, one extra User of type 6 is appended after them for
        // the adapter to render.
        if (friendsDataset.size()>=8) {  User u = new User();
            u.setType(6);
            friendsDataset.add(u);
        }
        try {
            uAdapter.notifyDataSetChanged();
        }
        catch (Exception e){}
    }

}

/*
 * Shows the user's notifications in a one-column list with pull-to-refresh, swipe-to-delete,
 * mark-all-read and more rows loaded on scroll. onCreate wires the views and starts
 * loadingNotificationsTask. That task clears the shared notifications list on the main thread,
 * fetches the first page in the background, refills the list afterwards and attaches the scroll
 * listener that starts loadingMoreTask. Both tasks, the swipe handler and the read button all
 * change the same notifications list the NotificationAdapter is built on, then call
 * notifyDataSetChanged. The isLoading flag and the start counter are shared by the tasks to keep
 * load-more runs from overlapping a load and to page through results.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.hmo.bns.adapters.NotificationAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.pop_menu;
import com.example.hmo.bns.pops.pop_notif_user;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;
import com.example.hmo.bns.tools.SwipeHelper;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ma.safe.bnflash.R;

public class NotificationActivity extends BottomBarAppCompatActivity {
    private FirebaseAuth auth;
    private TextView numberOfNotifs, notiftextbtn;
    private User me;
    private pop_menu popMenu;
    private ImageButton icback, notifbtn;
    private LinearLayout backPop;
    private Button signin;
    ProgressBar loading;
    ImageButton seen;
    View nonotifs, loginfirst;
    RecyclerView cmRecyclerView;
    NotificationAdapter cmAdapter;
    StaggeredGridLayoutManager cmLayoutManager;
    /**
     * Raw list of Notification items. Every cast in this class and the adapter rely on it holding
     * only Notification objects.
     */
    ArrayList notifications = new ArrayList();
    SwipeRefreshLayout mSwipeRefreshLayout;
    public int number = 0;
    /**
     * Page counter passed to DAOG2.getNotifications. refreshAll sets it back to 0, and each
     * load-more run that completes without an exception adds 1.
     */
    int start = 0;
    /**
     * True from a task's onPreExecute until its onPostExecute. onLoadMore checks it so a scroll
     * during a load does not start a second fetch.
     */
    Boolean isLoading = false;


    public Activity getActivity() {
        return  this;
    }


    /**
     * Deletes through DAOG2 first, then drops the item from the local list and redraws. Because
     * the argument is a Notification, the List.remove(Object) overload runs, removing the first
     * element equal to it rather than an index.
     */
    final void deleteNotification(Notification notif) {
        DAOG2.deletenotification(notif, getActivity());
        notifications.remove(notif);
        cmAdapter.notifyDataSetChanged();
        Tools.toast(getActivity(), getResources().getString(R.string.deleted_successfully), 0);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Intent intent=getIntent();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        loading = (ProgressBar) findViewById(R.id.loading);
        nonotifs = findViewById(R.id.nonotifs);
        loginfirst = findViewById(R.id.loginfirst);
        nonotifs.setVisibility(View.GONE);
        loginfirst.setVisibility(View.GONE);
        signin = (Button) findViewById(R.id.signin);

        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        icback = (ImageButton) findViewById(R.id.icback);
        seen = (ImageButton) findViewById(R.id.seen);
        // findViewById returns null when the layout lacks these tab views; the resulting exception
        // is swallowed so the screen still opens, only without the highlighted tab.
        try {
            notifbtn = (ImageButton) findViewById(R.id.btnnotif);
            notiftextbtn = (TextView)findViewById(R.id.notiftextbtn);
            notifbtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.coloractivetab), android.graphics.PorterDuff.Mode.SRC_IN);
            notiftextbtn.setTextColor(getResources().getColor(R.color.coloractivetab));
        }catch (Exception ex){

        }
        Tools.hidebottombar(getActivity());
        
        cmRecyclerView = findViewById(R.id. notificationsList);
        cmLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        cmRecyclerView.setLayoutManager(cmLayoutManager);

        // Built once here and reused for the underlay delete button of every swiped row.
        final Bitmap deleteIcon = getBitmapFromVectorDrawable(getActivity(), R.drawable.ic_delete);

        new SwipeHelper(this, cmRecyclerView) {
            @Override
            public void instantiateUnderlayButton(final RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "",
                        deleteIcon, Color.parseColor("#FF3C30"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                try {

                                    // Uses the holder's adapter position rather than pos. If the
                                    // holder is no longer bound, that position is -1, get throws,
                                    // and the catch leaves the list unchanged.
                                    deleteNotification((Notification)notifications.get(viewHolder.getAdapterPosition()));

                                    Tools.toast(getActivity(), getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT);
                                }
                                catch (Exception ex){}
                            }
                        }
                ));
            }
        }.attachSwipe();

        try{
            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
            cmAdapter = new NotificationAdapter(notifications, getActivity());
            cmRecyclerView.setAdapter(cmAdapter);
            cmRecyclerView.setLayoutAnimation(controller);
        }catch (Exception ex){}

        // A pull-to-refresh reloads from the first page; the spinner is stopped in
        // loadingNotificationsTask.onPostExecute.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshAll();
                    }
                }
        );

        //show the popup passed along with the intent, if any.
        try {
            // getStringExtra returns null when the extra is missing, so equals throws and the
            // catch skips the popup; only the exact value "ok" shows it.
            if(intent.getStringExtra("notification").equals("ok")) {
                displaypop(0, intent.getStringExtra("duration"), intent.getStringExtra("message"));
            }
        }
        catch (Exception ex){}

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.this.onBackPressed();
                NotificationActivity.this.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
            }
        });

        // Each step has its own try so a failed server update still marks the loaded items as
        // clicked locally and redraws them.
        seen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DAOG2.updateAllnotifications(getActivity());
                }catch (Exception ex){}
                for (Notification notif : (ArrayList<Notification>) notifications)
                    notif.setClicked(true);
                try {
                    cmAdapter.notifyDataSetChanged();
                }catch (Exception ex){}
                try {
                    Tools.showToast(getString(R.string.all_notifications_marked_as_read), getActivity());
                }catch (Exception ex){}
            }
        });
        // First load, with start still 0.
        new loadingNotificationsTask(this).execute();

        User.lastConnect(getActivity());
    }

    public void signin(View v) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            ((BottomBarAppCompatActivity) getActivity()).executenotiftask(popMenu);
        }catch (Exception ex){}
    }

    /**
     * Resets paging so the next fetch starts from page 0; onPreExecute clears the list again
     * before fetching.
     */
    public void refreshAll() {
        try {
            start = 0;
            notifications.clear();
            cmAdapter.notifyDataSetChanged();
            new loadingNotificationsTask(NotificationActivity.this).execute();
        }catch (Exception ex){}
    }


    class loadingNotificationsTask extends AsyncTask<String, Integer, String> {

        final NotificationActivity activity;
        Collection fetched;
        // The smallest id shown, read on the main thread right after the clear.
        int lastId;

        loadingNotificationsTask(NotificationActivity activity) {
            this.activity = activity;
        }


        protected String fetchNotifications(){
            try{
                // Runs on the background thread and only fetches. The list the adapter is bound to
                // is cleared in onPreExecute and refilled in onPostExecute.
                // start is 0 here and lastId is read right after the clear, so this request always
                // asks for the first page with id 0.
                fetched = DAOG2.getNotifications(start, lastId, getActivity());
            }catch (final Exception e) {
                e.printStackTrace();
            };
            return null;
        }

        protected void onPreExecute(){
            super.onPreExecute();
            // Set before any UI work so a scroll event that arrives while this load runs cannot
            // start loadingMoreTask.
            activity.isLoading = true;
            activity.loading.setVisibility(View.VISIBLE);
            nonotifs.setVisibility(View.GONE);
            activity.notifications.clear();
            lastId = activity.lastId();
            try {
                cmAdapter.notifyDataSetChanged();
            }catch (Exception ex){}
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // fetched stays null when getNotifications threw, so the list stays empty and the
            // empty-state branch below runs.
            if (fetched != null)
                activity.notifications.addAll(fetched);
            try {
                // Clearing the recycled views makes every row be created again, so the fall-down
                // layout animation plays on all of them.
                cmRecyclerView.getRecycledViewPool().clear();

                final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
                cmRecyclerView.setLayoutAnimation(controller);
                cmAdapter.notifyDataSetChanged();
                cmRecyclerView.scheduleLayoutAnimation();
            }catch (Exception ex){}

            // With nothing to show, the read button is hidden. If User.getUser returns no user,
            // the sign-in prompt appears; otherwise the "no notifications" view appears.
            if (notifications.size() == 0) {
                seen.setVisibility(View.GONE);

                User me = User.getUser(getActivity(), true);

                if(me == null) {
                    nonotifs.setVisibility(View.GONE);
                    loginfirst.setVisibility(View.VISIBLE);
                } else {
                    nonotifs.setVisibility(View.VISIBLE);
                    loginfirst.setVisibility(View.GONE);
                }
            }
            else {
                nonotifs.setVisibility(View.GONE);
                loginfirst.setVisibility(View.GONE);
            }

            // Added after each completed load; onLoadMore starts loadingMoreTask only when no load
            // is in progress.
            cmRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(cmLayoutManager, 7) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if(!activity.isLoading) {
                        new loadingMoreTask(NotificationActivity.this).execute();
                    }
                }
            });
            loading.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            isLoading = false;
            try {
                // Runs after every completed load, whether or not anything was fetched.
                DAOG2.updateseenAllnotifications(getActivity());
            } catch (Exception e) {}
        }

        protected String doInBackground(String... arg0) {
            return fetchNotifications();
        }
    }

    class loadingMoreTask extends AsyncTask<String, Integer, String> {

        final NotificationActivity activity;

        Collection fetched;
        // The smallest id shown, read on the main thread before the fetch.
        int lastId;

        loadingMoreTask(NotificationActivity activity) {
            this.activity = activity;
        }

        protected String fetchMoreNotifications(){
            try{
                // Appends a page after the current items. The paging position comes from start and
                // from the smallest id loaded so far, read in onPreExecute, before a refresh can
                // clear the list or the new items are added.
                fetched = DAOG2.getNotifications(activity.start , lastId, activity.getActivity());
                // Skipped when the fetch throws, so the same page is requested again on the next
                // scroll. Example: after a refresh, the first load-more asks for page 0 below the
                // smallest id, then start becomes 1.
                activity.start ++;
            }catch (final Exception e) {
                e.printStackTrace();
            };
            return null;
        }

        protected void onPreExecute(){
            activity.isLoading = true;
            // Read on the main thread before doInBackground, while the list is not being changed.
            lastId = activity.lastId();
        }

        protected void onPostExecute(String result) {
            if (fetched != null)
                activity.notifications.addAll(fetched);
            try {
                cmRecyclerView.getRecycledViewPool().clear();
                cmAdapter.notifyDataSetChanged();
            }catch (Exception ex){}

            // Writes the outer field; it is the same flag as activity.isLoading because each task
            // is built with this activity.
            isLoading = false;
        }

        protected String doInBackground(String... arg0) {
            return fetchMoreNotifications();
        }
    }



    private void displaypop(int type, String duration, String message) {
        pop_notif_user pop = new pop_notif_user();
        pop.type = type;
        pop.duration = duration;
        pop.message = message;

        // A dialog cannot be shown for an activity that is finishing, so the popup is dropped
        // then.
        if(!isFinishing())
            pop.show(getFragmentManager(), "");
    }


    // smallest notification id currently loaded, 0 if none
    public int lastId(){
        // The first item sets id; later items replace it only when smaller. Example: ids 50, 40,
        // 45 give 50, then 40, then 40 is kept. An item with id 0 resets id to 0, so the next
        // item's id is taken as is.
        int id = 0;
        for(Notification n : (ArrayList<Notification>)notifications){
            try {
                if(id <= n.getId() && id != 0)
                    continue;
                else
                    id = n.getId();
            }catch (Exception ex){}
        }
        return id;
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        // Below API 21 the drawable is wrapped and mutated through DrawableCompat before drawing.
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        // The bitmap takes the drawable's intrinsic size. Bitmap.createBitmap rejects a width or
        // height of zero or less, so the drawable must report a positive size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full canvas so the drawable fills the bitmap exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}

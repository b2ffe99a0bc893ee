/*
 * Shows a tabbed news feed with ads and several extra blocks mixed into it, and handles app
 * update, review and notification setup when it starts. Selecting a tab, swiping to refresh or
 * pressing try again all go through refreshAll. refreshAll cancels the running loaders, clears the
 * per-load state and starts loadSections and loadingNewsTask, whose onPostExecute rebuilds
 * newsList from loadedNews through putNewsListWithAds. When the feed is scrolled near its end,
 * doLoadMore starts loadingMoreNewsTask, which appends one more page the same way. newsList and
 * listSections are the same list objects that NewsAdapter shows, so every change to them is
 * followed by notifyDataSetChanged on the UI thread.
 */
package com.example.hmo.bns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.TabsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.InAppAds;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.Weather;
import com.example.hmo.bns.pops.AppReview;
import com.example.hmo.bns.pops.pop_account_suspended;
import com.example.hmo.bns.pops.pop_menu;
import com.example.hmo.bns.pops.pop_update_app;
import com.example.hmo.bns.pops.proposeSource;
import com.example.hmo.bns.pops.smartAppReviewSteps;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.EndlessLMRecyclerViewScrollListener;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.NotificationWorker;
import com.example.hmo.bns.tools.PreCachingLayoutManager;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;
import com.example.hmo.bns.tools.myStaggeredGridLayoutManager;
import com.facebook.login.LoginManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import ma.safe.bnflash.R;

public class DashboardActivity extends BottomBarAppCompatActivity {


    /**
     * Time in seconds of the last back press that showed the "click again" toast. onBackPressed
     * compares the next press against it.
     */
    private Long closes = (long) 0;


    private String search = "";

    private int type = 0;

    private LinearLayout webloader;

    /**
     * Replaced in onCreate by User.getUser. When that returns null, the sign-in button is shown
     * instead of the user details.
     */
    User user = new User();

    City mcity = new City();

    ProgressBar loading;

    RecyclerView mRecyclerView;

    NewsAdapter mAdapter;


    /**
     * Maps a feed position to an InAppAds. loadadsTask fills it, putNewsListWithAds inserts an
     * entry when the list grows to its key, and cleanData empties it on every refresh.
     */
    HashMap mapAds = new HashMap();

    /**
     * Raw ads fetched by loadadsTask. They are cleared in its onPreExecute before each fetch.
     */
    ArrayList listads = new ArrayList();


    /**
     * Number of the selected tab. Methods in this class branch on the values 1, 3, 5 and 6. The
     * video shortcut in refreshAll sets it to 6.
     */
    int currentTab = 1;

    /**
     * True while loadingNewsTask or loadingMoreNewsTask runs, so doLoadMore cannot start a second
     * page load. refreshAll resets it because a cancelled task never reaches the onPostExecute
     * that would clear it.
     */
    Boolean taskCurrentlyLoading = false;

    /**
     * Set by loadingNewsTask when the fetch throws. It decides the cache fallback, the error text
     * shown and what the try-again button does on tab 3.
     */
    Boolean error = false;


    SwipeRefreshLayout mSwipeRefreshLayout;

    private ImageButton btnnews;
    private TextView textbtnnews;


    private TextView weather_city;


    TabsNavigation tabobject;

    TabsAdapter tAdapter;

    private ImageView iconapp;
    private TextView header_title;

    private Button tryagain_btn;
    private Button signinbtn;
    private ImageView menusearch;

    private View blockuser;

    View error_block;

    private TextView error_description_text;

    private TextView error_first_text;

    private AppCompatImageView ic_error;

    /**
     * Used when span is above 1. Otherwise layoutManager is built instead and this one stays null.
     */
    myStaggeredGridLayoutManager mLayoutManager;

    PreCachingLayoutManager layoutManager;


    DrawerLayout navDrawer;
    ActionBarDrawerToggle toogle;
    NavigationView nv;

    private View menuzone;


    private View mainview;

    private RelativeLayout blocknavheader;

    private RecyclerView tabsRecyclerView;

    private LinearLayout userinfos;

    private ImageView userPhoto;

    private ImageView nav_userphoto;


    private TextView username;
    private TextView email;
    private TextView karma;
    private TextView followers;
    private int screenWidth;

    private Weather weatherdash = new Weather();

    private boolean isspammer = false;

    private View weather_widget;
    private TextView weather_temperature;
    private ImageView weather_icon;
    private TextView weather_summary;
    private Button btn_propose_source;

    private pop_account_suspended dialogspammerAccount = new pop_account_suspended();
    /**
     * Set when the launch intent carries tab="ok", as gotoTabVideo sends. The next refreshAll then
     * activates the tab with id -6, sets currentTab to 6 and clears the flag, so this happens
     * once.
     */
    private boolean fromMoreVideo = false;
    /**
     * Makes sure the extra item of view type 66 is appended to the video list only once per
     * activity instance, even though addVideoBlock runs on every load.
     */
    private boolean morevideoadded = false;
    private boolean invitefriendblock = false;
    private boolean isAdsvisible = false;
    private SharedPreferences preferences;
    /**
     * Launch counter stored under the preference key "onemin". onCreate advances it and
     * onBackPressed can jump it to 10.
     */
    private int onemin;
    /**
     * Seconds since the epoch taken in onCreate. It is compared with the join times stored by
     * Tools to decide the review and invite actions.
     */
    private Long now;

    public static final String MESSAGE_STATUS = "message_status";
    /**
     * Unique name and tag of the periodic notification work. isWorkScheduled and scheduleWork both
     * use it.
     */
    public static final String tagworker = "my_worker";

    public static final int SWIPE_THRESHOLD = 100;
    public static final int SWIPE_VELOCITY_THRESHOLD = 100;
    private GestureDetector gestureDetector;
    loadadsTask loadadstask;
    /**
     * Native ad unit read from FirebaseValues in onCreate. It is passed to every adsHelper call.
     */
    private String adunitnative = "";

    /**
     * On tab 1, inserts the sections block at index 5 of newsList. It skips the insert when
     * listSections is empty, when another tab is active, or when index 5 already holds view type
     * 2021. With a 12-item list and 4 sections on tab 1, the block goes to index 5 and the old
     * item 5 moves to 6. With fewer than 5 items, add(5, ...) throws and the exception is
     * swallowed, so nothing is inserted.
     */
    final void addTopicsAsStory() {

        boolean canaddS = true;

        try {
            if (listSections.size() == 0 || currentTab != 1) {
                canaddS = false;
            }
        } catch (Exception e) {

            canaddS = true;

        }

        try {
            // On a list shorter than 6, get(5) throws and canaddS keeps its earlier value.
            if (((News) newsList.get(5)).getViewType() == 2021) {

                canaddS = false;
            }
        } catch (Exception e) {

        }

        try {
            if (currentTab == 1 && canaddS == true) {

                newsList.add(5, News.getSectionsBlock());

            }
        } catch (Exception e) {

        }

    }

    /**
     * Resets the per-load state: the ad position map, loadedNews, the in-app ad rows in newsList
     * and the adapter's banners. The other rows of newsList are not removed here.
     */
    private void cleanData() {

        mapAds.clear();
        loadedNews.clear();
        cleaninappAds();
        try {
            mAdapter.banners.clear();
        } catch (Exception e) {

        }

    }

    /**
     * Removes every row of view type 88. It goes through Iterator.remove so the list can shrink
     * during the loop without a ConcurrentModificationException.
     */
    private void cleaninappAds() {
        try {
            Iterator iterator = newsList.iterator();
            while (iterator.hasNext()) {
                News news = (News) iterator.next();
                if (news.getViewType() == 88) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the error block with the given title, description and icon. On tab 3, the button text
     * and the propose-source button depend on error. The try-again click handler in onCreate
     * branches on the same error flag, so its action matches the label set here.
     */
    final void displayError(String title, String description, int icon) {

        error_block.setVisibility(View.VISIBLE);

        try {
            error_description_text.setText(description);
            error_first_text.setText(title);
        } catch (Exception e) {

        }

        try {
            ic_error.setImageResource(icon);
        } catch (Exception e) {

        }

        try {
            // the local tab offers to pick a city when the list is simply empty
            if (currentTab == 3) {
                if (error) {
                    tryagain_btn.setText(getResources().getString(R.string.tryagain));
                    btn_propose_source.setVisibility(View.GONE);
                } else {
                    tryagain_btn.setText(getResources().getString(R.string.selectyourcity));
                    btn_propose_source.setVisibility(View.VISIBLE);
                }
            } else {
                // Outside tab 3 only the label changes. btn_propose_source keeps whatever
                // visibility it had.
                tryagain_btn.setText(getResources().getString(R.string.tryagain));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Called by the endless scroll listeners. While a load is running the call does nothing, so
     * fast scrolling cannot start overlapping page loads.
     */
    final void doLoadMore() {

        if (!taskCurrentlyLoading) {
            taskLoadingMoreNews = new loadingMoreNewsTask();
            taskLoadingMoreNews.execute();
        }

    }

    /**
     * Prepends the block from News.getWeather on tab 1 when the tab is not a topic tab. Any item
     * of view type 2022 in the first two places of newsList or of loadedNews blocks the insert.
     * Each check has its own try, so a list that is too short simply skips that check.
     */
    final void generateWeatherBlock() {

        boolean canaddWeather = true;

        try {
            if (((News) newsList.get(0)).getViewType() == 2022) {
                canaddWeather = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            try {
                if (((News) newsList.get(1)).getViewType() == 2022) {
                    canaddWeather = false;
                }
            } catch (Exception e) {

            }

            try {
                if (((News) loadedNews.get(0)).getViewType() == 2022) {
                    canaddWeather = false;
                }
            } catch (Exception e) {

            }

            try {
                if (((News) loadedNews.get(1)).getViewType() == 2022) {
                    canaddWeather = false;
                }
            } catch (Exception e) {

            }

            if (!isTopic && currentTab == 1 && canaddWeather) {
                // Index 0 keeps this block above everything that putNewsListWithAds appends later.
                newsList.add(0, News.getBlockWeather(News.getWeather(getActivity())));
            }

        } catch (Exception e) {

        }

    }

    private ReviewInfo reviewInfo;
    private ReviewManager manager;

    private Source source;

    AppUpdateManager mAppUpdateManager;
    /**
     * Request code for the in-app update flow. onActivityResult matches on it.
     */
    final int RC_APP_UPDATE = 999;


    public void goToSigning() {

        startActivity(new Intent(getActivity(), LoginActivity.class));

    }


    /**
     * Switches to the given tab. It scrolls the tab strip, records the topic flag and the tab
     * object, empties the feed, marks only this tab active in localDataset, clears the web loader
     * and reloads. currentTab and tabobject must be set before refreshAll, because the loaders
     * read them to build their request.
     */
    public void tabClick(int tabPosition, TabsAdapter adapter, TabsNavigation tabsNavigation, ArrayList localDataset, boolean isTopic) {

        // The tab's order is used as its position in the tab strip.
        scrolltoposition(tabsNavigation.getOrdertab());

        if (isTopic) {
            this.isTopic = true;
        } else {
            this.isTopic = false;
        }

        tabobject = tabsNavigation;

        currentTab = tabPosition;


        try {
            // Emptying the feed first keeps the previous tab's items from showing while the new
            // load runs.
            newsList.clear();
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

        try {
            for (TabsNavigation tabsNavigation1 : (ArrayList<TabsNavigation>) localDataset) {
                tabsNavigation1.setIsactive(false);
            }
        } catch (Exception e) {

        }

        try {
            tabsNavigation.setIsactive(true);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }


        try {
            webloader.removeAllViews();
        } catch (Exception e) {

        }


        refreshAll();


    }


    /**
     * Fallback after a failed load. When the feed holds fewer than 2 real news items and the tab
     * is not custom, it appends the cached items for currentTab and scrolls to the top. If
     * tabobject is null, iscustomTab stays false, so the cache is still used.
     */
    final void loadCacheData() {

        boolean iscustomTab = false;
        try {
            iscustomTab = tabobject.isIscustomTab();
        } catch (Exception e) {

        }


        try {

            if (sizeOfNewsList() < 2 && iscustomTab == false) {


                cachedNews = getCacheData(currentTab);

                newsList.addAll(cachedNews);


                scrollToTOP();
            }

        } catch (Exception e) {

        }


    }

    public ArrayList newsList = new ArrayList();
    ArrayList matchNewsList = new ArrayList();

    /**
     * Returns this activity as the Context that every helper call in the class uses.
     */
    public Context getActivity() {
        return DashboardActivity.this;
    }

    adsManager adsHelper = new adsManager();


    /**
     * Raw news of the current tab, without ads or blocks. It is passed to DAOG2.getNewsList so the
     * loader can see what is already shown. newsList is the display list that is built from it.
     */
    ArrayList loadedNews = new ArrayList();

    ArrayList cachedNews = new ArrayList();

    /**
     * On tab 1 when the tab is not a topic tab, prepends a block from the "weather" entry of
     * dashboardData, then stores that weather on the first item's local object. The block is
     * skipped when one of the first two items already has view type 2022. It is also skipped when
     * a primary city is set but no weather has arrived, when the list is empty, or when setting
     * 888 is off. putNewsListWithAds passes false and lets its caller notify the adapter.
     */
    @Override
    protected void setLoading(boolean notifydata) {

        boolean canaddWeather = true;

        if (currentTab == 1 && isTopic == false) {

            try {

                if (((News) newsList.get(0)).getViewType() == 2022) {

                    canaddWeather = false;

                }

            } catch (Exception e) {

                // On an empty list get(0) throws, which leaves canaddWeather true. The size check
                // further down still keeps the block out of an empty list.
                canaddWeather = true;

            }

            try {

                if (((News) newsList.get(1)).getViewType() == 2022) {

                    canaddWeather = false;

                }

            } catch (Exception e) {

            }


            Weather weatherSets = null;

            try {

                weatherSets = (Weather) dashboardData.get("weather");
                boolean isprimarycity = false;
                isprimarycity = Tools.getPrimaryCity(getActivity()) > 0;

                if (isprimarycity && weatherSets == null) {
                    canaddWeather = false;
                }

                if (newsList.size() > 0 && canaddWeather && Setting.checkSetting(888, getActivity(), false)) {

                    newsList.add(0, News.getBlockWeather(weatherSets));

                }

            } catch (Exception e) {

            }

            // Stores weatherSets, possibly null, on the first item. If that item has no local
            // object the call throws and nothing changes.
            try {

                ((News) newsList.get(0)).getLocal().setWeather(weatherSets);

            } catch (Exception e) {

            }

            if (notifydata) {
                try {

                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {

                }
            }


        }

    }


    /**
     * Starts a new DashboardActivity with the extra tab="ok". onCreate turns that extra into
     * fromMoreVideo.
     */
    public void gotoTabVideo() {
        try {
            Intent intent = new Intent(getActivity(), DashboardActivity.class);
            intent.putExtra("tab", "ok");
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * On tab 1 with a non-empty inherited videos list, turns the inherited news item into the
     * video block with view type 2027 and appends it to the end of newsList when setting 666 is
     * on. dataLoaded is set even when the setting is off, so putNewsListWithAds stops calling this
     * for the rest of the load until refreshAll clears the flag.
     */
    protected void addVideoBlock() {

        if (currentTab == 1) {
            try {
                if (videos.size() > 0) {

                    dataLoaded = true;
                    news.setVideos(videos);
                    news.setViewType(2027);
                    if (morevideoadded == false) {
                        News news1 = new News();
                        news1.setViewType(66);
                        news.getVideos().add(news1);
                        morevideoadded = true;
                    }

                    if (Setting.checkSetting(666, getActivity(), false)) {
                        newsList.add(News.getBlockVideos(news));
                    }

                }
            } catch (Exception e) {

                e.printStackTrace();

            }
        }
    }


    /**
     * Reads the server tabs from the "tabs" entry of dashboardData and replaces the stored custom
     * tabs with them. Each one is also inserted into tmptabslist at its order, but only when no
     * custom tabs were stored before this call and the tab now at that index is not type 3. On a
     * later run the count is above 0, so only the database is refreshed, and loadingTabsTask shows
     * the stored tabs on the next launch.
     */
    @Override
    protected void hideLoader() {

        boolean containit = false;
        int customtabsnumber = 0;

        try {
            // Counted before clearCustomTabs runs, so this reflects what was stored earlier and
            // not the tabs about to be written.
            customtabsnumber = DBS.getAllCustomTabs(getActivity()).size();
        } catch (Exception e) {

        }


        try {

            TabsNavigation dbTabs = (TabsNavigation) dashboardData.get("tabs");


            try {
                DBS.clearCustomTabs(getActivity());
            } catch (Exception e) {

            }


            for (TabsNavigation tabsNavigation : (ArrayList<TabsNavigation>) dbTabs.getTabs()) {

                int size = customtabsnumber;

                // custom tabs from the server are only inserted when none were stored before
                if (size == 0 && ((TabsNavigation) tmptabslist.get(tabsNavigation.getOrdertab())).getType() != 3) {
                    tmptabslist.add(tabsNavigation.getOrdertab(), tabsNavigation);
                    containit = true;
                }


                try {
                    DBS.addnewCustomTab(tabsNavigation);
                } catch (Exception e) {

                }

            }
        } catch (Exception e) {

        }

        if (containit) {
            try {
                tAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }

    }




    /**
     * Seconds timestamp taken at each full load and passed to the cache writer. Each page load
     * lowers it by one, so a full load at 5000 saves pages under 5000, 4999, 4998 and so on.
     */
    int dashCall = 0;


    final void initDashCall() {

        try {


            Long tsLong = System.currentTimeMillis() / 1000;

            // intValue keeps the seconds count, which fits in an int.
            dashCall = tsLong.intValue();

        } catch (Exception e) {

        }

    }

    /**
     * Column count from Tools.getRowsCount. Above 1 it selects the staggered grid and the matching
     * endless scroll listener.
     */
    int span = 1;

    /**
     * The same list instance is passed to NewsAdapter. loadSections refills it and then notifies
     * the adapter.
     */
    ArrayList listSections = new ArrayList();

    /**
     * commit writes the value synchronously before the field mirrors it, so the stored and
     * in-memory counters stay equal.
     */
    private void updateOneMin(int i) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("onemin", i);
        editor.commit();

        this.onemin = i;

    }


    /**
     * Custom and topic tabs read from the database by loadingTabsTask. tmptabslist is the list
     * that tAdapter shows, and dbtabslist holds the stored order.
     */
    ArrayList tabslist = new ArrayList();

    ArrayList tmptabslist = new ArrayList();

    ArrayList dbtabslist = new ArrayList();

    private ArrayList topicslist = new ArrayList();

    private loadingNewsTask taskLoadingNews;

    private loadingMoreNewsTask taskLoadingMoreNews;

    private loadSections sectionsTask;

    private boolean isTopic = false;

    /**
     * Fills the karma and follower counters from the stats map and saves the karma through Tools.
     * If a key is missing, unboxing null throws and the remaining steps are skipped.
     */
    @Override
    protected void putUserInfos(HashMap stats) {

        try {
            karma.setText("" + (int) stats.get("karma"));
            followers.setText("" + (int) stats.get("followers"));

            Tools.setKarma(getActivity(), (Integer) stats.get("karma"));


        } catch (Exception e) {

        }

    }


    /**
     * Full reload. It shows the swipe spinner, cancels both loaders and resets their flag, clears
     * the data, applies the video shortcut and resets dataLoaded. Then it starts the sections
     * load, prepends the top block and starts the news load. Cancelling comes first because a task
     * cancelled through AsyncTask.cancel never runs onPostExecute, so it cannot write into the
     * list that is being rebuilt.
     */
    final void refreshAll() {

        try{

            mSwipeRefreshLayout.setRefreshing(true);

        }catch (Exception e){

        }

        try {
            // On the first call the field is null and the NullPointerException is swallowed.
            taskLoadingNews.cancel(true);
            taskLoadingNews = null;
        } catch (Exception e) {

        }


        try {
            taskLoadingMoreNews.cancel(true);
            taskLoadingMoreNews = null;
        } catch (Exception e) {

        }


        taskCurrentlyLoading = false;

        cleanData();


        if (fromMoreVideo) {

            try {
                for (TabsNavigation tabsNavigation : (ArrayList<TabsNavigation>) tmptabslist) {
                    if (tabsNavigation.getId() == -6) {
                        tabsNavigation.setIsactive(true);
                        currentTab = 6;
                    } else {
                        tabsNavigation.setIsactive(false);
                    }
                }
            } catch (Exception e) {

            }


            try {
                tAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }


            fromMoreVideo = false;

        }

        // Cleared so that addVideoBlock can add the video block again during the new load.
        dataLoaded = false;

        try {
            sectionsTask = new loadSections();
            sectionsTask.execute();
        } catch (Exception e) {

        }

        generateWeatherBlock();

        try {
            taskLoadingNews = new loadingNewsTask();

            taskLoadingNews.execute();
        } catch (Exception e) {

        }


    }

    /**
     * Enqueues NotificationWorker every 30 minutes under the given name and tag.
     * ExistingPeriodicWorkPolicy.KEEP leaves an existing schedule with that name untouched instead
     * of replacing it.
     */
    public static void scheduleWork(String notif_work_one_time) {

        try {

            PeriodicWorkRequest notificationWorker =
                    new PeriodicWorkRequest.Builder(NotificationWorker.class, 30, TimeUnit.MINUTES)
                            .addTag(notif_work_one_time)
                            .build();

            WorkManager.getInstance().enqueueUniquePeriodicWork(notif_work_one_time, ExistingPeriodicWorkPolicy.KEEP, notificationWorker);


        } catch (Exception e) {

        }
    }

    /**
     * Prepends a block built from tabobject. putNewsListWithAds calls it only on the first page of
     * a tab that has a web link.
     */
    private void putWebViewBlock() {

        try {

            News webviewblock = News.getWebViewBlock(tabobject);

            newsList.add(0, webviewblock);

        } catch (Exception e) {

        }

    }


    /**
     * Reads the stored custom and topic tabs off the UI thread. onPostExecute then merges them
     * into the shown strip, applies the stored order, sorts the strip and notifies tAdapter.
     */
    private class loadingTabsTask extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {

            super.onPreExecute();


        }


        protected String doInBackground(String... urls) {


            try {

                tabslist.addAll(DBS.getAllCustomTabs(getActivity()));

            } catch (Exception e) {

            }


            try {
                tabslist.addAll(DBS.getalltabsTopic());
            } catch (Exception e) {

            }


            return null;
        }


        protected void onPostExecute(String data) {
            super.onPostExecute(data);


            try {

                for (int i = 0; i < tmptabslist.size(); i++) {

                    TabsNavigation tabsNavigation = (TabsNavigation) tmptabslist.get(i);

                    if (DBS.istabhide(tabsNavigation)) {
                        // After remove, the next tab moves into index i. Stepping i back keeps the
                        // loop from skipping it: a hidden tab at 2 sets i to 1, and the loop's
                        // increment checks 2 again.
                        tmptabslist.remove(tabsNavigation);
                        i--;
                    }

                }

            } catch (Exception e) {

            }


            try {


                for (TabsNavigation tabsNavigation : (ArrayList<TabsNavigation>) tabslist) {


                    boolean istabhide = DBS.istabhide(tabsNavigation);

                    // Custom tabs are added even when marked hidden.
                    if (!istabhide || tabsNavigation.isIscustomTab()) {
                        tmptabslist.add(tabsNavigation);
                    }


                }

            } catch (Exception e) {

            }


            // stored order wins for every tab that is not a custom one
            for (int j = 0; j < tmptabslist.size(); j++) {
                for (int i = 0; i < dbtabslist.size(); i++) {

                    TabsNavigation dbTab = (TabsNavigation) dbtabslist.get(i);
                    TabsNavigation tmpTab = (TabsNavigation) tmptabslist.get(j);

                    if (dbTab.getId() == tmpTab.getId() && tmpTab.isIscustomTab() == false) {

                        tmpTab.setOrdertab(dbTab.getOrdertab());

                    }
                }
            }


            // Sorts in ascending tab order. Collections.sort is stable, so tabs with equal order
            // keep their insertion order.
            Collections.sort(tmptabslist, new Comparator<TabsNavigation>() {
                @Override
                public int compare(TabsNavigation o1, TabsNavigation o2) {

                    try {
                        return o1.getOrdertab() - o2.getOrdertab();
                    } catch (Exception e) {
                        return 0;
                    }

                }
            });


            try {


                // Appended after the sort, so this type 1 entry is always last in the strip.
                TabsNavigation tabsNavigation = new TabsNavigation();

                tabsNavigation.setType(1);


                tmptabslist.add(tabsNavigation);


            } catch (Exception e) {

            }


            try {
                tAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }


        }


    }


    /**
     * Loads the first page of the current tab, writes it to the cache, then rebuilds the whole
     * feed with ads and extra blocks on the UI thread.
     */
    private class loadingNewsTask extends AsyncTask<String, Void, String> {


        /**
         * Resets the error flag, blocks page loads and takes a new dashCall before the background
         * fetch starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);

            error = false;

            taskCurrentlyLoading = true;

            initDashCall();

            error_block.setVisibility(View.GONE);

            mRecyclerView.setVisibility(View.VISIBLE);


        }


        protected String doInBackground(String... urls) {


            try {

                // loadedNews is emptied before the fetch, so the loader sees an empty list and
                // returns a first page.
                mapAds.clear();

                loadedNews.clear();
                loadedNews.addAll(DAOG2.getNewsList(getActivity(), currentTab, loadedNews, isTopic, tabobject));

            } catch (Exception e) {

                // Any failure marks the load as an error and falls back to the cache. The cache is
                // read in onPostExecute.
                error = true;

            }

            try {
                // Runs even after a failed fetch, saving whatever loadedNews holds under
                // currentTab and dashCall.
                News.saveNewsListToCacheGO(getActivity(), loadedNews, currentTab, dashCall);
            } catch (Exception e) {

            }


            return null;
        }


        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            loading.setVisibility(View.GONE);
            try {
                // A fresh ad fetch starts after every full load. Its ads are inserted into the
                // feed when that task finishes.
                loadadstask = new loadadsTask();
                loadadstask.execute();
            } catch (Exception e) {

            }

            try {
                tabobject.isIscustomTab();
            } catch (Exception e) {

            }

            if (error) {
                loadCacheData();
            }

            // When nothing was loaded, the items already in newsList, such as cached ones, are
            // moved into loadedNews so they survive the clear below and get rebuilt with ads. Tab
            // 3 skips this and falls through to its empty state.
            if (loadedNews.size() <= 0 && currentTab != 3) {
                loadedNews.addAll(newsList);
            }

            newsList.clear();


            generateWeatherBlock();

            try {
                putNewsListWithAds(loadedNews, true);

            } catch (Exception e) {

            }


            newPostButtonInsert();


            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            mSwipeRefreshLayout.setRefreshing(false);

            taskCurrentlyLoading = false;


            scrollToTOP();

            String linkwebview = "";

            try {
                linkwebview = tabobject.getLinkweb();
            } catch (Exception e) {

            }

            // Only real news items count, so a feed that holds nothing but blocks and ads still
            // shows the error view.
            int sizenews = sizeOfNewsList();

            if (linkwebview.isEmpty() && sizenews < 2) {
                mRecyclerView.setVisibility(View.GONE);

                if (currentTab == 3) {


                    if (!error) {
                        displayError(getResources().getString(R.string.no_news), getResources().getString(R.string.error_no_news_local), R.drawable.icon_no_news);

                    } else {

                        displayError(getResources().getString(R.string.coudnotloadnews), getResources().getString(R.string.error_no_connexion), R.drawable.icon_bad_request);

                    }

                } else {
                    if (!error) {
                        displayError(getResources().getString(R.string.no_news), getResources().getString(R.string.error_no_news), R.drawable.icon_no_news);

                    } else {

                        displayError(getResources().getString(R.string.coudnotloadnews), getResources().getString(R.string.error_no_connexion), R.drawable.icon_bad_request);

                    }
                }
            }

            // The listener type must match the layout manager chosen in onCreate. Both use a
            // threshold of 7 and call doLoadMore.
            if (span > 1) {
                mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager, 7) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        doLoadMore();
                    }
                });
            } else {

                mRecyclerView.addOnScrollListener(new EndlessLMRecyclerViewScrollListener(layoutManager, 7, 1) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {

                        doLoadMore();
                    }
                });
            }


            try {

                // When no scored topics are stored locally, a section download is started.
                int getSections = Topic.getAllTopicsWithScore(getActivity(), 10, 1, 0, Tools.defaultEdition(getActivity()), Tools.defaultLocal(getActivity())).size();


                if (getSections == 0) {
                    DAOG2.downloadSections(getActivity());
                }

            } catch (Exception e) {

                e.printStackTrace();

            }



            if (isTopic && currentTab == 6) {
                Setting.checkSetting(88, getActivity(), false);
            }


            try {

                // Tab 3 outside a topic always gets an item of view type 2028 at the top, added
                // after the empty check.
                if (currentTab == 3 && isTopic == false) {
                    News news = new News();
                    news.setViewType(2028);
                    newsList.add(0, news);
                }

            } catch (Exception e) {

            }


        }


    }

    /**
     * Loads one more page of the current tab. onPostExecute appends that page to both loadedNews
     * and newsList.
     */
    private class loadingMoreNewsTask extends AsyncTask<String, Void, String> {

        private int rangeStart = 0;

        private ArrayList pageNews = null;


        protected void onPreExecute() {
            super.onPreExecute();
            taskCurrentlyLoading = true;

        }


        protected String doInBackground(String... urls) {


            try {


                ArrayList newList = new ArrayList();


                // loadedNews is passed in so the loader can see what is already shown. The new
                // page is appended to it in onPostExecute.
                newList = DAOG2.getNewsList(getActivity(), currentTab, loadedNews, isTopic, tabobject);


                pageNews = newList;


                // Each page is cached under a value one below the previous one.
                dashCall = dashCall - 1;


                News.saveNewsListToCacheGO(getActivity(), newList, currentTab, dashCall);


            } catch (Exception e) {

            }


            return null;
        }


        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            try {

                if (pageNews != null) {

                    rangeStart = newsList.size();

                    // Appended to loadedNews before rendering, so the next page request sees these
                    // items too.
                    loadedNews.addAll(pageNews);

                    putNewsListWithAds(pageNews, false);

                }

            } catch (Exception e) {

            }

            // The story and match blocks need indexes 5 and 9 to exist, so they are retried after
            // every page until the list is long enough.
            addTopicsAsStory();

            putMatchdash();

            try {

                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {

            }



            taskCurrentlyLoading = false;


        }


    }


    private void putInviteFriendBlock() {

        if (currentTab == 1) {

            try {

                newsList.add(News.getInviteFriendBlock());

                invitefriendblock = true;

            } catch (Exception e) {

            }

        }


    }

    ArrayList localDataset = new ArrayList();

    /**
     * On tab 1, inserts the match block from the "matchs" entry of dashboardData at index 9. It
     * needs more than 9 items, a non-empty match list and no view type 2025 already at 9. With 9
     * items or fewer, get(9) throws first and nothing is added.
     */
    final void putMatchdash() {

        boolean canadd = true;

        if (currentTab == 1) {

            try {

                if (((News) newsList.get(9)).getViewType() == 2025) {

                    canadd = false;

                }

                if (canadd) {


                    News news = (News) dashboardData.get("matchs");


                    if (newsList.size() > 9 && news.getMatchs().size() > 0 && canadd) {
                        newsList.add(9, News.getBlockMatchs(news));
                    }

                }


            } catch (Exception e) {

            }

        }
    }

    /**
     * Appends the matches to matchNewsList and puts one ad of view type 102 before the third
     * match. Matches A, B, C, D give A, B, ad, C, D. With fewer than three matches no ad is added.
     */
    final void putMatchWithAds(ArrayList matchs) {

        int i = 0;

        for (News news : (ArrayList<News>) matchs) {


            // an ad goes after the first two matches
            if (i == 2) {

                News news2 = new News();

                news2.setViewType(102);

                news2.setAdvert(adsHelper.getNextAds(adunitnative, news2, getActivity(), mAdapter));

                matchNewsList.add(news2);

            }

            try {

                matchNewsList.add(news);

                i = i + 1;

            } catch (Exception e) {

            }


        }


    }


    /**
     * Appends items to newsList with ads between them. i starts at the current list size, so ad
     * slots continue across pages. b marks the first page of a load. The first ad slot is 1, or 2
     * on tab 1 or when the first item carries weather. After that an ad goes at every multiple of
     * ads_loop above 3. With slot 2, ads_loop 7 and an empty list, items go to 0 and 1, an ad to
     * 2, items to 3 through 6, an ad to 7, and so on. Items that are not news are never appended
     * here.
     */
    final void putNewsListWithAds(ArrayList news, boolean b) {

        int i = newsList.size();


        int canshowad = 1;


        if (currentTab == 1) {
            canshowad = 2;
        }


        try {
            if (((News) news.get(0)).getLocal().getWeather() != null) {
                canshowad = 2;
            }
        } catch (Exception e) {

        }


        // On the first page of tab 1, a breaking first news item, or the second one when the first
        // carries weather, gets view type 1.
        if (currentTab == 1 && b) {

            try {

                if (((News) news.get(0)).getLocal().getWeather() != null) {


                    if (((News) news.get(1)).isBreaking()) {
                        ((News) news.get(1)).setViewType(1);
                    }


                } else {

                    if (((News) news.get(0)).isBreaking()) {
                        ((News) news.get(0)).setViewType(1);
                    }

                }
            } catch (Exception e) {

                try {
                    if (((News) news.get(0)).isBreaking()) {
                        ((News) news.get(0)).setViewType(1);
                    }
                } catch (Exception e1) {

                }

            }


            // Runs before the items are appended, while the list may still be empty. The call at
            // the end of this method tries again once items exist.
            setLoading(false);

        }


        int ads_loop = 7;

        try {

            // Remote override of the ad interval. A missing or unparsable value keeps 7.
            ads_loop = Integer.parseInt(FirebaseValues.getValue("ads_loop", getActivity()));

        } catch (Exception e) {

        }


        try {


            int viewtypemod = 101;

            for (News news1 : (ArrayList<News>) news) {


                if (news1.isNews()) {

                    // On tabs 3 and 5, every news item gets view type 4 and the ads use 102
                    // instead of 101.
                    if (currentTab == 3 || currentTab==5 ) {

                        news1.setViewType(4);

                        viewtypemod = 102;


                    }


                    try {


                        // an ad at the first ad slot and then every ads_loop items
                        if (i == canshowad || (i > 3 && Math.floorMod(i, ads_loop) == 0)) {

                            News news1ads = new News();


                            news1ads.setViewType(viewtypemod);

                            news1ads.setAdvert(adsHelper.getNextAds(adunitnative, news1ads, getActivity(), mAdapter));

                            newsList.add(news1ads);

                            i = i + 1;
                        }


                        newsList.add(news1);


                        i = i + 1;

                    } catch (Exception e) {

                    }


                    // Once more than 7 items are placed, the video block is appended once for this
                    // load.
                    if (i > 7 && dataLoaded == false) {

                        addVideoBlock();

                    }


                    // Once more than 5 items are placed, Tools.getClickInviteFriend runs when now
                    // is past the stored invite time.
                    if (i > 5 && invitefriendblock == false) {


                        long joinedtimefriend = Tools.getjoinedtime_friend(getActivity());

                        if (now > joinedtimefriend) {
                            Tools.getClickInviteFriend(getActivity());
                        }


                    }


                }


                // After each source item, an in-app ad stored for the current list size is placed
                // at the end of the list.
                try {

                    int sizeOfList = newsList.size();

                    InAppAds inAppAds = (InAppAds) mapAds.get(sizeOfList);

                    if (inAppAds != null) {

                        News adsInApp = new News();

                        adsInApp.setInappads(inAppAds);

                        adsInApp.setViewType(88);


                        newsList.add(sizeOfList, adsInApp);

                    }


                } catch (Exception e) {

                }


            }


        } catch (Exception e) {

        }


        try {

            // The web view block is added only on the first page of a tab that has a link.
            String linkweb = tabobject.getLinkweb();

            if (!linkweb.isEmpty() && b) {

                putWebViewBlock();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            setLoading(false);

        } catch (Exception e) {

        }


    }


    /**
     * On tab 1, when the first item is not view type 2020 and a user is set, calls
     * Tools.isWarningBlockDisplayed.
     */
    private void putWarningBlock() {

        boolean addWarning = true;


        if (currentTab == 1) {

            try {

                if (((News) newsList.get(0)).getViewType() == 2020) {
                    addWarning = false;
                }

            } catch (Exception e) {

            }


            try {
                if (addWarning && user != null) {

                    Tools.isWarningBlockDisplayed(getActivity());

                }
            } catch (Exception e) {

            }

        }
    }


    final void newPostButtonInsert() {

    }


    /**
     * Blocks on the work query with get(), on the calling thread. Either exception returns false,
     * so onCreate schedules the work again.
     */
    private boolean isWorkScheduled(String tag) {
        WorkManager instance = WorkManager.getInstance();
        try {
            List<WorkInfo> statuses = instance.getWorkInfosByTag(tag).get();


            boolean running = false;
            for (WorkInfo workStatus : statuses) {

                // only the state of the last work with this tag is kept
                running = workStatus.getState() == WorkInfo.State.RUNNING
                        | workStatus.getState() == WorkInfo.State.ENQUEUED;
            }
            return running;
        } catch (ExecutionException e) {

            e.printStackTrace();


            return false;
        } catch (InterruptedException e) {

            e.printStackTrace();


            return false;
        }
    }

    private int versionCode = 0;

    /**
     * Sets up the screen. It handles the splash redirect, update and spam checks and the tab
     * strip, ads, notification work and launch counter. Then it finds views, builds the feed list
     * and starts the first load, before wiring listeners and the update and review prompts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_go);


        Intent intent = getIntent();


        now = System.currentTimeMillis() / 1000;


        try {

            // When defaultEdition returns 0, SplashActivity is started on top of this one, and the
            // setup here still continues.
            if (Tools.defaultEdition(getActivity()) == 0) {

                Intent i = new Intent(getActivity(), SplashActivity.class);
                startActivity(i);


                ((Activity) getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);

            }

        } catch (Exception e) {

        }


        mAppUpdateManager = AppUpdateManagerFactory.create(this);


        // Starts an immediate update when the store reports one available and allowed. The result
        // returns through onActivityResult with RC_APP_UPDATE.
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                DashboardActivity.this,
                                RC_APP_UPDATE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        try {
            // Without the extra, getStringExtra returns null, equals throws and fromMoreVideo
            // stays false.
            String tab = intent.getStringExtra("tab");

            if (tab.equals("ok")) {
                fromMoreVideo = true;
            }

        } catch (Exception e) {

        }


        try {

            dialogspammerAccount.dismiss();

        } catch (Exception e) {

        }


        try {

            // When the launch intent has isSpammer set to "yes", the user is logged out and the
            // suspension dialog is shown, unless the activity is finishing.
            String status = intent.getStringExtra("isSpammer");

            if (status.equals("yes")) {

                logout();

                if (!isFinishing()) {
                    dialogspammerAccount.show(getFragmentManager(), "");
                }

            }

        } catch (Exception e) {

        }


        manager = ReviewManagerFactory.create(getActivity());


        tabsRecyclerView = findViewById(R.id.tabslist);


        try {

            // Stored tab order, applied later by loadingTabsTask.
            dbtabslist.addAll(DBS.getalltabs());

        } catch (Exception e) {

        }


        try {

            // The default tabs are added before the adapter is built, so the strip shows them at
            // once and loadingTabsTask adds to them later.
            tmptabslist.addAll(TabsNavigation.getTabs(getActivity()));

        } catch (Exception e) {

        }


        try {

            LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

            tabsRecyclerView.setLayoutManager(tabLayoutManager);


            tAdapter = new TabsAdapter(tmptabslist, getActivity());

            tabsRecyclerView.setAdapter(tAdapter);


        } catch (Exception e) {


            e.printStackTrace();


        }


        loadingTabsTask loadingTabsTask = new loadingTabsTask();
        loadingTabsTask.execute();


        String adv = Tools.listRowAdvancedNative(getActivity(), "");

        String nativecode = FirebaseValues.getValue(adv, getActivity());

        adunitnative = nativecode;

        // Preloads the next native ad. mAdapter is still null here because the feed adapter is
        // created further down.
        adsHelper.loadTheNextAds(adunitnative, null, getActivity(), mAdapter);


        // Compared below with the remote version value to decide the update prompt.
        versionCode = 100904;


        try {
            // Schedules only when no work with this tag is enqueued or running, and resets the
            // notification count to 0 first.
            if (!isWorkScheduled(tagworker)) {
                Tools.setNewsNotif(getActivity(), 0);
                scheduleWork(tagworker);
            }
        } catch (Exception e) {
        }


        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        int prefonemin = preferences.getInt("onemin", 0);


        onemin = prefonemin;


        // The counter rises by one per launch and is saved only below 10. A stored 3 becomes 4, a
        // stored 7 jumps to 10, and a stored 9 becomes 10 in memory but is not saved again.
        if (onemin == 7) {


            updateOneMin(10);


        } else {



            onemin = onemin + 1;


            if (onemin < 10) {


                updateOneMin(onemin);


            }


        }


        Tools.hidebottombar(getActivity());


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mWidthPixels = displayMetrics.widthPixels;

        screenWidth = mWidthPixels;


        blocknavheader = findViewById(R.id.blocknavheader);

        mRecyclerView = (RecyclerView) findViewById(R.id.newsListRecyclerView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);


        menusearch = (ImageView) findViewById(R.id.menusearch);


        btnnews = (ImageButton) findViewById(R.id.btnNews);

        textbtnnews = findViewById(R.id.textbtnnews);


        error_block = findViewById(R.id.error_block);

        error_description_text = findViewById(R.id.error_description_text);

        error_first_text = findViewById(R.id.error_first_text);

        ic_error = findViewById(R.id.ic_error);


        tryagain_btn = findViewById(R.id.tryagain_btn);


        menuzone = findViewById(R.id.menu);

        userPhoto = findViewById(R.id.userPhoto);
        nav_userphoto = findViewById(R.id.nav_userphoto);

        username = findViewById(R.id.username);

        email = findViewById(R.id.email);

        blockuser = findViewById(R.id.blockuser);

        signinbtn = findViewById(R.id.signinbtn);


        mainview = findViewById(R.id.mainview);

        iconapp = findViewById(R.id.iconapp);

        loading = findViewById(R.id.loading);

        header_title = findViewById(R.id.header_title);

        weather_widget = findViewById(R.id.weather_widget);

        weather_temperature = findViewById(R.id.weather_temperature);

        weather_icon = findViewById(R.id.weather_icon);

        weather_city = findViewById(R.id.weather_city);

        weather_summary = findViewById(R.id.weather_summary);

        btn_propose_source = findViewById(R.id.btn_propose_source);

        webloader = findViewById(R.id.webloader);

        karma = findViewById(R.id.karma);

        followers = findViewById(R.id.followers);


        userinfos = findViewById(R.id.userinfos);



        try {
            Glide
                    .with(getActivity())
                    .load(R.mipmap.ic_launcher)
                    .apply(RequestOptions.circleCropTransform())
                    .into(iconapp);
        } catch (Exception ex) {

        }


        try {

            user = User.getUser(getActivity(), false);


            user.putPhoto(getActivity(), userPhoto, true);

            user.putPhoto(getActivity(), nav_userphoto, true);


            blockuser.setVisibility(View.VISIBLE);

            username.setText(user.getName());

            email.setText(user.getEmail());


        } catch (Exception e) {


        }


        try {

            karma.setText(String.format("%d", 0));
            followers.setText(String.format("%d", 0));

        } catch (Exception e) {

        }


        try {

            if (user == null) {

                signinbtn.setVisibility(View.VISIBLE);

                userinfos.setVisibility(View.GONE);

                username.setVisibility(View.GONE);

            }


        } catch (Exception E) {

        }


        try {
            tryagain_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_city, 0);
        } catch (Exception e) {

        }

        try {

            btnnews.setColorFilter(ContextCompat.getColor(getActivity(), R.color.coloractivetab), PorterDuff.Mode.SRC_IN);

        } catch (Exception e) {

        }


        try {
            textbtnnews.setTextColor(getResources().getColor(R.color.coloractivetab));
        } catch (Exception e) {

        }


        span = Tools.getRowsCount(getActivity());

        if (span > 1) {


            mLayoutManager = new myStaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);

            mRecyclerView.setLayoutManager(mLayoutManager);

        } else {

            layoutManager = new PreCachingLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Passes the full screen height in pixels as extra layout space to the single-column
            // layout manager.
            layoutManager.setExtraLayoutSpace(Resources.getSystem().getDisplayMetrics().heightPixels);
            mRecyclerView.setLayoutManager(layoutManager);

        }


        // The adapter gets the same newsList and listSections instances, so changes to them show
        // after notifyDataSetChanged.
        mAdapter = new NewsAdapter(getActivity(), newsList, false, 0, 0, null, listSections);

        mRecyclerView.setAdapter(mAdapter);


        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        // Removes the animator entirely after its change animations were turned off.
        mRecyclerView.setItemAnimator(null);


        if (!Tools.canreact(getActivity())) {
            blocknavheader.setVisibility(View.GONE);
        }


        // The first load starts here, after every view the loaders touch has been found and the
        // adapter is set.
        refreshAll();

        try {

            // Tracks in-app ad impressions when scrolling changes state. An ad counts once,
            // because its seen flag is set after the first tracking call.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                    try {

                        // an in-app ad counts as seen once it becomes the last visible item
                        int lastvisibleitem = layoutManager.findLastVisibleItemPosition();
                        InAppAds inAppAds = ((News) newsList.get(lastvisibleitem)).getInappads();


                        if (((News) newsList.get(lastvisibleitem)).getViewType() == 88) {


                            boolean seen = inAppAds.isSeen();
                            if (seen == false) {
                                DAOG2.trackadsImpression(inAppAds, getActivity());
                                inAppAds.setSeen(true);
                            }


                        }


                    } catch (Exception e) {

                    }


                }


                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                }
            });

        } catch (Exception e) {

        }


        navDrawer = (DrawerLayout) findViewById(R.id.navDrawer);
        toogle = new ActionBarDrawerToggle(this, navDrawer, R.string.Open_app, R.string.close);


        boolean istopicgofollowed = Tools.isTopicGoFirebaseFollowed(getActivity());


        // Subscribes once to the messaging topic built from the edition and local values, then
        // records the subscription so later launches skip it.
        if (istopicgofollowed == false) {

            try {
                FirebaseMessaging.getInstance().subscribeToTopic("topic_" + Tools.defaultEdition(getActivity()) + "_" + Tools.defaultLocal(getActivity()));
                Tools.startfollowtopicgofirebase(getActivity(), true);
            } catch (Exception e) {

            }
        }


        btn_propose_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                proposeSource proposeSource = new proposeSource();

                if (!isFinishing()) {
                    proposeSource.show(getFragmentManager(), "");
                }

            }
        });


        navDrawer.addDrawerListener(toogle);


        toogle.syncState();


        mSwipeRefreshLayout.setOnRefreshListener(

                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {


                        refreshAll();


                    }
                }
        );


        try {
            menusearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    gotoSearchACtivity();


                }
            });

        } catch (Exception e) {

        }


        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Matches the label set by displayError: on tab 3 without an error the button
                // opens the city picker, and otherwise it reloads.
                if (currentTab == 3 && error == false) {
                    gotoSelectLocal();
                } else {
                    refreshAll();
                }

            }
        });

        nv = (NavigationView) findViewById(R.id.nv);


        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                item.getItemId();

                return true;
            }
        });


        userPhoto.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                try {
                    // Opens the drawer when it is closed and closes it otherwise.
                    if (!navDrawer.isDrawerOpen(Gravity.START)) {
                        navDrawer.openDrawer(Gravity.START);
                    } else {
                        navDrawer.closeDrawer(Gravity.END);

                    }
                } catch (Exception e) {

                }
            }

        });


        signinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goToSigning();

            }
        });


        try {

            // When a city is stored for the user, a background thread fetches the full city by its
            // id, adds it to the local cities and clears the stored one.
            City cityofAccount = Tools.getUserLocalCity(getActivity());

            if (cityofAccount != null) {

                new Thread() {
                    @Override
                    public void run() {
                        mcity = DAOG2.getCitybyId(Tools.getUserLocalCity(getActivity()).getId());


                        City.addlocalcity(getActivity(), mcity);
                        Tools.clearLocalCity(getActivity());


                    }
                }.start();


            }

        } catch (Exception e) {

        }


        menuzone.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // A new menu dialog is built on each click with the current message,
                        // notification and friend counts. onResume passes it on for refreshing.
                        menuPopup = new pop_menu();


                        menuPopup.unredMessagesCount = unredMessagesCount;
                        menuPopup.notificationsCount = notificationsCount;
                        menuPopup.countfriends = friendsCount;


                        if (!isFinishing()) {
                            menuPopup.show(getFragmentManager(), "");
                        }


                    }
                }
        );


        Tools.firstInstallDeppLinkTracking(getActivity());


        int newversionCode = 0;


        try {
            newversionCode = Integer.parseInt(FirebaseValues.getValue(Tools.getcheckupdatevalue(), getActivity()));
        } catch (Exception e) {

        }



        // Shows the update dialog when the remote version is positive and at least versionCode,
        // and Tools reports 24 hours since the last update click. A remote value of 100904 or
        // higher qualifies. 100903, or 0 after a parse failure, does not.
        if (versionCode <= newversionCode && newversionCode > 0) {


            boolean condition = Tools.isafter24hclickupdate(getActivity());


            if (condition) {
                DialogFragment update_app = new pop_update_app();

                if (!isFinishing()) {
                    update_app.show(getFragmentManager(), "");
                }
            }


        }


        try {
            // Asks for a review once now passes the stored join time. Review moves that time ten
            // days ahead when the flow completes.
            if (now > Tools.getjoinedtime(getActivity())) {
                Review();
            }
        } catch (Exception e) {

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Lets the drawer toggle handle the home button before the default handling.
        if (toogle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Refreshes the notification counts through the last menu dialog, which is null until the menu
     * is first opened. It also hides the keyboard and resumes an immediate update that was already
     * started.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            ((BottomBarAppCompatActivity) getActivity()).executenotiftask(menuPopup);
        } catch (Exception e) {

        }

        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {

        }

        try {
            mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // resume an immediate update that was already started
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            mAppUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    DashboardActivity.this,
                                    RC_APP_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Clears the local login state, then signs out of Firebase and Facebook. Each sign-out is
     * guarded on its own, so a failure in one does not skip the other.
     */
    private void logout() {

        Tools.loggedout(getActivity());
        User.removeUser(getActivity());

        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {

        }

        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {

        }

    }

    /**
     * Fetches in-app ads after each full load and inserts them into the feed at their stored
     * positions.
     */
    private class loadadsTask extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {

            try {

                listads.clear();

            } catch (Exception e) {

            }


        }


        protected String doInBackground(String... urls) {

            try {

                listads.addAll(DAOG2.getAds(getActivity()));

            } catch (Exception e) {

            }

            return null;
        }


        protected void onPostExecute(String data) {
            super.onPostExecute(data);


            try {

                for (Object object : listads) {


                    InAppAds inAppAds = (InAppAds) object;

                    // Every ad is also kept in mapAds, so putNewsListWithAds can insert it later
                    // when the feed grows to that position.
                    mapAds.put(inAppAds.getPositionsds(), inAppAds);


                    try {

                        News adsInApp = new News();

                        adsInApp.setInappads(inAppAds);

                        adsInApp.setViewType(88);

                        // Inserts only when the position is inside the list and does not already
                        // hold an in-app ad. With 20 items, an ad for position 8 is inserted now.
                        // An ad for position 30 waits in mapAds. At position 20, get throws and
                        // the insert is skipped.
                        if (newsList.size() >= inAppAds.getPositionsds()
                                && ((News) newsList.get(inAppAds.getPositionsds())).getViewType() != 88) {
                            newsList.add(inAppAds.getPositionsds(), adsInApp);
                        }

                    } catch (Exception e) {

                    }


                }
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {

            }


        }


    }


    /**
     * Fetches match items, mixes one ad into them off the UI thread through putMatchWithAds, then
     * prepends them to the feed.
     */
    private class loadMatchs extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {

            super.onPreExecute();

            matchNewsList.clear();

        }


        protected String doInBackground(String... urls) {


            ArrayList dashNews = new ArrayList();

            try {

                dashNews = DAOG2.getMatchsDash(getThisActivity());

            } catch (Exception e) {

            }


            putMatchWithAds(dashNews);


            return null;
        }


        protected void onPostExecute(String data) {
            super.onPostExecute(data);


            try {

                if (matchNewsList.size() > 0) {
                    newsList.addAll(0, matchNewsList);
                }

            } catch (Exception e) {

            }


            try {
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {

            }


        }


    }


    /**
     * Reloads the scored topics shown as sections. addTopicsAsStory runs in onPreExecute right
     * after the clear, so it sees an empty list and does not insert anything then.
     */
    private class loadSections extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {

            super.onPreExecute();

            listSections.clear();

            addTopicsAsStory();


        }


        protected String doInBackground(String... urls) {


            try {

                // Reads the top 10 scored topics for the current edition and local.
                listSections.addAll(Topic.getAllTopicsWithScore(getActivity(), 10, 1, 0, Tools.defaultEdition(getActivity()), Tools.defaultLocal(getActivity())));

            } catch (Exception e) {

            }


            return null;
        }


        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            if (listSections.size() > 0) {

                try {

                    Topic topic = new Topic();
                    topic.setType(5);

                    // When topics exist, a type 5 topic entry is appended after them.
                    listSections.add(topic);

                } catch (Exception e) {

                }

                mAdapter.notifyDataSetChanged();

            }


        }


    }

    /**
     * While the launch counter is between 6 and 9, a back press only sets it to 10. Otherwise the
     * first press shows a toast, and a second press within five seconds sends the user to the home
     * screen. Presses at 100 and 103 go home. Presses at 100 and 106 show the toast twice.
     */
    @Override
    public void onBackPressed() {

        if (onemin > 5 && onemin < 10) {


            updateOneMin(10);


        } else {

            Long tsLong = 0L;

            try {

                tsLong = System.currentTimeMillis() / 1000;

            } catch (Exception e) {
            }

            try {

                // a second press within five seconds sends the user to the home screen
                if (tsLong - closes > 5) {

                    if (!(DashboardActivity.this).isFinishing()) {
                        Tools.toast((DashboardActivity.this), getString(R.string.clickagain), Toast.LENGTH_SHORT);
                    }


                    // Stored only when the toast is shown, so each window starts at a toast.
                    closes = tsLong;

                } else {

                    Intent main = new Intent(Intent.ACTION_MAIN);
                    main.addCategory(Intent.CATEGORY_HOME);
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The activity is left running, because the home screen is opened instead of
                    // finishing it.
                    startActivity(main);

                }
            } catch (Exception e) {

            }


        }


    }


    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the review steps dialog and then records through Tools that it was shown.
     */
    private void lunchSupportus() {

        try {

            DialogFragment supportus = new smartAppReviewSteps();

            if (!isFinishing()) {
                supportus.show(getFragmentManager(), "");
            }


            Tools.askDisplayed(getActivity());

        } catch (Exception e) {

        }
    }


    final void gotoSearchACtivity() {

        startActivity(new Intent(getActivity(), MultiSearchACtivity.class));

        ((Activity) getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);

    }

    final void gotoSelectLocal() {

        startActivity(new Intent(getActivity(), Favorite_locale.class));

    }

    /**
     * Reads cached items for the given tab through News.getCacheNewsGo with the arguments 50 and
     * 0.
     */
    private ArrayList getCacheData(int currentTab) {

        return News.getCacheNewsGo(getActivity(), currentTab, 50, 0);

    }


    /**
     * Starts MessagesACtivity.
     */
    private void gotoSigninActivity() {

        startActivity(new Intent(getActivity(), MessagesACtivity.class));

    }


    /**
     * Posted through a Handler so the scroll runs after the layout pass that follows the adapter
     * update.
     */
    final void scrollToTOP() {

        try {

            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    try {
                        mRecyclerView.smoothScrollToPosition(0);
                    } catch (Exception e) {

                    }


                }
            });


        } catch (Exception e) {

        }


    }


    private void scrolltoposition(int position) {
        tabsRecyclerView.scrollToPosition(position);
    }

    /**
     * Counts only items whose isNews is true. The empty-state check and the cache fallback rely on
     * it, so blocks and ads never count.
     */
    final int sizeOfNewsList() {

        int count = 0;

        for (News news : (ArrayList<News>) newsList) {
            if (news.isNews()) {
                count++;
            }
        }

        return count;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // For the update flow, any result other than RESULT_OK shows the cancel toast.
        if (requestCode == RC_APP_UPDATE) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(getActivity(), getResources().getString(R.string.cancel), Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests review info and launches the review flow when the request succeeds. If the launch
     * fails, the store page opens. When the flow completes, successful or not, the next prompt
     * time is set to now plus 864000 seconds, which is ten days.
     */
    public void Review() {

        try {

            Task<ReviewInfo> request = manager.requestReviewFlow();

            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {

                @Override

                public void onComplete(@NonNull Task<ReviewInfo> task) {

                    if (task.isSuccessful()) {

                        reviewInfo = task.getResult();

                        Task<Void> flow = manager.launchReviewFlow(getThisActivity(), reviewInfo);

                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                                try {

                                    Tools.OpenAppInStore(getActivity(), false);

                                } catch (Exception e1) {

                                }

                            }
                        }).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                                Long tsLong = 0L;

                                try {

                                    tsLong = System.currentTimeMillis() / 1000;

                                } catch (Exception e) {

                                }

                                // ask again in ten days
                                tsLong = tsLong + (10 * 24 * 60 * 60);

                                Tools.joinedapp(getActivity(), tsLong);

                            }
                        });
                    }
                }

            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    Toast.makeText(getActivity(), "In-App Request Failed", Toast.LENGTH_SHORT).show();

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Shows the AppReview dialog unless the activity is finishing.
     */
    private void whatdoyouthinkpop() {

        try {

            DialogFragment whatdoyouthink = new AppReview();

            if (!isFinishing()) {
                whatdoyouthink.show(getFragmentManager(), "");
            }

        } catch (Exception e) {

        }

    }


    /**
     * Removes the given item from the feed and redraws it. loadedNews still holds the item.
     */
    public void deleteNews(News news) {

        try {
            newsList.remove(news);
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {

        }

    }

    /**
     * Set on each menu click. onResume passes it to executenotiftask.
     */
    private pop_menu menuPopup;



}

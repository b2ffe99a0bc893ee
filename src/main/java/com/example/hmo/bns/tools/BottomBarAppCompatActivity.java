package com.example.hmo.bns.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.MoreActivity;
import com.example.hmo.bns.MyAppCompatActivity;
import com.example.hmo.bns.NotificationActivity;
import com.example.hmo.bns.PostsActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.pops.pop_menu;

import java.util.ArrayList;
import java.util.HashMap;

import ma.safe.bnflash.R;

/**
 * Base of the screens that carry the bottom bar (news, posts, notifications, more). It wires the
 * bar's buttons once the subclass has set its layout, and executenotiftask loads the dashboard
 * data (counters, weather, tabs, matches, videos) and hands it to the subclass hooks.
 */
public class BottomBarAppCompatActivity extends MyAppCompatActivity {

    /**
     * The last reply of DAOG2.dashboardData; empty until the first load ends.
     */
    public HashMap dashboardData = new HashMap();
    public boolean dataLoaded = false;
    /**
     * The News that carries the dashboard videos; videos is its list.
     */
    public News news = new News();
    public ArrayList videos = new ArrayList();
    public int unredMessagesCount = 0;
    public int notificationsCount = 0;
    public int friendsCount = 0;

    public Context getActivity() {
        return this;
    }

    public Activity getThisActivity() {
        return this;
    }

    /**
     * Hooks run after each dashboard load, in this order. They do nothing here.
     */
    protected void putUserInfos(HashMap userInfos) {
    }

    protected void setLoading(boolean notifydata) {
    }

    protected void hideLoader() {
    }

    /**
     * Loads the dashboard data in the background. The menu pop, when given, gets the new counters.
     */
    public void executenotiftask(pop_menu popMenu) {
        // Each call starts its own task. execute() runs AsyncTasks one after another on the shared
        // serial executor, so overlapping calls queue up rather than run together.
        new loadingDashboardTask(popMenu).execute();
    }

    /**
     * Runs after the subclass's onCreate, so its layout and the bar's buttons exist by then. A
     * layout without one of the buttons just leaves that one unwired.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Each try covers one button. A missing button, or a view that is not an ImageButton,
        // skips only that button and not the ones after it.
        try {
            ImageButton btnnews = (ImageButton) findViewById(R.id.btnNews);
            btnnews.setOnClickListener(new BottomBarClick(DashboardActivity.class));
        } catch (Exception e) {
        }
        try {
            ImageButton btntopic = (ImageButton) findViewById(R.id.btntopic);
            btntopic.setOnClickListener(new BottomBarClick(PostsActivity.class));
        } catch (Exception e) {
        }
        try {
            ImageButton btnnotif = (ImageButton) findViewById(R.id.btnnotif);
            btnnotif.setOnClickListener(new BottomBarClick(NotificationActivity.class));
        } catch (Exception e) {
        }
        try {
            ImageButton btnmore = (ImageButton) findViewById(R.id.btnmore);
            btnmore.setOnClickListener(new BottomBarClick(MoreActivity.class));
        } catch (Exception e) {
        }
    }

    /**
     * Brings the tab's screen to the front; a tap on the current screen's own tab does nothing.
     */
    final void gotoTab(Class screen) {
        // The classes must match exactly, so a subclass of the tab's screen counts as a different
        // screen and is started.
        if (getClass() == screen) {
            return;
        }
        Intent intent = new Intent(this, screen);
        // An instance of the screen already in the task is moved to the front instead of being
        // created again, so it keeps its state.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // No transition, so changing tabs does not animate like opening a new screen.
        overridePendingTransition(0, 0);
    }

    class BottomBarClick implements View.OnClickListener {
        final Class screen;

        BottomBarClick(Class screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            gotoTab(screen);
        }
    }

    class loadingDashboardTask extends AsyncTask<String, Void, HashMap> {
        final pop_menu popMenu;

        loadingDashboardTask(pop_menu popMenu) {
            this.popMenu = popMenu;
        }

        @Override
        protected HashMap doInBackground(String... params) {
            try {
                // Any failure becomes null, which onPostExecute treats as a failed load.
                return DAOG2.dashboardData(getThisActivity());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(HashMap results) {
            // A failed load keeps the previous data and calls no hook.
            if (results == null || isFinishing()) {
                return;
            }
            // Stored before the counters are read, so dashboardData holds the new reply even when
            // its counters are incomplete.
            dashboardData = results;
            // The counters are read in this order. A missing or non-Integer one throws on unboxing
            // and leaves it and the ones after it at their previous values.
            try {
                notificationsCount = (Integer) results.get("notifications");
                unredMessagesCount = (Integer) results.get("messages");
                friendsCount = (Integer) results.get("friends");
            } catch (Exception e) {
            }
            // The videos are only replaced by a News. A missing or other-typed value keeps the
            // previous ones.
            try {
                News videosNews = (News) results.get("videos");
                if (videosNews != null) {
                    news = videosNews;
                    videos = videosNews.getVideos();
                }
            } catch (Exception e) {
            }
            // The menu gets the counters as they now stand, including any kept from an earlier
            // load.
            if (popMenu != null) {
                popMenu.unredMessagesCount = unredMessagesCount;
                popMenu.notificationsCount = notificationsCount;
                popMenu.countfriends = friendsCount;
                // Tickets only go to the menu. A missing value keeps the menu's own count.
                try {
                    popMenu.counttickets = (Integer) results.get("tickets");
                } catch (Exception e) {
                }
                popMenu.notifyChanges();
            }
            // Each hook has its own try, so one that throws still lets the later ones run, and
            // hideLoader always gets its call.
            try {
                putUserInfos(results);
            } catch (Exception e) {
            }
            try {
                setLoading(true);
            } catch (Exception e) {
            }
            try {
                hideLoader();
            } catch (Exception e) {
            }
        }
    }
}

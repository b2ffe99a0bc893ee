/*
 * Walks a user of the United States edition through the dashboard's tab bar: switching tabs,
 * pulling to refresh, paging by scrolling, and hiding a tab on the preferences screen. The
 * expected titles are computed from AppRun's seed table "news" with the edition and country
 * filters in usNews, so the assertions compare the screen against the data rather than against
 * fixed strings. Tab rows are always reached through AppRun.holder, which returns the bound holder
 * for a position. pull produces a drag from raw touch events and then ends the spinner's animation
 * by hand.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.hmo.bns.models.News;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import ma.safe.bnflash.R;

/**
 * The dashboard's tabs as a user in the United States moves through them: a tap on "Breaking
 * news" shows the breaking stories, a pull on the list loads them again, "The latest" pages in
 * its next stories when the list is scrolled to its end, and "Trending" hidden in the tab
 * preferences (the bar's last button) is gone from the dashboard that the back button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void tabsSwitchRefreshPageAndHide() throws Exception {
        // A user in the United States (country 5, English): the country list restarts the app.
        DashboardActivity dashboard = AppRun.throughCountryList("United States");
        RecyclerView bar = dashboard.findViewById(R.id.tabslist);
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeRefreshLayout);
        // the edition's custom tabs come with dash_data and sit among the tabs, before the "+"
        AppRun.until(() -> dashboard.newsList.size() > 0 && dashboard.tmptabslist.size() == 9, 20000);
        List<String> tabs = tabTitles(bar);
        assertEquals("[For you, Trending, Videos, Local news, Breaking news, The latest, Space, Transport]", tabs.toString());

        row(bar, "Breaking news").findViewById(R.id.titletab).performClick();
        // The spinner stopping is the only signal the test uses to know that the tab's load has
        // finished.
        AppRun.until(() -> !swipe.isRefreshing(), 20000);
        // The breaking stories are the rows of edition 1, country 5 or 0, that have breaking set
        // to 1, newest first.
        List<String> breaking = usNews(n -> n.optInt("breaking") == 1);
        assertEquals(breaking, titles(dashboard));

        // The first story is kept by identity. The pull refills the list with new News objects, so
        // the != check proves a reload happened even though the titles stay the same.
        Object shown = stories(dashboard).get(0);
        pull(dashboard, swipe);
        AppRun.until(() -> !swipe.isRefreshing() && !stories(dashboard).isEmpty() && stories(dashboard).get(0) != shown, 20000);
        assertEquals(breaking, titles(dashboard));

        row(bar, "The latest").findViewById(R.id.titletab).performClick();
        AppRun.until(() -> !swipe.isRefreshing(), 20000);
        List<String> latest = usNews(n -> true);
        // More than 20 stories must exist so that pages beyond the first ten can appear.
        assertTrue(latest.size() > 20);
        assertEquals(latest.subList(0, 10), titles(dashboard));
        RecyclerView list = dashboard.mRecyclerView;
        // The scroll sits inside the condition, so every time until tests it the list moves
        // another 3000 pixels, until more than the first ten stories are shown.
        AppRun.until(() -> {
            list.scrollBy(0, 3000);
            return titles(dashboard).size() > 10;
        }, 20000);
        // rows of a phone's height: the scroll that brings the second page may bring the third
        List<String> paged = titles(dashboard);
        assertTrue(paged.size() >= 20);
        // Pages must be appended in the server's order: the shown titles equal the first
        // paged.size() expected titles, however many pages have arrived.
        assertEquals(latest.subList(0, paged.size()), paged);

        // The row whose title is empty is the "+" row; its ic_more_tabs icon starts
        // TabPreferencesActvity.
        row(bar, "").findViewById(R.id.ic_more_tabs).performClick();
        TabPreferencesActvity preferences = AppRun.open(AppRun.nextStarted(10000));
        RecyclerView rows = preferences.findViewById(R.id.tabslist);
        AppRun.until(() -> rows.getAdapter().getItemCount() > 5, 10000);
        View trending = row(rows, "Trending");
        trending.findViewById(R.id.ic_hide).performClick();
        // Hiding a tab swaps the row's icon, so a visible ic_show confirms the hide took effect
        // before the screen is left.
        assertEquals(View.VISIBLE, trending.findViewById(R.id.ic_show).getVisibility());
        preferences.findViewById(R.id.icback).performClick();

        // The back button starts a new dashboard rather than returning to the old one, so the new
        // instance is built from the started intent.
        DashboardActivity again = AppRun.open(AppRun.nextStarted(10000));
        // One tab fewer than before: eight entries now instead of nine.
        AppRun.until(() -> again.newsList.size() > 0 && again.tmptabslist.size() == 8, 20000);
        // The remaining tabs must keep their order, with only Trending dropped.
        tabs.remove("Trending");
        assertEquals(tabs, tabTitles(again.findViewById(R.id.tabslist)));
    }

    // The news of the seed that the stand-in gives a user in the United States, newest first.
    private static List<String> usNews(Predicate<JSONObject> keep) {
        // Keeps the rows of edition 1 whose country is 5 or 0 and that pass keep.
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject n : AppRun.table("news")) {
            if (n.optInt("edition") == 1 && (n.optInt("country") == 5 || n.optInt("country") == 0) && keep.test(n)) news.add(n);
        }
        // Sorts by minutes, smallest first, so the newest story comes first; for example, rows
        // with minutes 5, 40 and 12 come out as 5, 12, 40.
        news.sort(Comparator.comparingInt(n -> n.optInt("minutes")));
        List<String> titles = new ArrayList<>();
        for (JSONObject n : news) titles.add(n.optString("title"));
        return titles;
    }

    private static List<News> stories(DashboardActivity dashboard) {
        List<News> stories = new ArrayList<>();
        for (Object item : dashboard.newsList) {
            // Entries with an empty title are left out of every comparison. The cast requires
            // every entry of newsList to be a News.
            if (!((News) item).getTitle().isEmpty()) stories.add((News) item);
        }
        return stories;
    }

    private static List<String> titles(DashboardActivity dashboard) {
        List<String> titles = new ArrayList<>();
        for (News news : stories(dashboard)) titles.add(news.getTitle());
        return titles;
    }

    // The list scrolled to each row in turn, as the user does, until the row whose title shows
    // the text ("" is the "+" row, which has none).
    private static View row(RecyclerView list, String title) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = shownRow(list, i);
            TextView text = row.findViewById(R.id.titletab);
            // contentEquals compares the wanted title with the row's CharSequence. A row with no
            // titletab counts as an empty title, which is how "" finds the "+" row; the first
            // match wins.
            if (title.contentEquals(text == null ? "" : text.getText())) return row;
        }
        // fail throws, so the return null after it is never reached.
        fail("no row " + title);
        return null;
    }

    private static List<String> tabTitles(RecyclerView bar) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            TextView text = shownRow(bar, i).findViewById(R.id.titletab);
            if (text != null) titles.add(text.getText().toString());
        }
        return titles;
    }

    private static View shownRow(RecyclerView list, int position) throws InterruptedException {
        return AppRun.holder(list, position).itemView;
    }

    // A finger put on the top of the news list and drawn far down: the list scrolls back to its
    // top and the rest of the drag pulls the spinner. The spinner's move to its place ends as the
    // system's drawing of it would end it (Robolectric draws no frames).
    private static void pull(Activity screen, SwipeRefreshLayout swipe) throws Exception {
        // The coordinates are in window space because the events go to the decor view; starting 5
        // pixels below the list's top edge keeps the first touch inside the list.
        View list = screen.findViewById(R.id.newsListRecyclerView);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 5;
        long t = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sixty moves of 30 pixels, 10 ms apart, drag the finger 1800 pixels in all, and the
        // release lands at that same point 610 ms after the touch.
        for (int i = 1; i <= 60; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 610, MotionEvent.ACTION_UP, x, y + 1800, 0));
        // The release must already have started the refresh.
        assertTrue(swipe.isRefreshing());
        // 300 ms of looper time lets the spinner's animation run its course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // onAnimationEnd is protected on View, hence setAccessible. It is called on every child
        // except the list, that is, on the spinner, so its animation ends without a drawn frame.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) != list) end.invoke(swipe.getChildAt(i));
        }
    }
}

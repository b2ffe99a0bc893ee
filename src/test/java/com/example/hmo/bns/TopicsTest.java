package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.pops.selectEdition;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import ma.safe.bnflash.R;

/**
 * Topics: the more screen's "My topics" lists the edition's topics from the stand-in; a tap opens
 * a topic's page with its news, and the follow button stores the follow. The tab bar's "+" shows
 * the topic as a dashboard tab, whose feed is the topic's news. A feed row's source opens the
 * source's page with its news, where the follow button stores the follow the same way. An
 * edition picked in the edition list opens the topic picker, whose count is that of the follows.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    // the edition's Technology news (this reader has chosen no country: those of none), newest first
    static final String TECHNOLOGY = "Small rocket reaches orbit on second try\nHow a tiny telescope found a new comet\n"
            + "Video: inside the new robot warehouse\nAstronauts test a greenhouse in orbit\n";

    @Test
    public void userFollowsATopicFromMyTopicsAndMakesItATab() throws Exception {
        DashboardActivity dashboard = AppRun.open(startSignedIn());
        MoreActivity more = BottomBarTest.tap(dashboard, R.id.btnmore, MoreActivity.class);
        // seed: edition 1 has seven topics; Technology is topic 4
        TopicsActivity topics = tap(row(more.findViewById(R.id.settingsListRecyclerView), more.getString(R.string.My_Topics))
                .findViewById(R.id.setting_desc), FavoriteTopicsActivity.class);
        AppRun.until(() -> topics.myDataset.size() >= 7, 15000);
        NewsTopicActivity page = tap(row(topics.mRecyclerView, "Technology").findViewById(R.id.cview), NewsTopicActivity.class);
        AppRun.until(() -> !page.taskCurrentlyLoading && page.topic.getNbrnews() > 0, 15000);
        // opening the page leaves the follow as it was: not followed, no followers
        assertFalse(DBS.isTopicFollowedOrUnfollowed(4, true));
        assertEquals("0", ((TextView) page.findViewById(R.id.textViewTopicFollowersNumber)).getText().toString());
        page.findViewById(R.id.btn_follow_topic).performClick();
        assertTrue(DBS.isTopicFollowedOrUnfollowed(4, true));
        assertEquals(page.getString(R.string.unfollow), ((TextView) page.findViewById(R.id.btn_follow_topic)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.textViewTopicFollowersNumber)).getText().toString());

        assertEquals(TECHNOLOGY, titles(page.newsItems));

        // the dashboard's "+" lists the topics as hidden tabs; showing Technology makes it a tab
        RecyclerView bar = dashboard.findViewById(R.id.tabslist);
        bar.scrollToPosition(dashboard.tmptabslist.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TabPreferencesActvity preferences = tap(bar.findViewHolderForAdapterPosition(dashboard.tmptabslist.size() - 1).itemView
                .findViewById(R.id.ic_more_tabs), TabPreferencesActvity.class);
        AppRun.until(() -> preferences.tabslist.size() > 6, 15000);
        row(preferences.findViewById(R.id.tabslist), "Technology").findViewById(R.id.ic_show).performClick();
        DashboardActivity withTab = tap(preferences.findViewById(R.id.icback), DashboardActivity.class);
        AppRun.until(() -> withTab.tmptabslist.size() > 7, 15000);
        row(withTab.findViewById(R.id.tabslist), "Technology").findViewById(R.id.titletab).performClick();
        AppRun.until(() -> titles(withTab.newsList).equals(TECHNOLOGY), 15000);
    }

    @Test
    public void userOpensASourceFromAFeedRowAndFollowsIt() throws Exception {
        DashboardActivity dashboard = AppRun.open(startSignedIn());
        AppRun.until(() -> dashboard.newsList.size() > 3, 20000);
        // seed: Gearbox Daily (source 3, 95 followers) writes seven of the edition's news of no country
        SourceProfileActivity page = tap(row(dashboard.findViewById(R.id.newsListRecyclerView), "gearbox-daily.example")
                .findViewById(R.id.news_source_name), SourceProfileActivity.class);
        assertEquals("Gearbox Daily", ((TextView) page.findViewById(R.id.textViewSourceName)).getText().toString());
        AppRun.until(() -> {
            RecyclerView list = page.findViewById(R.id.newsListRecyclerView);
            return list != null && list.getAdapter().getItemCount() >= 7;
        }, 15000);
        // its first page ("For you") lists the seven, and no other source's
        String shown = rows(page.findViewById(R.id.newsListRecyclerView));
        assertEquals(shown, 7, shown.split("\\|gearbox-daily\\.example\\|", -1).length - 1);
        assertEquals(shown, 7, shown.split("\\.example\\|", -1).length - 1);
        assertEquals("95", ((TextView) page.findViewById(R.id.textViewSourceFollowersNumber)).getText().toString());
        page.findViewById(R.id.btn_follow_source).performClick();
        assertTrue(DBS.isSourceFollowedOrUnfollowed(3, true));
        assertEquals("96", ((TextView) page.findViewById(R.id.textViewSourceFollowersNumber)).getText().toString());
    }

    @Test
    public void userPicksAnEditionAndTheTopicPickerCountsTheFollowedTopics() throws Exception {
        DashboardActivity dashboard = AppRun.open(startSignedIn());
        // two taps in the topic picker follow World and Politics; "Go" closes it
        RecyclerView grid = pickEnglish(dashboard);
        TextView total = ShadowDialog.getLatestDialog().findViewById(R.id.totalSelectedItems);
        assertEquals("No topics followed yet", total.getText().toString());
        row(grid, "World").findViewById(R.id.cview).performClick();
        row(grid, "Politics").findViewById(R.id.cview).performClick();
        assertEquals("2 topics followed", total.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btngo).performClick();

        // picked again: once the rows bind, the count is the two follows; a tap on Business adds 1
        grid = pickEnglish(dashboard);
        TextView again = ShadowDialog.getLatestDialog().findViewById(R.id.totalSelectedItems);
        assertEquals("2 topics followed", again.getText().toString());
        row(grid, "Business").findViewById(R.id.cview).performClick();
        assertEquals("3 topics followed", again.getText().toString());
        assertTrue(DBS.isTopicFollowedOrUnfollowed(3, true));
    }

    /**
     * Nothing opens the edition list yet: the dashboard shows it as its getInstance() is meant to
     * be, and its English row opens the topic picker (EditionAdapter); returns the picker's grid of
     * topics (seed: the edition's seven in one category), its rows bound.
     */
    static RecyclerView pickEnglish(DashboardActivity dashboard) throws Exception {
        android.app.DialogFragment editions = selectEdition.getInstance();
        editions.show(dashboard.getFragmentManager(), "");
        AppRun.until(() -> editions.getDialog() != null && editions.getDialog().findViewById(R.id.loading).getVisibility() == View.GONE, 10000);
        row(editions.getDialog().findViewById(R.id.editionsListRecyclerView), "English").findViewById(R.id.cview).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.topicsListRecyclerView) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.loading).getVisibility() == View.GONE, 15000);
        RecyclerView cats = ShadowDialog.getLatestDialog().findViewById(R.id.topicsListRecyclerView);
        RecyclerView grid = AppRun.holder(cats, 0).itemView.findViewById(R.id.sectionsNewsList);
        AppRun.until(() -> grid.getChildCount() == 7, 10000);
        return grid;
    }

    /** The start of StartTest, then the account a sign-in stores (seed user 1); the dashboard's intent. */
    static Intent startSignedIn() throws Exception {
        Intent toDashboard = AppRun.throughWelcome();
        JSONObject ana = AppRun.signInSeedUser(0);
        return toDashboard;
    }

    /** The titles of the news in a list, less the ads and blocks. */
    static String titles(java.util.List<?> list) {
        String titles = "";
        for (Object item : list) if (((News) item).getViewType() < 100) titles += ((News) item).getTitle() + "\n";
        return titles;
    }

    /** Taps a view and opens the screen it starts, which must be the given one. */
    static <T extends android.app.Activity> T tap(View view, Class<? extends T> screen) throws Exception {
        view.performClick();
        Intent next = AppRun.nextStarted(10000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    /** The texts the rows of a list show, each row scrolled into view (empty ad rows have no view). */
    static String rows(RecyclerView list) {
        String rows = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) rows += BottomBarTest.shown(row.itemView) + "\n";
        }
        return rows;
    }

    /** The row of a list that shows the text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && BottomBarTest.shown(holder.itemView).contains(text)) return holder.itemView;
        }
        fail("no row shows " + text);
        return null;
    }
}

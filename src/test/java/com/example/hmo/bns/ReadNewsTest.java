package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.models.Learner;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ma.safe.bnflash.R;

/**
 * Reading a news item: from the dashboard feed the user taps a row, the app opens the article
 * screen (or the video screen for a video item) with the item and the related news the stand-in
 * gives for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadNewsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void tappingAFeedRowOpensTheArticleWithItsRelatedNews() throws Exception {
        DashboardActivity dashboard = toDashboard();
        int position = firstRow(dashboard, false);
        News item = (News) dashboard.newsList.get(position);
        Intent next = tapRow(dashboard, position);
        assertEquals(ReadNewsActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<ReadNewsActivity> run = Robolectric.buildActivity(ReadNewsActivity.class, next).setup();
        ReadNewsActivity screen = run.get();
        assertEquals(item.getTitle(), screen.titleView.getText().toString());
        assertEquals(item.getText(), screen.detailsText.getText().toString());
        assertRelatedShown(screen, item);
        run.destroy();
    }

    @Test
    public void engagementPointsAddUpForEachSource() throws Exception {
        // a read of source 3 (1 point), one of source 5, then a share of source 3 (3 points)
        Learner.engage(AppRun.app(), ofSource(3), 1);
        Learner.engage(AppRun.app(), ofSource(5), 1);
        Learner.engage(AppRun.app(), ofSource(3), 3);
        assertEquals("3:4,5:1", Learner.jsonEngData(AppRun.app(), true));
    }

    private static News ofSource(int id) {
        News news = new News();
        Source source = new Source();
        source.setId(id);
        news.setSource(source);
        news.setTopic(new Topic());
        return news;
    }

    @Test
    public void aVideoRowOpensTheVideoScreen() throws Exception {
        DashboardActivity dashboard = toDashboard();
        int position = firstRow(dashboard, true);
        News item = (News) dashboard.newsList.get(position);
        Intent next = tapRow(dashboard, position);
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<VideoActivity> run = Robolectric.buildActivity(VideoActivity.class, next).setup();
        VideoActivity screen = run.get();
        assertRelatedShown(screen, item);
        assertEquals(item.getTitle(), screen.titleView.getText().toString());
        run.destroy();
    }

    // The related list fills once the comments are in; its first row shows the first related item.
    private static void assertRelatedShown(NewsVideoActivity screen, News item) throws Exception {
        RecyclerView related = screen.relatedNewsList;
        AppRun.until(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0
                && related.findViewHolderForAdapterPosition(0) != null, 20000);
        assertEquals(View.VISIBLE, screen.relatedNewsBlock.getVisibility());
        News first = (News) screen.news.getRelated().get(0);
        assertNotEquals(item.getId(), first.getId());
        assertEquals(first.getTitle(), ((newsViewHolder) related.findViewHolderForAdapterPosition(0)).news_title.getText().toString());
    }

    private static DashboardActivity toDashboard() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        AppRun.until(() -> firstRow(dashboard, true) >= 0 && firstRow(dashboard, false) >= 0, 20000);
        return dashboard;
    }

    // the first regular news row (view type 2) of the feed that is, or is not, a video
    private static int firstRow(DashboardActivity dashboard, boolean video) {
        for (int i = 0; i < dashboard.newsList.size(); i++) {
            News news = (News) dashboard.newsList.get(i);
            if (news.getViewType() == 2 && news.isVideo() == video) return i;
        }
        return -1;
    }

    // The user scrolls the row into view and taps its title.
    private static Intent tapRow(DashboardActivity dashboard, int position) throws Exception {
        RecyclerView list = dashboard.mRecyclerView;
        list.scrollToPosition(position);
        AppRun.until(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        ((newsViewHolder) list.findViewHolderForAdapterPosition(position)).news_title.performClick();
        return AppRun.nextStarted(10000);
    }
}

/*
 * Opens the first plain article of the dashboard feed and taps its reactions, once on the article
 * screen and once on the feed row. Each check goes through the view, the phone's store and, for
 * the like, the backend's article details, polled until they agree. firstArticle picks the row
 * both tests use.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * Reacting to a news item: on the article screen the user taps like; the count shown goes up, the
 * reaction is stored on the phone and the server counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactionTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void likingAnArticleCountsTheLikeHereAndOnTheServer() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        AppRun.until(() -> firstArticle(dashboard) >= 0, 20000);
        int position = firstArticle(dashboard);
        News item = (News) dashboard.newsList.get(position);
        // Read before the article opens; the like is expected to raise it by one, so 4 likes
        // should show as "5".
        int likes = item.getLikes();

        RecyclerView list = dashboard.mRecyclerView;
        list.scrollToPosition(position);
        AppRun.until(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        ((newsViewHolder) list.findViewHolderForAdapterPosition(position)).news_title.performClick();
        ReadNewsActivity screen = AppRun.open(AppRun.nextStarted(10000));
        // The tap waits for the stored count to appear, otherwise it could land before the screen
        // has loaded its count and the +1 check would compare against the wrong base.
        AppRun.until(() -> screen.likesCountText.getText().toString().equals("" + likes), 10000);

        screen.findViewById(R.id.likes_button).performClick();
        // Checked at once, so the count shown must update on the click itself, before any backend
        // reply.
        assertEquals("" + (likes + 1), screen.likesCountText.getText().toString());
        assertTrue(screen.likeButton.isSelected());
        // The second argument is the reaction kind: 1 for this like, 6 for the dislike in the next
        // test.
        assertTrue(DBS.isNewsLiked(item.getId(), 1));
        AppRun.until(() -> {
            try {
                // Fetches fresh details from the backend each poll; a failed request counts as not
                // yet updated rather than ending the test.
                return DAOG2.getNewsDetails(item.getId(), screen, false, false).getLikes() == likes + 1;
            } catch (Exception e) {
                return false;
            }
        }, 10000);
    }

    @Test
    public void dislikingFromTheFeedShowsTheDislikeOnTheRow() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        AppRun.until(() -> firstArticle(dashboard) >= 0, 20000);
        int position = firstArticle(dashboard);
        RecyclerView list = dashboard.mRecyclerView;

        ((newsViewHolder) AppRun.holder(list, position)).btn_like.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dislikenews).performClick();

        assertTrue(DBS.isNewsLiked(((News) dashboard.newsList.get(position)).getId(), 6));
        // The holder is fetched again because the row may have been rebound after the dislike, and
        // the old holder could show stale state.
        newsViewHolder row = (newsViewHolder) AppRun.holder(list, position);
        // Compares the resource the drawable was created from, since the drawable itself cannot be
        // compared by value.
        assertEquals(R.drawable.ic_dislike_news_red, shadowOf(row.btn_like.getDrawable()).getCreatedFromResId());
    }

    // the first regular news row (view type 2) of the feed that is not a video
    private static int firstArticle(DashboardActivity dashboard) {
        // Returns the first matching index, or -1 while the feed has no such row, which keeps the
        // waits above polling.
        for (int i = 0; i < dashboard.newsList.size(); i++) {
            News news = (News) dashboard.newsList.get(i);
            if (news.getViewType() == 2 && !news.isVideo()) return i;
        }
        return -1;
    }
}

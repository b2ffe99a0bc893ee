/*
 * Drives the save-and-read-later flow end to end under Robolectric, with a backend that AppRun
 * starts before the test and stops after it. The test opens the first plain article of the
 * dashboard feed and saves it through the article's options dialog. It then reaches the saved list
 * through the More screen, reopens the article from there, and removes it again, checking that
 * both the list and the stored saved news end up empty. firstArticle picks the feed row, and
 * tapOption finds and taps a row of the latest options dialog by title prefix.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MoreOptionsAdapter;
import com.example.hmo.bns.adapters.OptionDialogAdapter;
import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.models.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * Saving a news item and reading it later: the article's options save it, the More screen's
 * saved-news row lists it, tapping it opens the article again, and its options there remove it.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedNewsTest {

    /**
     * Each test gets its own backend, and the After method stops it, so saved state from one run
     * does not meet the next run's server.
     */
    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void aSavedArticleIsListedOpensAndCanBeRemoved() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        // The feed loads asynchronously, so this waits up to 20 seconds for a plain article row.
        // firstArticle is then called again because the lambda's result is not kept.
        AppRun.until(() -> firstArticle(dashboard) >= 0, 20000);
        int position = firstArticle(dashboard);
        News item = (News) dashboard.newsList.get(position);

        // the user opens the article and saves it from its options
        ((newsViewHolder) AppRun.holder(dashboard.mRecyclerView, position)).news_title.performClick();
        // nextStarted returns the intent that the title click started, and open builds the article
        // screen from it.
        ReadNewsActivity article = AppRun.open(AppRun.nextStarted(10000));
        // The options button only gets its listener once the article has loaded, so clicking it
        // before that point would have no effect.
        AppRun.until(() -> article.findViewById(R.id.alert).hasOnClickListeners(), 10000);
        article.findViewById(R.id.alert).performClick();
        tapOption(R.string.savenews);
        article.finish();

        // More -> saved news: the list shows the item
        MoreActivity more = BottomBarTest.tap(dashboard, R.id.btnmore, MoreActivity.class);
        RecyclerView options = more.findViewById(R.id.settingsListRecyclerView);
        // Stays -1 until a row matches, and the loop condition stops at the first match.
        int savedRow = -1;
        for (int i = 0; i < options.getAdapter().getItemCount() && savedRow < 0; i++) {
            // A row is matched by its shown text starting with the saved-news label followed by
            // "|". A row whose text only begins with the label but runs on is therefore not taken.
            if (BottomBarTest.shown(AppRun.holder(options, i).itemView).startsWith(more.getString(R.string.savednews) + "|")) savedRow = i;
        }
        ((MoreOptionsAdapter.myViewHolder) AppRun.holder(options, savedRow)).cview.performClick();
        Intent toSaved = AppRun.nextStarted(10000);
        assertEquals(SavedNewsActivity.class.getName(), toSaved.getComponent().getClassName());
        SavedNewsActivity saved = AppRun.open(toSaved);
        RecyclerView list = saved.findViewById(R.id.savednewslist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.blocknosavednews).getVisibility());
        // Only the item saved above is listed, so the list shows and the empty-state block is
        // gone.
        assertEquals(1, list.getAdapter().getItemCount());
        newsViewHolder row = (newsViewHolder) AppRun.holder(list, 0);
        assertEquals(item.getTitle(), row.news_title.getText().toString());

        // tapping it opens the article
        row.news_title.performClick();
        Intent again = AppRun.nextStarted(10000);
        assertEquals(ReadNewsActivity.class.getName(), again.getComponent().getClassName());
        ReadNewsActivity reopened = AppRun.open(again);
        assertEquals(item.getTitle(), reopened.titleView.getText().toString());
        reopened.finish();

        // its options on the saved list remove it
        row.showpop.performClick();
        tapOption(R.string.deltefromesaved);
        // The removal shows both in the adapter and in the stored saved news read back through
        // News.getAllsavedNews.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(News.getAllsavedNews(saved).isEmpty());
    }

    // the first regular, non-video news row of the feed
    private static int firstArticle(DashboardActivity dashboard) {
        for (int i = 0; i < dashboard.newsList.size(); i++) {
            News news = (News) dashboard.newsList.get(i);
            // View type 2 is the regular news row. Video items are skipped because a tap on them
            // opens the video screen instead of the article.
            if (news.getViewType() == 2 && !news.isVideo()) return i;
        }
        // -1 tells the caller's wait that no such row has loaded yet.
        return -1;
    }

    // taps the row of the open options dialog whose title starts with the given text
    private static void tapOption(int title) throws Exception {
        // Idles the main looper so the dialog shown by the previous click exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionDialogListRecyclerView);
        String text = AppRun.app().getString(title);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            OptionDialogAdapter.myViewHolder option = (OptionDialogAdapter.myViewHolder) AppRun.holder(options, i);
            // A prefix match lets an option title with text after the label still match.
            if (option.titleOption.getText().toString().startsWith(text)) {
                option.cview.performClick();
                // Runs the work that the click posted, so the saved state has changed by the time
                // the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test with the option text when no dialog row starts with it.
        throw new AssertionError("no option " + text);
    }
}

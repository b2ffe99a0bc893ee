/*
 * Exercises the search screen reached from the dashboard's search button, each test against a
 * fresh backend. Results sit in the activity's items list as SearchItem entries: newsPositions
 * keeps the indexes of type 4, the news rows, and title reads their news titles. The first test
 * types "orbit" and expects two news rows in a fixed order, with a type 44 item just before the
 * first. It then opens that article and checks that a new search screen lists both stories in its
 * log. The second test hides the first result's source from its options and expects the screen to
 * stay open with one news row left.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MultisearchAdapter;
import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.SearchItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ma.safe.bnflash.R;

/**
 * Searching: from the dashboard's search button the user types a query, the search screen lists
 * the stand-in's news that hold it, a tap opens the article, and the next search screen shows the
 * searched news in its log.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void aQueryListsMatchingNewsThatOpenAndLandInTheLog() throws Exception {
        DashboardActivity dashboard = toDashboard();
        MultiSearchACtivity search = openSearch(dashboard);
        // On a first search nothing has been searched yet, so the log list is hidden.
        assertEquals(View.GONE, search.listsearchlog.getVisibility());

        ((SearchView) search.findViewById(R.id.searchView)).setQuery("orbit", false);
        // Waits, up to 20 seconds, both for the search task to finish and for at least one news
        // row to be present.
        AppRun.until(() -> !search.taskCurrentlyLoading && !newsPositions(search).isEmpty(), 20000);
        List<Integer> rows = newsPositions(search);
        // the edition's two stories about an orbit (the user has no country yet), newest first,
        // under the stand-in's block title
        assertEquals(2, rows.size());
        assertEquals("Small rocket reaches orbit on second try", title(search, rows.get(0)));
        assertEquals("Astronauts test a greenhouse in orbit", title(search, rows.get(1)));
        // The item just before the first news row (its index minus 1) is the block title, whose
        // type is 44.
        assertEquals(44, ((SearchItem) search.items.get(rows.get(0) - 1)).getType());

        RecyclerView list = search.mRecyclerView;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled in first and then waited on.
        list.scrollToPosition(rows.get(0));
        AppRun.until(() -> list.findViewHolderForAdapterPosition(rows.get(0)) != null, 5000);
        MultisearchAdapter.newsViewHolder row = (MultisearchAdapter.newsViewHolder) list.findViewHolderForAdapterPosition(rows.get(0));
        assertEquals("Small rocket reaches orbit on second try", row.news_title.getText().toString());
        row.news_title.performClick();
        Intent next = AppRun.nextStarted(10000);
        assertEquals(ReadNewsActivity.class.getName(), next.getComponent().getClassName());
        ReadNewsActivity article = AppRun.open(next);
        assertEquals("Small rocket reaches orbit on second try", article.titleView.getText().toString());

        // A second search screen, opened from the same dashboard after the article was read, shows
        // the log filled by the search above.
        MultiSearchACtivity again = openSearch(dashboard);
        RecyclerView log = again.listsearchlog;
        AppRun.until(() -> log.getVisibility() == View.VISIBLE && log.findViewHolderForAdapterPosition(0) != null, 20000);
        // Both news of the query are in the log, with the opened one first. The second is checked
        // through LogoDataset because its holder may not be bound.
        assertEquals(2, log.getAdapter().getItemCount());
        assertEquals("Small rocket reaches orbit on second try", ((newsViewHolder) log.findViewHolderForAdapterPosition(0)).news_title.getText().toString());
        assertEquals("Astronauts test a greenhouse in orbit", ((News) again.LogoDataset.get(1)).getTitle());
    }

    @Test
    public void hidingAResultsSourceRemovesTheRowAndStaysOnTheSearch() throws Exception {
        MultiSearchACtivity search = openSearch(toDashboard());
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("orbit", false);
        // Waits for exactly two news rows, so the drop to one below shows that a single row went.
        AppRun.until(() -> !search.taskCurrentlyLoading && newsPositions(search).size() == 2, 20000);
        int first = newsPositions(search).get(0);
        RecyclerView list = search.mRecyclerView;
        list.scrollToPosition(first);
        AppRun.until(() -> list.findViewHolderForAdapterPosition(first) != null, 5000);
        ((MultisearchAdapter.newsViewHolder) list.findViewHolderForAdapterPosition(first)).ic_more_news.performClick();
        // FriendsTest.option returns the view of the options entry with the given text. Clicking
        // it hides the source of the first result.
        FriendsTest.option(search.getString(R.string.bann_source)).performClick();
        assertFalse(search.isFinishing());
        // Only the first result's row goes; the greenhouse story remains as the single news row.
        assertEquals(1, newsPositions(search).size());
        assertEquals("Astronauts test a greenhouse in orbit", title(search, newsPositions(search).get(0)));
    }

    /**
     * Opens a new search screen and waits until its loading indicator is gone, so its list and log
     * have their first state.
     */
    private static MultiSearchACtivity openSearch(DashboardActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.menusearch).performClick();
        MultiSearchACtivity search = AppRun.open(AppRun.nextStarted(10000));
        AppRun.until(() -> search.loading.getVisibility() == View.GONE, 20000);
        return search;
    }

    private static List<Integer> newsPositions(MultiSearchACtivity search) {
        List<Integer> rows = new ArrayList<>();
        // Only type 4 items are news rows; other types, such as the type 44 title row, are left
        // out.
        for (int i = 0; i < search.items.size(); i++) if (((SearchItem) search.items.get(i)).getType() == 4) rows.add(i);
        return rows;
    }

    private static String title(MultiSearchACtivity search, int position) {
        return ((SearchItem) search.items.get(position)).getNews().getTitle();
    }

    private static DashboardActivity toDashboard() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        // Search only needs the dashboard ready, so a non-empty feed is enough here.
        AppRun.until(() -> !dashboard.newsList.isEmpty(), 20000);
        return dashboard;
    }
}

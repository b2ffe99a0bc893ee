package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.safe.bnflash.R;

/**
 * The dashboard's feed shows the stand-in's house ad at the row it names; a tap on it opens the
 * ad's link and is counted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    // the row seed house ad 1 takes
    private static final int ROW = 10;

    @Test
    public void houseAdShowsInTheFeedAndItsTapIsCounted() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        // the feed is laid out as it loads, as on a screen
        RecyclerView feed = dashboard.findViewById(R.id.newsListRecyclerView);
        // laidOut always returns true; it is called for its side effect, laying the feed out again
        // on every poll. More than ROW + 2 rows keeps rows 11 and 12 in the list.
        AppRun.until(() -> laidOut(feed) && dashboard.newsList.size() > ROW + 2 && ((News) dashboard.newsList.get(ROW)).getViewType() == 88, 20000);
        // One more layout after the last poll, so the holders match the list's final contents.
        laidOut(feed);
        assertEquals(88, feed.findViewHolderForAdapterPosition(ROW).getItemViewType());
        // the rows it pushed down show the items the list holds there
        for (int i = ROW + 1; i <= ROW + 2; i++) {
            String title = ((News) dashboard.newsList.get(i)).getTitle();
            assertTrue(title, BottomBarTest.shown(feed.findViewHolderForAdapterPosition(i).itemView).contains(title));
        }
        View ad = feed.findViewHolderForAdapterPosition(ROW).itemView;
        assertTrue(BottomBarTest.shown(ad), BottomBarTest.shown(ad).contains("Riverton Transit: live bus times|"));

        ad.findViewById(R.id.cview).performClick();
        // getNextStartedActivity takes the intent off the queue, so it is read only once.
        Intent open = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://transit.example/app", open.getDataString());
        // The click is counted after the server answers, so the first house_ads row's clicks is
        // polled, not read once.
        AppRun.until(() -> AppRun.table("house_ads").get(0).optInt("clicks") == 1, 10000);
    }

    private static boolean laidOut(RecyclerView list) {
        // A 40000 px tall exact size lays out all rows down to ROW + 2 at once, so each has a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return true;
    }
}

package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.hmo.bns.adapters_helpers.newsViewHolder;
import com.example.hmo.bns.models.News;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * A news item's options: from a feed row's options the user reports the item for a reason and
 * hides the source of another row, and the feed pulled again has neither; in an article the user
 * picks a larger font size from the options, and the text grows; the share button counts a share.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleOptionsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    /**
     * Each test runs against a fresh backend started here and stopped after, so rows written by
     * one test do not reach the next.
     */
    @Test
    public void aReportedItemAndAHiddenSourceLeaveTheFeed() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        // Passing -1 as the source excludes none, as long as no source has id -1. The wait lets
        // the feed load before a row is picked.
        AppRun.until(() -> article(dashboard, -1) >= 0, 20000);
        // The item is kept, not its position: the position is looked up again when needed, since
        // removing rows shifts them.
        News reported = (News) dashboard.newsList.get(article(dashboard, -1));
        ((newsViewHolder) AppRun.holder(dashboard.mRecyclerView, dashboard.newsList.indexOf(reported))).showpop.performClick();
        // Opens the reasons sheet; the next tap picks the reason in it.
        tap(dashboard.getString(R.string.report));
        tap(dashboard.getString(R.string.fake_news));
        // The row leaves the local list right away, without waiting for the server.
        assertFalse(dashboard.newsList.contains(reported));
        // The report reaches the server asynchronously, so the row is waited for. Before the first
        // report the table may be null, and rows() turns that into an empty list.
        AppRun.until(() -> !rows("news_reports").isEmpty(), 10000);
        JSONObject report = rows("news_reports").get(0);
        assertEquals(reported.getId(), report.getInt("news"));
        assertEquals(dashboard.getString(R.string.fake_news), report.getString("reason"));

        // another row, of another source: its options hide that source
        News other = (News) dashboard.newsList.get(article(dashboard, reported.getSource().getId()));
        int hidden = other.getSource().getId();
        ((newsViewHolder) AppRun.holder(dashboard.mRecyclerView, dashboard.newsList.indexOf(other))).showpop.performClick();
        tap(dashboard.getString(R.string.bann_source));
        assertFalse(dashboard.newsList.contains(other));

        // the user pulls the feed to refresh it
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is a private field of SwipeRefreshLayout, read by reflection; if
        // the library renames it, this throws NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waiting for an article row too keeps the loop below from passing on an empty list.
        AppRun.until(() -> !swipe.isRefreshing() && article(dashboard, -1) >= 0, 20000);
        for (Object row : dashboard.newsList) {
            News news = (News) row;
            // Some rows have no source, so the source check is null-guarded.
            assertTrue(news.getId() != reported.getId() && (news.getSource() == null || news.getSource().getId() != hidden));
        }
    }

    @Test
    public void aLargerFontGrowsTheArticleTextAndAShareIsCounted() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        AppRun.until(() -> article(dashboard, -1) >= 0, 20000);
        News item = (News) dashboard.newsList.get(article(dashboard, -1));
        ((newsViewHolder) AppRun.holder(dashboard.mRecyclerView, dashboard.newsList.indexOf(item))).news_title.performClick();
        ReadNewsActivity screen = AppRun.open(AppRun.nextStarted(10000));
        float before = screen.detailsText.getTextSize();
        // The tolerance of 0.5 px absorbs float rounding from the sp-to-px conversion.
        assertEquals(sp(21), before, 0.5f);

        // the options button answers once the article's details are in
        AppRun.until(() -> screen.findViewById(R.id.alert).hasOnClickListeners(), 10000);
        screen.findViewById(R.id.alert).performClick();
        tap(screen.getString(R.string.font_size));
        SeekBar seekbar = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar);
        // Progress 3 is the step that the next line expects to give 27 sp, up from the 21 sp
        // default.
        seekbar.setProgress(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertEquals(sp(27), screen.detailsText.getTextSize(), 0.5f);

        // the share button counts a share on the server's row; reading was counted too
        JSONObject row = AppRun.table("news").stream().filter(n -> n.optInt("id") == item.getId()).findFirst().get();
        int shares = row.optInt("shares");
        screen.findViewById(R.id.fshare).performClick();
        AppRun.until(() -> row.optInt("shares") == shares + 1, 10000);
        // Opening the article is expected to have stored a read for it.
        AppRun.until(() -> rows("news_reads").stream().anyMatch(r -> r.optInt("news") == item.getId()), 10000);
    }

    // the stand-in's stored rows of a table, none before the first
    private static java.util.List<JSONObject> rows(String table) {
        java.util.List<JSONObject> rows = AppRun.table(table);
        return rows == null ? new java.util.ArrayList<>() : rows;
    }

    /**
     * Converts with the app's display metrics, as the text view does; for example, 21 sp is 21 px
     * at density and font scale 1.
     */
    private static float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, AppRun.app().getResources().getDisplayMetrics());
    }

    // the first regular, non-video news row of the feed not of the given source
    private static int article(DashboardActivity dashboard, int notSource) {
        for (int i = 0; i < dashboard.newsList.size(); i++) {
            News news = (News) dashboard.newsList.get(i);
            // View type 2 and no video are what the options and the title click are exercised on.
            // A row with no source would throw here.
            if (news.getViewType() == 2 && !news.isVideo() && news.getSource().getId() != notSource) return i;
        }
        return -1;
    }

    // taps the row of the open options or reasons sheet whose title starts with the text
    private static void tap(String text) throws Exception {
        // Runs pending main-looper work so the sheet opened by the last click is shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionDialogListRecyclerView);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder option = AppRun.holder(options, i);
            // The match is by prefix, so a title with extra text after the option's name still
            // matches.
            if (((TextView) option.itemView.findViewById(R.id.titleOption)).getText().toString().startsWith(text)) {
                // The click goes to the bannsource child, not the row view, because the tap is
                // handled there.
                option.itemView.findViewById(R.id.bannsource).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails loudly rather than letting the test go on with no option tapped.
        throw new AssertionError("no option " + text);
    }
}

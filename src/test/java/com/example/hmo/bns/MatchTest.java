package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Schedule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.safe.bnflash.R;

/**
 * Following a match: the dashboard feed of a US user shows the sports block (setting 88, on by
 * default) with the country's matches once the user scrolls on; a tap on a match opens
 * DetailsMatch with its teams, score, events, line-ups and statistics from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void tappingAMatchOfTheSportsBlockOpensItsDetails() throws Exception {
        // A user in the United States: the country list (its only edition, English) restarts the app.
        DashboardActivity dashboard = AppRun.throughCountryList("United States");

        // The user scrolls down the feed until the sports block comes.
        RecyclerView feed = dashboard.mRecyclerView;
        // Each poll scrolls another 2000 px, which lets the feed load further rows, until a row of
        // view type 2025 appears or 30 s pass.
        AppRun.until(() -> {
            feed.scrollBy(0, 2000);
            return block(dashboard) >= 0;
        }, 30000);
        // The block's position is read again outside the lambda, where a local can be assigned.
        int position = block(dashboard);
        feed.scrollToPosition(position);
        // After scrolling, the holder may appear only after a later layout pass, so it is polled.
        AppRun.until(() -> feed.findViewHolderForAdapterPosition(position) != null, 5000);
        RecyclerView games = feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gameslist);
        // The matches list binds its rows on its own, so its first row is awaited separately.
        AppRun.until(() -> games.findViewHolderForAdapterPosition(0) != null, 5000);

        // The first match of the block is the US league's finished one (seed match 501).
        Schedule game = ((News) ((News) dashboard.newsList.get(position)).getMatchs().get(0)).getGame();
        // The feed's first match of the block must be 501 before it is tapped.
        assertEquals(501, game.getMatchId());
        games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cview).performClick();
        Intent next = AppRun.nextStarted(10000);
        assertEquals(DetailsMatch.class.getName(), next.getComponent().getClassName());

        DetailsMatch screen = AppRun.open(next);
        RecyclerView events = screen.findViewById(R.id.eventslist);
        RecyclerView lineups = screen.findViewById(R.id.lineupslist);
        // The header texts are asserted only after the first rows of both events and line-ups are
        // bound.
        AppRun.until(() -> events.findViewHolderForAdapterPosition(0) != null && lineups.findViewHolderForAdapterPosition(0) != null, 20000);
        assertEquals("Harbor Hawks", text(screen, R.id.name_hometeam));
        assertEquals("Riverton Rapids", text(screen, R.id.name_awayteam));
        assertEquals("2", text(screen, R.id.score_hometeam));
        assertEquals("1", text(screen, R.id.score_awayteam));
        assertEquals("Full time", text(screen, R.id.status));
        // first event: the home side's goal in the 12th minute
        assertEquals(3, events.getAdapter().getItemCount());
        assertEquals("Sam Okafor", row(events, 0, R.id.textEvent));
        assertEquals("12'", row(events, 0, R.id.timeEvent));
        // starters paired by row, home beside away
        assertEquals(2, lineups.getAdapter().getItemCount());
        assertEquals("Tom Reyes", row(lineups, 0, R.id.name_player_hometeam));
        assertEquals("Dan Pike", row(lineups, 0, R.id.name_player_awayteam));
        // the statistics fragment's first line
        RecyclerView stats = screen.findViewById(R.id.statslistrecyclerview);
        // The statistics fragment fills later than the other lists, so it has its own wait.
        AppRun.until(() -> stats.findViewHolderForAdapterPosition(0) != null, 20000);
        assertEquals("Possession", row(stats, 0, R.id.titlestats));
    }

    // the sports block's place in the feed (view type 2025), or -1
    private static int block(DashboardActivity dashboard) {
        // Returns the first row of view type 2025, or -1 when the feed holds none yet.
        for (int i = 0; i < dashboard.newsList.size(); i++) {
            if (((News) dashboard.newsList.get(i)).getViewType() == 2025) return i;
        }
        return -1;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position, int id) {
        // Throws a NullPointerException when that row has no bound holder, so callers wait for it
        // first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}

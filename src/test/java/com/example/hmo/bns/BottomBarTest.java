/*
 * Drives the app through Robolectric against the backend AppRun starts before each test and stops
 * after it. The one test signs in a seed user and waits until the dashboard has applied its
 * counters. It then reads the counters from the drawer and from the rows of the menu dialog.
 * Finally it taps from screen to screen along the bottom bar, waiting each time until the new
 * screen has loaded its data. The static helpers tap and shown are also called from
 * EditProfileTest, so a change to them affects both classes.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import ma.safe.bnflash.R;

/**
 * The bottom bar: a signed-in user's dashboard gets the counters of dash_data into the menu and
 * the drawer, and the bar's buttons open the posts, notifications, more and news screens, each
 * showing what the stand-in holds for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    @Before
    public void backend() throws Exception {
        // Runs before every test so each one starts against a freshly seeded backend; stop tears
        // it down so the next test can start its own.
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void signedInUserSeesTheCountersAndMovesThroughTheBar() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 1 (Ana)
        Intent toDashboard = AppRun.throughWelcome();
        JSONObject ana = AppRun.signInSeedUser(0);

        // seed: two unseen notifications and one unread message for Ana, karma 37, two followers
        DashboardActivity dashboard = AppRun.open(toDashboard);
        // The counters arrive asynchronously, so the test waits up to 20 seconds for the
        // "notifications" key in dashboardData; only then are the counts below read.
        AppRun.until(() -> dashboard.dashboardData.containsKey("notifications"), 20000);
        assertEquals(2, dashboard.notificationsCount);
        assertEquals(1, dashboard.unredMessagesCount);
        assertEquals("37", ((TextView) dashboard.findViewById(R.id.nv).findViewById(R.id.karma)).getText().toString());
        assertEquals("2", ((TextView) dashboard.findViewById(R.id.nv).findViewById(R.id.followers)).getText().toString());
        dashboard.findViewById(R.id.menu).performClick();
        // Idling the main looper runs the work the click posted, so the menu dialog exists before
        // getLatestDialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuListRecyclerView);
        String rows = "\n";
        // Each row is created and bound by hand through the adapter rather than read from the
        // laid-out list, so every position is covered whether or not it was drawn; each row adds
        // its shown texts and a newline.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = menu.getAdapter().createViewHolder(menu, menu.getAdapter().getItemViewType(i));
            menu.getAdapter().bindViewHolder(row, i);
            rows += shown(row.itemView) + "\n";
        }
        // The newlines on both sides make the match cover a whole row: the title, then the count,
        // each ended by a bar. The full dump is the failure message.
        assertTrue(rows, rows.contains("\nMessages|1|\n") && rows.contains("\nNotifications|2|\n"));
        ShadowDialog.getLatestDialog().dismiss();

        // Each screen is opened from the previous screen's bar, so the chain also proves that
        // every screen carries the bar's buttons.
        PostsActivity posts = tap(dashboard, R.id.btntopic, PostsActivity.class);
        AppRun.until(() -> posts.newsList.size() > 0, 15000);
        assertTrue(shown(posts.findViewById(R.id.newsListRecyclerView)).contains("The new flood wall held up fine in last night's rain."));

        NotificationActivity inbox = tap(posts, R.id.btnnotif, NotificationActivity.class);
        AppRun.until(() -> inbox.notifications.size() == 3, 15000);
        assertTrue(shown(inbox.cmRecyclerView.findViewHolderForAdapterPosition(0).itemView).startsWith("Tom Okafor started following you|20 minutes ago|"));

        MoreActivity more = tap(inbox, R.id.btnmore, MoreActivity.class);
        AppRun.until(() -> more.dashboardData.containsKey("karma"), 15000);
        assertTrue(more.mAdapter.getItemCount() > 0);

        DashboardActivity news = tap(more, R.id.btnNews, DashboardActivity.class);
        AppRun.until(() -> news.newsList.size() > 0, 20000);
    }

    /** Taps a bar button and opens the screen it starts, which must be the given one. */
    static <T extends Activity> T tap(Activity from, int button, Class<T> screen) throws Exception {
        // nextStarted waits up to 10 seconds for the intent the click started; the class-name
        // check fails the test before AppRun.open builds an unexpected screen.
        from.findViewById(button).performClick();
        Intent next = AppRun.nextStarted(10000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = AppRun.open(next);
        assertFalse(opened.isFinishing());
        return opened;
    }

    /** The texts a view shows, each followed by a bar. */
    static String shown(View v) {
        // A view that is invisible or gone adds nothing, and neither do its children, so hidden
        // labels never take part in a match. Example: a visible layout holding TextViews
        // "Messages" and "1" gives "Messages|1|".
        if (v.getVisibility() != View.VISIBLE) return "";
        String out = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Children are walked depth-first in child order, so the text order follows the view tree,
        // not the positions on screen.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out += shown(((ViewGroup) v).getChildAt(i));
        return out;
    }
}

package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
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
 * Friends: Ana sends Lena a friend request from Lena's profile (the button reads as sent), Lena
 * accepts it from her notifications inbox, Ana's "My friends" lists Lena and the Messages screen's
 * friend search finds her by name (and not Tom, whom Ana only follows); Ana then blocks Lena and
 * reports her from the profile's options, and the stand-in stores the block and the report.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Each test starts its own backend so tables written by one test never reach the next.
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
    public void userBefriendsBlocksAndReportsAnotherUser() throws Exception {
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        PostsActivity posts = BottomBarTest.tap(dashboard, R.id.btntopic, PostsActivity.class);
        // postBy searches the posts already loaded, so the feed must hold more than one row before
        // Lena's post is looked up.
        AppRun.until(() -> posts.newsList.size() > 1, 15000);

        // Lena's post header opens her profile; with no request the button offers to add her
        Intent toProfile = ProfileFollowTest.toAuthor(posts, ProfileFollowTest.postBy(posts, "Lena Brandt"));
        Button add = header(AppRun.open(toProfile)).findViewById(R.id.add_friends_btn);
        assertEquals(text(R.string.become_friendss), add.getText().toString());
        add.performClick();
        assertEquals(text(R.string.request_sent), add.getText().toString());
        // The button text changes on the click itself; the request counts as stored only once a
        // notifications row of type 8 from user 1 to user 3 exists.
        AppRun.until(() -> stored("notifications", n -> n.getInt("type") == 8 && n.getInt("from") == 1 && n.getInt("to") == 3), 10000);

        // Lena's inbox shows the request with its accept block; she accepts
        AppRun.signInSeedUser(2);
        // Seed index 2 signs in user 3, Lena, so the inbox opened next loads her notifications.
        NotificationActivity inbox = BottomBarTest.tap(posts, R.id.btnnotif, NotificationActivity.class);
        AppRun.until(() -> inbox.notifications.size() == 1, 15000);
        View request = inbox.cmRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(BottomBarTest.shown(request).startsWith("Ana Reyes sent you a friend request|"));
        assertEquals(View.VISIBLE, request.findViewById(R.id.blockfriends).getVisibility());
        request.findViewById(R.id.accept).performClick();
        // The accept counts as stored only once the friendrequests row from 1 to 3 has status 1.
        AppRun.until(() -> stored("friendrequests", f -> f.getInt("from") == 1 && f.getInt("to") == 3 && f.getInt("status") == 1), 10000);

        // back as Ana: My friends lists Lena
        AppRun.signInSeedUser(0);
        menuRow(dashboard, "My friends");
        RecyclerView friends = ShadowDialog.getLatestDialog().findViewById(R.id.list_friends);
        // The friends list gets its adapter only after its data arrives, so the count is read
        // after that.
        AppRun.until(() -> friends.getAdapter() != null, 10000);
        assertEquals(1, friends.getAdapter().getItemCount());
        // bound() builds the row straight from the adapter, so the check does not need the
        // dialog's list to be laid out.
        assertTrue(BottomBarTest.shown(bound(friends, 0)).contains("Lena Brandt"));
        ShadowDialog.getLatestDialog().dismiss();

        // the Messages screen's friends block opens the friend search: Tom is no friend, Lena is
        menuRow(dashboard, "Messages");
        MessagesACtivity messages = AppRun.open(AppRun.nextStarted(10000));
        messages.findViewById(R.id.block_list_friends).performClick();
        // Idling runs the click's queued work, so the search dialog exists before getLatestDialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView found = search.findViewById(R.id.friends_list);
        ((SearchView) search.findViewById(R.id.searchfriend)).setQuery("Tom", false);
        // Both conditions are needed: a visible error block alone could still be the moment before
        // the search finishes loading.
        AppRun.until(() -> search.findViewById(R.id.block_error).getVisibility() == View.VISIBLE
                && search.findViewById(R.id.loading).getVisibility() == View.GONE, 10000);
        ((SearchView) search.findViewById(R.id.searchfriend)).setQuery("len", false);
        // A partial, lower-case "len" must yield exactly one visible result.
        AppRun.until(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 1, 10000);
        assertEquals("Lena Brandt", ((TextView) bound(found, 0).findViewById(R.id.username)).getText().toString());
        search.dismiss();

        // Lena's profile again: they are friends; its options block her, then report her
        View again = header(AppRun.open(toProfile));
        // Opening the same intent again builds a fresh profile, whose button now reads as friends.
        assertEquals(text(R.string.friends), ((Button) again.findViewById(R.id.add_friends_btn)).getText().toString());
        again.findViewById(R.id.ic_more).performClick();
        option(text(R.string.blockthisuser)).performClick();
        AppRun.until(() -> stored("blocks", b -> b.getInt("blocker") == 1 && b.getInt("blocked") == 3), 10000);
        // The options sheet is opened again for the report, because option() reads whichever
        // dialog was shown last.
        again.findViewById(R.id.ic_more).performClick();
        option(text(R.string.report)).performClick();
        // The report option opens a reason dialog; idling makes it the latest dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.message)).setText("Posts the same advert everywhere");
        reason.findViewById(R.id.send).performClick();
        AppRun.until(() -> stored("reports", r -> r.getInt("reporter") == 1 && r.getInt("reported") == 3
                && r.getString("reason").equals("Posts the same advert everywhere")), 10000);
    }

    /**
     * Strings come from the app's resources, so the expected texts follow the same locale as the
     * screens.
     */
    private static String text(int id) {
        return AppRun.app().getString(id);
    }

    private interface Check {
        boolean holds(JSONObject row) throws Exception;
    }

    /**
     * Returns false when the table is missing or any check throws; a throw ends the scan, so rows
     * after it are not checked.
     */
    private static boolean stored(String table, Check check) {
        try {
            if (AppRun.table(table) != null) for (JSONObject row : AppRun.table(table)) if (check.holds(row)) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    // The profile's header row once the profile and its posts have loaded.
    private static View header(ProfileActivity profile) throws Exception {
        // More than one row and the loading view gone means the profile and its posts are in, so
        // row 0 is the header.
        AppRun.until(() -> profile.newsList.size() > 1 && profile.loading.getVisibility() == View.GONE, 15000);
        RecyclerView list = profile.findViewById(R.id.newsListRecyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; scrolling
        // to 0 and idling lays out the header.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    // Row i of a dialog's list, bound as the adapter binds it.
    static View bound(RecyclerView list, int i) {
        // A new holder, not attached to the list: clicks on its views run the listeners the
        // adapter set while binding.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    // The clickable row of the options sheet just shown whose title is the given one.
    static View option(String title) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionDialogListRecyclerView);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View row = bound(options, i);
            // The row's bannsource view is returned because it is the part that takes the click.
            if (((TextView) row.findViewById(R.id.titleOption)).getText().toString().equals(title)) return row.findViewById(R.id.bannsource);
        }
        // An unknown title fails the test here, not later with a null view.
        throw new AssertionError("no option " + title);
    }

    // Taps the side menu's row of that name.
    private static void menuRow(Activity dashboard, String name) {
        dashboard.findViewById(R.id.menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuListRecyclerView);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = bound(menu, i);
            // There is no break: every row with that title is clicked, and none at all is not an
            // error.
            if (name.equals(((TextView) row.findViewById(R.id.menu_title)).getText().toString())) row.findViewById(R.id.row).performClick();
        }
        // Idling lets the click's dialog or activity start take place before the caller looks for
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

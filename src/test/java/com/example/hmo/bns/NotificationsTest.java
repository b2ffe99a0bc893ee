package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.pops.notificationsPop;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * A signed-in user opens the notifications inbox from the bottom bar and reads each row's text,
 * taps the like on their post and reads that post, marks all as seen, so the bar's counter is
 * zero and the reloaded inbox shows every row read, and deletes a row through its options. The
 * notifications pop, which nothing opens yet, lists the same rows when a screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void signedInUserReadsOpensMarksAndDeletesNotifications() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 2 (Tom), two unseen
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(1);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        AppRun.until(() -> dashboard.dashboardData.containsKey("notifications"), 20000);
        assertEquals(2, dashboard.notificationsCount);

        NotificationActivity inbox = BottomBarTest.tap(dashboard, R.id.btnnotif, NotificationActivity.class);
        AppRun.until(() -> inbox.notifications.size() == 3, 15000);
        assertTrue(row(inbox, 0).startsWith("Lena Brandt likes your post|30 minutes ago|"));
        assertTrue(row(inbox, 1).startsWith("Ana Reyes started following you|"));
        assertTrue(row(inbox, 2).startsWith("Lena Brandt commented on your post|4 hours ago|"));

        // the like on Tom's post opens the post, loaded by its id alone, and the row is read
        view(inbox, 0).findViewById(R.id.notificationZone).performClick();
        Intent toPost = AppRun.nextStarted(10000);
        assertEquals(ReadPostActivity.class.getName(), toPost.getComponent().getClassName());
        ReadPostActivity post = AppRun.open(toPost);
        AppRun.until(() -> "Tom Okafor".equals(post.UserName.getText().toString()), 15000);
        assertEquals("The new flood wall held up fine in last night's rain.", post.content_text.getText().toString());
        AppRun.until(() -> stored(6).optInt("clicked") == 1, 5000);

        // "seen": every row read here and in the stand-in, and the bar's counter at zero
        inbox.findViewById(R.id.seen).performClick();
        AppRun.until(() -> stored(4).optInt("clicked") + stored(5).optInt("clicked") + stored(6).optInt("clicked") == 3, 5000);
        inbox.dashboardData.clear();
        inbox.executenotiftask(null);
        AppRun.until(() -> inbox.dashboardData.containsKey("notifications"), 15000);
        assertEquals(0, inbox.notificationsCount);
        inbox.refreshAll();
        AppRun.until(() -> inbox.notifications.size() == 3 && inbox.loading.getVisibility() == View.GONE, 15000);
        for (Object n : inbox.notifications) assertTrue(((Notification) n).isClicked());

        // the options of Ana's row: delete, gone here and on a reload
        view(inbox, 1).findViewById(R.id.ic_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionDialogListRecyclerView);
        RecyclerView.ViewHolder delete = options.getAdapter().createViewHolder(options, options.getAdapter().getItemViewType(0));
        options.getAdapter().bindViewHolder(delete, 0);
        delete.itemView.findViewById(R.id.bannsource).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, inbox.notifications.size());
        AppRun.until(() -> stored(5) == null, 5000);
        inbox.refreshAll();
        AppRun.until(() -> inbox.notifications.size() == 2 && inbox.loading.getVisibility() == View.GONE, 15000);
        assertFalse(row(inbox, 0).contains("Ana Reyes") || row(inbox, 1).contains("Ana Reyes"));
    }

    @Test
    public void notificationsPopListsTheSignedInUsersNotifications() throws Exception {
        // Tom signed in on the dashboard, which shows the pop as its getInstance() is meant to be
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(1);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        android.app.DialogFragment pop = notificationsPop.getInstance();
        pop.show(dashboard.getFragmentManager(), "");
        AppRun.until(() -> pop.getDialog() != null && pop.getDialog().findViewById(R.id.loading).getVisibility() == View.GONE, 15000);
        RecyclerView list = pop.getDialog().findViewById(R.id.notificationsList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(BottomBarTest.shown(AppRun.holder(list, 0).itemView).startsWith("Lena Brandt likes your post|30 minutes ago|"));
        assertTrue(BottomBarTest.shown(AppRun.holder(list, 1).itemView).startsWith("Ana Reyes started following you|"));
        assertTrue(BottomBarTest.shown(AppRun.holder(list, 2).itemView).startsWith("Lena Brandt commented on your post|4 hours ago|"));
        assertEquals(View.GONE, pop.getDialog().findViewById(R.id.nonotifs).getVisibility());
    }

    // the inbox's row, laid out
    private static View view(NotificationActivity inbox, int i) {
        inbox.cmRecyclerView.scrollToPosition(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return inbox.cmRecyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String row(NotificationActivity inbox, int i) {
        return BottomBarTest.shown(view(inbox, i));
    }

    // the stand-in's notification row, null once deleted
    private static JSONObject stored(int id) {
        for (JSONObject n : AppRun.table("notifications")) if (n.optInt("id") == id) return n;
        return null;
    }
}

/*
 * Drives support flows for a signed-in user by clicking real views and polling with AppRun.until,
 * either for an activity's dataset or for a backend table, because requests finish asynchronously.
 * Every test starts from @Before, which starts the backend, passes the welcome flow, signs in seed
 * user index 0 and opens More. Tests then reach screens through tapRow. openFirst opens the first
 * ticket, option taps a row of the options sheet, and laidOut forces layout so view holders exist.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MoreOptionsAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * A signed-in user (seed user Ana) in support: opens her open ticket, deletes her message from its
 * thread, closes the ticket from its options, finds it closed in the list and rates it; and writes
 * to the team through "contact us" under the local city search.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketActionsTest {

    private MoreActivity more;

    @Before
    public void backend() throws Exception {
        // The backend must run before the welcome flow and sign-in, which both depend on it.
        AppRun.startBackend();
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        more = BottomBarTest.tap(AppRun.open(toDashboard), R.id.btnmore, MoreActivity.class);
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void ticketClosedShowsClosedAndItsRatingIsStored() throws Exception {
        tapRow(R.string.support_inbox);
        PolicyCenterActivity list = AppRun.open(AppRun.nextStarted(10000));
        DetailsTicketActivity thread = openFirst(list);
        // Waiting for exactly one message ensures child 0 of the thread list exists before its
        // options are clicked.
        AppRun.until(() -> thread.messageticketdataset.size() == 1, 15000);

        // her own message: its options delete it
        laidOut(thread.findViewById(R.id.messages_list)).getChildAt(0).findViewById(R.id.ic_more).performClick();
        // The local dataset is checked right after the click with no wait, while the backend
        // deletion is polled on the next line.
        option(0);
        assertEquals(0, thread.messageticketdataset.size());
        // Message id 1 is the one just deleted; the test passes once no row in the table carries
        // it.
        AppRun.until(() -> AppRun.table("ticket_messages").stream().noneMatch(m -> m.optInt("id") == 1), 10000);

        // the ticket's options close it, and the list shows it closed
        thread.findViewById(R.id.ic_more).performClick();
        option(0);
        // Closing is expected to store state 2 on row 0 of the table, which is the ticket opened
        // here.
        AppRun.until(() -> AppRun.table("tickets").get(0).optInt("state") == 2, 10000);
        // Closing starts the list screen again, so the next started intent is a fresh
        // PolicyCenterActivity.
        PolicyCenterActivity again = AppRun.open(AppRun.nextStarted(10000));
        DetailsTicketActivity closed = openFirst(again);
        String row = BottomBarTest.shown(again.tickets_list.findViewHolderForAdapterPosition(0).itemView);
        // The bars on both sides require the word to appear as a whole separated field of the row
        // text; the row is passed as the message so a failure shows it.
        assertTrue(row, row.contains("|" + again.getString(R.string.closed) + "|"));

        // a closed ticket asks for feedback: the happy face is stored as 8
        assertEquals(View.VISIBLE, closed.findViewById(R.id.block_feedback).getVisibility());
        closed.findViewById(R.id.happy).performClick();
        AppRun.until(() -> AppRun.table("tickets").get(0).optInt("rate") == 8, 10000);
    }

    @Test
    public void contactUsStoresTheMessage() throws Exception {
        tapRow(R.string.local);
        Favorite_locale local = AppRun.open(AppRun.nextStarted(10000));
        local.findViewById(R.id.btn_chooselocal).performClick();
        // The city chooser opens a dialog, and its contact view appears asynchronously, so the
        // dialog is polled.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.contactus) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.contactus).performClick();
        // Clicking contact shows a new latest dialog, the form, recognised by its about_us view.
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.about_us) != null, 5000);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.email)).setText("ana.reyes@mail.example");
        ((EditText) form.findViewById(R.id.message)).setText("Please add Port Ellis to the cities.");
        form.findViewById(R.id.send).performClick();
        // The null check covers a table that does not exist before the first message is stored.
        AppRun.until(() -> AppRun.table("contact_messages") != null && !AppRun.table("contact_messages").isEmpty(), 10000);
        JSONObject stored = AppRun.table("contact_messages").get(0);
        // The stored user is expected to be id 1, the seed user signed in with index 0.
        assertEquals(1, stored.getInt("user"));
        assertEquals("Please add Port Ellis to the cities.", stored.getString("comments"));
    }

    @Test
    public void addPhotoOpensTheGallery() throws Exception {
        tapRow(R.string.support_inbox);
        DetailsTicketActivity thread = openFirst(AppRun.open(AppRun.nextStarted(10000)));
        thread.findViewById(R.id.add_photo).performClick();
        // The pick intent is read straight from this activity's shadow, with no wait, right after
        // the click.
        Intent pick = shadowOf(thread).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    // Opens the first ticket of the list, once loaded.
    private static DetailsTicketActivity openFirst(PolicyCenterActivity list) throws Exception {
        AppRun.until(() -> list.ticketsDataset.size() > 0, 15000);
        // The list is laid out first; without layout findViewHolderForAdapterPosition(0) would
        // return null.
        laidOut(list.tickets_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cview).performClick();
        return AppRun.open(AppRun.nextStarted(10000));
    }

    // Taps the option at the given row of the options sheet just shown.
    private static void option(int i) throws Exception {
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.optionDialogListRecyclerView) != null, 5000);
        RecyclerView options = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.optionDialogListRecyclerView));
        // getChildAt(i) matches row i only because the tall layout places every option row at
        // once.
        options.getChildAt(i).findViewById(R.id.bannsource).performClick();
    }

    /**
     * Each row is bound into a new holder, so this works without laying out the list. Every row
     * with a matching title is clicked; if none matches, the caller's nextStarted wait fails.
     */
    private void tapRow(int title) {
        RecyclerView options = more.findViewById(R.id.settingsListRecyclerView);
        for (int i = 0; i < more.mAdapter.getItemCount(); i++) {
            MoreOptionsAdapter.myViewHolder row = (MoreOptionsAdapter.myViewHolder) more.mAdapter.createViewHolder(options, more.mAdapter.getItemViewType(i));
            more.mAdapter.bindViewHolder(row, i);
            if (row.setting_title.getText().toString().equals(more.getString(title))) row.cview.performClick();
        }
    }

    /**
     * An exact 1080 by 10000 measure and layout makes the RecyclerView create children for all
     * rows that fit, so holders and children can be found by position.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }
}

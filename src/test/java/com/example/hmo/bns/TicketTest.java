package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.MoreOptionsAdapter;
import com.example.hmo.bns.models.MessageTicket;
import com.example.hmo.bns.models.Ticket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import ma.safe.bnflash.R;

/**
 * A signed-in user opens support from the More screen, writes a new ticket, sees it in the list,
 * opens it and adds a message to its thread; with two tickets open the next one is refused by the
 * tickets limit pop.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void signedInUserWritesATicketAndAddsAMessage() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 1 (Ana), who has
        // one open and one closed ticket
        Intent toDashboard = AppRun.throughWelcome();
        // Index 0 is seed user 1. Her id is compared with the stored ticket's user below.
        JSONObject ana = AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        MoreActivity more = BottomBarTest.tap(dashboard, R.id.btnmore, MoreActivity.class);

        // the More screen's support row opens the tickets list
        RecyclerView options = more.findViewById(R.id.settingsListRecyclerView);
        // Each row is built and bound by hand so the support row is found without layout. The
        // matching row is clicked.
        for (int i = 0; i < more.mAdapter.getItemCount(); i++) {
            MoreOptionsAdapter.myViewHolder row = (MoreOptionsAdapter.myViewHolder) more.mAdapter.createViewHolder(options, more.mAdapter.getItemViewType(i));
            more.mAdapter.bindViewHolder(row, i);
            if (row.setting_title.getText().toString().equals(more.getString(R.string.support_inbox))) row.cview.performClick();
        }
        Intent toSupport = AppRun.nextStarted(10000);
        assertEquals(PolicyCenterActivity.class.getName(), toSupport.getComponent().getClassName());
        PolicyCenterActivity support = AppRun.open(toSupport);
        // The seed gives her two tickets, one open and one closed.
        AppRun.until(() -> support.ticketsDataset.size() == 2, 15000);

        // under the limit the add button opens the new ticket screen; the ticket is sent
        NewTicket compose = BottomBarTest.tap(support, R.id.ic_add, NewTicket.class);
        String text = "The sports tab has not loaded since this morning.";
        ((EditText) compose.findViewById(R.id.ticket_text)).setText(text);
        compose.findViewById(R.id.send).performClick();
        // Sending returns to the list as a new PolicyCenterActivity intent.
        Intent toList = AppRun.nextStarted(10000);
        assertEquals(PolicyCenterActivity.class.getName(), toList.getComponent().getClassName());
        // Three rows means the two seeded tickets plus this one. The new ticket is read as the
        // last, index 2.
        AppRun.until(() -> AppRun.table("tickets").size() == 3, 10000);
        JSONObject stored = AppRun.table("tickets").get(2);
        assertEquals(ana.getInt("id"), stored.getInt("user"));

        // the list shows it first, pending
        PolicyCenterActivity list = AppRun.open(toList);
        AppRun.until(() -> list.ticketsDataset.size() == 3, 15000);
        // The list is newest first, so position 0 must be the ticket just stored.
        Ticket first = (Ticket) list.ticketsDataset.get(0);
        assertEquals(stored.getInt("id"), first.getId());
        RecyclerView rows = list.findViewById(R.id.tickets_list);
        String row = BottomBarTest.shown(rows.findViewHolderForAdapterPosition(0).itemView);
        // shown() ends every field with '|'. The row must open with the ticket text and close with
        // the pending status.
        assertTrue(row, row.startsWith(text + "|") && row.endsWith("|" + list.getString(R.string.pending) + "|"));

        // opening it shows its thread; a message added shows there and reaches the ticket
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cview).performClick();
        Intent toThread = AppRun.nextStarted(10000);
        assertEquals(DetailsTicketActivity.class.getName(), toThread.getComponent().getClassName());
        DetailsTicketActivity thread = AppRun.open(toThread);
        // A new ticket's thread opens with its own text as the one message.
        AppRun.until(() -> thread.messageticketdataset.size() == 1, 15000);
        assertEquals(text, ((MessageTicket) thread.messageticketdataset.get(0)).getTextmessage());
        String reply = "It works again after a restart.";
        ((EditText) thread.findViewById(R.id.replyTextbox)).setText(reply);
        thread.findViewById(R.id.send_btn).performClick();
        AppRun.until(() -> thread.messageticketdataset.size() == 2, 10000);
        // The reply makes four stored messages, and it is read as the last, index 3.
        AppRun.until(() -> AppRun.table("ticket_messages").size() == 4, 10000);
        JSONObject message = AppRun.table("ticket_messages").get(3);
        assertEquals(stored.getInt("id"), message.getInt("ticket"));
        assertEquals(reply, message.getString("text"));
        assertTrue(BottomBarTest.shown(thread.findViewById(R.id.messages_list)).contains(reply));

        // two tickets are open now (the closed one does not count): the add button shows the limit
        list.findViewById(R.id.ic_add).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.big_message) != null, 10000);
        assertEquals(list.getString(R.string.tickets_limit_reached),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.big_message)).getText().toString());
        // Refused: only the dialog shows, and no screen is started.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }
}

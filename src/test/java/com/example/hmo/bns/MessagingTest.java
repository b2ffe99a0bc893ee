package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.Messaging;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import ma.safe.bnflash.R;

/**
 * Private messages: the signed-in user opens the conversations from the menu's Messages row, opens
 * the one with the seed's unread message, sends a reply that takes the place of its local copy once
 * stored, and a reload of the conversations shows it as the last message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void userReadsAConversationAndSendsAMessage() throws Exception {
        // the start of StartTest, then the account a sign-in stores: seed user 1 (Ana)
        Intent toDashboard = AppRun.throughWelcome();
        JSONObject ana = AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        // The dashboard's data must hold its messages entry before the menu is used.
        AppRun.until(() -> dashboard.dashboardData.containsKey("messages"), 20000);

        // the menu's Messages row opens the conversations
        dashboard.findViewById(R.id.menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuListRecyclerView);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Each menu row is built and bound from the adapter, so no layout is needed, and every
            // row titled Messages is clicked.
            RecyclerView.ViewHolder row = menu.getAdapter().createViewHolder(menu, menu.getAdapter().getItemViewType(i));
            menu.getAdapter().bindViewHolder(row, i);
            if ("Messages".equals(((TextView) row.itemView.findViewById(R.id.menu_title)).getText().toString())) {
                row.itemView.findViewById(R.id.row).performClick();
            }
        }
        MessagesACtivity conversations = AppRun.open(AppRun.nextStarted(10000));
        // The seed gives one conversation and one friend.
        AppRun.until(() -> conversations.notifications.size() == 1 && conversations.friendsDataset.size() == 1, 15000);
        RecyclerView.ViewHolder tom = conversations.cmRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Tom Okafor", ((TextView) tom.itemView.findViewById(R.id.username)).getText().toString());
        assertEquals("Are you going to the council vote?", ((TextView) tom.itemView.findViewById(R.id.last_message)).getText().toString());

        // the conversation loads the seed's message, then the reply takes its local copy's place
        tom.itemView.findViewById(R.id.notificationZone).performClick();
        MessagingActivity chat = AppRun.open(AppRun.nextStarted(10000));
        AppRun.until(() -> chat.messagings.size() == 1, 15000);
        assertEquals("Are you going to the council vote?", ((Messaging) chat.messagings.get(0)).getMessage());
        chat.addMessageTxt.setText("Yes, see you there.");
        chat.findViewById(R.id.sendBdn).performClick();
        // Idling runs the send, which adds the local copy straight away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Before the server answers, position 1 holds the local copy.
        assertTrue(((Messaging) chat.messagings.get(1)).isLocalmsg());
        // A positive id means the stored message is now at position 1.
        AppRun.until(() -> ((Messaging) chat.messagings.get(1)).getIdmessage() > 0, 20000);
        // Still two: the stored message took the local copy's place instead of being added after
        // it.
        assertEquals(2, chat.messagings.size());
        RecyclerView list = chat.findViewById(R.id.MessageListRecyclerView);
        AppRun.until(() -> list.findViewHolderForAdapterPosition(1) != null, 5000);
        assertEquals("Yes, see you there.", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.messagetextsender)).getText().toString());
        // The back button leaves the chat before the conversations are reloaded.
        chat.findViewById(R.id.goBackBtn).performClick();

        // the stand-in stored it: reloaded, the conversation's last message is the reply, read
        MessagesACtivity reloaded = AppRun.open(new Intent(AppRun.app(), MessagesACtivity.class));
        AppRun.until(() -> reloaded.notifications.size() == 1, 15000);
        // The conversations list holds NotifMessage rows, each with its last message.
        Messaging last = ((com.example.hmo.bns.models.NotifMessage) reloaded.notifications.get(0)).getMessaging();
        assertEquals("Yes, see you there.", last.getMessage());
        // The reply counts as seen for the sender who wrote it.
        assertTrue(last.getSeen());
    }
}

package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
 * Deleting in the messages: Ana sends Tom two messages and deletes one from its bubble's long-press
 * sheet (reopened, the chat holds the other one only), blocks Tom from the chat's alert sheet (the
 * field is disabled, also in the chat reopened), then deletes the conversation from its row's
 * options, and the conversations reloaded lack it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDeleteTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void userDeletesAMessageBlocksAndDeletesTheConversation() throws Exception {
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        DashboardActivity dashboard = AppRun.open(toDashboard);
        dashboard.findViewById(R.id.menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuListRecyclerView);
        // The menu rows are built with FriendsTest.bound, and every row titled Messages is
        // clicked.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = FriendsTest.bound(menu, i);
            if ("Messages".equals(((TextView) row.findViewById(R.id.menu_title)).getText().toString())) row.findViewById(R.id.row).performClick();
        }
        MessagesACtivity conversations = AppRun.open(AppRun.nextStarted(10000));
        // The seed gives Ana one conversation, with Tom.
        AppRun.until(() -> conversations.notifications.size() == 1, 15000);
        conversations.cmRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notificationZone).performClick();
        Intent toChat = AppRun.nextStarted(10000);
        MessagingActivity chat = AppRun.open(toChat);
        // The chat opens with the seed's single message.
        AppRun.until(() -> chat.messagings.size() == 1, 15000);

        // two messages, each stored before the next
        for (String text : new String[]{"See you at six.", "Bring the agenda."}) {
            chat.addMessageTxt.setText(text);
            chat.findViewById(R.id.sendBdn).performClick();
            // A positive id means the server has stored the last message; waiting keeps the two
            // sends in order.
            AppRun.until(() -> ((Messaging) chat.messagings.get(chat.messagings.size() - 1)).getIdmessage() > 0, 20000);
        }
        // Three: the seed's message and the two sent.
        assertEquals(3, chat.messagings.size());

        // the long-press sheet of the first one deletes it
        RecyclerView bubbles = chat.findViewById(R.id.MessageListRecyclerView);
        // Position 1 is the first message sent, right after the seed's.
        bubbles.scrollToPosition(1);
        AppRun.until(() -> bubbles.findViewHolderForAdapterPosition(1) != null, 5000);
        bubbles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sender).performLongClick();
        FriendsTest.option(AppRun.app().getString(R.string.delete)).performClick();
        // The list drops the message at once; the server's table is polled after.
        assertEquals(2, chat.messagings.size());
        AppRun.until(() -> AppRun.table("messages").size() == 2, 10000);
        // Opening the same intent again builds a new chat, which loads from the server.
        MessagingActivity reopened = AppRun.open(toChat);
        AppRun.until(() -> reopened.messagings.size() == 2, 15000);
        assertEquals("Bring the agenda.", ((Messaging) reopened.messagings.get(1)).getMessage());

        // the alert sheet blocks Tom: the field is disabled, also in the chat opened again
        assertTrue(reopened.addMessageTxt.isEnabled());
        reopened.findViewById(R.id.alert).performClick();
        FriendsTest.option(AppRun.app().getString(R.string.blockthisuser)).performClick();
        // The field is disabled as soon as the option is tapped.
        assertFalse(reopened.addMessageTxt.isEnabled());
        boolean blocked = false;
        // Exactly one blocks row is awaited; the loop below then checks that it is user 1 blocking
        // user 2.
        AppRun.until(() -> AppRun.table("blocks") != null && AppRun.table("blocks").size() == 1, 10000);
        for (JSONObject b : AppRun.table("blocks")) blocked |= b.getInt("blocker") == 1 && b.getInt("blocked") == 2;
        assertTrue(blocked);
        // A third chat opened from the same intent must also have the field disabled.
        assertFalse(((MessagingActivity) AppRun.open(toChat)).addMessageTxt.isEnabled());

        // the conversation row's options delete it; reloaded, the list is empty
        MessagesACtivity list = AppRun.open(new Intent(AppRun.app(), MessagesACtivity.class));
        AppRun.until(() -> list.notifications.size() == 1, 15000);
        list.cmRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_more).performClick();
        FriendsTest.option(AppRun.app().getString(R.string.delete)).performClick();
        // The row leaves the local list at once.
        assertEquals(0, list.notifications.size());
        // Deleting leaves the rows and marks each with hiddenfor; allMatch is also true for an
        // empty table.
        AppRun.until(() -> AppRun.table("messages").stream().allMatch(m -> m.has("hiddenfor")), 10000);
        MessagesACtivity reloaded = AppRun.open(new Intent(AppRun.app(), MessagesACtivity.class));
        // The empty-state view showing marks the finished load, so the size check below does not
        // read a list still loading.
        AppRun.until(() -> reloaded.nonotifs.getVisibility() == View.VISIBLE, 15000);
        assertEquals(0, reloaded.notifications.size());
    }
}

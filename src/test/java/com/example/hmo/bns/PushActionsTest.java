/*
 * Drives the push-message service with hand-built messaging intents and checks the notifications
 * it posts through the shadowed notification manager. Each scenario delivers an intent, waits for
 * a notification under an expected id, then fires one of its action intents and polls a backend
 * table until the effect appears. The helpers hold the order: push builds the common extras, the
 * caller adds kind-specific ones, deliver runs the service once, and posted waits and checks the
 * action count. The manager field is shared by both tests and the helpers, so it is set in backend
 * after the backend starts.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A signed-in user acts on pushes: the app started again has subscribed to each followed topic; a
 * message from Tom is answered from the notification's reply field, and the answer is stored on
 * the server; on Tom's new-post notification "unfollow" drops the follow on the server and closes
 * the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActionsTest {

    private NotificationManager manager;

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
        // Looked up per test so posted and the active-notification check read the same manager the
        // service posts to.
        manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void userRepliesToAMessageAndUnfollowsAPosterFromTheirPushes() throws Exception {
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        AppRun.open(toDashboard);
        // The wait matters: if the followed topics were read before they arrived, the list would
        // be empty and the subscription loop below would pass without checking anything.
        AppRun.until(() -> !Topic.followedTopics(AppRun.app()).isEmpty(), 20000);
        List<Topic> followed = Topic.followedTopics(AppRun.app());
        // the next start of the app subscribes to them
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Consumes the activity the splash screen starts, so it does not linger as a later
        // nextStarted result.
        AppRun.nextStarted(10000);
        for (Topic t : followed) assertTrue(FirebaseMessaging.subscribedTopics.contains(Tools.topicName(t.getId())));

        // Tom (seed user 2) writes; the reply action's field answers him
        JSONObject tom = AppRun.table("users").get(1);
        Intent message = push(tom, "201");
        message.putExtra("useremail", tom.getString("email"));
        message.putExtra("textmsg", "Are you coming tonight?");
        deliver(message);
        // A message notification is keyed by the sender's user id, so Tom's is looked up under his
        // id.
        Notification chat = posted(tom.getInt("id"));
        Notification.Action reply = chat.actions[0];
        Bundle typed = new Bundle();
        typed.putCharSequence("key_text_reply", "Yes, at eight");
        Intent answer = new Intent();
        // Stores the typed bundle in the intent under the remote inputs' result keys, so
        // "key_text_reply" must be the key the reply action declares.
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        // The answer intent is passed as fill-in data, so its reply results travel with the
        // action's own intent.
        reply.actionIntent.send(AppRun.app(), 0, answer);
        AppRun.until(() -> {
            for (JSONObject m : AppRun.table("messages")) {
                if (m.optInt("from") == 1 && m.optInt("to") == 2 && "Yes, at eight".equals(m.optString("text"))) return true;
            }
            return false;
        }, 10000);

        // Tom posts; Ana follows him (seed), and the notification's "unfollow" drops it
        Intent post = push(tom, "901");
        post.putExtra("uwoman", "0");
        post.putExtra("post", "77");
        deliver(post);
        // A new-post notification is keyed by the post id from the "post" extra, 77 here, not by
        // the author's id.
        Notification newPost = posted(77);
        // The second action is taken as unfollow; posted has already checked that this
        // notification has exactly two actions.
        newPost.actions[1].actionIntent.send();
        AppRun.until(() -> {
            // Polls until no row links follower 1 to followed 2, so it returns false while Ana's
            // seeded follow of Tom remains.
            for (JSONObject f : AppRun.table("follows")) if (f.optInt("follower") == 1 && f.optInt("followed") == 2) return false;
            return true;
        }, 10000);
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) assertFalse(shown.getId() == 77);
    }

    @Test
    public void aReplyGoesToTheSenderOfItsNotification() throws Exception {
        AppRun.throughWelcome();
        AppRun.signInSeedUser(0);
        // Tom writes, then Lena (seed user 3); the answer is typed on Tom's notification
        JSONObject tom = AppRun.table("users").get(1);
        // Tom's message comes first and Lena's last, so the check below fails if the reply goes to
        // the latest sender instead of the notification it was typed on.
        for (JSONObject from : new JSONObject[]{tom, AppRun.table("users").get(2)}) {
            Intent message = push(from, "201");
            message.putExtra("useremail", from.getString("email"));
            message.putExtra("textmsg", "Are you coming tonight?");
            deliver(message);
            posted(from.getInt("id"));
        }
        Notification.Action reply = shadowOf(manager).getNotification(tom.getInt("id")).actions[0];
        Bundle typed = new Bundle();
        typed.putCharSequence("key_text_reply", "Yes, at eight");
        Intent answer = new Intent();
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        reply.actionIntent.send(AppRun.app(), 0, answer);
        JSONObject[] sent = new JSONObject[1];
        AppRun.until(() -> {
            for (JSONObject m : AppRun.table("messages")) if ("Yes, at eight".equals(m.optString("text"))) sent[0] = m;
            return sent[0] != null;
        }, 10000);
        // The reply must be addressed to Tom even though Lena's notification was posted after his.
        assertEquals(tom.getInt("id"), sent[0].getInt("to"));
    }

    // A push about Tom as the server sends it.
    private static Intent push(JSONObject user, String thisis) throws Exception {
        // The caller adds kind-specific extras after this, such as the message text or the post
        // id.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        intent.putExtra("thisis", thisis);
        intent.putExtra("uid", String.valueOf(user.getInt("id")));
        intent.putExtra("username", user.getString("name"));
        intent.putExtra("userphoto", user.getString("photo"));
        intent.putExtra("u_public_key", user.getString("u_public"));
        intent.putExtra("lastconnect", "0");
        return intent;
    }

    private static void deliver(Intent intent) {
        // Creates the service and sends it one start command with flags 0 and start id 1, as a
        // delivered message would.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private Notification posted(int id) throws InterruptedException {
        AppRun.until(() -> shadowOf(manager).getNotification(id) != null, 10000);
        Notification notification = shadowOf(manager).getNotification(id);
        assertNotNull(notification.actions);
        // Expects two actions for notification 77, the post, and one for each message
        // notification, its reply.
        assertEquals(id == 77 ? 2 : 1, notification.actions.length);
        return notification;
    }
}

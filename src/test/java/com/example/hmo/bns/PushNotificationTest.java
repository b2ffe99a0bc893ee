package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A breaking-news push for the user's edition and country arrives: the app posts it with the
 * article's title, and a tap opens the article, whose text is fetched by its id. Paused
 * notifications (setting 6) post nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private JSONObject news;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        AppRun.startBackend();
        // seed news 2: a breaking item of edition 1 and country 5, the user's choice in the country list
        news = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8))
                .getJSONArray("news").getJSONObject(1);
        CountryModel country = new CountryModel();
        country.setId(news.getInt("country"));
        country.setEdition(news.getInt("edition"));
        // The user's country and edition are set to the item's, so the push is for them.
        Tools.setUserCountry(AppRun.app(), country);
        Tools.setEdition(AppRun.app(), country.getEdition());
        manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void breakingNewsIsPostedAndOpensTheArticle() throws Exception {
        deliver();
        // Exactly one notification must be posted.
        AppRun.until(() -> shadowOf(manager).size() == 1, 10000);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Breaking news", shadowOf(notification).getContentTitle().toString());
        assertEquals(news.getString("title"), shadowOf(notification).getContentText().toString());
        Uri sound = manager.getNotificationChannel(notification.getChannelId()).getSound();
        // The channel sound's last path segment is a resource id, and its type must be raw.
        assertEquals("raw", AppRun.app().getResources().getResourceTypeName(Integer.parseInt(sound.getLastPathSegment())));

        notification.contentIntent.send();
        // Sending the content intent stands for the tap and must start the article screen.
        Intent open = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), open.getComponent().getClassName());
        ReadNewsActivity screen = AppRun.open(open);
        String text = news.getString("text");
        // The push carried no article text, so this text can only come from fetching the item by
        // its id.
        AppRun.until(() -> text.equals(screen.detailsText.getText().toString()), 20000);
        assertEquals(news.getString("title"), screen.titleView.getText().toString());
    }

    @Test
    public void pausedNotificationsPostNothing() throws Exception {
        // the "no" answer of the pushnotif dialog
        Setting.getSetting(6).updateActive(true, AppRun.app());
        MyFirebaseMessagingService service = deliver();
        // The check waits for the service to stop itself. Checking earlier could pass before
        // anything was posted.
        AppRun.until(() -> shadowOf(service).isStoppedBySelf(), 10000);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    // The message as the server sends it to the topic of the user's edition and country.
    private MyFirebaseMessagingService deliver() throws Exception {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        intent.putExtra("newsid", String.valueOf(news.getInt("id")));
        intent.putExtra("type", "101");
        intent.putExtra("breakingstate", String.valueOf(news.getInt("breaking")));
        intent.putExtra("title", "Breaking news");
        intent.putExtra("description", news.getString("title"));
        // the text is left for the article screen to fetch by id
        intent.putExtra("article", "");
        intent.putExtra("langue", String.valueOf(news.getInt("edition")));
        intent.putExtra("country", String.valueOf(news.getInt("country")));
        intent.putExtra("sourceid", String.valueOf(news.getInt("source")));
        intent.putExtra("topicnews", String.valueOf(news.getInt("topic")));
        intent.putExtra("photo", "");
        intent.putExtra("sourcephoto", "");
        // The service is returned so the test can watch it stop.
        return Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1).get();
    }
}

package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.example.hmo.bns.tools.NotificationWorker;
import com.example.hmo.bns.tools.Tools;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ma.safe.bnflash.R;

/**
 * The background news check: the first dashboard start schedules the periodic "my_worker" work,
 * whose run fetches the newest breaking (else trending) item of the user's edition and country and posts it; a tap
 * on the notification opens the article. A second dashboard start leaves the work as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsWorkerTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void scheduledCheckPostsTheNewestNews() throws Exception {
        // WorkManager as the manifest's initializer sets it up, but its work runs only when this test
        // runs it (Robolectric starts no providers and would run work at any time)
        WorkManager.initialize(AppRun.app(), new Configuration.Builder().setExecutor(work -> { }).build());
        Intent toDashboard = AppRun.throughWelcome();
        AppRun.open(toDashboard);
        // Looked up by the unique work name; one entry means the dashboard start enqueued it once.
        List<WorkInfo> work = WorkManager.getInstance(AppRun.app()).getWorkInfosForUniqueWork(DashboardActivity.tagworker).get();
        assertEquals(1, work.size());

        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // the work's run, as WorkManager starts it when it is due
        new NotificationWorker(AppRun.app(), new WorkerParameters(work.get(0).getId(), Data.EMPTY, work.get(0).getTags(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null)).doWork();
        // The worker is run directly; its notification can still arrive later, hence the wait for
        // exactly one.
        AppRun.until(() -> shadowOf(manager).size() == 1, 20000);
        // one notification: the user's edition and country have no breaking item in the seed, so
        // the stand-in's newest item of theirs comes as trending
        int edition = Tools.defaultEdition(AppRun.app()), country = Tools.defaultLocal(AppRun.app());
        // The expected item is found the same way: same edition, the user's country or country 0,
        // and the smallest "minutes" as the newest.
        JSONObject newest = null;
        for (JSONObject n : AppRun.table("news")) {
            if (n.getInt("edition") == edition && (n.getInt("country") == country || n.getInt("country") == 0)
                    && (newest == null || n.getInt("minutes") < newest.getInt("minutes"))) newest = n;
        }
        assertEquals(0, newest.optInt("breaking"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(AppRun.app().getString(R.string.trending_news_channel), shadowOf(notification).getContentTitle().toString());
        assertEquals(newest.getString("title"), shadowOf(notification).getContentText().toString());
        // The worker records the id of the news it posted.
        assertEquals(newest.getInt("id"), Tools.getNewsNotif(AppRun.app()));

        // a second start finds the work and keeps it, and the last shown news with it
        AppRun.open(toDashboard);
        List<WorkInfo> again = WorkManager.getInstance(AppRun.app()).getWorkInfosForUniqueWork(DashboardActivity.tagworker).get();
        assertEquals(1, again.size());
        assertEquals(work.get(0).getId(), again.get(0).getId());
        assertEquals(newest.getInt("id"), Tools.getNewsNotif(AppRun.app()));

        // The notification's own PendingIntent is sent, as a tap would, so the article opened is
        // the one the worker attached.
        notification.contentIntent.send();
        Intent open = AppRun.nextStarted(10000);
        assertEquals(ReadNewsActivity.class.getName(), open.getComponent().getClassName());
        ReadNewsActivity article = AppRun.open(open);
        assertEquals(newest.getString("title"), article.titleView.getText().toString());
    }
}

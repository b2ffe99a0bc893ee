/*
 * Runs as a WorkManager job that fetches one pending news item and posts it as a system
 * notification, but only when more than 9000 seconds have passed since the stored
 * local-notification time and setting 6 reads false. doWork starts loadingNewsTask. Its background
 * step fills the shared news field, using the idnews field that doWork read from Tools. Its
 * main-thread step hands the result to sendNotification and then releases the fetchDone latch that
 * doWork waits on. sendNotification builds the tap intent and the sound and vibration inputs,
 * loads the image with Glide and passes everything to notificationEngine. notificationEngine
 * applies the sleep, vibration, sound and picture settings, creates a matching channel and posts
 * the notification.
 */
package com.example.hmo.bns.tools;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.NotificationsManager;
import com.example.hmo.bns.models.Setting;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import ma.safe.bnflash.R;

public class NotificationWorker extends Worker {
    /**
     * Shared with loadingNewsTask: the background step replaces it with the fetched item, and
     * onPostExecute reads it back on the main thread.
     */
    News news = new News();
    /**
     * Id of the last news shown, read in doWork and passed to the fetch; sendNotification declares
     * its own local variable of the same name.
     */
    int idnews = 0;
    /**
     * Has a count of one and is released by onPostExecute after the notification step, which lets
     * a waiting doWork return.
     */
    final CountDownLatch fetchDone = new CountDownLatch(1);

    private static final String WORK_RESULT = "work_result";

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Returns success after the fetch, if one was started, has finished; on any exception it
     * instead tries the topic subscription and falls through to the final return.
     */
    @SuppressLint("WrongThread")
    @NonNull
    @Override
    public Result doWork() {
        try {
            // get current time in s
            int currentTime = (int) (Calendar.getInstance().getTime().getTime() / 1000);

            // last local notification time
            int lastNotif = Tools.gettimelocalnotif(getApplicationContext());

            // last shown id news
             idnews = Tools.getNewsNotif(getApplicationContext());


            // currentTime is in seconds, so the gap must exceed two and a half hours: with a
            // stored time of 1000, a fetch starts only from currentTime 10001 on. Setting 6
            // reading true skips the fetch entirely.
            if (currentTime - lastNotif > 9000 && !Setting.checkSetting(6, getApplicationContext(), false)) {
                // The fetch is asynchronous, so doWork waits until its result has been handled.
                // That result is handled on the main thread, so a run on it cannot wait.
                loadingNewsTask t = new loadingNewsTask();
                t.execute();
                // await has no timeout and blocks this worker thread until the countDown at the
                // end of onPostExecute.
                if (Looper.myLooper() != Looper.getMainLooper()) fetchDone.await();
            }


            Data outputData = null;

            // Return the output
            outputData = new Data.Builder()
                    .putString(WORK_RESULT, "Jobs Finished")
                    .build();

            // The output holds the same fixed string under WORK_RESULT whether or not a
            // notification was posted.
            return Result.success(outputData);
        } catch (Exception error) {
            try {
                // Runs only after a failure. The topic name joins the default edition and locale,
                // so edition E and locale L give topic_E_L; any error here is dropped.
                if (Tools.fcmSubscribeTopics(getApplicationContext())) {
                    FirebaseMessaging.getInstance().subscribeToTopic("topic_" + Tools.defaultEdition(getApplicationContext()) + "_" + Tools.defaultLocal(getApplicationContext()));
                }
            } catch (Exception e) {
            }
        }

        // Reached only when the main block threw.
        return null;
    }

    /**
     * Turns one news item into the inputs notificationEngine needs. Any failure while reading the
     * item returns without posting, and later failures are swallowed.
     */
    final void sendNotification(final News post) {
        try {
          int idnews = 0;
          String nid = "";
            String title = "";
            int style = 0;
            String img = "";
            String rootcategory = "";
            try {
                title = post.getTitle();
                nid = String.valueOf(post.getId());
                style = post.getTypenotif();
                img = post.getImage();
                // Style 100 takes the trending string as the content title; every other style gets
                // the breaking-news string.
                if (style == 100) {
                    rootcategory = getApplicationContext().getResources().getString(R.string.trending_news_channel);
                } else {
                    rootcategory = getApplicationContext().getResources().getString(R.string.breaking_news_notif);
                }

                // Stores the id as the last one shown before anything is posted, so the next
                // doWork passes it to the fetch even if posting fails afterwards.
                Tools.setNewsNotif(getApplicationContext(), Integer.parseInt(nid));


                try {
                    // This local idnews becomes the PendingIntent request code; it stays 0 if
                    // parsing fails.
                    idnews = Integer.parseInt(nid);
                } catch (Exception e) {
                }
            } catch (Exception e) {
                return;
            }

            PendingIntent pendingIntent;

            try {
                // Android 12 and up require an explicit mutability flag. Below that,
                // FLAG_UPDATE_CURRENT lets an existing PendingIntent with the same request code
                // take the new extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // An id of "0" opens the dashboard; any other id opens the screen
                    // Tools.classTogo picks for the item and passes the item itself as an extra.
                    if (!nid.equals("0")) {
                        Intent intent = new Intent(getApplicationContext(), Tools.classTogo(post));
                        intent.putExtra("id", nid);
                        intent.putExtra("notification", "ok");
                        intent.putExtra("news", post);
                        intent.putExtra("style", "no");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Using the news id as the request code keeps intents for different items
                        // apart, so they do not share one PendingIntent.
                        pendingIntent = PendingIntent.getActivity(getApplicationContext(), idnews, intent, PendingIntent.FLAG_MUTABLE);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        intent.putExtra("notification", "ok");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(getApplicationContext(), idnews, intent, PendingIntent.FLAG_MUTABLE);
                    }
                } else {
                    if (!nid.equals("0")) {
                        Intent intent = new Intent(getApplicationContext(), Tools.classTogo(post));
                        intent.putExtra("id", nid);
                        intent.putExtra("notification", "ok");
                        intent.putExtra("news", post);
                        intent.putExtra("style", "no");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(getApplicationContext(), idnews, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        intent.putExtra("notification", "ok");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(getApplicationContext(), idnews, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                }
            } catch (Exception e) {
                // With a null intent the notification is still built, just without a tap action.
                pendingIntent = null;
            }

            String channelRingtoneId = "";
            Uri defaultSoundUri;
            try {
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Style 101 swaps in an android.resource sound from the app's own package; if
                // building that URI throws, the default notification sound stays.
                if (style == 101) {
                    try {
                        defaultSoundUri = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689472");
                    } catch (Exception e) {
                    }
                }
            } catch (Exception error) {
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }

            // In Android vibration patterns the first value is a delay and later values alternate
            // on and off, here all 300 ms.
            long[] pattern = {300, 300, 300, 300, 300};


            // These copies are final so the anonymous Glide target below can capture them.
            long[] finalPattern = pattern;
            PendingIntent finalPendingIntent = pendingIntent;
            Uri finalDefaultSoundUri = defaultSoundUri;


            int chanel = style;
            // This string becomes the channel name in notificationEngine; style 100 switches it to
            // the trending one.
            String channel_id = getApplicationContext().getResources().getString(R.string.breaking_news_channel);
            if (chanel == 100) {
                channel_id = getApplicationContext().getResources().getString(R.string.trending_news_channel);
            }
            final String finaltitle = title;
            final String finalchannelRingtoneId = channelRingtoneId;
            final String finalchannel_id = channel_id;
            try {
                final int finalChanel = chanel;
                final String finalSubtitle = rootcategory;
                int mipmap = R.drawable.notificon;
                try {
                    // Glide loads img asynchronously and each callback posts the notification.
                    // Only onResourceReady passes a bitmap, so a failed or cleared load posts a
                    // text-only notification. In every call the style value fills both the id and
                    // the channel-number parameters.
                    Glide.with(getApplicationContext()).asBitmap().load(img).into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            notificationEngine(true,
                                    finalChanel,
                                    finalchannel_id,
                                    finalChanel,
                                    finalSubtitle,
                                    finaltitle,
                                    null,
                                    finalchannelRingtoneId,
                                    finalDefaultSoundUri,
                                    finalPattern,
                                    mipmap,
                                    finalPendingIntent

                            );
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            notificationEngine(true,
                                    finalChanel,
                                    finalchannel_id,
                                    finalChanel,
                                    finalSubtitle,
                                    finaltitle,
                                    null,
                                    finalchannelRingtoneId,
                                    finalDefaultSoundUri,
                                    finalPattern,
                                    mipmap,
                                    finalPendingIntent
                            );
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            notificationEngine(true,
                                    finalChanel,
                                    finalchannel_id,
                                    finalChanel,
                                    finalSubtitle,
                                    finaltitle,
                                    resource,
                                    finalchannelRingtoneId,
                                    finalDefaultSoundUri,
                                    finalPattern,
                                    mipmap,
                                    finalPendingIntent
                            );
                        }
                    });
                } catch (Exception e) {
                    // Reached when starting the Glide request itself throws; posts right away
                    // without an image.
                    notificationEngine(true,
                            finalChanel,
                            finalchannel_id,
                            finalChanel,
                            finalSubtitle,
                            finaltitle,
                            null,
                            finalchannelRingtoneId,
                            finalDefaultSoundUri,
                            finalPattern,
                            mipmap,
                            finalPendingIntent
                    );

                }

            } catch (Exception e2) {
            }

        } catch (Exception error) {
        }
    }


    /**
     * doInBackground runs loadNews off the main thread, and onPostExecute then runs on the main
     * thread.
     */
    private class loadingNewsTask extends AsyncTask {
        private Boolean error = false;

        protected String loadNews() {
            try {
                // Asks DAOG2 for a notification item, given the last shown id. On an exception,
                // news keeps its previous value and error is set.
                news = DAOG2.getNotifNews(getApplicationContext(), idnews);
            } catch (Exception ignored) {
                error = true;
            }
            return null;
        }


        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected Object doInBackground(Object[] params) {
            return loadNews();
        }

        @Override
        protected void onPostExecute(Object result) {
            String result2 = (String) result;
            super.onPostExecute(result2);

            // show notification
            if (news != null) {
                // Posts only an item with a positive id and a non-empty title; a null result posts
                // nothing.
                if (news.getId() > 0 && !news.getTitle().isEmpty()) {
                    sendNotification(news);
                }
            }

            try {
                // One-time step: after the flag is set, later runs skip the DAOG2 call.
                if (!Tools.isfcmdeleted(getApplicationContext())) {
                    DAOG2.deleteworkerfcm(getApplicationContext());
                    Tools.setdeletefcm(getApplicationContext(), true);
                }
            } catch (Exception e) {
            }
            // Counted down last, after both the notification and the one-time step. The Glide
            // image load may still be pending at this point.
            fetchDone.countDown();
        }
    }

    /**
     * Each combination of sleep, vibration and sound gets its own channel id, because a channel's
     * sound and vibration stay as first created. For style 100 with vibration and sound both off,
     * the id is my_channel_100_no_vib_no_sound and the name ends with (No Vibration) (No Sound).
     */
    public void notificationEngine(boolean boolean1,
                                   int idnews,
                                   String finalchannel_id,
                                   int finalChanel,
                                   String finalSubtitle,
                                   String finaltitle,
                                   Bitmap bitmap,
                                   String finalchannelRingtoneId,
                                   Uri finalDefaultSoundUri,
                                   long[] finalPattern,
                                   int mipmap,
                                   PendingIntent finalPendingIntent

    ) {
        // load setting vibration
        Boolean setting_vib =Setting.checkSetting(30, getApplicationContext(), true);
        // Outside the allowed hours the sleep branch mutes both sound and vibration, whatever the
        // vibration and sound settings say.
        boolean timeOkay = NotificationsManager.isTimeOkayHours(getApplicationContext());
        // load setting sound
        Boolean setting_sound = Setting.checkSetting(14, getApplicationContext(), true);


        // setting channel id and channel name
        String chanel = "my_channel_" + finalChanel;
        String subtitle = finalchannel_id;
        Uri channeldefaultSoundUri;
        long pattern[] ;
        // checking sleep time
        if (!timeOkay) {
            // Sleep mode uses the bundled mute sound and a single zero-length pattern on a
            // separate _sleep channel.
            channeldefaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + Tools.appPackage(getApplicationContext()) + "/" + R.raw.breakingnewsmute);
            pattern = new long[]{0};
            chanel = chanel + "_sleep";
            subtitle = finalchannel_id + " (Sleeping)";

        }else{

            // Setting 30, default true, controls vibration; when off, the pattern becomes a single
            // zero and the channel gets _no_vib.
            if(!setting_vib)
            {
                pattern = new long[]{0};
                chanel = chanel+"_no_vib";
                subtitle = finalchannel_id + " (No Vibration)";
            }else{
                pattern = finalPattern;
            }


            // checking sound
            try {

                // Setting 14, default true, controls sound; when off, a sound from the app's own
                // resources is used on a _no_sound channel.
                if(!setting_sound){

                    // load no sound
                    channeldefaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + Tools.appPackage(getApplicationContext()) + "/2131689473");
                    chanel = chanel+"_no_sound";
                    subtitle = subtitle + " (No Sound)";
                }else{
                    channeldefaultSoundUri = finalDefaultSoundUri;
                }



            }catch (Exception e)
            {
                channeldefaultSoundUri = finalDefaultSoundUri;
            }

        }

        // The category string is the title and the news title is the text. The chosen channel id
        // must match the channel created below, or Android 8 and up will not show the
        // notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), chanel)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(finalSubtitle)
                .setContentText(finaltitle)
                .setTicker(finaltitle)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))

                .setAutoCancel(true)
                .setLargeIcon(null)
                .setSmallIcon(mipmap)
                .setSound(channeldefaultSoundUri)
                .setLights(Color.RED, 3000, 3000)
                .setVibrate(pattern)
                .setContentIntent(finalPendingIntent);


        // configure Picture Style
        Boolean bigpic = false;


        // Setting 15, default true, allows the big picture. It is used only when a bitmap arrived
        // and setting the style succeeded; otherwise the big-text style shows the full title.
        if (Setting.checkSetting(15, getApplicationContext(), true)) {
            if (bitmap != null) {
                try {
                    notificationBuilder.setStyle((new NotificationCompat.BigPictureStyle()).bigPicture(bitmap).setSummaryText(finaltitle));
                    bigpic = true;
                } catch (Exception e) {
                }

            }

        } else {
            bigpic = false;
        }
        if (!bigpic) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // Overrides ContentText in the big form of the template.
            notificationBuilder.setStyle(bigTextStyle.bigText(finaltitle));
        }


        //display notification
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // Creating a channel with an existing id keeps its original sound and vibration, which
            // is why the id itself encodes them.
            NotificationChannel channel = new NotificationChannel(chanel,
                    subtitle,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(pattern);
            channel.setSound(channeldefaultSoundUri, audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }

        // display notification
        Notification notification = notificationBuilder.build();
        // Posting also needs the setting keyed by the style number (default true) and setting 6
        // still false. Setting 6 is checked again here because the image callback can run well
        // after doWork's check.
        Boolean notif_status = Setting.checkSetting(finalChanel, getApplicationContext(), true);

        if (notif_status && !Setting.checkSetting(6, getApplicationContext(), false)) {
            try {
            // The id is the style value passed in, so a new notification of the same style
            // replaces the one still shown.
            notificationManager.notify(idnews, notification);
            }catch (Exception e)
            {
            }
        }
    }
}

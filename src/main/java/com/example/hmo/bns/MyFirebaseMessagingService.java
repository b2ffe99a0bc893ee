/*
 * Turns Firebase Cloud Messaging data payloads into Android notifications. onMessageReceived first
 * refreshes the edition topic subscription and topic confirmation, then hands the payload to
 * messageProcess. messageProcess either only updates the app badge, or routes the payload by its
 * "newsid" and numeric "thisis" fields to one handler per notification kind. Each handler turns
 * payload strings into model objects, a tap PendingIntent and a notificationObject. On API 24 and
 * later, chat messages go to notificationEngineMessage, which replays the static MESSAGES list as
 * a reply-capable conversation; everything else goes to notificationEngine. Both engines derive
 * the channel id from the notification type plus suffixes chosen by user settings and allowed
 * hours.
 */
package com.example.hmo.bns;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Message;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.NotificationsManager;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.DirectReplyReceiver;
import com.example.hmo.bns.tools.DisableNotifPostReceiver;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ma.safe.bnflash.R;

/**
 * Every handler wraps its own body in a catch-all, so a payload with a missing or non-numeric
 * field drops only that notification and never escapes the service.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "##### MyFirebaseMsgService";
    /**
     * A process-wide raw list of Message objects. Within this class, entries are only added, each
     * time notificationEngineMessage runs, and the whole list is replayed into every conversation
     * notification. It therefore grows across messages and senders for as long as the process
     * lives.
     */
    public static List MESSAGES  = new ArrayList<>() ;



    /**
     * Builds a broadcast to NotificationDismissedReceiver carrying the id and style. Using
     * notificationId as the request code gives each id its own PendingIntent. With flags 0, an
     * existing matching PendingIntent is returned as it is, keeping the extras it was first
     * created with.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId, String style) {

        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("newsid", notificationId);
        intent.putExtra("style", style);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, 0);
        return pendingIntent;
    }

    /**
     * Request code 1 is shared by every message notification, so they all use one dismiss
     * broadcast with no extras. It does not clash with the reply intents, because those target
     * another receiver class.
     */
    private static PendingIntent createOnDismissedIntentMessage(Context context) {

        Intent intent = new Intent(context, NotificationDismissedReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                1, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Cancels the notification whose id is stored as a String extra "id". The String form matches
     * the "id" extras that newPostNotif formats with %d. If the intent has no extras, this throws
     * a NullPointerException; if "id" is absent or not numeric, Integer.parseInt throws
     * NumberFormatException; nothing here catches either.
     */
    public static void dismissNotification(Context context, Intent intent)
    {
        Bundle data = intent.getExtras();
        String idnotif=data.getString("id");

        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(Integer.parseInt(idnotif));
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Runs on every incoming message while Tools.fcmSubscribeTopics says so. The topic name is
        // "topic_" + edition + "_" + local, so edition E and local L give "topic_E_L", the same
        // name onNewToken subscribes to.
        try{
            if(Tools.fcmSubscribeTopics(getApplicationContext())){
                FirebaseMessaging.getInstance().subscribeToTopic("topic_"+ Tools.defaultEdition(getApplicationContext())+"_"+Tools.defaultLocal(getApplicationContext()));
            }
        }catch (Exception e){}

        // Only payloads whose "topicsender" parses to 1 take part. A missing key makes parseInt
        // throw, and the catch skips the step. The news id is reported through DAOG2.cofirmTopic
        // only while the stored confirmation value is 0, and that 0 is passed along as the third
        // argument.
        try{
            if(Integer.parseInt(remoteMessage.getData().get("topicsender")) == 1)
            {
                int confirmed=Tools.topicNotifsConfirmed(getApplicationContext());
                if(confirmed==0)DAOG2.cofirmTopic(getApplicationContext(),Integer.parseInt(remoteMessage.getData().get("newsid")),confirmed);
            }
        }catch (Exception e){}

        // Kept in its own try, like the two steps above, so a failure in subscription or
        // confirmation never stops the notification from being processed.
        try{

            messageProcess(remoteMessage);

        }catch (Exception e){}
    }

    /**
     * Chooses between two exclusive paths. A payload with a usable "badge" only sets the launcher
     * badge and shows nothing. Any other payload is routed by "newsid" and by the "thisis" code.
     * For example, "badge"="4" sets badge 4, while a payload with no "badge" key keeps -1 and goes
     * to the handlers.
     */
    private  void messageProcess(RemoteMessage remoteMessage){

        Map<String,String> msgData =  remoteMessage.getData();

        // -1 is the sentinel for "no badge in this payload"; any value of 0 or more selects the
        // badge-only path.
        int badge=-1;

        try{
            badge = Integer.parseInt(msgData.get("badge"));
            // A badge of 0 means "recount": the count comes from DAOG2.numberOfNotifications. If
            // that call throws, badge keeps the parsed 0, and the app badge is still set to 0.
            if(badge==0)badge = DAOG2.numberOfNotifications(getApplicationContext());
        }catch (Exception e){}
        try{

            if(badge>-1){
                Tools.setAppBadge(badge,getApplicationContext());
            }
            else {

                // Applied before any handler reads string resources below, so channel names and
                // descriptions are resolved after Tools.setLangue has adjusted the base context.
                Tools.setLangue(getBaseContext());

                try{
                    // The news path does not depend on "thisis", so one payload can raise both a
                    // news notification and one of the coded notifications below.
                    // canGetThisNotification gates it, and the payload is saved through
                    // NotificationsManager before sendNotification builds anything.
                    if(Integer.parseInt(msgData.get("newsid")) > 0 ){
                        if(NotificationsManager.canGetThisNotification(getApplicationContext(),msgData)){
                            NotificationsManager.saveNewNotification(getApplicationContext(),msgData);
                            sendNotification(msgData);
                        }
                    }
                }catch (Exception e){}

                // Each code is tested in its own try, so a missing or non-numeric "thisis" makes
                // parseInt throw here and in every block below, and each is skipped without
                // effect. At most one code can match, since every block parses the same value.
                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 201) newMessage(msgData);
                }catch (Exception e){}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 301) newReplyToYourComment(msgData);
                }catch (Exception e){}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 401) usernotif(msgData);
                }catch (Exception e){}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 501) postCommentusernotif(msgData);
                }catch (Exception e){}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 601) postusernotif(msgData);
                }catch (Exception e){}

                try{
                    // Codes 701 and 801 share one handler. The second argument only picks the
                    // description text (0 for a friendship request, 1 for an accepted invitation).
                    if(Integer.parseInt(msgData.get("thisis")) == 701) friendsnotif(msgData,0);
                }catch (Exception e){}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 801) friendsnotif(msgData,1);
                }catch (Exception e){}

                try{
                    // The only dispatch block that prints the stack trace of a failure instead of
                    // swallowing it silently.
                    if(Integer.parseInt(msgData.get("thisis")) == 901) newPostNotif(msgData);
                }catch (Exception e){e.printStackTrace();}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 1001) tagusercommentnotif(msgData);
                }catch (Exception e){}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 1002) taguserpostcommentnotif(msgData);
                }catch (Exception e){}

                try{
                    if(Integer.parseInt(msgData.get("thisis")) == 1101) ticketsupportnotif(msgData);
                }catch (Exception e){}



            }

        }catch (Exception e){}

    }

    /**
     * Builds the sender from the payload and shows a chat notification unless
     * Messaging.canShowMessageNotification refuses that user. The sender id, parsed as an int, is
     * both the notification id and the request code. Each sender therefore keeps one notification
     * that later messages replace, and a non-numeric "uid" drops the notification through the
     * outer catch.
     */
    private void newMessage(Map<String,String> msgData){
        try {
            String uId = msgData.get("uid");
            String uName = msgData.get("username");
            String uEmail = msgData.get("useremail");
            String uPhoto = msgData.get("userphoto");
            String uPublicKey = msgData.get("u_public_key");
            // "lastconnect" is required: if it is absent or not numeric, parseInt throws, and no
            // notification is shown for this message.
            int lastconnect = Integer.parseInt(msgData.get("lastconnect"));

            User user = new User();
            user.setId(uId);
            user.setName(uName);
            user.setEmail(uEmail);
            user.setPhoto(uPhoto);
            user.setPublickey(uPublicKey);
            user.setLastconnect(lastconnect);

            if(Messaging.canShowMessageNotification(getApplicationContext(),user)){
                String channelName=getApplicationContext().getResources().getString(R.string.messages);
                String title=user.getName();
                String description=getApplicationContext().getResources().getString(R.string.you_have_message);
                // Below API 24 the description stays the generic "you have a message" string, and
                // the message text itself is not shown.
                if(Build.VERSION.SDK_INT>=24){
                    description = msgData.get("textmsg");
                }
                Uri soundurl=Uri.parse("android.resource://"+Tools.appPackage(getApplicationContext())+"/2131689475");
                long[] vibration = {300,300,300,300,300};
                Intent resultIntent = new Intent(this, MessagingActivity.class);
                resultIntent.putExtra("user",user);
                resultIntent.putExtra("notification","ok");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_UPDATE_CURRENT with the sender-specific request code replaces the "user"
                // extra of that sender's earlier tap intent instead of reusing stale data.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(user.getId()), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int version=Tools.appVersion(this);

                notificationObject nObj=new notificationObject();
                nObj.setIsnews(false);
                nObj.setUser(user);
                nObj.setMessage(true);
                nObj.setNotifId(Integer.parseInt(user.getId()));
                nObj.setChannelName(channelName);
                nObj.setType(201);
                nObj.setTitle(title);
                nObj.setDescription(description);
                nObj.setPhoto(null);
                nObj.setSourcephoto(user.getPhoto());
                nObj.setSoundurl(soundurl);
                nObj.setVibration(vibration);
                // Tools.appVersion decides the small icon: a value of 8 selects notifmsg, any
                // other value newmessage_bn.
                if(version==8) nObj.setSmallicon(R.drawable.notifmsg);
                else nObj.setSmallicon(R.drawable.newmessage_bn);
                nObj.setPendingIntent(resultPendingIntent);

                // The API 24 split matches inline direct reply, which RemoteInput actions support
                // from Android 7.0. Older devices get the plain notification without a reply
                // field.
                if(Build.VERSION.SDK_INT>=24){
                    notificationEngineMessage(getApplicationContext(),nObj,false);
                }else{
                    notificationEngine(nObj);
                }

            }

        }catch (Exception e){}
    }

    /**
     * Announces a new post by a user without any opt-out check in this method. The post id serves
     * as the notification id, the tap request code and the base of the two action request codes.
     * Setting isnewPost makes notificationEngine add the Disable and Unfollow buttons.
     */
    private void newPostNotif(Map<String,String> msgData){

        try {

            String uId = msgData.get("uid");
            String uName = msgData.get("username");
            String uPhoto = msgData.get("userphoto");
            String uPublicKey = msgData.get("u_public_key");
            // "uwoman" must parse; only the value 1 marks the user as a woman, and any other
            // number marks them as not one.
            int woman= Integer.parseInt(msgData.get("uwoman"));
            int lastconnect = Integer.parseInt(msgData.get("lastconnect"));
            User user = new User();
            user.setId(uId);
            user.setName(uName);
            user.setPhoto(uPhoto);
            user.setPublickey(uPublicKey);
            user.setWoman(woman==1);
            user.setLastconnect(lastconnect);
            String channelName=getApplicationContext().getResources().getString(R.string.newPost);
            String title=user.getName();
            String description=getApplicationContext().getResources().getString(R.string.publish_a_new_post);
            Uri soundurl=Uri.parse("android.resource://"+Tools.appPackage(getApplicationContext())+"/2131689477");
            long[] vibration = {300,300,300,300,300};
            UserContent post = new UserContent();
            // "post" is required: without it parseInt throws before any intent is built, so
            // nothing is shown.
            post.setId(Integer.parseInt(msgData.get("post")));
            post.setUser(user);
            // The post is also wrapped as the content of a News object, and both are passed to
            // ReadPostActivity.
            News news=new News();
            news.setContent(post);
            Intent resultIntent = new Intent(this, ReadPostActivity.class);
            resultIntent.putExtra("notification","ok");
            resultIntent.putExtra("post",post);
            resultIntent.putExtra("news",news);
            resultIntent.putExtra("style","no");
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this,  post.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int version=Tools.appVersion(this);

            notificationObject nObj=new notificationObject();

            // The receiver tells the two buttons apart by the "action" extra; both carry the post
            // id as a decimal String and the poster.
            Intent intentOff = new Intent(this, DisableNotifPostReceiver.class);
            intentOff.putExtra("action","action1");//action for enabling or disabling post notifications
            intentOff.putExtra("id", String.format("%d", post.getId()));
            intentOff.putExtra("user",user);
            // Request codes derived from the post id keep the two buttons apart and give each
            // post its own pair, so FLAG_UPDATE_CURRENT only refreshes that post's extras.
            PendingIntent turnOffPendigIntent = PendingIntent.getBroadcast(this, post.getId() * 2, intentOff, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Intent intentUnfollow = new Intent(this, DisableNotifPostReceiver.class);
            intentUnfollow.putExtra("action","action2");//action for unfollowing the user
            intentUnfollow.putExtra("id", String.format("%d", post.getId()));
            intentUnfollow.putExtra("user",user);
            // For example, post 57 gets request code 114 for Disable and 115 for Unfollow, and
            // post 58 gets 116 and 117. Even and odd codes never meet, and doubling stays distinct
            // per id even where it wraps past the int range.
            PendingIntent unfollowPendigIntent = PendingIntent.getBroadcast(this, post.getId() * 2 + 1, intentUnfollow, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            nObj.setTurnoffnotifIntent(turnOffPendigIntent);
            nObj.setUnfollowIntent(unfollowPendigIntent);

            nObj.setIsnews(false);
            nObj.setNotifId(post.getId());
            nObj.setChannelName(channelName);
            nObj.setType(901);
            nObj.setTitle(title);
            nObj.setDescription(description);
            nObj.setPhoto(null);
            nObj.setSourcephoto(user.getPhoto());
            nObj.setSoundurl(soundurl);
            nObj.setVibration(vibration);
            if(version==8) nObj.setSmallicon(R.drawable.notifcomment);
            else nObj.setSmallicon(R.drawable.newcomment_bn);
            nObj.setPendingIntent(resultPendingIntent);
            nObj.setUser(user);
            // Without this flag, notificationEngine would not attach the turn-off and unfollow
            // actions set above.
            nObj.setIsnewPost(true);

            // New-post notifications use the generic engine on every API level; they never go
            // through the conversation style.
            notificationEngine(nObj);
            
        }catch (Exception e){}
    }

    /**
     * Shows a reply to the user's comment on an article, unless notifications are disabled for
     * that article or for that comment. The article id is the notification id and the request
     * code, so a newer reply on the same article replaces the older notification.
     */
    private void newReplyToYourComment(Map<String,String> msgData){

        try{
            Comment comment = new Comment();
            comment.setId(Integer.parseInt(msgData.get("idcomment")));

            News news = new News();
            news.setId(Integer.parseInt(msgData.get("newscomment")));

            if (!news.isNotifNewsDisabled(getApplicationContext()) &&
                !comment.isNotifCommentDisabled(getApplicationContext())) {

                // newcomment gathers the comment id, article id and replying user from the
                // payload; the notification content below is built from user and news_.
                Comment newcomment = new Comment();
                newcomment.setId(Integer.parseInt(msgData.get("idcomment")));
                newcomment.setNewsId(Integer.parseInt(msgData.get("newscomment")));

                String uId = msgData.get("uid");
                String uName = msgData.get("username");
                String uPhoto = msgData.get("userphoto");
                int lastconnect = Integer.parseInt(msgData.get("lastconnect"));
                User user = new User();
                user.setId(uId);
                user.setName(uName);
                user.setPhoto(uPhoto);
                user.setLastconnect(lastconnect);
                newcomment.setUser(user);
                String channelName = getApplicationContext().getResources().getString(R.string.replies);
                String title = user.getName();
                String description = getApplicationContext().getResources().getString(R.string.you_have_reply);
                Uri soundurl = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689477");
                long[] vibration = {300, 300, 300, 300, 300};
                final News news_ = new News();
                news_.setId(Integer.parseInt(msgData.get("newscomment")));
                // "isvideo" is optional; if it is missing, news_ keeps the default video flag of
                // News.
                try {
                    news_.setVideo(Integer.parseInt(msgData.get("isvideo")) == 1);
                } catch (Exception e) {
                }
                // The video flag must be set before this line, because Tools.classTogo chooses the
                // target activity from news_.
                Intent resultIntent = new Intent(this, Tools.classTogo(news_));
                // Here "id" is put as an int, while sendNotification puts the article id as a
                // String.
                resultIntent.putExtra("id", news_.getId());
                // "ping" is passed through as "pingComment" even when absent; a missing key simply
                // stores a null extra.
                try {
                    resultIntent.putExtra("pingComment", msgData.get("ping"));
                } catch (Exception e) {
                }
                resultIntent.putExtra("notification", "ok");
                resultIntent.putExtra("news", news_);
                resultIntent.putExtra("style", "no");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, news_.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int version = Tools.appVersion(this);
                notificationObject nObj=new notificationObject();
                nObj.setIsnews(false);
                nObj.setNotifId(news_.getId());
                nObj.setChannelName(channelName);
                nObj.setType(301);
                nObj.setTitle(title);
                nObj.setDescription(description);
                nObj.setPhoto(null);
                nObj.setSourcephoto(user.getPhoto());
                nObj.setSoundurl(soundurl);
                nObj.setVibration(vibration);

                if (version == 8) nObj.setSmallicon(R.drawable.notifcomment);
                else nObj.setSmallicon(R.drawable.newcomment_bn);
                nObj.setPendingIntent(resultPendingIntent);

                notificationEngine(nObj);


            }

            return;

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Static so it can run without this service instance, given any Context. It appends the new
     * message to MESSAGES and rebuilds one MessagingStyle conversation from the whole list. It
     * adds an inline Reply action and posts under notifObj's id. When commentIsntReply is true,
     * avatars come from the stored current user (User.getUser) rather than from each message.
     */
    public static void notificationEngineMessage(Context context,notificationObject notifObj,boolean commentIsntReply) {

        try {

            // Settings 30 and 14 default to true when unset; isTimeOkayHours decides whether the
            // current time falls inside the allowed hours.
            Boolean isVibrate = Setting.checkSetting(30, context,true);
            Boolean isrLightOn = NotificationsManager.isTimeOkayHours(context);
            Boolean isSound = Setting.checkSetting(14, context,true);

            // Starts from "my_channel_" + type, so type 201 gives "my_channel_201" before any
            // suffix is added.
            StringBuilder channelIdstr = new StringBuilder();
            channelIdstr.append("my_channel_");
            channelIdstr.append(notifObj.getType());

            // Sound and vibration here are fixed values; the soundurl and vibration stored in
            // notifObj are not read by this engine.
            Uri soundurl = Uri.parse("android.resource://" + Tools.appPackage(context) + "/2131689475");
            long[] vibration = {300, 300, 300, 300, 300};

            String channelName = notifObj.getChannelName();
            // A channel's sound and vibration cannot be changed after creation, so each
            // combination gets its own channel id. Outside allowed hours, "_sleep" wins and the
            // vibration and sound settings are not checked. Inside them, the suffixes stack: with
            // both off, type 201 yields "my_channel_201_no_vib_no_sound", named "<name> (No
            // Vibration) (No Sound)".
            if(!isrLightOn){
                soundurl = Uri.parse("android.resource://" + Tools.appPackage(context) + "/2131689473");
                vibration = new long[] {0};
                channelIdstr.append("_sleep");
                channelName = channelName + " (Sleeping)";
            }else{
                if(!isVibrate) {
                    vibration = new long[] {0};
                    channelIdstr.append("_no_vib");
                    channelName = channelName + " (No Vibration)";
                }
                try {
                    if (!isSound) {
                        soundurl = Uri.parse("android.resource://" + Tools.appPackage(context) + "/2131689473");
                        channelIdstr.append("_no_sound");
                        channelName = channelName + " (No Sound)";
                    }
                } catch (Exception e){}
            }
            final String CHANNEL_ID = channelIdstr.toString();

            // If the user lookup fails, ph stays "" and the message is stored with that empty
            // photo.
            String ph = "";
            try {
                User userM;
                if(commentIsntReply){
                    userM = User.getUser(context,true);
                }else{
                    userM = notifObj.getUser();
                }
                ph = userM.getPhoto();
            } catch (Exception e) {}

            try {
                // Added before the style is built, so the new message is always the last entry
                // replayed below.
                MESSAGES.add(new Message(notifObj.getDescription(),notifObj.getTitle(), ph));

                int notificationId = notifObj.getNotifId();

                // Creates an intent for the notification
                Intent intent = new Intent(context, MessagingActivity.class);
                intent.putExtra("user",notifObj.getUser());
                intent.putExtra("notification","ok");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Uses the sender id as the request code, like newMessage does, so both refer to
                // the same PendingIntent for a given sender.
                final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, Integer.parseInt(notifObj.getUser().getId()), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // The reply text is delivered in the RemoteInput results bundle under
                // "key_text_reply", so DirectReplyReceiver has to read that same key.
                RemoteInput remoteInput = new RemoteInput.Builder("key_text_reply")
                        .setLabel(context.getResources().getString(R.string.your_awnser))
                        .build();

                PendingIntent replyAction;
                // Below Android 7.0 the action is built with a null PendingIntent, so the Reply
                // button is shown but has nothing to trigger.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                    // Build a PendingIntent for the reply action to trigger.
                    Intent intentReply = new Intent(context, DirectReplyReceiver.class);
                    // These extras give DirectReplyReceiver the sender, this notification's id and
                    // its channel name. On Android 12 and later the flag is FLAG_MUTABLE, because
                    // the system must write the typed reply into this intent.
                    intentReply.putExtra("sender",notifObj.getUser());
                    intentReply.putExtra("idnotif",notifObj.getNotifId());
                    intentReply.putExtra("chanelname",notifObj.getChannelName());


                    // The notification id is the request code, so each sender keeps its own reply
                    // intent, and FLAG_UPDATE_CURRENT refreshes its extras.
                    replyAction = PendingIntent.getBroadcast(context,
                            notifObj.getNotifId(), intentReply,
                            PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
                }else {
                    replyAction = null;
                }

                // Create the reply action and add the remote input.
                NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_reply,
                        context.getResources().getString(R.string.reply), replyAction)
                        .addRemoteInput(remoteInput)
                        .build();

                NotificationCompat.MessagingStyle messagingStyle;

                // "Me" is the display name the style uses for the device user. The conversation
                // title is set to an empty string.
                messagingStyle = new NotificationCompat.MessagingStyle("Me");
                messagingStyle.setConversationTitle("");
                Bitmap userBitmap = null;
                // Every stored message is replayed, so with three earlier messages plus this one,
                // the conversation shows four entries, which may come from different senders.
                for (Object item: MESSAGES) {
                    Message message = (Message) item;
                    Person person  = null;
                    if(android.os.Build.VERSION.SDK_INT>=23){
                        try{
                            // The avatar is downloaded again for each message on API 23 and later.
                            // If a download throws, userBitmap keeps the bitmap from the previous
                            // iteration.
                            userBitmap = Tools.downloadBitmapFromUrl(commentIsntReply?User.getUser(context,true).getPhoto():message.getPhoto(),0,0);
                        }catch (Exception e){}
                    }
                    if(android.os.Build.VERSION.SDK_INT>=23){
                        try{
                            // Below API 23, or when any builder step throws, person stays null and
                            // the message is added without a sender Person.
                            person = new Person.Builder()
                                    .setIcon(IconCompat.createWithBitmap(userBitmap))
                                    .setName(message.getSender())
                                    .setKey(message.getSender().toString())
                                    .build();
                        }catch (Exception e){
                            person = null;
                        }
                    }

                    // The timestamp comes from each stored Message, so replayed entries keep their
                    // own times.
                    messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(message.getText(), message.getTimestamp(), person));

                }

                // Create the notification
                final Notification notif = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.notifmsg)
                        .setStyle(messagingStyle)
                        .addAction(action)
                        .setColor(Color.RED)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setContentIntent(resultPendingIntent)
                        .setDeleteIntent(createOnDismissedIntentMessage(context))
                        .setAutoCancel(true)
                        .setSound(soundurl)
                        .setVibrate(vibration)
                        .setOnlyAlertOnce(true)
                        .build();

                // Because the builder above sets setOnlyAlertOnce, reposting under the same id
                // while the notification is still shown updates the conversation without sounding
                // or vibrating again.
                final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);


                // createNotificationChannel with an existing id does not change that channel's
                // sound or vibration, so the settings applied here only take effect the first time
                // each suffixed id is created.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build();
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription("");
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(vibration);
                    channel.setSound(soundurl, audioAttributes);
                    notificationManager.createNotificationChannel(channel);

                }

                // The id is the sender's numeric id, so each new message replaces that sender's
                // previous notification.
                notificationManager.notify(notificationId, notif);
            }catch (Exception e){}
        }catch (Exception e){}

    }

    /**
     * Builds the News object that the tapped notification opens, from the payload's optional
     * fields. Any missing optional field leaves that property at its default. The notification id
     * is the news type, not the article, so a new article of the same type replaces the one
     * already shown.
     */
    private void sendNotification(Map<String,String> msgData) {

        try {

            String title = msgData.get("title");
            String description = msgData.get("description");
            String newsid = msgData.get("newsid");
            // "type" is required: a missing or non-numeric value makes parseInt throw, and the
            // outer catch drops the whole notification.
            int type = Integer.parseInt(msgData.get("type"));
            String photo = msgData.get("photo");
            String sourcephoto = msgData.get("sourcephoto");

            // Runs before the notification is built, so the news id is recorded through
            // Tools.setNewsNotif even if a later step fails.
            Tools.setNewsNotif(getApplicationContext(),Integer.parseInt(newsid));
            final News news = new News();
            news.setId(Integer.parseInt(newsid));
            // The payload's "description" becomes the article title, while the notification itself
            // uses "title" and "description" separately.
            news.setTitle(description);
            try {news.setText(msgData.get("article"));} catch (Exception e){}

            news.setImage(photo);
            news.setTemps(msgData.get("temps"));
            news.setUrl(msgData.get("url"));
            try { news.setVideo(Integer.parseInt(msgData.get("isvideo"))==1); } catch (Exception e){}
            // The source is built as a unit: if "sourceid" is missing, the whole source block is
            // skipped and news has no source. The ad-unit and flag fields each have their own try,
            // so one bad field does not drop the others.
            try {
                final Source source = new Source();
                source.setId(Integer.parseInt(msgData.get("sourceid")));
                source.setName(msgData.get("sourcename"));

                try{
                    source.setFullcontent(Integer.parseInt(msgData.get("full_content"))==1);
                }catch (Exception ex){

                }
                try{
                    source.setRevenuShare(Integer.parseInt(msgData.get("revenu_share"))==1);
                }catch (Exception ex){

                }

                try{
                    source.setNativeadsadunit(msgData.get("native_ads_srs"));
                }catch (Exception ex){

                }

                try{
                    source.setInterstitialadunit(msgData.get("interstital_ads_srs"));
                }catch (Exception ex){}
                try{
                    source.setNativeadsRelatedadunit(msgData.get("native_ads_rlt"));
                }catch (Exception ex){}

                news.setSource(source);
            }catch (Exception e){}

            // The topic needs a numeric "topicnews"; without it, news gets no topic.
            try{
                final Topic topic = new Topic();
                topic.setId(Integer.parseInt(msgData.get("topicnews")));
                topic.setTitle(msgData.get("topicname"));
                topic.setPhoto(msgData.get("topicphoto"));
                news.setTopic(topic);
            }catch (Exception e){}

            try{
                news.setHideAds(Integer.parseInt(msgData.get("hide_ads"))==1);
            }catch (Exception ex){

            }
            //auto_open_browser
            try{
                news.setAutoOpenBrowser(Integer.parseInt(msgData.get("auto_open_browser"))==1);
            }catch (Exception ex){

            }
            //afraid_even_notif
            try{
                news.setAfraid_even_notif(Integer.parseInt(msgData.get("afraid_even_notif"))==1);
            }catch (Exception ex){

            }
            //external_browser_level
            try{
                news.setExternal_browser_level(Integer.parseInt(msgData.get("external_browser_level")));
            }catch (Exception e){}


            // The article id doubles as the request code, so each article has its own tap intent;
            // if it fails to parse, buster stays 0.
            int buster = 0;
            try{
                buster=Integer.parseInt(newsid);
            }catch (Exception e){}


            PendingIntent resultPendingIntent=null;
            try{

                // Android 12 and later requires every PendingIntent to declare mutability, so this
                // branch passes FLAG_MUTABLE; older versions use FLAG_UPDATE_CURRENT. In both
                // branches, a newsid of exactly "0" opens DashboardActivity instead of the
                // article.
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.S){
                if(!newsid.equals("0")) {
                    Intent resultIntent = new Intent(this, Tools.classTogo(news));
                    resultIntent.putExtra("id", newsid);
                    resultIntent.putExtra("notification", "ok");
                    resultIntent.putExtra("news", news);
                    resultIntent.putExtra("style", "no");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     resultPendingIntent = PendingIntent.getActivity(this, buster, resultIntent, PendingIntent.FLAG_MUTABLE);
                }else {
                    Intent resultIntent = new Intent(this, DashboardActivity.class);
                    resultIntent.putExtra("notification","ok");
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultPendingIntent = PendingIntent.getActivity(this,  buster, resultIntent, PendingIntent.FLAG_MUTABLE);

                }
                }else{
                    if(!newsid.equals("0")) {
                        Intent resultIntent = new Intent(this, Tools.classTogo(news));
                        resultIntent.putExtra("id", newsid);
                        resultIntent.putExtra("notification", "ok");
                        resultIntent.putExtra("news", news);
                        resultIntent.putExtra("style", "no");
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        resultPendingIntent = PendingIntent.getActivity(this, buster, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }else {
                        Intent resultIntent = new Intent(this, DashboardActivity.class);
                        resultIntent.putExtra("notification","ok");
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        resultPendingIntent = PendingIntent.getActivity(this,  buster, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    }
                }
            }catch (Exception e){}

            // Most news types use the system default notification sound; only type 101 switches to
            // the app's own raw resource.
            Uri soundurl= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            try{
                if(type==101) soundurl=Uri.parse("android.resource://"+Tools.appPackage(getApplicationContext())+"/2131689472");
            }catch (Exception e){}
            long[] vibration = {300,300,300,300,300};
            String channelName1 = getApplicationContext().getResources().getString(R.string.breaking_news_channel);
            String channelName = channelName1;
            // Type 100 uses the trending channel name, and every other type keeps the
            // breaking-news name; the channel id still differs per type.
            if(type==100){channelName = getApplicationContext().getResources().getString(R.string.trending_news_channel);}
            notificationObject nObj=new notificationObject();
            nObj.setIsnews(true);
            // Using the type as the notification id means, for example, that two type 100 articles
            // arriving in turn leave only the second one visible.
            nObj.setNotifId(type);
            nObj.setChannelName(channelName);
            nObj.setType(type);
            nObj.setTitle(title);
            nObj.setDescription(description);
            nObj.setPhoto(photo);
            nObj.setSourcephoto(sourcephoto);
            nObj.setSoundurl(soundurl);
            nObj.setVibration(vibration);
            nObj.setSmallicon(R.drawable.notificon);
            nObj.setPendingIntent(resultPendingIntent);
            notificationEngine(nObj);
        }catch (Exception e){}
    }

    /**
     * Shows a ban notice for code 401, gated by the same Messaging.canShowMessageNotification
     * check as chat messages. The ban "duration" and "msg" are passed to NotificationActivity as
     * raw strings. The user id is the notification id and the request code.
     */
    private void usernotif(Map<String,String> msgData){

        try {

            String uId = msgData.get("uid");
            String uName = msgData.get("username");
            String uPhoto = msgData.get("userphoto");
            int lastconnect = Integer.parseInt(msgData.get("lastconnect"));

            User user = new User();
            user.setId(uId);
            user.setName(uName);
            user.setPhoto(uPhoto);
            user.setLastconnect(lastconnect);

            if(Messaging.canShowMessageNotification(getApplicationContext(),user)){
                String channelName=getApplicationContext().getResources().getString(R.string.messages);
                String title=user.getName();
                String description=getApplicationContext().getResources().getString(R.string.you_are_banned);
                Uri soundurl=Uri.parse("android.resource://"+Tools.appPackage(getApplicationContext())+"/2131689475");
                long[] vibration = {300,300,300,300,300};
                Intent resultIntent = new Intent(this, NotificationActivity.class);
                resultIntent.putExtra("notification","ok");
                resultIntent.putExtra("duration",msgData.get("duration"));
                resultIntent.putExtra("message",msgData.get("msg"));
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(user.getId()), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int version=Tools.appVersion(this);
                notificationObject nObj=new notificationObject();
                nObj.setIsnews(false);
                nObj.setNotifId(Integer.parseInt(user.getId()));
                nObj.setChannelName(channelName);
                nObj.setType(401);
                nObj.setTitle(title);
                nObj.setDescription(description);
                nObj.setPhoto(null);
                nObj.setSourcephoto(user.getPhoto());
                nObj.setSoundurl(soundurl);
                nObj.setVibration(vibration);
                if(version==8) nObj.setSmallicon(R.drawable.notifmsg);
                else nObj.setSmallicon(R.drawable.newmessage_bn);
                nObj.setPendingIntent(resultPendingIntent);

                notificationEngine(nObj);
            }

        }catch (Exception e){}
    }

    /**
     * Shows a reply to a comment on a user's post, unless notifications are off for that post or
     * that comment. The post id ("postcomment") is the notification id and the request code, so
     * replies on the same post replace each other.
     */
    private void postCommentusernotif(Map<String,String> msgData){

        try {

            UserContent posti =  new UserContent();
            posti.setId(Integer.parseInt(msgData.get("postcomment")));
            PostComment comment = new PostComment();
            comment.setId(Integer.parseInt(msgData.get("idcomment")));
            if (   !posti.isNotifPostDisabled(getApplicationContext()) &&
                   !comment.isNotifPostCommentDisabled(getApplicationContext())   ) {

                // newcomment gathers the payload's comment, post and user; the notification
                // content is built from user and post below.
                PostComment newcomment = new PostComment();
                newcomment.setId(Integer.parseInt(msgData.get("idcomment")));
                newcomment.setNewsId(Integer.parseInt(msgData.get("postcomment")));

                String uId = msgData.get("uid");
                String uName = msgData.get("username");
                String uPhoto = msgData.get("userphoto");
                int lastconnect = Integer.parseInt(msgData.get("lastconnect"));
                User user = new User();
                user.setId(uId);
                user.setName(uName);
                user.setPhoto(uPhoto);
                user.setLastconnect(lastconnect);
                newcomment.setUser(user);
                String channelName = getApplicationContext().getResources().getString(R.string.replies);
                String title = user.getName();
                String description = getApplicationContext().getResources().getString(R.string.you_have_reply);
                Uri soundurl = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689477");
                long[] vibration = {300, 300, 300, 300, 300};
                UserContent post = new UserContent();
                post.setId(Integer.parseInt(msgData.get("postcomment")));
                News news=new News();
                news.setContent(post);
                Intent resultIntent = new Intent(this, ReadPostActivity.class);
                resultIntent.putExtra("notification", "ok");
                resultIntent.putExtra("post", post);
                resultIntent.putExtra("news", news);

                try {

                    resultIntent.putExtra("pingComment", msgData.get("ping"));
                }catch (Exception e){}

                resultIntent.putExtra("style", "no");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, post.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int version = Tools.appVersion(this);

                notificationObject nObj=new notificationObject();
                nObj.setIsnews(false);
                nObj.setNotifId(post.getId());
                nObj.setChannelName(channelName);
                nObj.setType(501);
                nObj.setTitle(title);
                nObj.setDescription(description);
                nObj.setPhoto(null);
                nObj.setSourcephoto(user.getPhoto());
                nObj.setSoundurl(soundurl);
                nObj.setVibration(vibration);
                if (version == 8) nObj.setSmallicon(R.drawable.notifcomment);
                else nObj.setSmallicon(R.drawable.newcomment_bn);
                nObj.setPendingIntent(resultPendingIntent);

                notificationEngine(nObj);

            }

            return;

        }catch (Exception e){}
    }

    /**
     * Handles code 601 with only a post-level opt-out check, and no comment check unlike
     * postCommentusernotif. It reads the post id from "postcomment", and uses the replies channel
     * name with type 601.
     */
    private void postusernotif(Map<String,String> msgData){

        try {

            UserContent posti =  new UserContent();
            posti.setId(Integer.parseInt(msgData.get("postcomment")));

            if (!posti.isNotifPostDisabled(getApplicationContext())) {


                String uId = msgData.get("uid");
                String uName = msgData.get("username");
                String uPhoto = msgData.get("userphoto");
                int lastconnect = Integer.parseInt(msgData.get("lastconnect"));
                User user = new User();
                user.setId(uId);
                user.setName(uName);
                user.setPhoto(uPhoto);
                user.setLastconnect(lastconnect);
                String channelName = getApplicationContext().getResources().getString(R.string.replies);
                String title = user.getName();
                String description = getApplicationContext().getResources().getString(R.string.you_have_reply);
                Uri soundurl = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689477");
                long[] vibration = {300, 300, 300, 300, 300};
                UserContent post = new UserContent();
                post.setId(Integer.parseInt(msgData.get("postcomment")));
                News news=new News();
                news.setContent(post);
                Intent resultIntent = new Intent(this, ReadPostActivity.class);
                resultIntent.putExtra("notification", "ok");
                resultIntent.putExtra("post", post);
                try{
                    resultIntent.putExtra("news", news);
                }catch (Exception e){}
                try {
                    resultIntent.putExtra("pingComment", msgData.get("ping"));
                }catch (Exception e){}
                resultIntent.putExtra("style", "no");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, post.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int version = Tools.appVersion(this);

                notificationObject nObj=new notificationObject();
                nObj.setIsnews(false);
                nObj.setNotifId(post.getId());
                nObj.setChannelName(channelName);
                nObj.setType(601);
                nObj.setTitle(title);
                nObj.setDescription(description);
                nObj.setPhoto(null);
                nObj.setSourcephoto(user.getPhoto());
                nObj.setSoundurl(soundurl);
                nObj.setVibration(vibration);
                if (version == 8) nObj.setSmallicon(R.drawable.notifcomment);
                else nObj.setSmallicon(R.drawable.newcomment_bn);
                nObj.setPendingIntent(resultPendingIntent);

                notificationEngine(nObj);

            }

        }catch (Exception e){}
    }

    /**
     * Handles both friendship codes. The parameter only changes the description, and the type
     * stays 701, so both share one channel and one per-type setting. The user id is the
     * notification id and the request code. The payload keys here are "uemail" and "upublic",
     * unlike the keys newMessage reads.
     */
    private void friendsnotif(Map<String,String> msgData,int type){
        try{
            String uId = msgData.get("uid");
            String uName = msgData.get("username");
            String uemail = msgData.get("uemail");
            String uPhoto = msgData.get("userphoto");
            String upublickey = msgData.get("upublic");
            int lastconnect = Integer.parseInt(msgData.get("lastconnect"));

            User user = new User();
            user.setId(uId);
            user.setName(uName);
            user.setEmail(uemail);
            user.setPhoto(uPhoto);
            user.setPublickey(upublickey);
            user.setLastconnect(lastconnect);

            String channelName=getApplicationContext().getResources().getString(R.string.friendship);
            String title=user.getName();
            String description=null;
            // type 0 (code 701) gives the friendship-request text; any other value, here 1 from
            // code 801, gives the accepted-invitation text.
            if(type==0) description=getApplicationContext().getResources().getString(R.string.you_have_friendship);
            else description=getApplicationContext().getResources().getString(R.string.accept_your_invitation);
            Uri soundurl=Uri.parse("android.resource://"+Tools.appPackage(getApplicationContext())+"/2131689477");
            long[] vibration = {300,300,300,300,300};
            Intent resultIntent = new Intent(this, ProfileActivity.class);
            resultIntent.putExtra("user",user);
            resultIntent.putExtra("notification","ok");
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, Integer.parseInt(user.getId()), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int version=Tools.appVersion(this);

            notificationObject nObj=new notificationObject();
            nObj.setIsnews(false);
            nObj.setNotifId(Integer.parseInt(user.getId()));
            nObj.setChannelName(channelName);
            nObj.setType(701);
            nObj.setTitle(title);
            nObj.setDescription(description);
            nObj.setPhoto(null);
            nObj.setSourcephoto(user.getPhoto());
            nObj.setSoundurl(soundurl);
            nObj.setVibration(vibration);
            nObj.setSmallicon(R.drawable.newinvitation_bn);
            nObj.setPendingIntent(resultPendingIntent);

            notificationEngine(nObj);
        }catch (Exception e){}
    }

    /**
     * Handles being tagged in a comment on an article, with the same article and comment opt-out
     * checks and article-based id as newReplyToYourComment. It differs only in the tag strings and
     * type 1001.
     */
    private void tagusercommentnotif(Map<String,String> msgData){

        try {
            Comment comment = new Comment();
            comment.setId(Integer.parseInt(msgData.get("idcomment")));

            News news = new News();
            news.setId(Integer.parseInt(msgData.get("newscomment")));

            if (!news.isNotifNewsDisabled(getApplicationContext()) &&
                    !comment.isNotifCommentDisabled(getApplicationContext())) {

                Comment newcomment = new Comment();
                newcomment.setId(Integer.parseInt(msgData.get("idcomment")));
                newcomment.setNewsId(Integer.parseInt(msgData.get("newscomment")));

                String uId = msgData.get("uid");
                String uName = msgData.get("username");
                String uPhoto = msgData.get("userphoto");
                int lastconnect = Integer.parseInt(msgData.get("lastconnect"));
                User user = new User();
                user.setId(uId);
                user.setName(uName);
                user.setPhoto(uPhoto);
                user.setLastconnect(lastconnect);
                newcomment.setUser(user);
                String channelName = getApplicationContext().getResources().getString(R.string.tag_comment);
                String title = user.getName();
                String description = getApplicationContext().getResources().getString(R.string.tag_comment_desc);
                Uri soundurl = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689477");
                long[] vibration = {300, 300, 300, 300, 300};
                final News news_ = new News();
                news_.setId(Integer.parseInt(msgData.get("newscomment")));
                try {
                    news_.setVideo(Integer.parseInt(msgData.get("isvideo")) == 1);
                } catch (Exception e) {
                }
                // As in the reply handler, the video flag is applied first because classTogo picks
                // the activity from news_.
                Intent resultIntent = new Intent(this, Tools.classTogo(news_));
                resultIntent.putExtra("id", news_.getId());
                try {
                    resultIntent.putExtra("pingComment", msgData.get("ping"));
                } catch (Exception e) {
                }
                resultIntent.putExtra("notification", "ok");
                resultIntent.putExtra("news", news_);
                resultIntent.putExtra("style", "no");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, news_.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int version = Tools.appVersion(this);
                notificationObject nObj=new notificationObject();
                nObj.setIsnews(false);
                nObj.setNotifId(news_.getId());
                nObj.setChannelName(channelName);
                nObj.setType(1001);
                nObj.setTitle(title);
                nObj.setDescription(description);
                nObj.setPhoto(null);
                nObj.setSourcephoto(user.getPhoto());
                nObj.setSoundurl(soundurl);
                nObj.setVibration(vibration);
                if (version == 8) nObj.setSmallicon(R.drawable.notifcomment);
                else nObj.setSmallicon(R.drawable.newcomment_bn);
                nObj.setPendingIntent(resultPendingIntent);

                notificationEngine(nObj);

            }

        }catch (Exception e){}
    }

    /**
     * Handles being tagged in a comment on a user's post, checking both the post and the comment
     * opt-outs. Unlike postCommentusernotif, the checked posti object itself is what gets sent to
     * ReadPostActivity. The post id is the notification id and the request code.
     */
    private void taguserpostcommentnotif(Map<String,String> msgData){

        try{

            PostComment comment = new PostComment();
            comment.setId(Integer.parseInt(msgData.get("idcomment")));

            UserContent posti =  new UserContent();
            posti.setId(Integer.parseInt(msgData.get("postcomment")));


            if (!posti.isNotifPostDisabled(getApplicationContext()) &&
                    !comment.isNotifPostCommentDisabled(getApplicationContext())) {

                PostComment newcomment = new PostComment();
                newcomment.setId(Integer.parseInt(msgData.get("idcomment")));
                newcomment.setNewsId(Integer.parseInt(msgData.get("postcomment")));

                String uId = msgData.get("uid");
                String uName = msgData.get("username");
                String uPhoto = msgData.get("userphoto");
                int lastconnect = Integer.parseInt(msgData.get("lastconnect"));
                User user = new User();
                user.setId(uId);
                user.setName(uName);
                user.setPhoto(uPhoto);
                user.setLastconnect(lastconnect);
                newcomment.setUser(user);
                String channelName = getApplicationContext().getResources().getString(R.string.tag_comment);
                String title = user.getName();
                String description = getApplicationContext().getResources().getString(R.string.tag_comment_desc);
                Uri soundurl = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689477");
                long[] vibration = {300, 300, 300, 300, 300};
                News news=new News();
                news.setContent(posti);
                Intent resultIntent = new Intent(this, ReadPostActivity.class);
                resultIntent.putExtra("notification", "ok");
                resultIntent.putExtra("post", posti);
                try{
                    resultIntent.putExtra("news", news);
                }catch (Exception e){}
                try {
                    resultIntent.putExtra("pingComment", msgData.get("ping"));
                }catch (Exception e){}
                resultIntent.putExtra("style", "no");
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, posti.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int version = Tools.appVersion(this);

                notificationObject nObj=new notificationObject();
                nObj.setIsnews(false);
                nObj.setNotifId(posti.getId());
                nObj.setChannelName(channelName);
                nObj.setType(1002);
                nObj.setTitle(title);
                nObj.setDescription(description);
                nObj.setPhoto(null);
                nObj.setSourcephoto(user.getPhoto());
                nObj.setSoundurl(soundurl);
                nObj.setVibration(vibration);
                if (version == 8) nObj.setSmallicon(R.drawable.notifcomment);
                else nObj.setSmallicon(R.drawable.newcomment_bn);
                nObj.setPendingIntent(resultPendingIntent);

                notificationEngine(nObj);

            }

        }catch (Exception e){}
    }

    /**
     * Handles a support ticket reply. "userid" identifies the ticket owner, put into the Ticket
     * extra, while "uid" is the replier shown as title and large icon. The ticket id is the
     * notification id and the request code. No opt-out check runs here beyond the per-type setting
     * in notificationEngine.
     */
    private void ticketsupportnotif(Map<String,String> msgData){

        try {
            Ticket ticket = new Ticket();
            ticket.setId(Integer.parseInt(msgData.get("idticket")));
            User owner_ticket = new User();
            owner_ticket.setId(msgData.get("userid"));
            ticket.setUser(owner_ticket);
            String uId = msgData.get("uid");
            String uName = msgData.get("username");
            String uPhoto = msgData.get("userphoto");
            int lastconnect = Integer.parseInt(msgData.get("lastconnect"));
            User user = new User();
            user.setId(uId);
            user.setName(uName);
            user.setPhoto(uPhoto);
            user.setLastconnect(lastconnect);
            // The channel name comes from the tag_comment string, but the channel id is still
            // "my_channel_1101".
            String channelName = getApplicationContext().getResources().getString(R.string.tag_comment);
            String title = user.getName();
            String description = getApplicationContext().getResources().getString(R.string.reply_to_your_ticket);
            Uri soundurl = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689477");
            long[] vibration = {300, 300, 300, 300, 300};
            Intent resultIntent = new Intent(this, DetailsTicketActivity.class);
            resultIntent.putExtra("ticket", ticket);
            resultIntent.putExtra("notification", "ok");
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, ticket.getId(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            int version = Tools.appVersion(this);
            notificationObject nObj=new notificationObject();
            nObj.setIsnews(false);
            nObj.setNotifId(ticket.getId());
            nObj.setChannelName(channelName);
            nObj.setType(1101);
            nObj.setTitle(title);
            nObj.setDescription(description);
            nObj.setPhoto(null);
            nObj.setSourcephoto(user.getPhoto());
            nObj.setSoundurl(soundurl);
            nObj.setVibration(vibration);
            if (version == 8) nObj.setSmallicon(R.drawable.notifcomment);
            else nObj.setSmallicon(R.drawable.newcomment_bn);
            nObj.setPendingIntent(resultPendingIntent);

            notificationEngine(nObj);
        }catch (Exception e){}
    }

    /**
     * Shared builder for every notification except the API 24+ chat path. It adjusts sound,
     * vibration and channel for the hour and settings state. It loads the large icon, adds post
     * actions, and picks BigPicture or BigText. It creates the channel on API 26 and later, and
     * then posts only if the per-type and global settings allow it.
     */
    public void notificationEngine(notificationObject notifObj) {

        Boolean isVibrate = Setting.checkSetting(30, getApplicationContext(),true);
        Boolean isrLightOn = NotificationsManager.isTimeOkayHours(getApplicationContext());
        Boolean isSound = Setting.checkSetting(14, getApplicationContext(),true);

        // Same id scheme as the conversation engine: type 301 starts as "my_channel_301", and
        // suffixes are appended below.
        String CHANNEL_ID = new StringBuilder("my_channel_").append(notifObj.getType()).toString();

        Uri soundurl = notifObj.getSoundurl();
        long[] vibration = notifObj.getVibration();
        String channelName = notifObj.getChannelName();
        String photo = notifObj.getSourcephoto();
        String title = notifObj.getTitle();
        String description = notifObj.getDescription();
        int smallicon = notifObj.getSmallicon();
        PendingIntent resultPendingIntent = notifObj.getPendingIntent();
        String bpic_URL = notifObj.getPhoto();
        int type = notifObj.getType();
        int notifId = notifObj.getNotifId();

        // Outside allowed hours the notification is muted and does not vibrate
        if(!isrLightOn){
            // This branch refers to the mute sound through R.raw.breakingnewsmute, while the
            // no-sound branch below uses a fixed numeric resource id.
            soundurl = Uri.parse(new StringBuilder("android.resource://").append(Tools.appPackage(getApplicationContext())).append("/").append(R.raw.breakingnewsmute).toString());
            vibration = new long[] {0};
            CHANNEL_ID = CHANNEL_ID + "_sleep";
            channelName = channelName + " (Sleeping)";
        }else{
            // Inside allowed hours, the two settings are independent: vibration only, sound only,
            // both or neither can be turned off, and each combination gets its own channel.
            if(!isVibrate) {
                vibration = new long[] {0};
                CHANNEL_ID = CHANNEL_ID + "_no_vib";
                channelName = channelName + " (No Vibration)";
            }
            try {
                if (!isSound) {
                    soundurl = Uri.parse("android.resource://" + Tools.appPackage(getApplicationContext()) + "/2131689473");
                    CHANNEL_ID = CHANNEL_ID + "_no_sound";
                    channelName = channelName + " (No Sound)";
                }
            } catch (Exception e){}
        }

        // hideSourcephoto and the action intents are read as fields directly rather than through
        // getters.
        boolean n = true;
        if(notifObj.hideSourcephoto)n = false;

        Bitmap bitmap;
        // When the source photo is hidden, the download is given an empty string instead of the
        // photo URL.
        String s = "";if(n)s = photo;
        // If the download throws, the large icon falls back to the notificon drawable, and if
        // decoding that throws too, no large icon is set.
        try {
            bitmap = Tools.downloadBitmapFromUrl(s,0,0);
        } catch (Exception e) {
            try {
                bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.notificon);
            } catch (Exception ex) {
                bitmap = null;
            }
        }

        String disable_not = getResources().getString(R.string.disable);
        String unfollow = getResources().getString(R.string.unfollow);
        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setTicker(description)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setColor(ContextCompat.getColor(this.getApplication(), R.color.colorPrimary))
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setSmallIcon(smallicon)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(soundurl)
                        .setLights(0xFFFF0000,3000,3000)
                        .setVibrate(vibration);
        mBuilder.setContentIntent(resultPendingIntent);
        // Only payloads marked by newPostNotif get the Disable and Unfollow buttons, wired to the
        // two broadcasts it prepared.
        if(notifObj.isIsnewPost()){
            mBuilder.addAction(R.drawable.ic_bell_no_notif,disable_not,notifObj.turnoffnotifIntent);
            mBuilder.addAction(R.drawable.ic_unfollow_poster,unfollow,notifObj.unfollowIntent);
        }

        // Setting 15, default true, allows a picture. Every handler except sendNotification passes
        // a null photo, so isEmpty throws, the catch leaves style false, and BigTextStyle is used.
        // News with a photo URL that downloads gets BigPictureStyle with the description as
        // summary.
        if(Setting.checkSetting(15, getApplicationContext(), Boolean.TRUE)){

            Boolean style = false;
            try {
                if (!bpic_URL.isEmpty()) {
                    Bitmap bitmap_ = Tools.downloadBitmapFromUrl(bpic_URL, 0, 0);
                    if (bitmap_ != null) {
                        mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap_)
                                .setSummaryText(description));
                        style = true;
                    }
                }
            }catch (Exception e){}

            if(!style){
                mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(description));
            }

        }else{
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(description));
        }


        // The platform NotificationManager is used here because NotificationChannel creation below
        // needs API 26 and later.
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            // The channel's vibration pattern and sound must match the suffix chosen above, since
            // they are fixed once the channel id first exists.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(vibration);
            channel.setSound(soundurl, audioAttributes);
            mNotificationManager.createNotificationChannel(channel);

        }

        // The channel is created and the notification built even when the check below then
        // suppresses posting.
        Notification notif =  mBuilder.build();

        // Posting needs the setting numbered by the type to be on (default true) and setting 6 to
        // be off (default false). For a new post, setting 901 must be true. With setting 6 on,
        // nothing is shown for any type.
        if(Setting.checkSetting(type, getApplicationContext(), Boolean.TRUE) &&
           !Setting.checkSetting(6, getApplicationContext(), Boolean.FALSE)){
            try{
                mNotificationManager.notify(notifId, notif);
            }catch (Exception e){}

        }

    }


    /**
     * Called if the FCM registration token is updated. This is also called when the FCM registration
     * token is initially generated.
     */
    @Override
    public void onNewToken(String token) {
        // Stores the new token, then in one try resets the confirmation value, records the install
        // date, subscribes topics, and creates the account for the stored user. That block runs in
        // order, so a throw at any step skips every step after it.
        super.onNewToken(token);
        try{
            Tools.setFCMtoken(getApplicationContext(),token);
        }catch (Exception e){}

        try{
            // onMessageReceived only confirms a topic while Tools.topicNotifsConfirmed returns 0;
            // this call writes 0 through Tools.updateNotifConfirm.
            Tools.updateNotifConfirm(getApplicationContext(),0);
            Tools.putinstalldate(getApplicationContext());
            Topic.subscribeFCMTopics(getApplicationContext());
            User user = User.getUser(getApplicationContext(), true);
            DAOG2.createAccount(getApplicationContext(),user);
        }catch (Exception e){}

        try{
            // Kept in its own try so the edition topic "topic_<edition>_<local>" is still
            // subscribed even when account creation above fails.
            FirebaseMessaging.getInstance().subscribeToTopic("topic_"+ Tools.defaultEdition(getApplicationContext())+"_"+Tools.defaultLocal(getApplicationContext()));
        }catch (Exception e){}

    }

}

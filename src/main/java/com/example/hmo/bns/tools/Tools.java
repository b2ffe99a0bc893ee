package com.example.hmo.bns.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.VideoActivity;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.Country;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.EventGame;
import com.example.hmo.bns.models.ItemKeyword;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Schedule;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.StatsGame;
import com.example.hmo.bns.models.TrackNewsUser;
import com.example.hmo.bns.models.User;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App-wide helpers: the stored preferences behind the get/set pairs (all in the default
 * SharedPreferences, beside the keys that Edition, User and NotificationsManager use), the HTTP
 * calls and their AES layer, toasts and animations, formatting, store and link openers.
 */
public class Tools {

    private static final String TAG = "Tools";

    // Edition ids of Edition.getEditions(Context, int) and the language each one is written in.
    private static final String[] EDITION_LANGUAGES = {"", "en", "fr", "ar", "de", "es", "ko", "ja", "it", "pl"};

    /**
     * One client serves the whole class; every request is built from it in client(int).
     */
    private static final OkHttpClient client = new OkHttpClient();

    // Last news opened in the web page pop, read back when the pop is reopened without a link.
    private static News newswebpage;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---------------------------------------------------------------- edition, language, country

    /**
     * The stored edition ("edition", the key Edition.updateEdition writes). Before any choice it
     * is the edition written in the device language, English otherwise, so it is never 0. With no
     * context (privacyPolicy's link is built before its dialog has an activity) it is that default.
     */
    public static int defaultEdition(Context context) {
        // With no context or no stored edition, the value falls back to the device language.
        int edition = context == null ? 0 : prefs(context).getInt("edition", 0);
        if (edition == 0) {
            String language = Locale.getDefault().getLanguage();
            edition = 1;
            // Index 0 holds "" and is skipped, so edition ids start at 1. A device in "fr" gives
            // 2; one in "pt", which no edition has, gives 1 ("en").
            for (int i = 1; i < EDITION_LANGUAGES.length; i++) {
                if (EDITION_LANGUAGES[i].equals(language)) edition = i;
            }
        }
        return edition;
    }

    /**
     * Stores the edition and applies its language.
     */
    public static void setEdition(Context context, int edition) {
        // Written before setLangue, which reads the edition back from the preferences rather than
        // taking it as an argument.
        prefs(context).edit().putInt("edition", edition).commit();
        setLangue(context);
    }

    /**
     * The id of the user's country (CountryModel id) as set by setUserCountry; 0 when none was
     * chosen or when there is no context to read it from.
     */
    public static int defaultLocal(Context context) {
        return context == null ? 0 : prefs(context).getInt("country", 0);
    }

    public static void setUserCountry(Context context, CountryModel country) {
        prefs(context).edit()
                .putInt("country", country.getId())
                .putString("usercountry_code", country.getCode())
                .putString("usercountry_title", country.getTitle())
                .putString("usercountry_image", country.getImagecountry())
                .putInt("usercountry_edition", country.getEdition())
                .putBoolean("usercountry_hasmanylangues", country.isHasmanylangues())
                .commit();
    }

    /**
     * The country chosen in the country list, or null when none was chosen.
     */
    public static CountryModel getUserCountry(Context context) {
        SharedPreferences p = prefs(context);
        // Only setUserCountry writes this key, in the same commit as the other usercountry keys,
        // so its presence means a full record. "country" alone is not tested.
        if (!p.contains("usercountry_code")) return null;
        CountryModel country = new CountryModel();
        country.setId(p.getInt("country", 0));
        country.setCode(p.getString("usercountry_code", ""));
        country.setTitle(p.getString("usercountry_title", ""));
        country.setImagecountry(p.getString("usercountry_image", ""));
        country.setEdition(p.getInt("usercountry_edition", 0));
        country.setHasmanylangues(p.getBoolean("usercountry_hasmanylangues", false));
        return country;
    }

    /**
     * True when the stored country has more than one edition in the local CountryEditions table.
     */
    public static boolean isCountryhasmanyEditions(Context context) {
        // Any failure of the lookup counts as a single edition.
        try {
            DBS.getInstance(context);
            return DBS.getCountryEditions(defaultLocal(context)).size() > 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isokedition(Context context) {
        return prefs(context).getBoolean("okedition", false);
    }

    public static void setOKedition(Context context, boolean ok) {
        prefs(context).edit().putBoolean("okedition", ok).commit();
    }

    public static boolean isokcountry(Context context) {
        return prefs(context).getBoolean("okcountry", false);
    }

    public static void setOKCountry(Context context, boolean ok) {
        prefs(context).edit().putBoolean("okcountry", ok).commit();
    }

    /**
     * The device's country code as the server reported it, "" until then.
     */
    public static String getmycountrycode(Context context) {
        return prefs(context).getString("mycountrycode", "");
    }

    public static void setmycountrycode(Context context, String code) {
        prefs(context).edit().putString("mycountrycode", code).commit();
    }

    /**
     * The phone-number country picked at sign-in. With none saved its name and short name are "".
     */
    public static Country getCountryCode(Context context) {
        SharedPreferences p = prefs(context);
        Country country = new Country();
        country.setShortName(p.getString("phonecountry_code", ""));
        country.setName(p.getString("phonecountry_name", ""));
        country.setDialCode(p.getInt("phonecountry_dial", 0));
        country.setFlagUrl(p.getString("phonecountry_flag", ""));
        return country;
    }

    public static void setCountry(Context context, Country country) {
        prefs(context).edit()
                .putString("phonecountry_code", country.getShortName())
                .putString("phonecountry_name", country.getName())
                .putInt("phonecountry_dial", country.getDialCode())
                .putString("phonecountry_flag", country.getFlagUrl())
                .commit();
    }

    /**
     * The language of the app: the stored one, else the language of the edition, else the
     * device's.
     */
    public static String getLangue(Context context) {
        String langue = prefs(context).getString("langue", "");
        // A stored language wins over the edition. An edition change only shows here after
        // setLangue stores the new language, as setEdition does.
        if (!langue.isEmpty()) return langue;
        return editionLanguage(prefs(context).getInt("edition", 0));
    }

    /**
     * Stores the language of the current edition and applies it to the context's resources, so
     * strings read afterwards come in that language.
     */
    public static void setLangue(Context context) {
        // With edition 0 or an id past the end, the language is the current default locale's,
        // which an earlier call here may already have replaced.
        String langue = editionLanguage(prefs(context).getInt("edition", 0));
        prefs(context).edit().putString("langue", langue).commit();
        Locale locale = new Locale(langue);
        // Setting the process default makes later Locale.getDefault() reads follow the edition.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Only this context's resources are updated; other contexts keep their configuration.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static String editionLanguage(int edition) {
        // Edition ids index EDITION_LANGUAGES directly; 0 and ids past the end fall back to the
        // default locale.
        if (edition > 0 && edition < EDITION_LANGUAGES.length) return EDITION_LANGUAGES[edition];
        return Locale.getDefault().getLanguage();
    }

    /**
     * The device's locales as language tags joined with commas, e.g. "en-US,fr-FR".
     */
    public static String getDeviceLanguage(Context context) {
        // LocaleList exists from Android 7.0 (N). Older devices report only the default locale's
        // tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().toLanguageTags();
        }
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Reduces a list of language tags to its distinct language codes: "en-US,fr-FR,en-GB" gives
     * "en,fr".
     */
    public static String processInitialValuesInfo(String languages) {
        // Keeps the first-seen order and drops repeats.
        LinkedHashSet<String> codes = new LinkedHashSet<>();
        for (String tag : languages.split(",")) {
            // Tags may use "-" or "_", so "pt_BR" and "pt-BR" both give "pt". A blank tag gives ""
            // and is left out, so "" in gives "" out.
            String code = tag.trim().split("[-_]")[0].toLowerCase(Locale.US);
            if (!code.isEmpty()) codes.add(code);
        }
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            if (sb.length() > 0) sb.append(",");
            sb.append(code);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- cities

    /**
     * Id of the primary local city, 0 when none is set.
     */
    public static int getPrimaryCity(Context context) {
        return prefs(context).getInt("primarycity", 0);
    }

    public static void setPrimaryCity(Context context, City city) {
        prefs(context).edit().putInt("primarycity", city.getId()).commit();
    }

    public static void removePrimaryCity(Context context) {
        prefs(context).edit().remove("primarycity").commit();
    }

    /**
     * Keeps the city picked in the local city search until the dashboard adds it to the followed
     * cities, and moves the city push topic ("c_" + id) from the previous pick to this one.
     */
    public static void putLocalCityWithTopicManagement(Activity activity, City city) {
        // Read before the preferences below are overwritten, since they are the only record of the
        // previous pick.
        City previous = getUserLocalCity(activity);
        try {
            // Picking the same city again keeps its subscription instead of dropping it and adding
            // it back.
            if (previous != null && previous.getId() != city.getId()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("c_" + previous.getId());
            }
            // Messaging failures are ignored, and the city is saved either way.
            FirebaseMessaging.getInstance().subscribeToTopic("c_" + city.getId());
        } catch (Exception e) {
        }
        prefs(activity).edit()
                .putInt("userlocalcity_id", city.getId())
                .putString("userlocalcity_name", city.getName())
                .putInt("userlocalcity_country", city.getCountry())
                .commit();
    }

    /**
     * The city kept by putLocalCityWithTopicManagement, or null.
     */
    public static City getUserLocalCity(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("userlocalcity_id")) return null;
        City city = new City();
        city.setId(p.getInt("userlocalcity_id", 0));
        city.setName(p.getString("userlocalcity_name", ""));
        city.setCountry(p.getInt("userlocalcity_country", 0));
        return city;
    }

    public static void clearLocalCity(Context context) {
        prefs(context).edit().remove("userlocalcity_id").remove("userlocalcity_name").remove("userlocalcity_country").commit();
    }

    /**
     * The GPS city lookup is for the app versions with local news (above 10) and a located
     * country.
     */
    public static boolean isGpsLocationAllowed(String countryShortName, int appVersion) {
        return countryShortName != null && !countryShortName.isEmpty() && appVersion > 10;
    }

    // ---------------------------------------------------------------- consent, login, account

    public static Boolean isAcceptConsent(Context context) {
        return prefs(context).getBoolean("consent", false);
    }

    public static void acceptConsent(Context context) {
        prefs(context).edit().putBoolean("consent", true).commit();
    }

    public static void acceptPostPrivacyPolicy(Context context) {
        prefs(context).edit().putBoolean("postprivacypolicy", true).commit();
    }

    public static boolean isAcceptPostPrivacyPolicy(Context context) {
        return prefs(context).getBoolean("postprivacypolicy", false);
    }

    /**
     * An account was created or signed in: the user no longer goes without one.
     */
    public static void loggedin(Context context) {
        prefs(context).edit().putBoolean("skipedlogin", false).commit();
    }

    /**
     * The user signed out and goes on without an account.
     */
    public static void loggedout(Context context) {
        prefs(context).edit().putBoolean("skipedlogin", true).commit();
    }

    public static boolean isskipedLogin(Context context) {
        return prefs(context).getBoolean("skipedlogin", false);
    }

    /**
     * Signs the user out everywhere. With suspended, the dashboard then opens with the
     * "isSpammer" extra, which shows the suspended-account dialog.
     */
    public static void logoutUser(Context context, boolean suspended) {
        loggedout(context);
        User.removeUser(context);
        // Each sign-out sits in its own try, so a failure in one does not skip the other.
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
        }
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
        }
        if (suspended) {
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.putExtra("isSpammer", "yes");
            // NEW_TASK lets a non-activity context start the dashboard. CLEAR_TOP brings an
            // existing dashboard forward and removes the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Reactions (comments, replies, messages, follows) are open to everyone but a stored account
     * flagged as spammer.
     */
    public static boolean canreact(Context context) {
        // No stored user counts as allowed.
        User user = User.getUser(context, true);
        return user == null || !user.isSpammer();
    }

    public static int getKarma(Context context) {
        return prefs(context).getInt("karma", 0);
    }

    public static void setKarma(Context context, int karma) {
        prefs(context).edit().putInt("karma", karma).commit();
    }

    /**
     * Links the signed-in account to the Facebook app events of this device.
     */
    public static void setAdvertiserId(Activity activity, User user) {
        AppEventsLogger.setUserID(user.getId());
    }

    /**
     * Marks that the incomplete-profile block is to be shown.
     */
    public static void displaywarningblock(Context context) {
        prefs(context).edit().putBoolean("warningblock", true).commit();
    }

    public static boolean isWarningBlockDisplayed(Context context) {
        return prefs(context).getBoolean("warningblock", false);
    }

    // ---------------------------------------------------------------- first run, times, prompts

    /**
     * First launch time in seconds, 0 before it is recorded.
     */
    public static long getFirstInstallApp(Context context) {
        return prefs(context).getLong("firstinstall", 0);
    }

    public static void setFirstInstall(Context context, long time) {
        prefs(context).edit().putLong("firstinstall", time).commit();
    }

    /**
     * Records the install time when the FCM token first arrives, unless the first launch already
     * did.
     */
    public static void putinstalldate(Context context) {
        // Seconds, the unit getFirstInstallApp returns.
        if (getFirstInstallApp(context) == 0) setFirstInstall(context, System.currentTimeMillis() / 1000);
    }

    /**
     * Time in seconds after which the review prompt may show.
     */
    public static long getjoinedtime(Context context) {
        return prefs(context).getLong("joinedtime", 0);
    }

    public static void joinedapp(Context context, long time) {
        prefs(context).edit().putLong("joinedtime", time).commit();
    }

    /**
     * The user found the app good: the store review flow comes at the given time.
     */
    public static void setgoodAppafter24(Context context, long time) {
        joinedapp(context, time);
    }

    /**
     * Time in seconds after which the invite-friends block may show.
     */
    public static long getjoinedtime_friend(Context context) {
        return prefs(context).getLong("joinedtime_friend", 0);
    }

    public static void joinedapp_friend(Context context, long time) {
        prefs(context).edit().putLong("joinedtime_friend", time).commit();
    }

    /**
     * True once the invite-friends block may show again.
     */
    public static boolean getClickInviteFriend(Context context) {
        // Strictly after. With no time stored (0), the block may show at once.
        return System.currentTimeMillis() / 1000 > getjoinedtime_friend(context);
    }

    public static void putclickupdate(Context context) {
        prefs(context).edit().putLong("clickupdate", System.currentTimeMillis() / 1000).commit();
    }

    /**
     * True when the update pop was never answered or was answered more than 24 hours ago.
     */
    public static boolean isafter24hclickupdate(Context context) {
        // 86400 seconds is 24 hours. With no answer stored, the difference is the whole epoch time
        // and the result is true.
        return System.currentTimeMillis() / 1000 - prefs(context).getLong("clickupdate", 0) > 86400;
    }

    public static void askDisplayed(Context context) {
        prefs(context).edit().putLong("askdisplayed", System.currentTimeMillis() / 1000).commit();
    }

    public static void neverAskMobileDataUse(Context context) {
        prefs(context).edit().putBoolean("neveraskmobiledata", true).commit();
    }

    public static void neverAskDisallowSavingMode(Context context) {
        prefs(context).edit().putBoolean("neveraskdisallowsavingmode", true).commit();
    }

    public static boolean isSHowcasedisplayed(Context context) {
        // Before displayshowcase stores a value, the answer is true.
        return prefs(context).getBoolean("showcase", true);
    }

    public static void displayshowcase(Context context, boolean display) {
        prefs(context).edit().putBoolean("showcase", display).commit();
    }

    /**
     * Answers whether the deferred deep link was already looked up, and records that it now is.
     */
    public static boolean getDeepLinkDeferred(Context context) {
        // One-shot: the first call ever answers false and every later call answers true.
        boolean done = prefs(context).getBoolean("deeplinkdeferred", false);
        if (!done) prefs(context).edit().putBoolean("deeplinkdeferred", true).commit();
        return done;
    }

    /**
     * 1 on the first call after install, 0 afterwards: tells the install tracking whether the
     * deep link came with the first launch.
     */
    public static int firstInstallDeppLinkTracking(Context context) {
        // The same one-shot pattern, answering 1 while the stored flag is still false.
        boolean tracked = prefs(context).getBoolean("firstinstalltracked", false);
        if (!tracked) prefs(context).edit().putBoolean("firstinstalltracked", true).commit();
        return tracked ? 0 : 1;
    }

    // ---------------------------------------------------------------- notifications

    public static String getFCMToken(Context context) {
        return prefs(context).getString("fcmtoken", null);
    }

    public static void setFCMtoken(Context context, String token) {
        prefs(context).edit().putString("fcmtoken", token).commit();
    }

    /**
     * The topic confirmation that DAOG2 stores under "confirmedTopic".
     */
    public static int topicNotifsConfirmed(Context context) {
        return prefs(context).getInt("confirmedTopic", 0);
    }

    public static void updateNotifConfirm(Context context, int confirmed) {
        prefs(context).edit().putInt("confirmedTopic", confirmed).commit();
    }

    /**
     * Allows re-subscribing the edition topic once a day; a true answer starts the next day.
     */
    public static boolean fcmSubscribeTopics(Context context) {
        long now = System.currentTimeMillis() / 1000;
        // The time is stored only when the answer is true, so refused calls do not push the next
        // day back. The first call is true since the default is 0.
        if (now - prefs(context).getLong("fcmsubscribetime", 0) < 86400) return false;
        prefs(context).edit().putLong("fcmsubscribetime", now).commit();
        return true;
    }

    public static boolean isTopicGoFirebaseFollowed(Context context) {
        return prefs(context).getBoolean("topicgofollowed", false);
    }

    public static void startfollowtopicgofirebase(Context context, boolean followed) {
        prefs(context).edit().putBoolean("topicgofollowed", followed).commit();
    }

    /**
     * Push topic of a followed topic.
     */
    public static String topicName(int id) {
        return "t_" + id;
    }

    public static int getNewsNotif(Context context) {
        return prefs(context).getInt("newsnotif", 0);
    }

    public static void setNewsNotif(Context context, int id) {
        prefs(context).edit().putInt("newsnotif", id).commit();
    }

    /**
     * Time in seconds of the last notification shown (NotificationsManager's "lastNotifTime").
     */
    public static int gettimelocalnotif(Context context) {
        return prefs(context).getInt("lastNotifTime", 0);
    }

    public static boolean isfcmdeleted(Context context) {
        return prefs(context).getBoolean("fcmdeleted", false);
    }

    public static void setdeletefcm(Context context, boolean deleted) {
        prefs(context).edit().putBoolean("fcmdeleted", deleted).commit();
    }

    /**
     * Breaking news frequency level, 0 to 2.
     */
    public static void putBreakingState(Context context, int state) {
        prefs(context).edit().putInt("breakingstate", state).commit();
    }

    /**
     * Count of unread notifications for the launcher badge.
     */
    public static void setAppBadge(int badge, Context context) {
        prefs(context).edit().putInt("appbadge", badge).commit();
    }

    /**
     * Sleeping hours of the notifications, 23 to 7 by default.
     */
    public static int getStartTime(Context context) {
        return prefs(context).getInt("sleepstart", 23);
    }

    public static void setStartTime(Context context, int hour) {
        prefs(context).edit().putInt("sleepstart", hour).commit();
    }

    public static int getendTime(Context context) {
        return prefs(context).getInt("sleepend", 7);
    }

    public static void setendTime(Context context, int hour) {
        prefs(context).edit().putInt("sleepend", hour).commit();
    }

    // ---------------------------------------------------------------- reading preferences

    /**
     * Low-use (saving) mode is setting 19.
     */
    public static boolean isModeLowUseActive(Context context) {
        return Setting.checkSetting(19, context, false);
    }

    /**
     * 1 asks the server for HD images: on unless turned off or in low-use mode.
     */
    public static int HDimageValue(Context context) {
        // && binds before ?:, so 1 needs HD on (the default) and low-use mode off.
        return prefs(context).getBoolean("imghd", true) && !isModeLowUseActive(context) ? 1 : 0;
    }

    public static boolean isHideComment(Context context) {
        return prefs(context).getBoolean("hidecomment", false);
    }

    public static void hidecomment(Context context) {
        prefs(context).edit().putBoolean("hidecomment", true).commit();
    }

    public static void displayComment(Context context) {
        prefs(context).edit().putBoolean("hidecomment", false).commit();
    }

    public static Typeface getFont(Context context) {
        return Typeface.create(prefs(context).getString("font", "sans-serif"), Typeface.NORMAL);
    }

    /**
     * A text size in sp moved by the user's font size step ("fontsize", in sp).
     */
    public static int getTextsSize(int size, Context context) {
        // For example, a 14sp text with a stored step of 2 becomes 16sp, and a negative step
        // shrinks it.
        return size + prefs(context).getInt("fontsize", 0);
    }

    public static void setTextsSize(Context context, int step) {
        prefs(context).edit().putInt("fontsize", step).commit();
    }

    /**
     * Columns of the news lists: 1 on phones, 2 from 600dp wide, 3 from 900dp.
     */
    public static int getRowsCount(Context context) {
        // screenWidthDp is the current width, so turning the device can change the count. For
        // example, 700dp gives 2.
        int width = context.getResources().getConfiguration().screenWidthDp;
        if (width >= 900) return 3;
        if (width >= 600) return 2;
        return 1;
    }

    /**
     * Applies the night mode settings to the app: the system's (setting 11), else setting 1.
     */
    public static void initApp(Context context) {
        // Any failure reading the settings leaves the night mode as it was.
        try {
            // Following the system (setting 11) takes precedence over the manual dark setting 1.
            int mode = Setting.checkSetting(11, context, false) ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    : Setting.checkSetting(1, context, false) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
            // AppCompat applies a new default mode to running activities, which can recreate them.
            // An unchanged mode is not passed in again.
            if (AppCompatDelegate.getDefaultNightMode() != mode) AppCompatDelegate.setDefaultNightMode(mode);
        } catch (Exception e) {
        }
    }

    /**
     * Nothing to start: the MoPub ad SDK is not part of this build and no ad ever loads.
     */
    public static void initMopub(Activity activity) {
    }

    /**
     * Empties the app's cache directory.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles is null for a path that is not a directory or cannot be read, and nothing is
        // deleted then.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Contents go first because File.delete fails on a directory that is not empty. The
            // cache directory itself is kept.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }

    /**
     * Hides the device's navigation bar; a swipe from the edge shows it for a while.
     */
    public static void hidebottombar(Context context) {
        try {
            // A context that is not an Activity makes the cast throw, and nothing changes.
            View decor = ((Activity) context).getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
        }
    }

    // ---------------------------------------------------------------- ads

    public static boolean showAds(Context context) {
        return prefs(context).getBoolean("showads", true);
    }

    // Remote config keys of the ad units, read through FirebaseValues.getValue.

    public static String listRowAdvancedNative(Context context, String name) {
        // An empty name gives the base key; "x" gives "list_row_advanced_native_x".
        return name.isEmpty() ? "list_row_advanced_native" : "list_row_advanced_native_" + name;
    }

    public static String banner_news_list_row(Context context) {
        return "banner_news_list_row";
    }

    public static String ads_native_list_row_post(Context context) {
        return "ads_native_list_row_post";
    }

    public static String ads_topics_list_native_advanced(Context context) {
        return "ads_topics_list_native_advanced";
    }

    public static String ads_readnews_v2_ad2(Context context) {
        return "ads_readnews_v2_ad2";
    }

    public static String ads_readnews_v2_related(Context context) {
        return "ads_readnews_v2_related";
    }

    public static String WebPageLoader_banner(Context context) {
        return "webpageloader_banner";
    }

    public static String read_news_show_only_bottom_name(Context context) {
        return "read_news_show_only_bottom_name";
    }

    public static String getcheckupdatevalue() {
        return "check_update_value";
    }

    /**
     * Facebook units are written "fb_" + placement id; all other ids are Google units.
     */
    public static boolean isFbAds(String id) {
        return id != null && id.startsWith("fb_");
    }

    public static String reelFacebookAdUnit(String id) {
        // Cuts the three characters of "fb_", so it expects an id that isFbAds accepted.
        return id.substring(3);
    }

    /**
     * True when the ad's advertiser or headline is in the remote "banned_ads" list (comma
     * separated, case-insensitive).
     */
    public static boolean hasBannedads(Context context, NativeAd ad) {
        return isBanned(context, ad.getAdvertiser(), ad.getHeadline());
    }

    public static boolean hasBannedFbads(Context context, com.facebook.ads.NativeAd ad) {
        // Facebook ads are checked by advertiser name alone; no headline is passed.
        return isBanned(context, ad.getAdvertiserName(), null);
    }

    private static boolean isBanned(Context context, String advertiser, String headline) {
        // With the remote value missing or failing to load, the list stays empty and no ad is
        // banned.
        String banned = "";
        try {
            banned = FirebaseValues.getValue("banned_ads", context);
        } catch (Exception e) {
        }
        for (String item : banned.split(",")) {
            String name = item.trim().toLowerCase(Locale.ROOT);
            // Empty items are skipped because every headline contains the empty string, so a
            // trailing comma or an empty list would otherwise ban every ad.
            if (name.isEmpty()) continue;
            // The advertiser has to match an item as a whole. The headline only has to contain it.
            if (advertiser != null && advertiser.toLowerCase(Locale.ROOT).equals(name)) return true;
            if (headline != null && headline.toLowerCase(Locale.ROOT).contains(name)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- news screens

    /**
     * The screen that opens a news item: the video screen for videos, the article screen
     * otherwise.
     */
    public static Class<?> classTogo(News news) {
        return news.isVideo() ? VideoActivity.class : ReadNewsActivity.class;
    }

    /**
     * The source page opens by itself when the news asks for it; from a notification only when
     * the news says so even there.
     */
    public static boolean autoOpenBrowser(News news, Boolean fromNotification) {
        // With auto open on, the page always opens outside notifications. From a notification it
        // opens only when getAfraid_even_notif is true.
        if (!news.getAutoOpenBrowser()) return false;
        return !fromNotification || news.getAfraid_even_notif();
    }

    /**
     * Ads of the web page pop are hidden when the news asks for it, or when it was opened from a
     * notification and the news asks for that too.
     */
    public static boolean getBrowserHideAds(News news, Boolean fromNotification) {
        // Without a news item, ads show.
        if (news == null) return false;
        return news.getHideAds() || (fromNotification && news.getAfraid_even_notif());
    }

    public static void setNewswebpage(Context context, News news) {
        // Held in a static field, so it lasts until the process ends and is shared by all screens.
        // The context is not used.
        newswebpage = news;
    }

    public static News getNewswebpage(Context context) {
        return newswebpage;
    }

    // ---------------------------------------------------------------- network

    private static OkHttpClient client(int timeOut) {
        // newBuilder shares the connection pool and dispatcher of the one client. Only the three
        // timeouts, in seconds, differ per call.
        return client.newBuilder()
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .build();
    }

    private static String execute(Request request, int timeOut) throws IOException {
        // try-with-resources closes the response; the body is read in full before that happens.
        try (Response response = client(timeOut).newCall(request).execute()) {
            // Any non-2xx status becomes an IOException carrying the code and url, so callers
            // never get an error page back as text.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            return response.body().string();
        }
    }

    /**
     * GET; timeOut in seconds.
     */
    public static String loadUrl(String url, int timeOut) throws IOException {
        return execute(new Request.Builder().url(url).build(), timeOut);
    }

    /**
     * GET with a fresh key and salt sent RSA-encrypted as the "iv" (key) and "key" (salt) query
     * parameters, as loadServerData names them; the reply is decrypted with them.
     */
    public static String loadDecryptedUrl(String url, int timeOut) throws IOException {
        // A new key and salt are drawn for every call, so a reply can only be decrypted with the
        // pair sent along with that same request.
        String key = RSA_Encryption.random();
        String salt = RSA_Encryption.random();
        try {
            // Appends to an existing query with "&". Uri.encode escapes everything but letters,
            // digits and a few marks, so the encrypted values arrive intact whatever characters
            // they hold.
            String full = url + (url.contains("?") ? "&" : "?")
                    + "iv=" + Uri.encode(RSA_Encryption.encrypt(key))
                    + "&key=" + Uri.encode(RSA_Encryption.encrypt(salt));
            return decrypt(loadUrl(full, timeOut), key, salt);
        } catch (GeneralSecurityException e) {
            // Security failures are rethrown as IOException, so callers handle a failed request in
            // one way.
            throw new IOException(e);
        }
    }

    /**
     * POST of a multipart form; returns the reply as text.
     */
    public static String loadUrlWithPost(String url, MultipartBody body, int timeOut) throws IOException {
        return execute(new Request.Builder().url(url).post(body).build(), timeOut);
    }

    /**
     * POST of a multipart form whose reply is encrypted with the request's key and salt.
     */
    public static String loadDecryptedUrlWithPost(String url, MultipartBody body, int timeOut, String key, String salt)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        String reply = loadUrlWithPost(url, body, timeOut);
        try {
            return decrypt(reply, key, salt);
        } catch (InvalidAlgorithmParameterException e) {
            // A salt of the wrong length raises InvalidAlgorithmParameterException, which is
            // reported as InvalidKeyException to fit the declared exceptions.
            throw new InvalidKeyException(e);
        }
    }

    /**
     * AES/CBC/PKCS5Padding with the key's UTF-8 bytes as the AES key and the salt's UTF-8 bytes
     * as the IV; the result is Base64 without line breaks.
     */
    public static String encrypt(String plain, String key, String salt) throws GeneralSecurityException {
        // NO_WRAP keeps the Base64 text on one line, so it can go out as a single form or query
        // value.
        return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, salt).doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Encrypts with a fresh key and salt that are not kept.
     */
    public static String encrypt(String plain) throws GeneralSecurityException {
        return encrypt(plain, RSA_Encryption.random(), RSA_Encryption.random());
    }

    /**
     * Reverse of encrypt(plain, key, salt). An empty text stays empty.
     */
    public static String decrypt(String encrypted, String key, String salt)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Whitespace around the server's reply is trimmed before decoding. Base64.DEFAULT also
        // accepts line breaks inside the text.
        String text = encrypted.trim();
        // An empty reply gives "" without running the cipher.
        if (text.isEmpty()) return "";
        return new String(aes(Cipher.DECRYPT_MODE, key, salt).doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static Cipher aes(int mode, String key, String salt)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long and the salt's exactly 16, or init
        // throws. A character outside ASCII counts as more than one byte.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(salt.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Downloads and decodes an image, scaled to width x height when both are above 0. Null when
     * the data is not an image; an IOException, as for a failed download, when the url is no web
     * address (an item without a photo), since the callers catch only that.
     */
    public static Bitmap downloadBitmapFromUrl(String url, int width, int height) throws IOException {
        // HttpUrl.parse returns null for anything that is not an http or https address.
        if (url == null || okhttp3.HttpUrl.parse(url) == null) throw new IOException("no web address: " + url);
        byte[] data;
        try (Response response = client(15).newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            data = response.body().bytes();
        }
        // decodeByteArray gives null when the bytes are not an image it can read, and that null is
        // returned as is.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null && width > 0 && height > 0) {
            // Scaling ignores the aspect ratio: the result is exactly width x height.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    // ---------------------------------------------------------------- app, device, store

    /**
     * The app's version code.
     */
    public static int appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // If the package lookup fails, the build's own version code is used.
            return com.example.hmo.bns.BuildConfig.VERSION_CODE;
        }
    }

    public static String appPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * Last part of the package name, the app's code in shared links.
     */
    public static String packagecode(Context context) {
        String pkg = appPackage(context);
        // For example, "com.example.hmo.bns" gives "bns". A name without a dot is returned whole.
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }

    /**
     * 1 for the flash variant of the app (package ending in "flash"), else 0.
     */
    public static int flash(Context context) {
        // For example, a package ending in ".flash" gives 1.
        return appPackage(context).endsWith("flash") ? 1 : 0;
    }

    public static String phoneID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True only when Google Play installed the app.
     */
    public static boolean checkAppFromGoogleOrStore(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // Either package counts as a Play install. Sideloads, other stores and a failed lookup
            // give false.
            return "com.android.vending".equals(installer) || "com.google.android.feedback".equals(installer);
        } catch (Exception e) {
            return false;
        }
    }

    public static String appUrlinstall(Context context) {
        return "https://play.google.com/store/apps/details?id=" + appPackage(context);
    }

    public static String shareappurl(Activity activity, String username) {
        // The referrer value is encoded as one parameter. For example, user "ali" adds
        // "&referrer=utm_source%3Dali".
        return appUrlinstall(activity) + "&referrer=" + Uri.encode("utm_source=" + username);
    }

    /**
     * This app's store listing: with web the web page at once, otherwise the store app and the
     * web page only if no store app is there.
     */
    public static void OpenAppInStore(Context context, boolean web) {
        if (web) {
            startView(context, appUrlinstall(context));
        } else {
            OpenRedAppInStore(context, appPackage(context));
        }
    }

    public static void OpenRedAppInStore(Context context, String packageName) {
        try {
            startView(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            startView(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Mode 0 opens the link in the app's web page screen, any other mode in the browser.
     */
    public static void openLink(Context context, String url, int mode) {
        if (mode == 0) {
            Intent intent = new Intent(context, WebPageLoader.class);
            intent.putExtra("url", url);
            // Starting an activity from a context that is not an activity needs NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            startView(context, url);
        }
    }

    public static void openLinkAds(Context context, String url, int mode) {
        openLink(context, url, mode);
    }

    private static void startView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Same rule as in openLink.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- analytics

    /**
     * Analytics event. No analytics service is part of this build: the event goes to the log.
     */
    public static void trackFirebase(Context context, String event, String value) {
        Log.i(TAG, "event " + event + " = " + value);
    }

    public static void firebaseUserProperty(Context context, String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }

    // ---------------------------------------------------------------- user interface

    private static void onMain(Runnable runnable) {
        // On the main thread the toast shows at once. Other threads post it, since a Toast needs a
        // Looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * True when a permission request came back with every permission granted; an empty result
     * (the request was cancelled) counts as refused.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void toast(final Context context, final String message, final int duration) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }

    public static void showToast(String message, Context context) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void animation_fadein(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    public static void animation_fadout(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * Blinks a view three times to point it out.
     */
    public static void blinkView(final View view, Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation blink = new AlphaAnimation(0.2f, 1f);
                // The animation makes six passes of 300 ms (one plus five repeats, alternating 0.2
                // to 1 and back). That gives three blinks in 1.8 s. Without fillAfter, the view
                // looks normal again afterwards.
                blink.setDuration(300);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(5);
                view.startAnimation(blink);
            }
        });
    }

    public static void closeKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void playSound(Context context, int sound) {
        try {
            // create returns null when the sound cannot be prepared. The resulting exception is
            // swallowed and nothing plays.
            MediaPlayer player = MediaPlayer.create(context, sound);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion frees the player, since no reference to it is kept.
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
        }
    }

    public static void roundImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Loads an image with rounded corners of radius dp.
     */
    public static void raduisImage(Context context, String url, ImageView imageView, int radius) {
        // Converts dp to px, with at least 1 because Glide's RoundedCorners rejects a radius of 0.
        // For example, 8dp at density 2.75 gives 22px.
        int px = Math.max(1, Math.round(radius * context.getResources().getDisplayMetrics().density));
        // CenterCrop runs first, so the corners are rounded on the cropped image.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(px)).into(imageView);
    }

    // ---------------------------------------------------------------- formatting

    /**
     * Host of a link without "www.", e.g. "https://www.site.com/a" gives "site.com". A link
     * without a scheme is read as http.
     */
    public static String getDomainName(String url) {
        String link = url.trim();
        if (!link.contains("://")) link = "http://" + link;
        String host = Uri.parse(link).getHost();
        // Without a host, the input comes back unchanged and not trimmed.
        if (host == null) return url;
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public static boolean isYoutubeUrl(String url) {
        if (url == null) return false;
        String host = getDomainName(url).toLowerCase(Locale.ROOT);
        // A subdomain match needs the dot, so "m.youtube.com" counts and "notyoutube.com" does
        // not.
        return host.equals("youtu.be") || host.equals("youtube.com") || host.endsWith(".youtube.com");
    }

    /**
     * A YouTube link or a link to a video file.
     */
    public static boolean isVideo(String url) {
        if (url == null || url.isEmpty()) return false;
        if (isYoutubeUrl(url)) return true;
        // getPath leaves out the query, so "clip.mp4?t=5" still counts as a video.
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        path = path.toLowerCase(Locale.ROOT);
        return path.endsWith(".mp4") || path.endsWith(".webm") || path.endsWith(".3gp") || path.endsWith(".m3u8") || path.endsWith(".mkv");
    }

    /**
     * Short count: 999 stays "999", 1200 gives "1.2k", 1500000 "1.5M", 2000000000 "2B" (one
     * decimal, rounded down).
     */
    public static String prettyCount(Number number) {
        long value = number.longValue();
        // Negative numbers also stay as they are.
        if (value < 1000) return String.valueOf(value);
        String[] suffix = {"k", "M", "B", "T"};
        // log10 over 3 gives the group: 1200 is 1, 1500000 is 2. It is capped at 4, so values past
        // the trillions stay in "T"; for example, 10^16 gives "10000T".
        int exp = Math.min((int) (Math.log10(value) / 3), suffix.length);
        // Rounded down to one decimal, so 1290 gives 1.2 and 999999 gives "999.9k" rather than
        // "1M".
        double scaled = Math.floor(value / Math.pow(1000, exp) * 10) / 10;
        String text = String.format(Locale.US, "%.1f", scaled);
        // ".0" is dropped, so 2000000000 reads "2B".
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + suffix[exp - 1];
    }

    /**
     * Age in full years of a "d/M/yyyy" birthday; 0 when it cannot be read.
     */
    public static int getAge(String birthday) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy", Locale.US);
            // Non-lenient parsing rejects dates like "31/2/2000" instead of rolling them on, and
            // the failure gives 0.
            format.setLenient(false);
            Calendar birth = Calendar.getInstance();
            birth.setTime(format.parse(birthday.trim()));
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
            // A birthday in the future gives 0 rather than a negative age.
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Locale locale(Context context) {
        return new Locale(getLangue(context));
    }

    /**
     * For example, 1500000000 is taken as seconds and becomes 1500000000000 ms. A value already in
     * ms passes through.
     */
    private static long millis(long time) {
        // Same rule as TimeUtils: values below 10^12 are seconds.
        return time < 1000000000000L ? time * 1000 : time;
    }

    public static String getCurrentTimeDate(Context context) {
        return DateFormat.getDateInstance(DateFormat.FULL, locale(context)).format(new Date());
    }

    public static String getDateByTime(Context context, long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale(context)).format(new Date(millis(time)));
    }

    /**
     * Day of the match.
     */
    public static String getDateMatch(Context context, News news) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale(context)).format(new Date(millis(news.getGame().getMatchTime())));
    }

    /**
     * Kick-off time of a match not started yet, e.g. "20:45".
     */
    public static String getTimingMatch(News news) {
        // Formatted in the device's time zone. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis(news.getGame().getMatchTime())));
    }

    /**
     * Status of a started match: the server's status text, else the minutes played since the
     * half started, e.g. "37'".
     */
    public static String getGameStatus(News news, Context context) {
        Schedule game = news.getGame();
        String text = game.getStatusText();
        // The text "null" from the server counts as no status.
        if (text != null && !text.isEmpty() && !text.equals("null")) return text;
        long start = game.getHalfStartTime();
        if (start <= 0) return "";
        // A half that started 37.5 minutes ago shows "37'". A start ahead of the device clock
        // would give a negative count, which shows as 0'.
        long minutes = (System.currentTimeMillis() - millis(start)) / 60000;
        return Math.max(minutes, 0) + "'";
    }

    public static String geticonEvent(EventGame event) {
        return event.getIconEvent();
    }

    public static String getTitlestats(StatsGame stats, Context context) {
        return stats.getTextStats();
    }

    /**
     * Share in percent of the home side in a stat line ("55%" and "45%", or counts like "6" and
     * "2").
     */
    public static int getHomeTeamStats(StatsGame stats) {
        return share(stats.getHometeam(), stats.getAwyteam());
    }

    public static int getAwayTeamStats(StatsGame stats) {
        return share(stats.getAwyteam(), stats.getHometeam());
    }

    private static int share(String part, String other) {
        double a = statValue(part);
        double b = statValue(other);
        // When both sides are 0 or unreadable, the result is 0 instead of a division by zero.
        if (a + b <= 0) return 0;
        // For example, "6" and "2" give 75 and 25. Each side is rounded on its own, so 1 and 7
        // give 13 and 88.
        return (int) Math.round(a * 100 / (a + b));
    }

    private static double statValue(String value) {
        try {
            // "%" is stripped, so "55%" reads as 55. Null or non-numeric text counts as 0.
            return Double.parseDouble(value.replace("%", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The user's keywords ranked by the reading tracker (score grows with recency), best first.
     */
    public static ArrayList<ItemKeyword> ForYouKeywordEngine() {
        ArrayList<ItemKeyword> items = new ArrayList<>();
        for (Object o : DBS.getAllTrackNewsUser()) {
            // Every row must be a TrackNewsUser; any other type ends the call with a
            // ClassCastException.
            TrackNewsUser track = (TrackNewsUser) o;
            ItemKeyword item = new ItemKeyword();
            item.setIdnews(track.getId_news());
            item.setIdTopic(track.getId_topic());
            item.setKeyword(track.getNewsKeyword());
            item.setScore(track.getScore());
            items.add(item);
        }
        return items;
    }
}

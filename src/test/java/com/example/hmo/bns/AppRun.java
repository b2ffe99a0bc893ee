package com.example.hmo.bns;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.Func;
import com.example.hmo.bns.tools.Tools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as its host would: the backend stand-in on this machine with the endpoints pointed
 * at it, activities built from the intents the app starts, the main looper idled while the app's
 * background tasks answer.
 */
public final class AppRun {

    private AppRun() {
    }

    public static String startBackend() throws Exception {
        // The host has no Play services app: its advertising-id service can't be bound.
        shadowOf(app()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Each run is a fresh install: the app's process-wide database handle starts anew.
        java.lang.reflect.Field db = com.example.hmo.bns.data.DBS.class.getDeclaredField("mInstance");
        db.setAccessible(true);
        db.set(null, null);
        String base = server.Backend.start();
        DAOG2.endpoint = base;
        DAOG2.notImportantpoint = base;
        DAOG2.uploadpoint = base;
        Func.ENDPOINT = base;
        return base;
    }

    /** Stores seed user i of stubs/server/seed.json as the account a sign-in stores, and returns its row. */
    public static org.json.JSONObject signInSeedUser(int i) throws Exception {
        org.json.JSONObject row = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/seed.json")), java.nio.charset.StandardCharsets.UTF_8))
                .getJSONArray("users").getJSONObject(i);
        com.example.hmo.bns.models.User me = new com.example.hmo.bns.models.User();
        me.setId(row.getString("id"));
        me.setName(row.getString("name"));
        me.setEmail(row.getString("email"));
        me.setPrivatekey(row.getString("u_private"));
        me.setPublickey(row.getString("u_public"));
        com.example.hmo.bns.models.User.updateUserAccount(me, app());
        return row;
    }

    /**
     * The start as a new user takes it: SplashActivity, then the welcome page's "Get started" with
     * location declined; returns the intent for the dashboard that follows.
     */
    public static Intent throughWelcome() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        WelcomePageActivity welcome = open(nextStarted(10000));
        shadowOf(app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        welcome.findViewById(ma.safe.bnflash.R.id.getstarted).performClick();
        // the permission request the click started, answered below; taken off here, as the host
        // hands out the intents last started first and it would wait under the screens to come
        shadowOf(app()).getNextStartedActivity();
        welcome.onRequestPermissionsResult(1234, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        return nextStarted(10000);
    }

    /**
     * The start of a user who picks their country in the country list (consent given, as the
     * welcome page leaves it): the list restarts the app through the splash; returns the dashboard.
     */
    public static DashboardActivity throughCountryList(String country) throws Exception {
        Tools.acceptConsent(app());
        Activity countries = open(new Intent(app(), SelectCountryActivity.class).putExtra("fromsettings", "no"));
        androidx.recyclerview.widget.RecyclerView list = countries.findViewById(ma.safe.bnflash.R.id.countrylist);
        android.view.View[] row = new android.view.View[1];
        until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView text = list.getChildAt(i).findViewById(ma.safe.bnflash.R.id.countryname);
                if (text != null && country.contentEquals(text.getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }, 10000);
        row[0].findViewById(ma.safe.bnflash.R.id.cview).performClick();
        open(nextStarted(10000));
        return open(nextStarted(10000));
    }

    /** A table of the backend stand-in's state, as requests left it (null before its first row). */
    @SuppressWarnings("unchecked")
    public static java.util.List<org.json.JSONObject> table(String name) {
        try {
            java.lang.reflect.Field store = server.Backend.class.getDeclaredField("store");
            store.setAccessible(true);
            java.lang.reflect.Field tables = server.Store.class.getDeclaredField("tables");
            tables.setAccessible(true);
            java.util.List<org.json.JSONObject> rows = ((java.util.Map<String, java.util.List<org.json.JSONObject>>) tables.get(store.get(null))).get(name);
            // a copy: the stand-in's thread may be adding to the table while a test reads it
            return rows == null ? null : new java.util.ArrayList<>(rows);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Idles the main looper until the app starts one of its screens, and returns that intent;
     * intents for the system (permission requests, sign-in) are passed over.
     */
    public static Intent nextStarted(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) return intent;
            if (intent != null) continue;
            Thread.sleep(20);
        }
        fail("no screen was started within " + timeoutMs + " ms");
        return null;
    }

    // the screens open() showed, closed by stop()
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Builds and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /**
     * Ends a run: the screens it opened are destroyed, so that answers still arriving from their
     * background tasks lay out no window in the next test, and the backend stand-in stops.
     */
    public static void stop() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished or failed on its own
            }
        }
        OPENED.clear();
        server.Backend.stop();
    }

    /** Scrolls a row of the list into view and returns its holder. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Idles the main looper until the condition holds. A condition that meets a list the app's own
     * thread is still filling is not met yet, and is tried again on the next round. Once it holds,
     * the app's background tasks still running (one that filled the list, say) are let finish and
     * hand their results to the main thread, so that the screen shows what the condition read.
     */
    public static void until(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    settle(Math.min(end, System.currentTimeMillis() + 2000));
                    return;
                }
            } catch (java.util.ConcurrentModificationException stillFilling) {
                // tried again below
            }
            Thread.sleep(20);
        }
        fail("condition not met within " + timeoutMs + " ms");
    }

    private static void settle(long end) throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        while (System.currentTimeMillis() < end && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty())) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Checks the settings screen as reached from the More screen, each test against a fresh backend.
 * Flows either go through the welcome path to a live dashboard or build screens directly with
 * Robolectric. show keeps a single ActivityController in current and destroys the previous screen
 * before building the next, so only one screen is live when the night mode changes. tapRow finds a
 * settings row by its title after laidOut forces a 1080 by 40000 layout that binds every row.
 * Setting ids 888, 1, 11 and 19 and the default night mode are reset after each test, because the
 * database instance and the mode outlive a test.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ma.safe.bnflash.R;

/**
 * The settings screen as the user reaches it (dashboard, More tab, Settings): a switch tapped is
 * kept and the dashboard follows it; the breaking-news frequency row opens its screen, whose
 * choice is kept and leads back to the settings; dark mode, on or following the system, stays so
 * on the next screen; data saving hides the feed's images; sleep hours saved untouched keep 23 to 7,
 * or the hours stored before.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        // Destroys the screen that show left open, so it is not live in the next test.
        if (current != null) current.pause().stop().destroy();
        AppRun.stop();
        // DBS is one instance for the whole test run: drop the stored choice so later tests see
        // the default.
        for (int id : new int[]{888, 1, 11, 19}) DBS.getInstance(AppRun.app()).removeSetting(Setting.getSetting(id));
        // The default night mode is static, process-wide state, so it is set back to off for later
        // tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void weatherSwitchIsKeptAndHidesTheDashboardWeather() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        // The weather block is visible by default; it is read from the feed row at position 0.
        assertEquals(View.VISIBLE, weatherBlock(dashboard).getVisibility());

        dashboard.findViewById(R.id.btnmore).performClick();
        MoreActivity more = AppRun.open(AppRun.nextStarted(10000));
        SettingsActivity settings = openSettings(more);
        // After the tap, setting 888 reads false, and the new dashboard reached through the News
        // button hides the block.
        tapRow(settings, R.string.showblockweather);

        assertFalse(Setting.checkSetting(888, AppRun.app(), true));
        more.findViewById(R.id.btnNews).performClick();
        DashboardActivity again = AppRun.open(AppRun.nextStarted(10000));
        assertEquals(View.GONE, weatherBlock(again).getVisibility());
    }

    @Test
    public void frequencyRowOpensItsScreenAndReturnsToSettings() throws Exception {
        // The launcher screen sets up the process (Facebook SDK) before any other screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Consumes the intent that the splash started, so the next nextStarted returns the one
        // from the frequency row.
        AppRun.nextStarted(10000);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        tapRow(openSettings(more), R.string.setting_breaking_frequency);
        Intent next = AppRun.nextStarted(10000);
        // The frequency screen is told, through the "sourceActivity" extra, that it was opened
        // from the settings. After a choice it returns to SettingsActivity.
        assertEquals("Setting", next.getStringExtra("sourceActivity"));

        NotifBnFrequency frequency = AppRun.open(next);
        RecyclerView list = laidOut(frequency.findViewById(R.id.settingsListRecyclerView));
        // Tapping the row at index 1 stores breakingstate 1. The -1 passed as the read default
        // would show the key was never written.
        list.getChildAt(1).findViewById(R.id.cview).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getInt("breakingstate", -1));
        assertEquals(SettingsActivity.class.getName(), AppRun.nextStarted(10000).getComponent().getClassName());
    }

    @Test
    public void darkModeStaysOnInTheNextScreen() throws Exception {
        // A night mode switch recreates every live screen: each screen here is closed, as the
        // back key would, before the next one opens; the screens earlier tests left open (the host
        // never closes them) are no longer the user's.
        java.lang.reflect.Field live = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The field is private and static, so it is made accessible and then read with a null
        // instance.
        live.setAccessible(true);
        ((java.util.Collection<?>) live.get(null)).clear();
        show(SplashActivity.class, null);
        AppRun.nextStarted(10000);
        tapRow(show(MoreActivity.class, null), R.string.settings);
        // settings builds the settings screen from the intent through show, which destroys the
        // More screen first.
        tapRow(settings(AppRun.nextStarted(10000)), R.string.setting_dark_mode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        MoreActivity next = show(MoreActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The new screen's configuration carries the night bit, not only the mode stored in the
        // delegate.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // following the system stays so on the next screen too
        tapRow(next, R.string.settings);
        tapRow(settings(AppRun.nextStarted(10000)), R.string.setting_dark_mode_system);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // A fresh screen opened after the switch must not reset the mode.
        show(MoreActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void sleepHoursSavedUntouchedKeepTheirDefaults() throws Exception {
        show(SplashActivity.class, null);
        AppRun.nextStarted(10000);
        tapRow(openSettings(show(MoreActivity.class, null)), R.string.setting_sleeping_hours);
        // Waits up to 5 seconds for the dialog holding the start-time view before tapping save.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.timestart) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // With nothing stored, saving untouched writes 23 and 7 to sleepstart and sleepend. The -1
        // read default would show a missing key.
        assertEquals(23, PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getInt("sleepstart", -1));
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getInt("sleepend", -1));
    }

    @Test
    public void sleepHoursSavedUntouchedKeepTheStoredHours() throws Exception {
        show(SplashActivity.class, null);
        AppRun.nextStarted(10000);
        // Stores 22 and 6 first. Saving untouched must keep them, so the dialog starts from the
        // stored hours rather than from 23 and 7.
        Tools.setStartTime(AppRun.app(), 22);
        Tools.setendTime(AppRun.app(), 6);
        tapRow(openSettings(show(MoreActivity.class, null)), R.string.setting_sleeping_hours);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.timestart) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals(22, Tools.getStartTime(AppRun.app()));
        assertEquals(6, Tools.getendTime(AppRun.app()));
    }

    /**
     * The controller of the screen show opened last. It is null before the first show, and stop
     * destroys it.
     */
    private ActivityController<?> current;

    /**
     * Idles the main looper so the previous screen's posted work runs, destroys that screen, then
     * builds and sets up the new one. A null intent gives a plain launch.
     */
    private <T extends Activity> T show(Class<T> screen, Intent intent) {
        shadowOf(Looper.getMainLooper()).idle();
        if (current != null) current.pause().stop().destroy();
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
        current = opened;
        return opened.get();
    }

    private SettingsActivity settings(Intent intent) throws Exception {
        SettingsActivity settings = show(SettingsActivity.class, intent);
        // Waits for more than one row, so the list has filled past its first entry before any row
        // is looked up.
        AppRun.until(() -> settings.mAdapter.getItemCount() > 1, 10000);
        return settings;
    }

    @Test
    public void dataSavingHidesFeedImages() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        // Before data saving is turned on, the rocket story's row shows its image.
        assertEquals(View.VISIBLE, rocketImage(dashboard).getVisibility());

        MoreActivity more = BottomBarTest.tap(dashboard, R.id.btnmore, MoreActivity.class);
        tapRow(openSettings(more), R.string.setting_saving_mode);
        // After the tap, setting 19 reads true, and the dashboard reached from the News button
        // hides that image.
        assertTrue(Setting.checkSetting(19, AppRun.app(), false));
        DashboardActivity again = BottomBarTest.tap(more, R.id.btnNews, DashboardActivity.class);
        assertEquals(View.GONE, rocketImage(again).getVisibility());
    }

    // The image of the feed row of seed news 6, the one with a picture.
    private static View rocketImage(DashboardActivity dashboard) throws InterruptedException {
        String title = "Small rocket reaches orbit on second try";
        // Waits up to 20 seconds until the feed holds the story with that title.
        AppRun.until(() -> dashboard.newsList.stream().anyMatch(n -> title.equals(((News) n).getTitle())), 20000);
        RecyclerView list = laidOut(dashboard.findViewById(R.id.newsListRecyclerView));
        for (int i = 0; i < dashboard.newsList.size(); i++) {
            // laidOut has bound every row, so the holder at i exists. null is returned only when
            // no feed item has the title.
            if (title.equals(((News) dashboard.newsList.get(i)).getTitle())) return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.news_image);
        }
        return null;
    }

    private static SettingsActivity openSettings(MoreActivity more) throws Exception {
        tapRow(more, R.string.settings);
        SettingsActivity settings = AppRun.open(AppRun.nextStarted(10000));
        // Waits for the rows to load beyond the first, the same check that settings makes.
        AppRun.until(() -> settings.mAdapter.getItemCount() > 1, 10000);
        return settings;
    }

    /** Taps the row of the activity's settings list whose title is the given string. */
    private static void tapRow(android.app.Activity activity, int title) {
        // After laidOut every row is a child, so scanning getChildAt covers the whole list and not
        // just a first screenful.
        RecyclerView list = laidOut(activity.findViewById(R.id.settingsListRecyclerView));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.setting_title);
            if (text != null && activity.getString(title).contentEquals(text.getText())) {
                // The first row with a matching title is tapped on its description view, and the
                // scan ends there.
                list.getChildAt(i).findViewById(R.id.setting_desc).performClick();
                return;
            }
        }
        // Fails the test with the title text when no row matches it.
        fail("no row " + activity.getString(title));
    }

    private static View weatherBlock(DashboardActivity dashboard) throws InterruptedException {
        // Waits until the feed holds more than one item; the weather block is then read from the
        // row at position 0.
        AppRun.until(() -> dashboard.newsList.size() > 1, 20000);
        RecyclerView list = laidOut(dashboard.findViewById(R.id.newsListRecyclerView));
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weather_block);
    }

    // A tall layout pass, so that every row is bound.
    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 40000 measure and layout is tall enough to bind every row at once. A
        // normal-height pass would bind only the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }
}

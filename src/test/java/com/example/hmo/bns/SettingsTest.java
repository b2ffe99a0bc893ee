package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Setting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ma.safe.bnflash.R;

/**
 * The settings screen as the user reaches it (dashboard, More tab, Settings): a switch tapped is
 * kept and the dashboard follows it; the breaking-news frequency row opens its screen, whose
 * choice is kept and leads back to the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        server.Backend.stop();
        // DBS is one instance for the whole test run: drop the stored choice so later tests see
        // the default.
        DBS.getInstance(AppRun.app()).removeSetting(Setting.getSetting(888));
    }

    @Test
    public void weatherSwitchIsKeptAndHidesTheDashboardWeather() throws Exception {
        DashboardActivity dashboard = AppRun.open(AppRun.throughWelcome());
        assertEquals(View.VISIBLE, weatherBlock(dashboard).getVisibility());

        dashboard.findViewById(R.id.btnmore).performClick();
        MoreActivity more = AppRun.open(AppRun.nextStarted(10000));
        SettingsActivity settings = openSettings(more);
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
        AppRun.nextStarted(10000);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        tapRow(openSettings(more), R.string.setting_breaking_frequency);
        Intent next = AppRun.nextStarted(10000);
        assertEquals("Setting", next.getStringExtra("sourceActivity"));

        NotifBnFrequency frequency = AppRun.open(next);
        RecyclerView list = laidOut(frequency.findViewById(R.id.settingsListRecyclerView));
        list.getChildAt(1).findViewById(R.id.cview).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(AppRun.app()).getInt("breakingstate", -1));
        assertEquals(SettingsActivity.class.getName(), AppRun.nextStarted(10000).getComponent().getClassName());
    }

    private static SettingsActivity openSettings(MoreActivity more) throws Exception {
        tapRow(more, R.string.settings);
        SettingsActivity settings = AppRun.open(AppRun.nextStarted(10000));
        AppRun.until(() -> settings.mAdapter.getItemCount() > 1, 10000);
        return settings;
    }

    /** Taps the row of the activity's settings list whose title is the given string. */
    private static void tapRow(android.app.Activity activity, int title) {
        RecyclerView list = laidOut(activity.findViewById(R.id.settingsListRecyclerView));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.setting_title);
            if (text != null && activity.getString(title).contentEquals(text.getText())) {
                list.getChildAt(i).findViewById(R.id.setting_desc).performClick();
                return;
            }
        }
        fail("no row " + activity.getString(title));
    }

    private static View weatherBlock(DashboardActivity dashboard) throws InterruptedException {
        AppRun.until(() -> dashboard.newsList.size() > 1, 20000);
        RecyclerView list = laidOut(dashboard.findViewById(R.id.newsListRecyclerView));
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.weather_block);
    }

    // A tall layout pass, so that every row is bound.
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }
}

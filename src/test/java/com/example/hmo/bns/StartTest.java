/*
 * Follows a new user from the splash screen to the dashboard under Robolectric, with a backend
 * started before the test and stopped after it. The splash starts the welcome page. There,
 * location access is refused both in the shadow application and through a permission result passed
 * in by hand, and get-started then leads to the dashboard. Once the feed has titles, the
 * dashboard's tab titles and feed titles are printed to standard output.
 */
package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.TabsNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start path of a new user: splash, welcome page, get started, dashboard with the feed. Also
 * the README's start command: it prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void newUserGoesFromSplashThroughWelcomeToTheFeed() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRun.nextStarted(10000);
        assertEquals(WelcomePageActivity.class.getName(), next.getComponent().getClassName());

        WelcomePageActivity welcome = AppRun.open(next);
        // Denying the permission in the shadow app, and passing -1 (denied) as the result, models
        // a user who refuses location. The flow must still reach the dashboard.
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        welcome.findViewById(ma.safe.bnflash.R.id.getstarted).performClick();
        welcome.onRequestPermissionsResult(1234, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        next = AppRun.nextStarted(10000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());

        DashboardActivity dashboard = AppRun.open(next);
        // The feed loads asynchronously; this waits up to 20 seconds for at least one title.
        AppRun.until(() -> titles(dashboard).length() > 0, 20000);
        StringBuilder tabs = new StringBuilder();
        for (Object tab : dashboard.tmptabslist) tabs.append(" [").append(((TabsNavigation) tab).getTitle()).append(']');
        System.out.println("Dashboard tabs:" + tabs);
        System.out.println("Dashboard feed:\n" + titles(dashboard));
        assertFalse(dashboard.isFinishing());
        assertTrue(titles(dashboard).length() > 0);
    }

    /**
     * Joins the feed titles one per line, each indented by two spaces. Items with a null or empty
     * title are skipped, so an empty result means no titled story has loaded.
     */
    private static String titles(DashboardActivity dashboard) {
        StringBuilder out = new StringBuilder();
        for (Object item : dashboard.newsList) {
            String title = ((News) item).getTitle();
            if (title != null && !title.isEmpty()) out.append("  ").append(title).append('\n');
        }
        return out.toString();
    }
}

package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.safe.bnflash.R;

/**
 * Choosing the country and then the edition: the country list, a tap on Canada (two editions), the
 * edition list, a tap on Français, the restart through the splash and the dashboard's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryEditionTest {

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void choosingCanadaInFrenchGivesTheCanadianFrenchFeed() throws Exception {
        // the welcome page has been accepted; its gotoLangues opens the country list like this
        Tools.acceptConsent(AppRun.app());
        // The country list must have "fromsettings" set to "no" for this entry path.
        Intent intent = new Intent(AppRun.app(), SelectCountryActivity.class).putExtra("fromsettings", "no");
        SelectCountryActivity countries = AppRun.open(intent);
        tap(countries, R.id.countryname, "Canada");

        // The tap on Canada must start the edition list, and must already have stored CA as the
        // country.
        Intent next = AppRun.nextStarted(10000);
        assertEquals(SelectLangue.class.getName(), next.getComponent().getClassName());
        assertEquals("CA", Tools.getUserCountry(AppRun.app()).getCode());
        assertEquals(43, Tools.defaultLocal(AppRun.app()));

        SelectLangue langues = AppRun.open(next);
        tap(langues, R.id.edition_title, "Français");
        next = AppRun.nextStarted(10000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, Tools.defaultEdition(AppRun.app()));
        assertTrue(Tools.isokedition(AppRun.app()));

        AppRun.open(next);
        next = AppRun.nextStarted(10000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        DashboardActivity dashboard = AppRun.open(next);
        // titles() leaves out items with a null or empty title, so this waits for at least one
        // real story.
        AppRun.until(() -> titles(dashboard).size() > 0, 20000);
        // the seed's French news are all Canadian, numbered 29 to 32
        for (News news : titles(dashboard)) {
            assertTrue(news.getTitle(), news.getId() >= 29 && news.getId() <= 32);
        }
    }

    // Waits for the row whose text view shows the label, then taps its cview as the user would.
    private static void tap(Activity activity, int textId, String label) throws InterruptedException {
        // The edition screen reuses the countrylist id, so the same lookup serves both screens.
        RecyclerView list = activity.findViewById(R.id.countrylist);
        // A one-slot array lets the lambda hand back the row. If several rows match, the last one
        // wins.
        View[] row = new View[1];
        AppRun.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(textId);
                // contentEquals compares the shown characters, whatever CharSequence type the view
                // holds.
                if (text != null && label.contentEquals(text.getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }, 10000);
        // The click goes to the row's cview, not to the text view that was matched.
        row[0].findViewById(R.id.cview).performClick();
    }

    private static java.util.List<News> titles(DashboardActivity dashboard) {
        java.util.List<News> out = new java.util.ArrayList<>();
        for (Object item : dashboard.newsList) {
            String title = ((News) item).getTitle();
            if (title != null && !title.isEmpty()) out.add((News) item);
        }
        return out;
    }
}

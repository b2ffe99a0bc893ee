package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ma.safe.bnflash.R;

/**
 * The home-screen news widget: placed, it loads the breaking news from the stand-in and shows the
 * first title; its next and previous buttons page through them and tapping the story opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsWidgetTest.Host.class)
public class NewsWidgetTest {

    /** The home screen: an update sent for the provider reaches each of its placed widgets. */
    @Implements(AppWidgetManager.class)
    public static class Host extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // An update sent for the provider is passed on to every id placed for it, so
            // getViewFor(id) shows what the provider sent.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
        // These statics outlive a test; clearing them keeps an earlier test's news or page index
        // out of this one.
        NewsWidgetProvider.allNews.clear();
        NewsWidgetProvider.currentTopic = 0;
        // On a device the Facebook SDK's own start-up provider does this before any screen opens.
        FacebookSdk.sdkInitialize(AppRun.app());
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void theWidgetShowsPagesAndOpensTheNews() throws Exception {
        // The user has chosen their country (the United States) as the country list does.
        CountryModel country = new CountryModel();
        country.setId(5);
        country.setCode("US");
        // Set before the widget is placed, so its first load already has the user's country.
        Tools.setUserCountry(AppRun.app(), country);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppRun.app()));
        int id = widgets.createWidget(NewsWidgetProvider.class, R.layout.widgetlayout);
        // At least two items are needed for next to reach a second title; the title check waits
        // for the first render.
        AppRun.until(() -> NewsWidgetProvider.allNews.size() > 1 && !title(widgets, id).isEmpty(), 20000);
        News first = (News) NewsWidgetProvider.allNews.get(0);
        assertEquals(first.getTitle(), title(widgets, id));

        widgets.getViewFor(id).findViewById(R.id.widget_next).performClick();
        // Waits for any change, then checks that it is exactly item 1.
        AppRun.until(() -> !title(widgets, id).equals(first.getTitle()), 5000);
        assertEquals(((News) NewsWidgetProvider.allNews.get(1)).getTitle(), title(widgets, id));

        widgets.getViewFor(id).findViewById(R.id.widget_previous).performClick();
        // Previous from the second item comes back to the first.
        AppRun.until(() -> title(widgets, id).equals(first.getTitle()), 5000);

        // The tap opens the story shown at this moment, the first item again.
        widgets.getViewFor(id).findViewById(R.id.zonebottom).performClick();
        Intent read = AppRun.nextStarted(5000);
        assertEquals(ReadNewsActivity.class.getName(), read.getComponent().getClassName());
        ReadNewsActivity screen = AppRun.open(read);
        assertEquals(first.getTitle(), screen.titleView.getText().toString());
    }

    private static String title(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.textViewContentRow)).getText().toString();
    }
}

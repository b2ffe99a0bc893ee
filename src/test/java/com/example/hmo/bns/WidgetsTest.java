package com.example.hmo.bns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ma.safe.bnflash.R;

/**
 * After the start, the user places the list widget and the collection widget on the home screen:
 * each lists the breaking news from the stand-in, and tapping a title opens that article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.Home.class)
public class WidgetsTest {

    /**
     * The home screen: each widget's views show in a host view (the first update applied, later
     * ones applied again onto them); a list's rows come from the widget's RemoteViewsService, asked
     * again when the widget says its data changed.
     */
    @Implements(AppWidgetManager.class)
    public static class Home extends ShadowAppWidgetManager {
        /**
         * Static, so it outlives a test. backend() clears it.
         */
        static final Map<Integer, View> shown = new HashMap<>();

        @Implementation
        protected void updateAppWidget(int id, RemoteViews views) {
            // The shadow's own bookkeeping still runs, so createWidget and its ids keep working.
            super.updateAppWidget(id, views);
            View content = shown.get(id);
            // Later updates are reapplied onto the same view. A widget or list a test already
            // holds stays the one on screen.
            if (content != null) {
                views.reapply(AppRun.app(), content);
                return;
            }
            // A first update is inflated into a host view, so the content has a parent as on a
            // launcher.
            AppWidgetHostView host = new AppWidgetHostView(AppRun.app());
            shown.put(id, content = views.apply(AppRun.app(), host));
            host.addView(content);
        }

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int id, int viewId) {
            // The single-id form goes through the array form, so both paths refresh the same way.
            notifyAppWidgetViewDataChanged(new int[]{id}, viewId);
        }

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] ids, int viewId) {
            for (int id : ids) {
                // a widget whose views are not on the home screen yet has no list to refresh
                if (!shown.containsKey(id)) continue;
                ListView list = shown.get(id).findViewById(viewId);
                // Only lists whose adapter Rows has replaced are refreshed. Others have nothing to
                // ask.
                if (list.getAdapter() instanceof Rows) ((Rows) list.getAdapter()).changed();
            }
        }
    }

    /** The launcher's adapter of a widget's list: the service's factory makes the rows. */
    static class Rows extends BaseAdapter {
        final RemoteViewsService.RemoteViewsFactory factory;

        Rows(ListView list) throws Exception {
            // The widget's service intent is read by reflection from the list's current adapter,
            // which offers no public way to get it.
            java.lang.reflect.Method intent = list.getAdapter().getClass().getDeclaredMethod("getRemoteViewsServiceIntent");
            intent.setAccessible(true);
            Intent service = (Intent) intent.invoke(list.getAdapter());
            // The named service is built and created under Robolectric, then asked for its factory
            // with that same intent.
            factory = ((RemoteViewsService) Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class), service).create().get()).onGetViewFactory(service);
            // The factory is created and loaded before the adapter is set, so the first layout
            // already sees the rows.
            factory.onCreate();
            changed();
            list.setAdapter(this);
        }

        void changed() {
            factory.onDataSetChanged();
            notifyDataSetChanged();
        }

        public int getCount() {
            return factory.getCount();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return factory.getItemId(i);
        }

        // a row, marked as a collection item as the service marks it for the host
        public View getView(int i, View old, ViewGroup parent) {
            RemoteViews row = factory.getViewAt(i);
            try {
                // Both names are hidden, hence the reflection. Any failure is thrown rather than
                // leaving a row unmarked, so a tap reaches the widget's click template.
                RemoteViews.class.getMethod("addFlags", int.class).invoke(row, RemoteViews.class.getDeclaredField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return row.apply(parent.getContext(), parent);
        }
    }

    @Before
    public void backend() throws Exception {
        AppRun.startBackend();
        // Both are static and would otherwise carry news and views over from an earlier test.
        CollectionWidget.allNews.clear();
        Home.shown.clear();
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void bothWidgetsListTheBreakingNewsAndOpenTheArticle() throws Exception {
        AppRun.throughWelcome();
        // the user has chosen their country (the United States) as the country list does
        CountryModel country = new CountryModel();
        // Country id 5 with code "US" is stored the way the country list stores a choice.
        country.setId(5);
        country.setCode("US");
        Tools.setUserCountry(AppRun.app(), country);
        // the seed's breaking news of that country and the start's edition, newest first
        List<String> breaking = Arrays.asList("Storm warning for the northern coast", "Bridge closed after cracks are found");

        // Both widgets must show the same two titles in the same order.
        placeAndRead(ListWidgetProvider.class, R.layout.widget_layout2, R.id.list_view, breaking);
        placeAndRead(CollectionWidget.class, R.layout.collection_widget, R.id.listViewWidget, breaking);
    }

    // Places the widget, reads the titles its list shows once loaded and taps the second one.
    private static void placeAndRead(Class<? extends AppWidgetProvider> provider, int layout, int listId, List<String> titles) throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppRun.app()));
        // The view is present only if the provider's update called updateAppWidget during
        // createWidget. The id it returns is the map key.
        View widget = Home.shown.get(widgets.createWidget(provider, layout));
        ListView list = widget.findViewById(listId);
        // The constructor puts itself on the list as its adapter, so the instance need not be
        // kept.
        new Rows(list);
        AppRun.until(() -> {
            // Measured and laid out on every poll: rows only appear at layout, and the data may
            // come in later.
            widget.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, 480, 320);
            return list.getChildCount() > 1 && !title(list.getChildAt(0)).isEmpty();
        }, 15000);
        assertEquals(titles, Arrays.asList(title(list.getChildAt(0)), title(list.getChildAt(1))));

        list.getChildAt(1).findViewById(R.id.title_news).performClick();
        Intent read = AppRun.nextStarted(10000);
        assertEquals(ReadNewsActivity.class.getName(), read.getComponent().getClassName());
        ReadNewsActivity article = AppRun.open(read);
        // The article loads asynchronously; its title is polled until it matches the second title.
        AppRun.until(() -> titles.get(1).equals(article.titleView.getText().toString()), 15000);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title_news)).getText().toString();
    }
}

/*
 * Drives a home-screen news widget that shows one item at a time from a list shared by all
 * instances of the provider. onUpdate saves the context, the manager and one shared RemoteViews,
 * then starts a TopicsLoadingTask for each widget id. Each task shows the loading view, fetches
 * the list off the main thread, fills the views with the item at currentTopic, starts a Glide
 * image load and wires the buttons to broadcasts aimed back at this class. onReceive handles those
 * broadcasts: it pages with switchNews, opens the article or the splash screen, or reloads
 * everything through refreshWidget, which calls onUpdate again.
 */
package com.example.hmo.bns;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NewsWidgetProvider extends AppWidgetProvider {

    /**
     * Action strings set on the click broadcasts and matched again in onReceive.
     */
    private static final String REFRESH_CLICKED = "refreshNews";
    private static final String NEXT_CLICKED = "nextNews";
    private static final String PREVIOUS_CLICKED = "previousNews";
    private static final String READ_CLICKED = "readNews";
    private static final String APP_NAME_CLICKED = "appNameClick";

    /**
     * Static because Android creates a new receiver object for each broadcast, so the index and
     * list filled during onUpdate must outlive that instance to be seen by a later onReceive.
     */
    public static int currentTopic = 0;
    public static ArrayList allNews = new ArrayList<>();

    /**
     * Set by the onUpdate loop and copied by each TopicsLoadingTask when it is constructed.
     */
    public int appWidgetId;
    public RemoteViews gViews;
    public Context theContext;
    public AppWidgetManager awm;

    /**
     * Filled by switchNews and read by WidgetRequestListener, which pushes these views to this
     * component once the picture arrives.
     */
    Context scontext;
    RemoteViews sviews;
    ComponentName swatchWidget;

    /**
     * Looks up every placed instance of this provider and reruns the full load through onUpdate,
     * or does nothing when no instance is placed.
     */
    private void refreshWidget(Context context) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), NewsWidgetProvider.class));
        if (ids != null && ids.length > 0){
            onUpdate(context, appWidgetManager, ids);
        }
    }

    /**
     * Moves the shared index with wrap-around, then redraws every instance from the selected item.
     */
    private void switchNews(Context context, boolean next) {

        if (next) {
            currentTopic++;
            // With an empty list the get below throws and onReceive catches it.
            if (currentTopic >= allNews.size())
                currentTopic = 0;
        } else {
            // With 4 items, previous from 0 gives -1 and wraps to 3, while next from 3 gives 4 and
            // wraps to 0.
            currentTopic--;
            if (currentTopic < 0)
                currentTopic = Math.max(allNews.size() - 1, 0);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, NewsWidgetProvider.class);
        News news = (News) allNews.get(currentTopic);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);

        // Saved so that WidgetRequestListener can push these same views after the bitmap is set on
        // them.
        sviews = views;
        scontext = context;
        swatchWidget = thisWidget;

        // Failures here, such as a null source or a non-numeric time, are swallowed so that the
        // image load and the push still happen.
        try {
            views.setTextViewText(R.id.textViewContentRow, news.getTitle());
            views.setTextViewText(R.id.sourceName, news.getSource().getName());
            views.setTextViewText(R.id.timeAgo, TimeUtils.ago(Long.parseLong(news.getTemps()), scontext, false));
        } catch (Exception e) {

        }

        // Picture
        try {

            // The placeholder goes in first so the previous item's picture is not left showing
            // while loading or after a failed load.
            views.setImageViewResource(R.id.widgetBg, R.drawable.nonebg);
            WidgetBitmapTarget bitmapTarget = new WidgetBitmapTarget(this, context, R.id.widgetBg, views, appWidgetId);

            // The listener returns false, so Glide still passes the bitmap on to bitmapTarget.
            Glide.with(context)
                    .asBitmap()
                    .load(news.getImage())
                    .listener(new WidgetRequestListener(this, views))
                    .into(bitmapTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pushes the text and placeholder at once; the picture follows later through the listener
        // and the target.
        AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, views);


    }

    /**
     * All actions share request code 0, but the differing actions make each PendingIntent
     * distinct, so they don't overwrite each other.
     */
    protected PendingIntent createActionIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget broadcasts, such as update requests, to
        // onUpdate before the custom actions are checked.
        super.onReceive(context, intent);
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        try {
            if (READ_CLICKED.equals(intent.getAction())) {
                try {
                    // Opens the screen that Tools.classTogo picks for the current item and passes
                    // the item along; NEW_TASK is required because a receiver context is not an
                    // activity.
                    News news = (News) allNews.get(currentTopic);
                    Intent intent1 = new Intent(context, Tools.classTogo(news));
                    intent1.putExtra("news", (Serializable) allNews.get(currentTopic));
                    intent1.putExtra("widget", "ok");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (NEXT_CLICKED.equals(intent.getAction())) {
                try {
                    // On success these return; if paging throws, as it does with an empty list,
                    // control falls through to a full refresh, which reloads the list.
                    switchNews(context, true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (PREVIOUS_CLICKED.equals(intent.getAction())) {
                try {
                    switchNews(context, false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((REFRESH_CLICKED.equals(intent.getAction()))) {
                // handled by the refresh below
            } else if (APP_NAME_CLICKED.equals(intent.getAction())) {
                Intent intent1 = new Intent(context, SplashActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                return;
            } else {
                // Unknown actions, including the standard ones already handled by the base class,
                // end here without a refresh.
                return;
            }

            refreshWidget(context);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure anywhere in the branches also ends in a full refresh.
            refreshWidget(context);
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        theContext = context;
        awm = appWidgetManager;
        // One RemoteViews is shared by all tasks started in the loop below.
        gViews = new RemoteViews(theContext.getPackageName(), R.layout.widgetlayout);

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            // Kept in a field that each task copies when it is created.
            this.appWidgetId = appWidgetId;

            // Ask background thread to add items in the remote views
            new TopicsLoadingTask().execute();
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread.
     */
    class TopicsLoadingTask extends AsyncTask<String, Void, String> {

        /**
         * Captured when the task is created, so each task keeps its own id even though the outer
         * field changes with every pass of the loop.
         */
        private final int appWidgetId = NewsWidgetProvider.this.appWidgetId;

        @Override
        protected void onPreExecute() {

            // Pushed right away so the loading view appears while the fetch runs.
            gViews.setViewVisibility(R.id.widgetloading, View.VISIBLE);
            awm.updateAppWidget(appWidgetId, gViews);
        }


        protected String loadNews() {
            try {
                // The shared list is replaced only when more than one item comes back, so an
                // empty, single-item or failed fetch keeps the previous list.
                ArrayList<News> newsList = DAOG2.getNewsList(theContext, 4, new ArrayList<>(), false, null);

                if (newsList.size() > 1) {
                    allNews.clear();
                    allNews.addAll(newsList);
                }
            } catch (Exception e) {

            }

            // The result is not read by onPostExecute.
            return null;
        }

        protected void updateViews() {

            // Hidden before the lookup; if the list is empty, the get below throws, nothing is
            // pushed, and the widget keeps its loading view.
            gViews.setViewVisibility(R.id.widgetloading, View.GONE);

            try {
                News news = (News) NewsWidgetProvider.allNews.get(currentTopic);

                try {

                    gViews.setTextViewText(R.id.textViewContentRow, news.getTitle());
                    gViews.setTextViewText(R.id.sourceName, news.getSource().getName());
                    gViews.setTextViewText(R.id.timeAgo, TimeUtils.ago(Long.parseLong(news.getTemps()), theContext, false));
                } catch (Exception e) {

                }

                // Picture
                try {
                    gViews.setImageViewResource(R.id.widgetBg, R.drawable.nonebg);
                    // The image target is built on gViews, the views pushed below.
                    TopicsWidgetTarget bitmapTarget = new TopicsWidgetTarget(this, theContext.getApplicationContext(), R.id.widgetBg, gViews, appWidgetId);

                    // When the bitmap is ready, the target sets it on gViews and pushes them to
                    // this task's widget id, usually after the update below.
                    Glide.with(theContext.getApplicationContext())
                            .asBitmap()
                            .load(news.getImage())
                            .into(bitmapTarget);
                } catch (Exception e) {

                }

                // Set the click listeners
                gViews.setOnClickPendingIntent(R.id.widget_next, createActionIntent(theContext, NEXT_CLICKED));
                gViews.setOnClickPendingIntent(R.id.widget_previous, createActionIntent(theContext, PREVIOUS_CLICKED));
                gViews.setOnClickPendingIntent(R.id.widget_app_name, createActionIntent(theContext, APP_NAME_CLICKED));
                gViews.setOnClickPendingIntent(R.id.widget_refresh_btn, createActionIntent(theContext, REFRESH_CLICKED));
                gViews.setOnClickPendingIntent(R.id.zonebottom, createActionIntent(theContext, READ_CLICKED));
                // Tapping the loading view sends the same refresh action as the refresh button.
                gViews.setOnClickPendingIntent(R.id.widgetloading, createActionIntent(theContext, REFRESH_CLICKED));

                // Tell the widget manager
                awm.updateAppWidget(appWidgetId, gViews);

            } catch (Exception e) {
            }
        }


        @Override
        protected String doInBackground(String... params) {

            // Keeps the DAOG2 fetch off the main thread.
            return loadNews();
        }

        // Triggered by the thread when it's done
        @Override
        protected void onPostExecute(String result) {

            // Ready to update the view with the retrieved data
            updateViews();
        }
    }

}

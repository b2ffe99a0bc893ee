/*
 * Drives a home-screen news list widget. onUpdate builds each widget's RemoteViews and binds the
 * list to ListWidgetService, which supplies the rows. It also registers a click template that
 * broadcasts TOAST_ACTION back to this provider and a refresh button that broadcasts
 * REFRESH_CLICKED. onReceive handles both: a row click rebuilds a News from the row's extras and
 * opens the activity chosen by Tools.classTogo, and a refresh click notifies the list data and
 * re-runs onUpdate.
 */
package com.example.hmo.bns;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.util.Helpers;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class ListWidgetProvider extends AppWidgetProvider {

    /**
     * Replaced with a fresh News on every row click; it only carries the id and video flag read
     * from that click.
     */
    public News news = new News();

    /**
     * The EXTRA_ keys below are written by ListWidgetService.getViewAt into each row's fill-in
     * intent and read back in onReceive.
     */
    public static final String TOAST_ACTION = "com.example.android.stackwidget.TOAST_ACTION";
    public static final String EXTRA_ITEM = "com.example.android.stackwidget.EXTRA_ITEM";
    public static final String EXTRA_ITEM_NEWS = "news";
    public static final String EXTRA_ITEM_ISWIDGET= "widget";
    public static final String EXTRA_ITEM_VIDEO = "isvideo";
    private static final String REFRESH_CLICKED = "refreshNews";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; ++i) {

            Intent intent = new Intent(context, ListWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // When intents are compared, the extras are ignored, so we need to embed the extras
            // into the data so that the extras will not be ignored.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout2);
            // Each widget's adapter intent carries its own id, and embedding it in the data makes
            // each widget get a distinct service binding.
            rv.setRemoteAdapter(R.id.list_view, intent);

            // The empty view is displayed when the collection has no items.
            // It should be in the same layout used to instantiate the RemoteViews
            // object above.
            rv.setEmptyView(R.id.list_view, R.id.empty_view);

            Intent toastIntent = new Intent(context, ListWidgetProvider.class);
            toastIntent.setAction(ListWidgetProvider.TOAST_ACTION);
            toastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            // From API 31 on, the template must be mutable so each row's fill-in intent can merge
            // its extras into it; earlier versions need no flag.
            PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context, 0, toastIntent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
            rv.setPendingIntentTemplate(R.id.list_view, toastPendingIntent);


            // Refresh button click
            Intent refreshIntent = new Intent(context, getClass());
            refreshIntent.setAction(REFRESH_CLICKED);
            // Shares request code 0 with the toast template but has a different action, so the two
            // PendingIntents do not replace each other.
            PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.widget_refresh_btn, refreshPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetIds, rv);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void refreshWidget(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName widgetComponent = new ComponentName(context.getApplicationContext(), ListWidgetProvider.class);
        int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        // Does nothing when no instance of this widget is placed.
        if ((widgetIds != null) && (widgetIds.length > 0)) {
            // This triggers the factory's onDataSetChanged, which is empty in ListWidgetService,
            // so rows keep the data its creation-time task loaded.
            widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.list_view);
            this.onUpdate(context, widgetManager, widgetIds);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        if (intent.getAction().equals(TOAST_ACTION)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            int viewIndex = intent.getIntExtra(EXTRA_ITEM, 0);
            // Missing extras default to 0, so a click without a news id opens a News with id 0.
            int newsId = intent.getIntExtra(EXTRA_ITEM_NEWS, 0);
            int isvideo = intent.getIntExtra(EXTRA_ITEM_VIDEO, 0);
            String widget = intent.getStringExtra(EXTRA_ITEM_ISWIDGET);

            try {
                this.news= new News();
                this.news.setId(newsId);
                // The row writes 1 for video and 0 otherwise, so only 1 marks the News as a video.
                if(isvideo == 1){ this.news.setVideo(true); }
            }catch(Exception e){}

            try{
                Intent is= new Intent(context, Tools.classTogo(this.news)); is.putExtra("news", this.news); is.putExtra("widget", widget); is.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(is);
            }catch(Exception e){}

            // The index is 0-based, so the first row (viewIndex 0) shows "Item 1 selected".
            Toast.makeText(context, Helpers.startBuilder("Item").append((viewIndex + 1)).append(" selected").toString() , Toast.LENGTH_SHORT).show();
        } else if (intent.getAction().equals(REFRESH_CLICKED)) { refreshWidget(context); }
        // Passing every broadcast on lets the base class dispatch the standard widget actions,
        // such as calling onUpdate on an update broadcast.
        super.onReceive(context, intent);
    }

}

/*
 * A home-screen widget provider that shows news in a list backed by WidgetService. For each widget
 * id, onUpdate binds the list to the service with the current static allNews. It also starts a
 * TopicsLoadingTask to refetch, and wires item clicks and the refresh button to broadcasts back to
 * this class. onReceive handles those broadcasts: an item click opens the matching article screen,
 * and refresh notifies the list and runs onUpdate again. allNews and currentTopic are static, so
 * they outlive the separate provider instances the system creates for each broadcast.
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
import android.os.Bundle;
import android.widget.RemoteViews;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class CollectionWidget extends AppWidgetProvider  {

    /**
     * onReceive reads the first two of these keys as the literals "news" and "isvideo", so they
     * must stay in step.
     */
    public static final String EXTRA_ITEM_NEWS = "news";
    public static final String EXTRA_ITEM_VIDEO = "isvideo";
    public static final String EXTRA_ITEM_ISWIDGET = "widget";

    /**
     * Action strings for this provider's broadcasts; onReceive handles only READ_CLICKED and
     * REFRESH_CLICKED.
     */
    private static final String REFRESH_CLICKED = "refreshNews";
    public static final String READ_CLICKED = "readNews";
    private static final String PREVIOUS_CLICKED = "previousNews";
    private static final String NEXT_CLICKED = "nextNews";
    private static final String APP_NAME_CLICKED = "appNameClick";
    private RemoteViews sviews;
    private Context scontext;
    private ComponentName swatchWidget;
    /**
     * Static so it is kept across provider instances within the process; each loading task
     * replaces its contents after a successful fetch.
     */
    public static ArrayList allNews = new ArrayList();
    public static int currentTopic = 0;
    public int appWidgetId;
    public RemoteViews gViews;
    public Context theContext;
    public AppWidgetManager awm;
    public News news;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        theContext = context;
        awm = appWidgetManager;
        // One RemoteViews object is shared by every widget id in the loop and by each loading task
        // started below.
        gViews = new RemoteViews(theContext.getPackageName(),
                R.layout.collection_widget);

        try
        {
            // appWidgetId holds only the last id in the loop, so each loading task gets its own
            // provider instance carrying its widget id.
            for (int id : appWidgetIds) {
                appWidgetId = id;
                // Built from allNews as it is now; fresh data reaches the list later, when the
                // task notifies the list view.
                RemoteViews rv = updateWidgetListView(context, id, allNews);

                CollectionWidget owner = new CollectionWidget();
                owner.theContext = context;
                owner.awm = appWidgetManager;
                owner.gViews = gViews;
                owner.appWidgetId = id;
                new CollectionWidget$TopicsLoadingTask(owner).execute();



                Intent intent = new Intent(context, WidgetService.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                //widget item click pending intent
                Intent clickIntent = new Intent(context, CollectionWidget.class);
                clickIntent.setAction(READ_CLICKED);
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                // From Android 12 the template must be FLAG_MUTABLE so each list row's fill-in
                // intent can add its "news" and "isvideo" extras.
                final PendingIntent clickPI = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
                gViews.setPendingIntentTemplate(R.id.listViewWidget, clickPI);
                appWidgetManager.updateAppWidget(appWidgetId, gViews);



                // The refresh button uses an immutable broadcast that carries only the action.
                gViews.setOnClickPendingIntent(R.id.widget_refresh_btn, getPendingIntent(theContext, REFRESH_CLICKED));
                // The last update for this id pushes rv, which carries the remote adapter binding.
                appWidgetManager.updateAppWidget(id, rv);
            }
        }catch (Exception e){};

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


    // broadcast to this widget with the given action, or null if it cannot be built
    private PendingIntent getPendingIntent(Context context, String action) {
        try {
            Intent intent = new Intent(context, getClass());
            intent.setAction(action);
            // Request code 0 is shared, but intents with different actions are not equal, so each
            // action gets its own PendingIntent.
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Finds every placed instance of this widget, notifies their lists and reruns onUpdate, which
     * starts a new fetch per id; nothing happens when no widget is placed.
     */
    private void refreshWidget(Context context){

        try
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName thisWidget = new ComponentName(context.getApplicationContext(), CollectionWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

            if (appWidgetIds != null && appWidgetIds.length > 0)
            {
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listViewWidget);
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
        }catch(Exception e){}
    }


    private RemoteViews updateWidgetListView(Context context, int appWidgetId, ArrayList<News> datas) {

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.collection_widget);
        Intent svcIntent = new Intent(context, WidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);


        try
        {
            Bundle extras = new Bundle();
            // The current news list is serialized into the service intent; if that fails, the
            // intent goes out without the "extra" bundle.
            extras.putSerializable("objects", datas);
            svcIntent.putExtra("extra", extras);
        }catch(Exception e){};


        // Extras do not count toward Intent equality, so putting the intent's own URI in its data
        // makes it unique per widget id and keeps the system from reusing one binding.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        remoteView.setRemoteAdapter(appWidgetId, R.id.listViewWidget, svcIntent);

        return remoteView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        int mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        try {

            // The fill-in intent supplies an int id and a video flag. For example, news=42 and
            // isvideo=1 build a stub News with id 42 and video set to true, and Tools.classTogo
            // picks the screen to open.
            if (READ_CLICKED.equals(intent.getAction())) {

                int item = intent.getIntExtra("news", 0);
                int vid = intent.getIntExtra("isvideo", 0);

                String widget =  intent.getStringExtra(EXTRA_ITEM_ISWIDGET);

                try {
                    news = new News();
                    news.setId(item);
                    if(vid == 1){news.setVideo(true);}
                } catch (Exception e) {}

                Intent intentot = new Intent(context, Tools.classTogo(news));
                intentot.putExtra("news",  news);
                intentot.putExtra(EXTRA_ITEM_ISWIDGET, widget);
                // NEW_TASK is needed because the activity is started from a receiver context
                // rather than an activity.
                intentot.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intentot);


            }else if(REFRESH_CLICKED.equals(intent.getAction())) {
                refreshWidget(context);
            }

        } catch (Exception e) { refreshWidget(context); }


    }


}

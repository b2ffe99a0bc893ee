/*
 * Sets a freshly inflated widget layout, holding no news data or click actions, on the widget id
 * named in the start intent, then stops itself for that start id; when the extra is missing, the
 * id passed on is INVALID_APPWIDGET_ID.
 */
package com.example.hmo.bns;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import ma.safe.bnflash.R;

public class NewsWidgetService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound, so there is no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStart(intent, startId);
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(NewsWidgetService.this);
        RemoteViews widget_Views = new RemoteViews(getPackageName(), R.layout.widgetlayout);
        appWidgetManager.updateAppWidget(appWidgetId, widget_Views);

        stopSelf(startId);
        // START_STICKY lets the system restart the service after it is killed, although stopSelf
        // has already ended this start request.
        return START_STICKY;
    }
}

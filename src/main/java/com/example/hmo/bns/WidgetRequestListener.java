/*
 * Glide listener attached to the image load in switchNews. On success it sets the bitmap on the
 * views it was given and pushes the provider's saved sviews to the saved component, so every
 * placed instance updates. On failure it only restores the placeholder, without pushing. Both
 * callbacks return false, so Glide still calls the target's own handlers.
 */
package com.example.hmo.bns;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ma.safe.bnflash.R;

/**
 * Declared with the raw RequestListener type, so the resource arrives as Object and is cast to
 * Bitmap.
 */
class WidgetRequestListener implements RequestListener {

    final RemoteViews widgetViews;
    final NewsWidgetProvider widgetProvider;

    WidgetRequestListener(NewsWidgetProvider newsWidgetProvider, RemoteViews views) {

        widgetViews = views;
        widgetProvider = newsWidgetProvider;
    }

    private boolean updateRowWidget(Bitmap bitmap) {

        widgetViews.setImageViewBitmap(R.id.widgetBg, bitmap);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(widgetProvider.scontext);
        // Pushes sviews rather than widgetViews; switchNews passes the same object as both, so the
        // bitmap set above is what gets shown.
        appWidgetManager.updateAppWidget(widgetProvider.swatchWidget, widgetProvider.sviews);

        // False tells Glide the event was not consumed, so the WidgetBitmapTarget also receives
        // the bitmap.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

        // Changes only the local views; the placeholder becomes visible only through a later push.
        widgetViews.setImageViewResource(R.id.widgetBg, R.drawable.nonebg);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

        return updateRowWidget((Bitmap) resource);
    }
}

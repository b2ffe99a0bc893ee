/*
 * Glide target used by switchNews: when the bitmap is ready, the AppWidgetTarget base puts it on
 * the given view id and pushes the RemoteViews to the listed widget ids. The provider argument is
 * not passed on to the base class.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;

class WidgetBitmapTarget extends AppWidgetTarget {

    WidgetBitmapTarget(NewsWidgetProvider newsWidgetProvider, Context context, int viewId, RemoteViews remoteViews, int... widgetIds) {
        super(context, viewId, remoteViews, widgetIds);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
    }
}

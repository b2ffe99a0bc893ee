/*
 * Glide target used by TopicsLoadingTask: when the bitmap arrives, the AppWidgetTarget base sets
 * it on the given view of the given RemoteViews and pushes those views to the listed widget ids.
 * Only the remaining constructor arguments reach the base class.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;

class TopicsWidgetTarget extends AppWidgetTarget {

    TopicsWidgetTarget(NewsWidgetProvider.TopicsLoadingTask topicsLoadingTask, Context context, int viewId, RemoteViews remoteViews, int... widgetIds) {
        super(context, viewId, remoteViews, widgetIds);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
    }
}

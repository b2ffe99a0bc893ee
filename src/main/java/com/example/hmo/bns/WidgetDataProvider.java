/*
 * Supplies the rows of a home-screen widget's list, one RemoteViews per news item. The list always
 * comes from CollectionWidget.allNews: it is read at construction and again on each
 * onDataSetChanged, so the list passed in by WidgetService is replaced straight away. Each row
 * shows the title, relative time, source name and a downloaded image, and its title and image
 * carry a fill-in intent identifying the news item.
 */
package com.example.hmo.bns;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class WidgetDataProvider implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;
    private int appWidgetId;
    public ArrayList<News> allNews;

    public WidgetDataProvider(Context context, Intent intent, ArrayList<News> all) {
        this.context = context;
        allNews = all ;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID );
        // Overwrites the allNews just assigned from the constructor argument.
        populateListItem();
    }

    private void populateListItem() {
        allNews = CollectionWidget.allNews;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        // Re-reading the shared static list is how the widget picks up new news when it is told
        // its data changed.
        allNews = CollectionWidget.allNews;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return allNews.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position will always range from 0 to getCount() - 1.
        // We construct a remote views item based on our widget item xml file, and set the
        // text based on the position.
       RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.list_row);
        try {
            News news = allNews.get(position);
            rv.setTextViewText(R.id.title_news, news.getTitle());
            // getTemps must be a numeric string; it is parsed as a long before being formatted as
            // a relative time.
            rv.setTextViewText(R.id.ago, TimeUtils.ago(Long.parseLong(news.getTemps()), context, false));
            rv.setTextViewText(R.id.sourcename, news.getSource().getName());
            try {
                // The image is downloaded synchronously here. An IOException only leaves the image
                // unset, while the rest of the row is still filled.
                rv.setImageViewBitmap(R.id.widgetBg, Tools.downloadBitmapFromUrl(news.getImage(), 200, 200));
            } catch (IOException e) {
                e.printStackTrace();
            }
            int isvideo = news.isVideo() ? 1 : 0;
            Bundle extras = new Bundle();
            extras.putString("readNews", "readNews");
            // The fill-in extras merge into the widget's pending intent template: the news id,
            // isvideo as 1 or 0, and "readNews" and "widget" markers.
            extras.putInt("news", news.getId());
            extras.putInt("isvideo", isvideo);
            extras.putString("widget", "ok");
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            rv.setOnClickFillInIntent(R.id.title_news, fillInIntent);
            rv.setOnClickFillInIntent(R.id.widgetBg, fillInIntent);
        }catch (Exception e){
        }
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the widget host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they are not stable across data changes, which hasStableIds
        // reports.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}

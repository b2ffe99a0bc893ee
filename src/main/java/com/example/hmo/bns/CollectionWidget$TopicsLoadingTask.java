package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Loads top news into the widget's shared list and shows a loading indicator meanwhile.
 */
class CollectionWidget$TopicsLoadingTask extends AsyncTask<String, Void, String> {

    private final CollectionWidget widget;
    // The fetched news; they replace the shared list on the main thread.
    private ArrayList loadedNews;

    CollectionWidget$TopicsLoadingTask(CollectionWidget widget) {
        super();
        this.widget = widget;

    }

    protected String loadTopNews() {

        try
        {
            // Fetches list 4 with an empty exclusion list; the shared list is replaced only after
            // a successful fetch, so a failure keeps the old items.
            loadedNews = DAOG2.getNewsList(widget.theContext, 4, new ArrayList(), false, null);
        }catch(Exception e){};


        return null;
    }

    protected void updateWidgetViews() {
        try
        {
            widget.gViews.setViewVisibility(R.id.widgetloading2,  View.GONE);
            // The list is notified before the views are pushed so the service reads the new
            // allNews.
            widget.awm.notifyAppWidgetViewDataChanged(widget.appWidgetId, R.id.listViewWidget);
            widget.awm.updateAppWidget(widget.appWidgetId, widget.gViews);
        }catch(Exception e){};
    }

    protected String doInBackground(String... params)
    {
        return loadTopNews();
    }

    protected void onPostExecute(String result)
    {
        if (loadedNews != null) {
            widget.allNews.clear();
            widget.allNews.addAll(loadedNews);
        }
        updateWidgetViews();
    }

    protected void onPreExecute()
    {
        try
        {
            widget.gViews.setViewVisibility(R.id.widgetloading2,  View.VISIBLE);
            widget.awm.updateAppWidget(widget.appWidgetId, widget.gViews);
        }catch(Exception e){};
    }
}

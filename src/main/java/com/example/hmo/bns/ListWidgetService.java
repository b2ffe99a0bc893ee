/*
 * Supplies the rows of the news list widget set up by ListWidgetProvider. The factory starts a
 * background task on creation that fetches news into newsList, then tells the widget its data
 * changed so the host requests the rows again. getViewAt turns one list item into a row with
 * title, age, source name and a downloaded image. It attaches a fill-in intent whose extras
 * ListWidgetProvider.onReceive reads when the title is tapped.
 */
package com.example.hmo.bns;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.io.IOException;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListRemoteViewsFactory(this.getApplicationContext(), intent);
    }

    /**
     * One factory is created per binding intent and keeps that intent's widget id for the change
     * notification.
     */
    class ListRemoteViewsFactory implements RemoteViewsFactory {
        ArrayList newsList = new ArrayList();
        Context mContext;
        private int mAppWidgetId;

        public ListRemoteViewsFactory(Context context, Intent intent) {
            mContext = context;
            // Falls back to INVALID_APPWIDGET_ID when the intent carries no widget id.
            mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        /**
         * doInBackground runs the fetch off the main thread, and onPostExecute then notifies the
         * widget on the main thread.
         */
        private class loadNewsTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute(){};@Override
            protected String doInBackground(String ... sUrl){ return loadNews(); }@Override
            protected void onPostExecute(String result){ onLoadComplete(); }
            protected void onLoadComplete(){ AppWidgetManager.getInstance(mContext).notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.list_view); }
            protected String loadNews(){
                try {
                    // The list is cleared and refilled only after the fetch returns, so a throwing
                    // fetch leaves the previous contents in place.
                    ArrayList mydata= DAOG2.getNewsList(mContext,4, new ArrayList(),false,null); newsList.clear();newsList.addAll(mydata); }catch(Exception e){}
                return null;
            }
        }

        @Override
        public void onCreate() {
            try{ new loadNewsTask().execute(); }catch(Exception e){}
        }
        @Override
        public void onDataSetChanged() {}
        @Override
        public void onDestroy() {
            newsList.clear();
        }
        @Override
        public int getCount() {
            // Always reports 10 rows. With fewer loaded items, get(position) throws inside each
            // try, so those rows keep the layout's default content and get no fill-in intent.
            return 10;
        }
        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.list_row);

            try{
                rv.setTextViewText(R.id.title_news, ((News)newsList.get(position)).getTitle());
                // getTemps is parsed as a number of type long before being formatted as an elapsed
                // time.
                rv.setTextViewText(R.id.ago, TimeUtils.ago(Long.parseLong(((News)newsList.get(position)).getTemps()), mContext, false));
                rv.setTextViewText(R.id.sourcename, ((News)newsList.get(position)).getSource().getName());
            }catch(Exception e){}

            // The image is downloaded synchronously at 200x200; the host calls getViewAt off the
            // main thread.
            String images = ""; try{ images = ((News)newsList.get(position)).getImage(); }catch(Exception e){} try{ rv.setImageViewBitmap(R.id.widgetBg, Tools.downloadBitmapFromUrl(images,200,200) );}catch(IOException e){}
            boolean isvideo = false;try{ isvideo =((News)newsList.get(position)).isVideo(); }catch(Exception e){}

            Bundle extras = new Bundle();
            try{
                extras.putInt(ListWidgetProvider.EXTRA_ITEM, position);
                extras.putInt(ListWidgetProvider.EXTRA_ITEM_NEWS, ((News)newsList.get(position)).getId());
                // Stored as 1 or 0 because the provider reads it as an int and compares it to 1.
                if(isvideo){ extras.putInt(ListWidgetProvider.EXTRA_ITEM_VIDEO, 1); }else{extras.putInt(ListWidgetProvider.EXTRA_ITEM_VIDEO, 0); }
                extras.putString(ListWidgetProvider.EXTRA_ITEM_ISWIDGET, "ok");

                Intent fillInIntent = new Intent();
                fillInIntent.putExtras(extras);
                // Only the title carries the fill-in intent; a tap merges these extras into the
                // provider's template and broadcasts TOAST_ACTION.
                rv.setOnClickFillInIntent(R.id.title_news, fillInIntent);
            }catch(Exception e){}


            try {
                System.out.println("Loading view " + position);
                // Each row waits 500 ms, so building all 10 rows takes at least 5 seconds.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return rv;
        }
        @Override
        public RemoteViews getLoadingView() {
            // Returning null makes the host show its default loading view.
            return null;
        }
        @Override
        public int getViewTypeCount() {
            return 1;
        }
        @Override
        public long getItemId(int position) {
            // Ids equal positions and are declared stable.
            return position;
        }
        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}

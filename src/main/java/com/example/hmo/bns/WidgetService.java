/*
 * Binds the widget's list to a WidgetDataProvider, first trying to read a serialized news list
 * from the intent's "extra" bundle.
 */
package com.example.hmo.bns;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViewsService;

import com.example.hmo.bns.models.News;

import java.util.ArrayList;

public class WidgetService extends RemoteViewsService {

       public ArrayList<News> allNews = new ArrayList<News>();

        @Override
        public RemoteViewsFactory onGetViewFactory(Intent intent) {
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

            try {
                Bundle bundleObject = intent.getBundleExtra("extra");
                // On any failure, such as a missing bundle or a wrong type, the exception is
                // printed and the previous list is passed on. The provider then replaces it with
                // CollectionWidget.allNews.
                allNews = (ArrayList<News>) bundleObject.getSerializable("objects");
            }catch (Exception e){
                e.printStackTrace();
            }

            return (new WidgetDataProvider( this.getApplicationContext(), intent, allNews));
        }
}

/*
 * Adds one hidden tab for each topic from DAOG2.getTopicsTab to TabPreferencesActvity's tab list,
 * applies saved ordering from the database and refreshes the list. The fetch runs in the
 * background and writes activity.topicslist. All list changes happen in onPostExecute on the UI
 * thread, after onCreate has built tabslist, dbtabslist and tAdapter.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.models.Topic;

import java.util.ArrayList;
import java.util.Collections;

class TabPreferencesActvity$loadingTabsTask extends AsyncTask {

    final TabPreferencesActvity activity;

    TabPreferencesActvity$loadingTabsTask(TabPreferencesActvity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadTopicsInBackground();
    }

    /**
     * Load topic stories async method
     */
    protected String loadTopicsInBackground() {


        try {

            // If the fetch throws, topicslist keeps the empty list the activity created, so
            // onPostExecute adds no topic tabs.
            activity.topicslist=DAOG2.getTopicsTab(activity.getActivity());

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Update listview after loding topic stories
     * @param result
     */
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // add a hidden tab for each topic
        for(Topic t: (ArrayList<Topic>) activity.topicslist){


            TabsNavigation vtab=new TabsNavigation();
            vtab.setId(t.getId());
            vtab.setTitle(t.getTitle());
            vtab.setIstopic(true);
            vtab.setOrdertab(10);
            vtab.setIshide(true);
            activity.tabslist.add(vtab);

        }

        // compare between tab topic and table from bd
        for(int t1 = 0; t1< activity.tabslist.size(); t1++){

            for(int t2 = 0; t2< activity.dbtabslist.size(); t2++){

                // Any tab whose id matches a database row takes that row's order; unmatched topic
                // tabs keep the default order 10.
                if(((TabsNavigation) activity.dbtabslist.get(t2)).getId()==((TabsNavigation) activity.tabslist.get(t1)).getId()){
                    ((TabsNavigation) activity.tabslist.get(t1)).setOrdertab(((TabsNavigation) activity.dbtabslist.get(t2)).getOrdertab());
                }

            }

        }
        Collections.sort(activity.tabslist, new TabPreferencesActvity$loadingTabsTask$TabOrderComparator(this));


        // remove the navigtion tab ids (moncompte , story ...)
        for(int i = 0; i< activity.tabslist.size(); i++){
            // The i-- keeps the index on the element that slid into the removed slot. Example: for
            // ids [-1, -1, 5], removing at 0 and re-checking 0 also removes the second -1.
            if(((TabsNavigation) activity.tabslist.get(i)).getId()==-1){
                activity.tabslist.remove(activity.tabslist.get(i));
                i--;
            }
        }
        try {
            activity.tAdapter.notifyDataSetChanged();


        }catch (Exception e){

        }

    }


}

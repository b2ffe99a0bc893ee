/*
 * Fills SelectLangue's edition list in three steps. Before loading, it inserts a placeholder
 * Edition with view type 1 at index 0 of the activity's dataset and shows the progress bar. In the
 * background it loads editions into a private list from DAOG2, falling back to Edition.getEditions
 * for the activity's country when that throws. Afterwards, on the UI thread, it appends them and
 * refreshes the adapter. Only the UI-thread callbacks touch the shared dataset; the worker fills
 * only the task's own list.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Edition;

class LoadingTask extends AsyncTask<String,Void,String> {
    private final SelectLangue activity;
    private final List<Edition> loaded = new ArrayList<>();

    LoadingTask(SelectLangue activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        try{
            Edition ed = new Edition();
            ed.setViewType(1);
            ((SelectLangue)activity).myDataset.add(0,ed);
        }catch(Exception e){}
        try{
            activity.loading.setVisibility(View.VISIBLE);
        } catch(Exception e){}
    }

    @Override
    protected String doInBackground(String... strings) {
        return loadEditions();
    }

    @Override
    protected void onPostExecute(String results) {
        finishLoading();
    }


    protected String loadEditions(){
        try {
            // If getAllEditions throws, addAll never runs, so the fallback starts from an empty
            // list; if the fallback also throws, nothing is shown but the placeholder.
            loaded.addAll(DAOG2.getAllEditions(activity.getActivity()));
        }catch(Exception e) {
            try{
                loaded.addAll(Edition.getEditions(activity.getActivity(), activity.country));
            }catch(Exception e1){
            }
        }
        return null;
    }



    protected void finishLoading(){
        try {
            ((SelectLangue)activity).myDataset.addAll(loaded);
            activity.mAdapter.notifyDataSetChanged();
        } catch(Exception e){}
        try{
            activity.loading.setVisibility(View.GONE);
        }catch(Exception e){}
    }

}

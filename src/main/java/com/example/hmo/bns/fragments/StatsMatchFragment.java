/*
 * Shows the statistics of one game in a single-column list. init must supply the News before the
 * view is built, because each view creation starts loadStatsGame, which reads news.getGame() on a
 * worker thread and passes it to DAOG2. The fetched rows are added to statsListData, the list the
 * StatsMatchAdapter shows, and the error block is revealed when nothing arrived.
 */
package com.example.hmo.bns.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.StatsMatchAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class StatsMatchFragment extends Fragment {


    /**
     * Set by init and read only by the background fetch.
     */
    public News news;

    View error_block;

    private RecyclerView statslistrecyclerview;
    private StaggeredGridLayoutManager mLayoutManager;

    StatsMatchAdapter statAdapter;
    /**
     * Backing list of statAdapter; it grows only in loadStatsGame's onPostExecute, right before
     * the adapter is notified.
     */
    ArrayList statsListData = new ArrayList();

    public void init(News news) {
        this.news = news;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stats_match, container, false);

        statslistrecyclerview = view.findViewById(R.id.statslistrecyclerview);
        error_block = view.findViewById(R.id.error_block);

        try{
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            statslistrecyclerview.setLayoutManager(mLayoutManager);
            statAdapter = new StatsMatchAdapter(statsListData,getActivity());
            statslistrecyclerview.setAdapter(statAdapter);
        }catch(Exception e){

        }

        new loadStatsGame().execute();
        return view;
    }

    class loadStatsGame extends AsyncTask<String, Void,String> {
        private final ArrayList stats = new ArrayList();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            return loadStats();
        }

        String loadStats(){
            try{
                // Fetched into the task's own list; onPostExecute adds it to the shown list.
                stats.addAll(DAOG2.getStatsMatch(getActivity(),news.getGame()));
            } catch (Exception e) {
                // If news is null or the fetch throws, the trace is printed and stats stays empty,
                // which leads to the error block.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            statsListData.addAll(stats);
            // This code only ever shows the block; it never hides it again.
            if(statsListData.size()==0){error_block.setVisibility(View.VISIBLE);}
            try{
                statAdapter.notifyDataSetChanged();
            }catch (Exception e){}

        }
    }


}

/*
 * Shows a scrolling news feed for one source and topic pair, with ad slots mixed into the list.
 * The two ids arrive through the fragment arguments. Once the view exists, refreshAll clears the
 * list and starts loadingNewsTask, which fetches news through DAOG2 on a worker thread and then
 * shows either the list or an error panel. That first load also attaches a scroll listener whose
 * load-more callback starts loadingMoreNewsTask. Both tasks append to the one newsItems list the
 * adapter reads, through putNewsListWithAds, and they share the taskCurrentlyLoading flag.
 */
package com.example.hmo.bns.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SourceTopicFeedFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; the two must match.
     */
    private static final String KEY_TOPIC_ID = "Topic Id";
    private static final String KEY_SOURCE_ID = "Source Id";
    StaggeredGridLayoutManager mLayoutManager;
    RecyclerView newslistRecyclerView;
    ProgressBar loading;
    View error_block;
    /**
     * Both stay 0 when the fragment has no arguments, and both are passed to every DAOG2 fetch.
     */
    int topicId;
    int sourceid;

    private Button tryagain_btn;
    private ImageView ic_error;
    private TextView error_first_text;
    private TextView error_description_text;

    NewsAdapter newsAdapter;
    /**
     * Holds news items and ad placeholders in display order; the adapter reads this same list, and
     * each change to it here is followed by notifyDataSetChanged.
     */
    ArrayList newsItems = new ArrayList();
    /**
     * True from a task's onPreExecute to its onPostExecute; the load-more callback skips starting
     * a task while it is true.
     */
    Boolean taskCurrentlyLoading = false;
    /**
     * Last page returned by the first-load task; onPostExecute checks its size to choose the
     * empty-feed message.
     */
    ArrayList fetchedNews = new ArrayList<News>();

    /**
     * Swaps the list for the error panel and fills its two texts and its icon; both failure
     * branches of the first-load task call it.
     */
    final void displayError(String first_text,String description_text,int ic_id){
        error_block.setVisibility(View.VISIBLE);
        newslistRecyclerView.setVisibility(View.GONE);
        error_description_text.setText(description_text);
        error_first_text.setText(first_text);
        ic_error.setImageResource(ic_id);
    }

    public SourceTopicFeedFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both ids in the argument bundle, which onCreate reads back into topicId and sourceid.
     */
    public static SourceTopicFeedFragment newInstance(int topicId,int sourceId) {
        SourceTopicFeedFragment fragment = new SourceTopicFeedFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TOPIC_ID, topicId);
        args.putInt(KEY_SOURCE_ID, sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept in a field so refreshAll can cancel a running first load before starting another.
     */
    private loadingNewsTask taskLoadingNews;
    /**
     * First-page load: shows the spinner, fetches on a worker thread, then chooses between the
     * error view, the empty view and the list.
     */
    class loadingNewsTask extends AsyncTask<String, Void,String>{
        private Boolean error = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            // Set on the main thread before doInBackground starts, so a scroll during the fetch
            // does not start a load-more.
            taskCurrentlyLoading = true;
            error_block.setVisibility(View.GONE);

        }
        @Override
        protected String doInBackground(String... params) {

            // The returned string is always null and onPostExecute ignores it; results travel
            // through fetchedNews and the error flag.
            return loadNews();
        }

        String loadNews(){
            try{
                // Passes the current list along with both ids; an exception only sets the error
                // flag, which onPostExecute turns into the connection error panel.
                fetchedNews = DAOG2.getnewslistsourceProfile(getActivity(), newsItems,"" ,sourceid,topicId);

            }catch (Exception e){
                error = true;
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs on the main thread and adds to the same list the adapter reads,
            // before it is notified below.
            putNewsListWithAds(fetchedNews);
            try{
                // A thrown fetch takes priority: error shows the connection message, an empty page
                // shows the no-news message, and anything else reveals the list.
                if(error)
                {
                    error_block.setVisibility(View.VISIBLE);
                    displayError(getResources().getString(R.string.coudnotloadnews),getResources().getString(R.string.error_no_connexion),R.drawable.icon_bad_request);
                }
                else if (fetchedNews.size()==0){
                    error_block.setVisibility(View.VISIBLE);
                    displayError(getResources().getString(R.string.no_news),getResources().getString(R.string.error_no_news),R.drawable.icon_no_news);
                }else{
                    error_block.setVisibility(View.GONE);
                    newslistRecyclerView.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){

            }

            try{
                newsAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }
            // Spinner and flag are reset after the view updates, whichever branch ran.
            loading.setVisibility(View.GONE);
            taskCurrentlyLoading = false;

            try{
                // The load-more callback starts loadingMoreNewsTask only when no fetch is running.
                newslistRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager,7) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // Triggered only when new data needs to be appended to the list
                        // Add whatever code is needed to append new items to the bottom of the list
                        if(taskCurrentlyLoading == false){
                            taskLoadingMoreNews = new loadingMoreNewsTask();
                            taskLoadingMoreNews.execute();
                        }
                    }
                });
            }catch(Exception e){

            }
        }
    }

    /**
     * Numbering starts from the list's current size, so ad slots on later pages continue the same
     * positions. Example with an empty list and three items: item one goes to index 0, index 1
     * gets an ad, then items two and three land at 2 and 3. Ads are placed only just before a news
     * item, so none trails the last one; index 7 gets no ad, while 14 and 21 do.
     */
    final void putNewsListWithAds(ArrayList newsList){
        int newslistitem_position=newsItems.size();
        for(News news_item:(ArrayList<News>) newsList) {
            // insert an ad slot at positions 1 and 5, then at every multiple of 7 above 9
            try{
                if(newslistitem_position==1||newslistitem_position==5||(newslistitem_position>9&&newslistitem_position%7==0)) {
                    News newsad=new News();
                    // View type 102 is the code this list gives to these ad entries.
                    newsad.setViewType(102);
                    newsItems.add(newsad);
                    // The counter also advances for the ad, so it always equals the index the next
                    // item will take.
                    newslistitem_position++;
                }
                newsItems.add(news_item);
                newslistitem_position++;
            }catch (Exception e){
            }

        }
    }

    /**
     * Resets the feed and reloads page one. The list is cleared and the adapter notified first, so
     * no stale items stay on screen. Each cancel has its own try because either task field can be
     * null, and both are null on the first call; the NullPointerException would otherwise skip the
     * remaining steps.
     */
    final void refreshAll(String filter){
        // empty list
        newsItems.clear();
        //update list view
        newsAdapter.notifyDataSetChanged();
        //cancel tasks
        try{
            taskLoadingNews.cancel(true);
            taskLoadingNews = null;
        }catch (Exception e){}
        try{taskLoadingMoreNews.cancel(true);
            taskLoadingMoreNews = null;
        }catch (Exception e){}
        //new loading
        taskLoadingNews = new loadingNewsTask();
        // A cancelled AsyncTask never reaches onPostExecute, so only this new task updates the
        // views.
        taskLoadingNews.execute();
    }

    loadingMoreNewsTask taskLoadingMoreNews;
    /**
     * Next-page load: the same fetch as the first load, but with no spinner or error panel; it
     * only appends results.
     */
    class loadingMoreNewsTask extends AsyncTask<String, Void,String>{
        private ArrayList moreNews;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            taskCurrentlyLoading = true;
        }
        @Override
        protected String doInBackground(String... params) {
            return loadMoreNews();
        }
        String loadMoreNews(){
            try{
                // If the fetch throws, moreNews stays null; iterating it in putNewsListWithAds
                // then throws inside onPostExecute's try, so nothing is appended.
                moreNews = DAOG2.getnewslistsourceProfile(getActivity(), newsItems,"",sourceid,topicId);
            }catch (Exception e){}

            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                putNewsListWithAds(moreNews);
            }catch (Exception e){}
            try{
                newsAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }
            // Cleared last so the next scroll can ask for another page.
            taskCurrentlyLoading = false;
        }
    }

    /**
     * Gives one span per 320 density-independent pixels of screen width, and at least one.
     * Example: 1080 px at density 3 is 360 dp, and 360 / 320 rounds down to 1; 1440 px at density
     * 2 is 720 dp, giving 2. If anything throws, such as when there is no attached activity, it
     * returns 1.
     */
    public int getRowsCount(){
        int row_count=1;
        try{
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);

            float density  = getResources().getDisplayMetrics().density;
            row_count=(int) (outMetrics.widthPixels / density/ 320);
            if(row_count<1){row_count=1;}
        }catch (Exception e){}
        return row_count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicId = getArguments().getInt(KEY_TOPIC_ID);
            sourceid = getArguments().getInt(KEY_SOURCE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_source_topic_feed, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newslistRecyclerView = (RecyclerView) view.findViewById(R.id.newsListRecyclerView);
        loading = view.findViewById(R.id.loading);
        error_block= view.findViewById(R.id.error_block);
        error_first_text = (TextView) view.findViewById(R.id.error_first_text);
        error_description_text = (TextView) view.findViewById(R.id.error_description_text);
        ic_error = (ImageView) view.findViewById(R.id.ic_error);
        tryagain_btn = (Button) view.findViewById(R.id.tryagain_btn);

        try{
            // The span count comes from getRowsCount, so wider screens get more columns in this
            // vertical grid.
            mLayoutManager=new StaggeredGridLayoutManager(getRowsCount(), StaggeredGridLayoutManager.VERTICAL);

            newslistRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter gets the same newsItems list that both tasks fill.
            newsAdapter=new NewsAdapter(getActivity(), newsItems, false,0,0,null, null);
            newslistRecyclerView.setAdapter(newsAdapter);
        }catch(Exception e){}

        // Runs after the adapter is set, since refreshAll notifies newsAdapter directly, outside
        // any try.
        refreshAll("");

        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retry reruns the full reset; the new task's onPreExecute hides the error panel
                // again.
                refreshAll("");
            }
        });
    }

}

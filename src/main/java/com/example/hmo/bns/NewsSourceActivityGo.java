/*
 * Shows the news items of one source, received as a serialized Source in the `source` intent
 * extra, in a staggered grid. The user can search within the source and follow or unfollow it.
 * `refreshAll` clears `newsList` and starts `loadingNewsTask`, which fills the first page and
 * attaches an endless-scroll listener. That listener starts `loadingMoreNewsTask` for further
 * pages. Both tasks pass the current `newsList` and `search` to `DAOG2.getnewslistsource`, and
 * `putNewsListWithAds` merges their results. `taskCurrentlyLoading` keeps a second load from
 * starting while one is running.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NewsSourceActivityGo extends MyAppCompatActivity {

    private AppCompatImageButton ic_back;

    private SearchView searchView;
    private ImageView sourceicon;
    private TextView sourcename;
    private AppCompatImageButton icfollow;
    private AppCompatImageButton icunfollow;
    private TextView urlsource;
    RecyclerView newslistRecyclerView;
    StaggeredGridLayoutManager mLayoutManager;
    NewsAdapter newsAdapter;
    String search = "";

    View error_block;
    private TextView error_description_text,error_first_text;
    private AppCompatImageView ic_error;
    private Button tryagain_btn;
    Source source;
    /**
     * Backing list shared with `NewsAdapter`; it holds News items plus inserted placeholder
     * entries. It is mutated in place, so the adapter must be notified after every change.
     */
    ArrayList newsList = new ArrayList();
    ArrayList loadedNews = new ArrayList();
    ProgressBar loading;
    /**
     * Set in each task's `onPreExecute` and cleared in its `onPostExecute`. The scroll listener
     * checks it to avoid overlapping page loads.
     */
    Boolean taskCurrentlyLoading = false;
    loadingMoreNewsTask taskLoadingMoreNews;
    private loadingNewsTask taskLoadingNews;

    /**
     * Swaps the list for the error block and fills in the given title, description and icon
     * resource.
     */
    final void displayError(String title,String desc, int ICon){
        error_block.setVisibility(View.VISIBLE);
        newslistRecyclerView.setVisibility(View.GONE);
        error_description_text.setText(desc);
        error_first_text.setText(title);
        ic_error.setImageResource(ICon);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class loadingNewsTask extends AsyncTask {
        private Boolean error = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            error_block.setVisibility(View.GONE);
            taskCurrentlyLoading = true;

        }

        @Override
        protected String doInBackground(Object[] paramsobj) {
            return loadNews();
        }
        @Override
        protected void onPostExecute(Object objresult) {
            // The new items are merged first, so the empty check below reads `loadedNews` (this
            // page), not the merged list.
            super.onPostExecute((String)objresult);
            putNewsListWithAds(loadedNews);
            try {
                // A fetch exception takes priority; an empty successful result shows the no-news
                // message instead.
                if(error){
                    String title = getResources().getString(R.string.coudnotloadnews);
                    String desc = getResources().getString(R.string.error_no_connexion);
                    int Icon = R.drawable.icon_bad_request;
                    displayError(title,desc,Icon);
                }else if(loadedNews.size() == 0){
                    String title = getResources().getString(R.string.no_news);
                    String desc = getResources().getString(R.string.error_no_news);
                    int Icon = R.drawable.icon_no_news;
                    displayError(title,desc,Icon);
                }else{
                    error_block.setVisibility(View.GONE);
                    newslistRecyclerView.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){}
            try{newsAdapter.notifyDataSetChanged();}catch(Exception e){}
            loading.setVisibility(View.GONE);
            taskCurrentlyLoading = false;
            // The listener is attached after the first page is in, so scrolling cannot trigger a
            // page load before then. Every completed load adds another listener to the
            // RecyclerView.
            newslistRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager, 7) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Triggered only when new data needs to be appended to the list
                    if(!taskCurrentlyLoading){
                        taskLoadingMoreNews = new loadingMoreNewsTask();
                        taskLoadingMoreNews.execute(new String[0]);
                    }
                }
            });
        }

        protected String loadNews(){
            try {
                // `newsList` is passed as it stands, which after `refreshAll` is empty. If
                // `source` is null, `getId` throws and the error path is shown.
                loadedNews = DAOG2.getnewslistsource(getActivity(), newsList, search, source.getId());
            }catch (Exception e){
                error = true;
            }
            return null;
        }
    }

    private class loadingMoreNewsTask extends AsyncTask {
            private ArrayList moreNews = new ArrayList();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                taskCurrentlyLoading = true;
            }

            @Override
            protected String doInBackground(Object[] paramsobj) {
                return loadMoreNews();
            }
            @Override
            protected void onPostExecute(Object objresult) {
                super.onPostExecute((String)objresult);
                putNewsListWithAds(moreNews);
                try{newsAdapter.notifyDataSetChanged();}catch(Exception e){}
                taskCurrentlyLoading = false;
            }

            /**
             * Same DAO call as the first load, now with the filled `newsList`. On an exception
             * `moreNews` stays empty, so nothing is appended and the flag is still cleared.
             */
            protected String loadMoreNews(){
                try {
                    ArrayList loadedNews = DAOG2.getnewslistsource(getActivity(), newsList, search, source.getId());
                    moreNews = loadedNews;
                }catch(Exception e){}
                return null;
            }
        }


    /**
     * Appends items, inserting a placeholder News with view type 102 whenever the running size is
     * 1, 5, or a multiple of 7 above 9. Counting starts from the current list size, so spacing
     * carries across pages. With an empty list and 10 items, placeholders land at indices 1 and 5,
     * and the next one comes at 14, then 21.
     */
    final void putNewsListWithAds(ArrayList loadedNews){
        int posCurrentNews = newsList.size();
        for (Object obj: loadedNews) {
            // A non-News element throws a ClassCastException. The catch skips only that element.
            News news = (News)obj;
            try {
                if(posCurrentNews == 1 || posCurrentNews == 5 || (posCurrentNews > 9 &&(posCurrentNews%7 == 0))){
                    News empty = new News();
                    empty.setViewType(102);
                    newsList.add(empty);
                    posCurrentNews += 1;
                }
                newsList.add(news);
                posCurrentNews += 1;
            }catch(Exception e){}
        }
    }

    /**
     * Persists the choice through `Source.insertSource`, then shows whichever button now performs
     * the opposite action.
     */
    final void followOrunfollowsource(Source source, Boolean follow){
        Source.insertSource(getActivity(), source,follow);
        if(follow){
            icfollow.setVisibility(View.GONE);
            icunfollow.setVisibility(View.VISIBLE);
        }else{
            icfollow.setVisibility(View.VISIBLE);
            icunfollow.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the list and notifies the adapter before cancelling running tasks, so a cancelled
     * load cannot add to stale results. Then it starts a fresh first-page load for `searchText`.
     */
    final void refreshAll(String searchText){
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        try{taskLoadingNews.cancel(true);taskLoadingNews = null;}catch(Exception e){}
        try{taskLoadingMoreNews.cancel(true);taskLoadingMoreNews = null;}catch(Exception e){}
        search = searchText;
        taskLoadingNews = new loadingNewsTask();
        taskLoadingNews.execute(new String[0]);
    }

    public Activity getActivity() {
        return NewsSourceActivityGo.this;
    }

    /**
     * Returns how many grid columns fit: screen width in dp divided by 320, truncated, at least 1.
     * Example: 1080 px at density 2.625 is about 411 dp, giving 1 column; 1600 px at density 2 is
     * 800 dp, giving 2.
     */
    public int getRowsCount(){
        int rows = 1;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            display.getMetrics(displaymetrics);
            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float dp = displaymetrics.widthPixels / (metrics.density);
            double columns = dp / 320;
            rows = (int)columns;
            if(rows < 1){rows = 1;}
        }catch(Exception ex){}
        return rows;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_source_go);
        Intent intent = getIntent();
        source = new Source();
        try {
            // If the extra is missing, `source` becomes null. Later calls on it throw inside their
            // try blocks.
            source = (Source)intent.getSerializableExtra("source");
        }catch(Exception e){}

        ic_back = (AppCompatImageButton)findViewById(R.id.ic_back);
        error_block = findViewById(R.id.error_block);
        error_description_text = (TextView)findViewById(R.id.error_description_text);
        error_first_text = (TextView)findViewById(R.id.error_first_text);
        ic_error = (AppCompatImageView)findViewById(R.id.ic_error);
        tryagain_btn = (Button) findViewById(R.id.tryagain_btn);
        searchView = (SearchView)findViewById(R.id.searchView);
        newslistRecyclerView = (RecyclerView)findViewById(R.id.newsListRecyclerView);
        loading = (ProgressBar)findViewById(R.id.loading);
        sourcename = (TextView) findViewById(R.id.sourcename);
        sourceicon = (ImageView)findViewById(R.id.sourceicon);
        icfollow = (AppCompatImageButton) findViewById(R.id.icfollow);
        icunfollow = (AppCompatImageButton) findViewById(R.id.icunfollow);
        urlsource = (TextView) findViewById(R.id.urlsource);


        try{
            mLayoutManager = new StaggeredGridLayoutManager(getRowsCount(), StaggeredGridLayoutManager.VERTICAL);
            newslistRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getActivity(), newsList, false, 0,0, null, null);
            newslistRecyclerView.setAdapter(newsAdapter);
        }catch (Exception e){}

        try{
            sourcename.setText(source.getName());
            urlsource.setText(source.getUrl());
        }catch (Exception e){}

        // Looks up the framework's inner text field of the SearchView by resource name so its
        // colours and size can be styled.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) searchView.findViewById(searchPlateId);
        searchPlate.setTextColor(getResources().getColor(R.color.black_1));
        searchPlate.setHintTextColor(getResources().getColor(R.color.grey_1));
        // Unit 0 is `TypedValue.COMPLEX_UNIT_PX`, matching the pixel size returned by
        // `getDimensionPixelSize`.
        searchPlate.setTextSize(0,getResources().getDimensionPixelSize(R.dimen.text_small));

        try{
            // On a fresh start `search` is still empty, so the query is only set when the field
            // already holds text.
            if(!search.isEmpty()){
                searchView.setQuery(search,false);
            }
        }catch (Exception e){}

        // perform set on query text listener event
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit restarts loading from an empty list with the new query. Returning
                // false keeps the SearchView's default submit handling.
                search = query;
                refreshAll(query);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        icfollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                followOrunfollowsource(source,true);
            }
        });


        icunfollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                followOrunfollowsource(source,false);
            }
        });

        ic_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // Sets the initial follow/unfollow buttons from the stored state; on an exception both
            // keep their layout visibility.
            if (source.isSourceFollowed(getActivity(), true)) {
                icfollow.setVisibility(View.GONE);
                icunfollow.setVisibility(View.VISIBLE);
            } else {
                icfollow.setVisibility(View.VISIBLE);
                icunfollow.setVisibility(View.GONE);
            }
        }catch (Exception e){}


        // Starts the first load with an empty search.
        refreshAll("");

    }

}

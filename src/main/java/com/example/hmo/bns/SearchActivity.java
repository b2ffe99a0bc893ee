/*
 * Searches news for a query and shows the results in a list. When the screen opens without a
 * query, it shows the stored search log instead. A query comes from the launching intent or from a
 * submit in the SearchView, and goes through refreshAll, which clears the shown list, cancels any
 * running loads and starts loadingNewsTask. That task fetches a batch through DAOG2 off the UI
 * thread, then on the UI thread merges it into newsList with ad placeholders and shows either the
 * list or an error block. Scrolling near the end starts loadingMoreNewsTask to append more
 * batches, and the taskCurrentlyLoading flag keeps a second load from starting while one runs.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.SearchLogAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SearchActivity extends MyAppCompatActivity {

    LinearLayout blockheader;
    ProgressBar loading;
    private SearchView searchView;
    /**
     * Current query, set from the intent extra in onCreate (null if that extra is absent) and
     * replaced on each submit; both load tasks read it on their background threads.
     */
    String search = "";
    private AppCompatImageButton ic_back;

    StaggeredGridLayoutManager mLayoutManager;
    private SearchLogAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * Backing list of the search log adapter; only loadingTask adds to it, and updateViews shows
     * or hides the log depending on its size.
     */
    ArrayList myDataset = new ArrayList();
    /**
     * Backing list of newsAdapter, holding fetched news with ad placeholders mixed in; it is
     * changed only on the UI thread, with the adapter notified afterwards.
     */
    ArrayList newsList = new ArrayList();
    /**
     * Last batch returned by a first-page search, before ads are mixed in; its size, not
     * newsList's, decides whether the no-news message shows.
     */
    ArrayList searchResults = new ArrayList();

    View error_block;

    private loadingNewsTask taskLoadingNews;
    loadingMoreNewsTask taskLoadingMoreNews;
    /**
     * True from a load task's onPreExecute until its onPostExecute, and onLoadMore checks it so
     * only one load runs at a time. A cancelled task never reaches onPostExecute, so the flag then
     * stays set until the next first-page load finishes.
     */
    Boolean taskCurrentlyLoading = false;

    private TextView error_description_text;
    private TextView error_first_text;
    private AppCompatImageView ic_error;
    private Button tryagain_btn;

    RecyclerView newslistRecyclerView;
    NewsAdapter newsAdapter;

    /**
     * Replaces the news list with the error block, filling in a title, a detail text and an icon
     * resource id.
     */
    final void displayError(String cat, String desc, int image){
        error_block.setVisibility(View.VISIBLE);
        newslistRecyclerView.setVisibility(View.GONE);
        error_description_text.setText(desc);
        error_first_text.setText(cat);
        ic_error.setImageResource(image);
    }

    /**
     * Opens DashboardActivity and finishes this one, so pressing back from the dashboard does not
     * come back here.
     */
    private void gotodashboard() {
        Intent intent;
        intent = new Intent(getActivity(), DashboardActivity.class);
        startActivity(intent);
        finish();
    }



    /**
     * Runs from onPostExecute, so newsList is changed on the UI thread and the adapter is
     * notified right after.
     */
    final void putNewsListWithAds(ArrayList newsListToAdd){
        // size tracks the list length as items are appended, so it is always the index the next
        // item will take. Before an item would land at index 1, 5, or a multiple of 7 above 9 (14,
        // 21, 28, ...), an ad placeholder with view type 102 takes that index instead. Example: an
        // empty list given three news becomes news, ad, news, news, because the second news
        // arrives when size is 1.
        int size = newsList.size();
        for (Object theNews : newsListToAdd) {
            News newsitem = (News) theNews;
            if(size == 1 || size == 5 || (size > 9 && size%7==0)){
                News newsAd = new News();
                newsAd.setViewType(102);
                newsList.add(newsAd);
                size++;
            }
            try{
                newsList.add(newsitem);
                size++;}
            catch(Exception ignored) {}

        }

    }

    /**
     * Leads to the dashboard through gotodashboard instead of returning to the previous screen.
     */
    public void backBtn(View view) {
        gotodashboard();
    }

    /**
     * Gives the inner tasks and listeners this activity as their Context.
     */
    public Activity getActivity() {
        return SearchActivity.this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A different layout is used when Tools.appVersion returns 8; both layouts must contain
        // every view id looked up below.
        int layout = R.layout.activity_search;
        if(Tools.appVersion(SearchActivity.this) == 8)
            layout = R.layout.activity_search_noox;
        setContentView(layout);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open at start so the user can type right away; onPause hides it
        // again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        Intent myIntent = getIntent();
        ic_back = (AppCompatImageButton)findViewById(R.id.ic_back);
        error_block = findViewById(R.id.error_block);
        error_description_text = findViewById(R.id.error_description_text);
        error_first_text = findViewById(R.id.error_first_text);
        ic_error = findViewById(R.id.ic_error);
        tryagain_btn = findViewById(R.id.tryagain_btn);
        searchView = findViewById(R.id.searchView);
        mRecyclerView = (RecyclerView)findViewById(R.id.listsearchlog);
        newslistRecyclerView = (RecyclerView)findViewById(R.id.newsListRecyclerView);
        loading = (ProgressBar)findViewById(R.id.loading);
        blockheader = (LinearLayout)findViewById(R.id.blockheader);

        try {
            tryagain_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_city, 0);
        } catch (Exception e) {}

        try {
            searchView.onActionViewExpanded();
            searchView.setIconified(false);
        } catch (Exception ignored) {}

        // Without a "search" extra, search is null and isEmpty throws; the catch swallows that,
        // and the null later selects the search-log path. refreshAll runs here before newsAdapter
        // exists, because the task's onPostExecute is posted to the UI thread and runs only after
        // onCreate returns.
        try {
            search = myIntent.getStringExtra("search");
            if (!search.isEmpty()) {
                refreshAll(search);
            }
        } catch (Exception ignored) {
        }


        // Search log list
        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // specify an adapter
            mAdapter = new SearchLogAdapter(myDataset, getActivity());
            mRecyclerView.setAdapter(mAdapter);
        }
        catch (Exception e){}


        // Show news
        try {
            // mLayoutManager is reassigned here, so from now on it refers to the news list's
            // manager, which is the one the scroll listener receives after each search.
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            newslistRecyclerView.setLayoutManager(mLayoutManager);

            // specify an adapter
            newsAdapter = new NewsAdapter(getActivity(), newsList, false, 0, 0, null, null);
            newslistRecyclerView.setAdapter(newsAdapter);
        }
        catch (Exception e){}
        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAll(search);
            }
        });

        // Looks up the SearchView's inner text field by the platform id search_src_text, so its
        // text colour, hint colour and size can be restyled.
        int idSearchTextView = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) searchView.findViewById(idSearchTextView);
        searchTextView.setTextColor(getResources().getColor(R.color.black_1));
        searchTextView.setHintTextColor(getResources().getColor(R.color.grey_1));
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small));

        try {
            // Puts the intent's query into the field without submitting it; refreshAll above has
            // already started that search.
            if (!search.isEmpty()) {
                searchView.setQuery(search, false);
            }
        } catch (Exception ignored) {
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Storing search
                DAOG2.addsearchlog(getActivity(), query);
                // Refresh all
                search = query;
                refreshAll(search);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Typing alone never searches; only a submit does.
                return false;
            }
        });


        User.lastConnect(this);
        Tools.trackFirebase(getActivity(), "Search Activity", "search");

        // The search log is loaded only when the intent carried no query; with a query, the search
        // results take over the screen instead.
        if(search == null){
            new loadingTask().execute();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Hides the keyboard that onCreate forced open, but only while an input method is active
        // and a view holds focus, since the window token comes from that focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {

            if (imm.isActive()) {
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Fills the search log list in the background, then shows or hides its header and list
     * depending on whether any entries arrived.
     */
    class loadingTask extends AsyncTask<String, String, String> {
        //----- onPreExecute -----
        @Override
        protected void onPreExecute() {
                loading.setVisibility(View.VISIBLE);
        }

        //----- Background thread -----
        @Override
        protected String doInBackground(String... params) {
            loadSearchLog();

            return null;
        }

        //----- UI thread -----
        @Override
        protected void onPostExecute(String s) {
            updateViews();
        }


        //----- METHODS -----

        protected String loadSearchLog() {
            try {
                ArrayList  list = new ArrayList();
                myDataset.addAll(list);
            }  catch (Exception ignored) {
            }
            return null;
        }

        protected void updateViews() {
            // An empty log hides both the header and the log list; otherwise both are shown.
            if(myDataset.size() == 0) {
                blockheader.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                blockheader.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh search: hides the log, empties the shown news, cancels any load still running
     * and starts a new loadingNewsTask for query. Each step has its own try because the task
     * fields are null before the first load, and calling cancel on null throws.
     */
    final void refreshAll(String query) {
        try {
            mRecyclerView.setVisibility(View.GONE);
            blockheader.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }

        try {
            newsList.clear();
            newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {}

        try {
            // cancel(true) interrupts the background work, and a cancelled AsyncTask skips
            // onPostExecute, so its late results are never merged into the new list.
            taskLoadingNews.cancel(true);
            taskLoadingNews = null;
        } catch(Exception e) {}

        try {
            taskLoadingMoreNews.cancel(true);
            taskLoadingMoreNews = null;
        }catch(Exception e) {}

        search = query;
        taskLoadingNews = new loadingNewsTask();
        taskLoadingNews.execute();
    }
    /**
     * Loads the first batch for the current query and then chooses between showing the list and
     * showing an error block.
     */
    class loadingNewsTask extends AsyncTask<String, String, String> {
        private Boolean error = false;
        private ArrayList results;

        //----- onPreExecute -----
        @Override
        protected void onPreExecute() {
            // results holds the previous batch until loadNews overwrites it.
            results = searchResults;
            loading.setVisibility(View.VISIBLE);
            error_block.setVisibility(View.GONE);
            taskCurrentlyLoading = true;
        }

        //----- Background thread -----
        @Override
        protected String doInBackground(String... params) {
            loadNews();
            return null;
        }

        //----- UI thread -----
        @Override
        protected void onPostExecute(String s) {
            // The ad merge runs before the error check, so newsList is filled even when the error
            // block ends up shown.
            searchResults = results;
            // Ads management
            putNewsListWithAds(searchResults);
            try {
                // Show error
                if(error) {
                   displayError(getResources().getString(R.string.coudnotloadnews), getResources().getString(R.string.error_no_connexion), R.drawable.icon_bad_request);
                }
                else {
                    // Vue si pas de news
                    if (searchResults.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        blockheader.setVisibility(View.GONE);
                        displayError(getResources().getString(R.string.no_news), getResources().getString(R.string.error_no_news), R.drawable.icon_no_news);
                    } else {
                        error_block.setVisibility(View.GONE);
                        newslistRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception ignored) {
            }
            try {
                newsAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }


            loading.setVisibility(View.GONE);
            taskCurrentlyLoading = false;

            // Attaches the endless-scroll listener using mLayoutManager, which by now is the news
            // list's manager; onLoadMore starts a more-news load only while no other load is
            // running.
            newslistRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager, 7) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Triggered only when new data needs to be appended to the list
                    if(!taskCurrentlyLoading) {
                        taskLoadingMoreNews = new loadingMoreNewsTask();
                        taskLoadingMoreNews.execute();
                    }
                }
            });

        }


        //----- METHODS -----

        protected String loadNews() {
            try {
                // Runs on the background thread; any exception sets error, so onPostExecute shows
                // the connection message instead of the list.
                results = DAOG2.getnewslistsearch(getActivity(), newsList, search);
            }  catch (Exception ignored) {
                // On failure searchResults keeps its previous value, so the ad step in
                // onPostExecute may add that older list again.
                error = true;
            }

            return null;
        }
    }





    /**
     * Fetches the next batch for the same query when the list is scrolled near its end, and
     * appends it with ad placeholders to newsList.
     */
    class loadingMoreNewsTask extends AsyncTask<String, String, String> {
        private ArrayList page;

        //----- onPreExecute -----
        @Override
        protected void onPreExecute() {
            taskCurrentlyLoading = true;

        }

        //----- Background thread -----
        @Override
        protected String doInBackground(String... params) {
            loadMoreNews();
            return null;
        }

        //----- UI thread -----
        @Override
        protected void onPostExecute(String s) {

            try {
                // page stays null when the fetch throws, and then nothing is appended; the flag is
                // still cleared below, so a later scroll can try again.
                if (page != null) {
                    putNewsListWithAds(page);
                }
            } catch (Exception ignored) {
            }
            try {
                newsAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
            taskCurrentlyLoading = false;
        }


        //----- METHODS -----

        protected String loadMoreNews() {
            try {
                // Same call as the first load, with the current newsList and search passed in;
                // failures are swallowed and leave page null.
                page = DAOG2.getnewslistsearch(getActivity(), newsList, search);
            }  catch (Exception ignored) {
            }
            return null;
        }
    }
}

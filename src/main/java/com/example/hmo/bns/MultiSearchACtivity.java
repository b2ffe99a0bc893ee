/*
 * Runs a search screen in which each change to the query cancels running loads, clears the shared
 * `items` list and starts a chain of background tasks: locations, then topics, then news, then
 * users. Each step appends its results to `items`, which MultisearchAdapter displays, and then
 * starts the next step from its onPostExecute. News rows get ad rows inserted at fixed positions.
 * After the news step, an endless-scroll listener fetches further news pages while
 * `taskCurrentlyLoading` is false. With an empty query the saved search log, loaded once in
 * onCreate, is shown instead, and a non-empty query with no results shows the error block.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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

import com.example.hmo.bns.adapters.MultisearchAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.SearchItem;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MultiSearchACtivity extends MyAppCompatActivity {
    private SearchView searchView;
    private TextView error_description_text;
    private TextView error_first_text;
    private AppCompatImageView ic_error;
    private TextView usernameblock;
    private Button tryagain_btn;
    private View error_block;
    private AppCompatImageButton ic_back;
    RecyclerView mRecyclerView;
    RecyclerView listsearchlog;
    StaggeredGridLayoutManager mLayoutManager;
    ProgressBar loading;
    MultisearchAdapter mAdapter;
    /**
     * Shared result list read by mAdapter; background steps fill it through putNewsListWithAds or,
     * for users, by inserting at the front.
     */
    ArrayList items= new ArrayList<SearchItem>();
    ArrayList searchResults= new ArrayList<SearchItem>();
    /**
     * Current query, read by every loading task when it queries DAOG2.
     */
    String search = "";
    private MultiSearchACtivity.loadingTask task;
    MultiSearchACtivity.loadingTaskUsers taskuser;
    MultiSearchACtivity.loadingTopicsTask topicTask;
    MultiSearchACtivity.loadingNewsTask newstask;
    MultiSearchACtivity.loadingMoreTask moretask;
    ArrayList LogoDataset = new ArrayList<String>();

    private LinearLayout blocklogsearch;
    NewsAdapter logAdapter;
    private View block_discover;
    LinearLayout blockheader;

    /**
     * Set true in onPreExecute of the topics, news, more and user tasks and cleared after a news
     * page lands; it stops the scroll listener from starting a second page load.
     */
    Boolean taskCurrentlyLoading = false;

    adsManager adsHelper = new adsManager();

    /**
     * Used only for the no-result case; it also hides the search log and the retry button.
     */
    private void displayError(String title, String description, int img) {
        error_block.setVisibility(View.VISIBLE);
        blocklogsearch.setVisibility(View.GONE);
        error_description_text.setText(description);
        error_first_text.setText(title);
        ic_error.setImageResource(img);
        tryagain_btn.setVisibility(View.GONE);
    }

    /**
     * Appends each entry of `list` to `items`, inserting an ad row just before a type-4 entry when
     * the next index is 2, 5 or a multiple of 7 above 9. Trace: items has 5 entries and a type-4
     * entry arrives, so currentPosition is 5, an ad is added at index 5 and the entry at 6. A null
     * `list` throws inside the outer try and nothing is added.
     */
    final void putNewsListWithAds(ArrayList list){
        int currentPosition;

        // Positions are counted from the current end of `items`, so the ad spacing continues
        // across pages and steps.
        currentPosition = items.size();

        try {
            for (Object item : list)
            {
                SearchItem tabSearchItem = ((SearchItem) item);
                if (tabSearchItem.getType() == 4) {

                    if (currentPosition == 2 || currentPosition == 5 || (currentPosition > 9 && currentPosition % 7 == 0)) {

                        News item2 = new News();
                        item2.setViewType(102);
                        // The ad row is a News with view type 102 wrapped in a SearchItem of type
                        // 102, so the adapter can tell it apart from real results.
                        item2.setAdvert(adsHelper.getNextAds(FirebaseValues.getValue(Tools.listRowAdvancedNative(getActivity(), ""), getActivity()) , item2, getActivity(), null));

                        SearchItem tabSearchItem1 = new SearchItem();
                        tabSearchItem1.setType(102);
                        tabSearchItem1.setNews(item2);
                        items.add(tabSearchItem1);
                        currentPosition= currentPosition +1;

                    }
                }
                try {
                    items.add(tabSearchItem);
                    currentPosition= currentPosition+1;
                } catch (Exception e) {

                }
            }

        }catch (Exception e)
        {

        }
    }

    /**
     * Each cancel sits in its own try, so a task that was never created (null) does not stop the
     * rest from being cancelled. A cancelled AsyncTask does not run onPostExecute, so results from
     * the old query are not appended after the list is cleared.
     */
    final void refreshsearch(){
        try {
            topicTask.cancel(true);
        }catch (Exception ee)
        {

        }
        try {
            taskuser.cancel(true);
        }catch (Exception ee)
        {

        }
        try {
            newstask.cancel(true);
        }catch (Exception ee)
        {

        }
        try {
            task.cancel(true);
        }catch (Exception ee)
        {

        }
        try {
            moretask.cancel(true);
        }catch (Exception ee)
        {

        }
        try {
            searchResults.clear();
        }catch (Exception ee)
        {

        }
        try {
            items.clear();
        }catch (Exception ee)
        {

        }

        // Starts the chain at the locations step; each later step is launched by the one before
        // it.
        task=new loadingTask(this); task.execute();
    }

    /**
     * Picks one of three states: results exist (hide everything else), a query with no results
     * (error block), or no query (search log and discover block).
     */
    final void updateUIView(){
        if(items.size()>0) {
            blocklogsearch.setVisibility(View.GONE);
            error_block.setVisibility(View.GONE);
            block_discover.setVisibility(View.GONE);
        }else{

            if(!search.isEmpty()){
                blocklogsearch.setVisibility(View.GONE);
                block_discover.setVisibility(View.GONE);
                displayError(getResources().getString(R.string.no_result), getResources().getString(R.string.no_result_found_desc), R.drawable.ic_no_result);
            }else {
                blocklogsearch.setVisibility(View.VISIBLE);
                block_discover.setVisibility(View.VISIBLE);
                error_block.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns this activity as a Context for the nested tasks and helper calls.
     */
    public Context getActivity(){
        return  this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation when leaving the screen.
        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_search_activity);

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        Intent intentdata = getIntent();
        mRecyclerView = (RecyclerView) findViewById(R.id.listmultisearch);
        loading=(ProgressBar)findViewById(R.id.loading);
        ic_back=(AppCompatImageButton)findViewById(R.id.ic_back);
        blocklogsearch=(LinearLayout)findViewById(R.id.blocklogsearch);
        listsearchlog=(RecyclerView)findViewById(R.id.listsearchlog);
        blockheader=(LinearLayout)findViewById(R.id.blockheader);

        error_block = findViewById(R.id.error_block);
        error_description_text = (TextView) findViewById(R.id.error_description_text);
        error_first_text = (TextView) findViewById(R.id.error_first_text);
        ic_error = (AppCompatImageView) findViewById(R.id.ic_error);
        tryagain_btn = (Button) findViewById(R.id.tryagain_btn);

        usernameblock=(TextView)findViewById(R.id.username);
        block_discover=(View)findViewById(R.id.block_discover);

        String firstname = "";

        // If no user is stored, or getUser throws, firstname stays empty and the greeting is
        // hidden.
        try {
            User user = User.getUser(getActivity(), true);
            firstname = user.getName();
        }catch (Exception e)
        {

        }

        try {
            if(firstname.isEmpty()){
                usernameblock.setVisibility(View.GONE);
            }else {
                usernameblock.setVisibility(View.VISIBLE);
                usernameblock.setText(getResources().getString(R.string.hi) + " " + firstname);
            }
        }catch (Exception e)
        {

        }

        try {
            mLayoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new MultisearchAdapter(items, getActivity());
            // Item animations are turned off; the list is refreshed with notifyDataSetChanged
            // after every step.
            try { mRecyclerView.setItemAnimator(null); } catch (Exception ignored){ }
            mRecyclerView.setAdapter(mAdapter);
        }catch (Exception e)
        {

        }

        try {
            StaggeredGridLayoutManager mlayoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            listsearchlog.setLayoutManager(mlayoutManager);
            // The log list is filled later by loadingLogTask through LogoDataset.
            logAdapter = new NewsAdapter(getActivity(), LogoDataset, false, 0, 0, null, null);
            listsearchlog.setAdapter(logAdapter);
        }catch (Exception e)
        {

        }

        searchView=(SearchView)findViewById(R.id.searchView);

        try {
            searchView.onActionViewExpanded();
            searchView.setIconified(false);
        }catch (Exception e)
        {

        }

        // Looks up the SearchView's internal text field by its framework id so its text and hint
        // colors can be set.
        int searchTextViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView mSearchTextView =  searchView.findViewById(searchTextViewId);
        mSearchTextView.setTextColor(getResources().getColor(R.color.black_1));
        mSearchTextView.setHintTextColor(getResources().getColor(R.color.grey_1));



        // A missing "search" extra makes isEmpty throw, and the catch leaves the screen in its
        // empty-query state.
        try {
            String getsearch = intentdata.getStringExtra("search");
            search = getsearch;
            if (!getsearch.isEmpty()) {
                // The query listener is not registered yet, so setQuery does not start a search by
                // itself; refreshsearch is called directly.
                searchView.setQuery(getsearch, true);
                refreshsearch();
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }catch (Exception e){}


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchquery) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchquery) {
                // Every keystroke, including clearing the text, restarts the whole search chain.
                search=searchquery;
                refreshsearch();
                return false;
            }
        });

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Loads the saved search log once, independent of any query.
        MultiSearchACtivity.loadingLogTask tasklog = new MultiSearchACtivity.loadingLogTask(MultiSearchACtivity.this);tasklog.execute();

    }

    /**
     * Fetches the saved search log off the main thread and shows or hides the log header and list
     * depending on whether any entries came back.
     */
    class loadingLogTask extends AsyncTask<String, Void, String> {
        final MultiSearchACtivity activity;
        ArrayList logs;

        loadingLogTask(MultiSearchACtivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // this method is called before executing doInBackground()
            activity.loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadSearchLog();
        }

        @Override
        protected void onPostExecute(String result) {
            showSearchLog();
        }

        protected String loadSearchLog() {
            try {
                // Runs off the main thread; the log is added and notified in onPostExecute.
                logs = DAOG2.getSearchlog(activity.getActivity());
            } catch (Exception e) {

            }
            return null;
        }

        protected void showSearchLog()
        {
            try {
                // If the DAO call failed, `logs` is null, addAll throws and the dataset stays
                // empty, so the header and list are hidden below.
                activity.LogoDataset.addAll(logs);
                activity.logAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            if(activity.LogoDataset.size()==0){
                activity.blockheader.setVisibility(View.GONE);
                activity.listsearchlog.setVisibility(View.GONE);
            }else{
                activity.blockheader.setVisibility(View.VISIBLE);
                activity.listsearchlog.setVisibility(View.VISIBLE);
            }
            activity.loading.setVisibility(View.GONE);
        }

    }

    /**
     * First step of the search chain: loads location results for `search`, adds them, and starts
     * loadingTopicsTask.
     */
    class loadingTask extends AsyncTask<String, Void, String> {
        final MultiSearchACtivity activity;
        ArrayList results;

        loadingTask(MultiSearchACtivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // this method is called before executing doInBackground()
            activity.loading.setVisibility(View.VISIBLE);
            activity.taskCurrentlyLoading = true;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadLocations();
        }

        @Override
        protected void onPostExecute(String result) {
            showLocations();
        }

        protected String loadLocations() {
            try {
                // items is passed in so the data layer can use what is already loaded.
                results = DAOG2.getMultiSearchListLocations(activity.getActivity(), activity.search, activity.items);
            }catch (Exception e)
            {

            }
            return null;
        }

        protected void showLocations()
        {
            // `results` is null if the DAO call threw; putNewsListWithAds then adds nothing and
            // the chain continues.
            putNewsListWithAds(results);
            activity.loading.setVisibility(View.GONE);
            // Runs before the adapter refresh, so the right block is visible as soon as the first
            // results arrive.
            updateUIView();
            try {  activity.mAdapter.notifyDataSetChanged(); } catch (Exception e) { }
            try {
                activity.topicTask = new MultiSearchACtivity.loadingTopicsTask(activity);
                activity.topicTask.execute();
            }catch (Exception e)
            {

            }
        }

    }

    /**
     * Second step: adds topic results and then starts loadingNewsTask.
     */
    class loadingTopicsTask extends AsyncTask<String, Void, String> {
        final MultiSearchACtivity activity;
        ArrayList results;

        loadingTopicsTask(MultiSearchACtivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // this method is called before executing doInBackground()
            activity.loading.setVisibility(View.VISIBLE);
            activity.taskCurrentlyLoading = true;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadTopics();
        }

        @Override
        protected void onPostExecute(String result) {
            showTopics();
        }

        protected String loadTopics() {
            try {
                results = DAOG2.getMultiSearchListTopics(activity.getActivity(), activity.search, activity.items);
            }catch (Exception e)
            {

            }
            return null;
        }

        protected void showTopics()
        {
            putNewsListWithAds(results);
            activity.loading.setVisibility(View.GONE);
            try {  activity.mAdapter.notifyDataSetChanged(); } catch (Exception e) { }
            try {
                activity.newstask = new MultiSearchACtivity.loadingNewsTask(activity);
                activity.newstask.execute();
            }catch (Exception e)
            {

            }
            updateUIView();
        }

    }

    /**
     * Third step: loads the first news page (flag true), then starts the user step and enables
     * paging.
     */
    class loadingNewsTask extends AsyncTask<String, Void, String> {
        final MultiSearchACtivity activity;
        ArrayList results;

        loadingNewsTask(MultiSearchACtivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // this method is called before executing doInBackground()
            activity.loading.setVisibility(View.VISIBLE);
            activity.taskCurrentlyLoading = true;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadNews();
        }

        @Override
        protected void onPostExecute(String result) {
            showNews();
        }

        protected String loadNews() {
            try {
                results = DAOG2.getMultiSearchListNews(activity.getActivity(), activity.search, activity.items, true);
            }catch (Exception e)
            {

            }
            return null;
        }

        protected void showNews()
        {
            putNewsListWithAds(results);
            // load users
            try {
                activity.taskuser = new MultiSearchACtivity.loadingTaskUsers(activity);
                activity.taskuser.execute();
            }catch (Exception e)
            {

            }
            try {  activity.mAdapter.notifyDataSetChanged(); } catch (Exception e) { }
            updateUIView();
            activity.loading.setVisibility(View.GONE);
            activity.taskCurrentlyLoading = false;
            // The listener's onLoadMore starts loadingMoreTask only while no other load has set
            // taskCurrentlyLoading.
            activity.mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(activity.mLayoutManager, 7) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if(!activity.taskCurrentlyLoading) {
                         activity.moretask = new MultiSearchACtivity.loadingMoreTask(activity);
                         activity.moretask.execute();
                    }
                }
            });
        }

    }

    /**
     * Loads a further news page (flag false), shows no spinner, appends it with ads and clears
     * taskCurrentlyLoading so the next page can be requested.
     */
    class loadingMoreTask extends AsyncTask<String, Void, String> {
        final MultiSearchACtivity activity;
        ArrayList results;

        loadingMoreTask(MultiSearchACtivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // this method is called before executing doInBackground()
            activity.taskCurrentlyLoading = true;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadMoreNews();
        }

        @Override
        protected void onPostExecute(String result) {
            showMoreNews();
        }

        protected String loadMoreNews() {
            try {
                results = DAOG2.getMultiSearchListNews(activity.getActivity(), activity.search, activity.items, false);
            }catch (Exception e)
            {

            }
            return null;
        }

        protected void showMoreNews()
        {
            activity.putNewsListWithAds(results);
            try {  activity.mAdapter.notifyDataSetChanged(); } catch (Exception e) { }
            activity.taskCurrentlyLoading = false;
        }

    }

    /**
     * Last step: loads matching users and puts them at the front of the results.
     */
    class loadingTaskUsers extends AsyncTask<String, Void, String> {
        final MultiSearchACtivity activity;
        ArrayList results;

        loadingTaskUsers(MultiSearchACtivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // this method is called before executing doInBackground()
            activity.loading.setVisibility(View.VISIBLE);
            activity.taskCurrentlyLoading = true;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return loadUsers();
        }

        @Override
        protected void onPostExecute(String result) {
            showUsers();
        }

        protected String loadUsers() {
            try {
                results = DAOG2.getMultiSearchListUsers(activity.getActivity(), activity.search, activity.items);
            }catch (Exception e)
            {

            }
            return null;
        }

        protected void showUsers()
        {
            try {
                // users go to the top unless the second item is already of type 5 (with fewer
                // than two items, none can be)
                if(activity.items.size()<2 || ((SearchItem)activity.items.get(1)).getType()!=5) {
                    // This runs on the main thread and inserts at the front of the shared
                    // list. The adapter sees the change only after notifyDataSetChanged.
                    activity.items.addAll(0, results);
                }
            }catch (Exception e)
            {

            }
            // Clears the spinner that this task's onPreExecute showed.
            activity.loading.setVisibility(View.GONE);
            try {  activity.mAdapter.notifyDataSetChanged(); } catch (Exception e) { }
            updateUIView();
        }

    }

    /**
     * Sets the query and submits it; the text change goes through the registered listener, which
     * restarts the search.
     */
    public void puttextsearch(String message) {
        searchView.setQuery(message, true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if(inputManager!=null) {
            // Hides the keyboard only when an input method is active and a view has focus, since
            // the window token comes from the focused view.
            if (inputManager.isActive() && null != this.getCurrentFocus()) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}

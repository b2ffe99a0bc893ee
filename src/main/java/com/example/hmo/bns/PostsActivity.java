/*
 * Shows a feed of posts in a staggered grid, with a horizontal strip of users above it, a
 * navigation drawer with the signed-in user's photo, name and email, pull-to-refresh and
 * load-on-scroll. onCreate binds the views and builds NewsAdapter over newsList, then starts two
 * AsyncTasks: loadfollowing fills the user strip and loadingNewsTask fetches the first page of
 * posts. Each completed page goes through putNewsListWithAds, which drops reported posts and mixes
 * ad rows into newsList. loadingNewsTask then installs a scroll listener that starts
 * loadingMoreNewsTask for later pages. fetchedPosts, newsList and taskCurrentlyLoading are shared
 * between the tasks and the UI, and are changed only in onPreExecute, onPostExecute and the
 * background fetch steps described below.
 */
package com.example.hmo.bns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.adapters.FolowingUserAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;

import ma.safe.bnflash.R;

public class PostsActivity extends BottomBarAppCompatActivity {

    private Button signinbtn;
    private View signin, blockuser;
    private ActionBarDrawerToggle toogle;
    DrawerLayout navDrawer;
    private TextView followers, username, email, karma;
    private ImageView iconapp, userPhoto, nav_userphoto,menusearch;
    private ImageButton btntopic;
    private TextView textbtntopic;
    StaggeredGridLayoutManager mLayoutManager;
    private loadingNewsTask newsTask;
    View error_block;
    SwipeRefreshLayout swipeRefreshLayout;
    private String nativepostadunit;
    private Button tryagain_btn;
    private AppCompatImageView ic_error;
    private TextView error_first_text, error_description_text;
    private loadfollowing followingTask;
    LinearLayout loginfirst, add_new_post;
    RecyclerView newslistRecyclerView,list_followingsusers;
    NewsAdapter newsAdapter;
    FolowingUserAdapter userAdapter;
    ProgressBar loading;
    /**
     * Users for the horizontal strip; filled on the background thread by loadfollowing and handed
     * to a new FolowingUserAdapter in its onPostExecute.
     */
    ArrayList followingsuserlist;
    /**
     * The list NewsAdapter displays: posts plus ad rows. Items are appended only by
     * putNewsListWithAds, and the list is emptied only by refreshAll.
     */
    ArrayList newsList = new ArrayList<>();
    /**
     * Raw posts fetched since the last full load, with no ad rows. It is passed back to
     * DAOG2.getPostList on every fetch and cleared in loadingNewsTask.onPreExecute.
     */
    ArrayList<News>fetchedPosts= new ArrayList<>();
    loadingMoreNewsTask taskLoadingMoreNews;
    EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Starts non-null. It becomes null only when User.getUser returns null in onCreate, and a null
     * value later selects the signed-out views.
     */
    User currentUser = new User();
    private LinearLayout userinfos;
    private ImageView userpostphoto;
    adsManager adsManager = new adsManager();
    /**
     * Read by the scroll listener before it starts a page fetch. It is set back to false at the
     * end of both the first-page and later-page loads.
     */
    Boolean taskCurrentlyLoading = false;

    private NavigationView nv;

    public PostsActivity() {
        followingsuserlist = new ArrayList<>();
        new ArrayList<>();
    }
    // =========== Display error =====================================================================

    final void displayError(String first, String description, int iconResId) {
        // The error block covers the feed until the next loadingNewsTask.onPreExecute hides it
        // again. The only caller hides the empty-state views before calling this.
        error_block.setVisibility(View.VISIBLE);
        error_description_text.setText(description);
        error_first_text.setText(first);
        ic_error.setImageResource(iconResId);
    }
    // =========== End display error ====================================================================
    // =========== Start search =============================================================================
    final void gotoSearchACtivity(){
        startActivity(new Intent(getActivity(),MultiSearchACtivity.class));
    }
    // =========== End search ===============================================================================
    // =========== Start putNewsListWithAds ===============================================================
    final void putNewsListWithAds(ArrayList listNews) {
        // Ad positions follow the index in newsList that the next entry will take, so a later page
        // continues the pattern started by earlier pages rather than starting over.
        int j = newsList.size();

        //========= Skip reported posts
        ArrayList<News> posts= new ArrayList<>();
        // Posts reported in DBS are left out before any index counting, so they never take a slot
        // or shift the ad positions.
        for(News post : (ArrayList<News>) listNews){
            if(!DBS.isReportedContent(post.getContent().getId(),3)){
                posts.add(post);
            }
        }

        for (News post :posts){

            // Each post has its own try. If building the ad or adding the post throws, that post
            // is dropped and j is left as it was, so the ad check is repeated for the next post.
            try {
                // An ad goes in at index 1 and at every multiple of 7 from 7 up. Starting from an
                // empty list: the post goes to 0 (j=1), then an ad goes to 1 and a post to 2,
                // posts fill 3 to 6, j reaches 7, so an ad goes to 7. Posts then fill 8 to 13, and
                // the next ad goes to 14.
                if ((j == 1 || (j > 5 && j % 7 == 0))) {
                    News newsad = new News();
                    // The ad entry is a plain News with view type 101 and an advert from
                    // adsManager. The adapter is also passed to getNextAds.
                    newsad.setViewType(101);
                    newsad.setAdvert(adsManager.getNextAds(nativepostadunit, newsad, getActivity(), newsAdapter));
                    newsList.add(newsad);
                    j++;
                }
                newsList.add(post);
                j++;
            } catch (Exception e) {

            }
        }
    }
    // =========== End putNewsListWithAds ===============================================================
    // =========== Start refreshAll =========================================================================
    final void refreshAll(){
        // Clearing newsList before the new load makes putNewsListWithAds restart ad positions from
        // index 0. The adapter is notified right away, so the list stays empty until the task completes.
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        new loadingNewsTask().execute();
    }
    // ========== End refreshAll ===========================================================================
    // ========== Start addnewpost =========================================================================
    public void addnewpost(View view) {
        startActivity(new Intent(getActivity(), NewPostActivity.class));
    }
    // ========== End addnewpost ===============================================================================

    public Activity getActivity() {
        return this;
    }

    public int getRowsCount() {

        // Defaults to one column if reading the display throws.
        int res = 1;
        try {
            Display display = getWindowManager().getDefaultDisplay();

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = getResources().getDisplayMetrics().density;
            float dpWidth = outMetrics.widthPixels / density;

            // The column count is the width in dp divided by 320, truncated. For example, 1080 px
            // at density 3 gives 360 dp, which is 1 column, and 1600 px at density 2 gives 800 dp,
            // which is 2 columns.
            double columnCount = dpWidth / 320;
            res = (int) columnCount;
        } catch (Exception e) {

        }

        // A width under 320 dp truncates to 0, so the result is raised to at least one column.
        return res < 1 ? 1 : res;
    }

    /**
     * Starts a page fetch without checking taskCurrentlyLoading, unlike the scroll listener.
     */
    public void loadMore() {
        new loadingMoreNewsTask().execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);

        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        nav_userphoto = (ImageView) findViewById(R.id.nav_userphoto);
        username = (TextView) findViewById(R.id.username);
        email = (TextView) findViewById(R.id.email);
        blockuser = (View) findViewById(R.id.blockuser);
        signin = (View) findViewById(R.id.signin);
        signinbtn = (Button) findViewById(R.id.signinbtn);
        menusearch = (ImageView) findViewById(R.id.menusearch);
        loginfirst = (LinearLayout) findViewById(R.id.loginfirst);
        btntopic = (ImageButton) findViewById(R.id.btntopic);
        textbtntopic = (TextView) findViewById(R.id.textbtntopic);
        newslistRecyclerView = (RecyclerView) findViewById(R.id.newsListRecyclerView);
        iconapp = (ImageView) findViewById(R.id.iconapp);

        btntopic.setColorFilter(ContextCompat.getColor(
                getActivity(), R.color.coloractivetab), PorterDuff.Mode.SRC_IN);
        textbtntopic.setTextColor(getResources().getColor(R.color.coloractivetab));
        loading = (ProgressBar) findViewById(R.id.loading);
        add_new_post = (LinearLayout) findViewById(R.id.add_new_post);
        userpostphoto = (ImageView) findViewById(R.id.userpostphoto);
        error_block = (View) findViewById(R.id.error_block);
        error_description_text = (TextView) findViewById(R.id.error_description_text);
        error_first_text = (TextView) findViewById(R.id.error_first_text);
        ic_error = (AppCompatImageView) findViewById(R.id.ic_error);
        tryagain_btn = (Button) findViewById(R.id.tryagain_btn);
        list_followingsusers = (RecyclerView) findViewById(R.id.list_followingsusers);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        userinfos = findViewById(R.id.userinfos);
        karma = findViewById(R.id.karma);
        followers = findViewById(R.id.followers);

        try {

            // If the lookup throws, the ad unit stays null and putNewsListWithAds still passes it
            // to getNextAds.
            nativepostadunit = FirebaseValues.getValue(Tools.ads_native_list_row_post(getActivity()), getActivity());

        } catch (Exception e) {

        }

        try {
            Glide.with(getActivity()).load(R.mipmap.ic_launcher_round)
                    .apply(new RequestOptions().circleCrop())
                    .into(iconapp);
        } catch (Exception e) {

        }
        Tools.hidebottombar(getActivity());

        try {
            // The span count is set once from the screen width, and orientation 1 is vertical.
            // mLayoutManager must exist before loadingNewsTask finishes, because its onPostExecute
            // builds the scroll listener on it.
            mLayoutManager = new StaggeredGridLayoutManager(getRowsCount(), 1);

            newslistRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter holds newsList itself, so entries appended later show up once
            // notifyDataSetChanged is called.
            newsAdapter = new NewsAdapter(getActivity(), newsList, false, 0, 0, null, null);

            newslistRecyclerView.setAdapter(newsAdapter);
        } catch (Exception ie) {

        }


        //=========== Start - display name + picture user
        try {
            // If getUser returns null, the first putPhoto call throws and the rest of this block
            // is skipped. currentUser then stays null, which the sign-in check below relies on.
            currentUser = User.getUser(getActivity(), false);
            currentUser.putPhoto(getActivity(), userPhoto, true);
            currentUser.putPhoto(getActivity(), nav_userphoto, true);
            currentUser.putPhoto(getActivity(), userpostphoto, true);
            blockuser.setVisibility(View.VISIBLE);
            username.setText(currentUser.getName());
            email.setText(currentUser.getEmail());
        } catch (Exception e) {

        }

        //=========== End - display name + picture user

        try {
            //Nav view initialisation
            navDrawer = findViewById(R.id.navDrawer);
            toogle = new ActionBarDrawerToggle(this, navDrawer, R.string.Open_app, R.string.close);
            navDrawer.addDrawerListener(toogle);

            toogle.syncState();
        } catch (Exception e) {

        }

        //=========== Show signin button if no user is signed in
        try {

            // currentUser is null only when getUser returned null above. In that case the sign-in
            // button replaces the user info.
            if (currentUser == null) {
                signinbtn.setVisibility(View.VISIBLE);
                userinfos.setVisibility(View.GONE);
                username.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        //=========== End - show signin button if no user is signed in

        try {
            signinbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signinFromPosts(null);
                }
            });
        } catch (Exception e) {
        }

        try {
            menusearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSearchACtivity();
                }
            });
        } catch (Exception e) {
        }


        //=========== Start - navigation drawer opener
        try {
            userPhoto.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    if (!navDrawer.isDrawerOpen(Gravity.START)) {
                        navDrawer.openDrawer(Gravity.START);
                    } else {
                        navDrawer.closeDrawer(Gravity.END);
                    }
                }
            });
        } catch (Exception e) {
        }
        //=========== End - navigation drawer opener

        //========= Start try again button
        try {
            // Try again uses the same path as pull-to-refresh: it clears the feed and reloads the
            // first page.
            tryagain_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshAll();
                }
            });
        } catch (Exception e) {
        }
        //========= End try again button

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh spinner is turned off in loadingNewsTask.onPostExecute. A
                        // failed load still reaches that point, so the spinner always stops.
                        refreshAll();
                    }
                }
        );
        (followingTask = new loadfollowing()).execute();
        (newsTask = new loadingNewsTask()).execute();

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only the tasks started in onCreate are cancelled here. Tasks started by refreshAll
            // and by load-more are not held in these fields. onResume restarts either load if it
            // was cancelled before finishing.
            if (newsTask.getStatus() != AsyncTask.Status.FINISHED) {
                newsTask.cancel(true);
            }
        }catch (Exception e){
        }
        try {
            if (followingTask.getStatus() != AsyncTask.Status.FINISHED) {
                followingTask.cancel(true);
            }
        }catch (Exception e){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Only a task cancelled in onPause is replaced. A task that has finished is not rerun,
            // so coming back to the activity does not reload the feed or the user strip.
            if (newsTask.isCancelled()) {
                (newsTask = new loadingNewsTask()).execute();
            }
            if (followingTask.isCancelled()) {
                (followingTask = new loadfollowing()).execute();
            }
        }catch (Exception e){
        }
        try {
            BottomBarAppCompatActivity activity = (BottomBarAppCompatActivity)getActivity();
            // executenotiftask is called on every resume, and any exception it throws is ignored.
            activity.executenotiftask(null);
        }catch (Exception e){
        }
    }

    //=========== Start - loading current user infos
    @Override
    public void putUserInfos(HashMap userInfos) {
        try {
            // Each value is cast to int. A missing key or a value of another type throws, and the
            // catch leaves both counts as they were.
            karma.setText("" + (int)userInfos.get("karma"));
            followers.setText("" + (int)userInfos.get("followers"));
        }
        catch (Exception e){

        }
    }
    //=========== End - current user infos

    //=========== Start - loadingMoreNewsTask

    class loadingMoreNewsTask extends AsyncTask<String, Void, String> {

        /**
         * Set only when the page fetch throws. In that case onPostExecute appends nothing.
         */
        private Boolean error = false;
        private ArrayList<News> posts = new ArrayList<>();

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String loadMorePosts() {
            try {
                // Every post fetched so far is passed to the fetch. The new page is added to
                // fetchedPosts here on the background thread, while the ads and display are
                // handled on the UI thread.
                posts = DAOG2.getPostList(getActivity(),fetchedPosts);
                fetchedPosts.addAll(posts);
                // newsList is only changed later, on the UI thread in onPostExecute.
            } catch (Exception e) {
                error = true;
            }
            return null;
        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);

            // On error, nothing is appended, but the adapter is still notified and the flag is
            // reset, so a later scroll can request the page again.
            if (!error) {
                putNewsListWithAds(posts);
            }
            try{
                newsAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }

            taskCurrentlyLoading = false;
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadMorePosts();
        }
    }

    //=========== End - loadingMoreNewsTask

    //=========== Start - loadingNewsTask

    class loadingNewsTask extends AsyncTask<String, Void, String> {

        private Boolean error = false;

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch. It shows the progress bar, hides any earlier
            // error and clears fetchedPosts, so the first page is fetched with nothing passed as
            // already loaded.
            loading.setVisibility(View.VISIBLE);
            error_block.setVisibility(View.GONE);
            fetchedPosts.clear();
        }

        protected String loadPosts() {
            try {
                // On a thrown exception nothing is added, so fetchedPosts stays empty and the
                // putNewsListWithAds call below appends nothing.
                fetchedPosts.addAll(DAOG2.getPostList(getActivity(),fetchedPosts));
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
            return null;
        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            // This runs on error too. After a refresh, newsList was already cleared by refreshAll,
            // so the ad pattern starts again from index 0.
            putNewsListWithAds(fetchedPosts);
            try{
                newsAdapter.notifyDataSetChanged();
            }catch (Exception e){

            }
            if (error) {
                add_new_post.setVisibility(View.GONE);
                loginfirst.setVisibility(View.GONE);
                displayError(
                        getResources().getString(R.string.coudnotloadnews),
                        getResources().getString(R.string.error_no_connexion),
                        R.drawable.icon_bad_request);
            } else {
                // The error block takes priority. Only a successful load that leaves the feed
                // empty shows an empty state: the login prompt when there is no user, otherwise
                // the new-post prompt.
                if (newsList.size() == 0) {
                    error_block.setVisibility(View.GONE);
                    View empty_view = currentUser == null ? loginfirst : add_new_post;
                    empty_view.setVisibility(View.VISIBLE);
                }
            }
            loading.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            taskCurrentlyLoading = false;

            // Load the next page when the list is scrolled near its end
            if (scrollListener != null) {
                // The previous listener is removed so that repeated refreshes do not stack several
                // listeners that would each start page fetches.
                newslistRecyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener =
                    new EndlessRecyclerViewScrollListener(mLayoutManager, 7) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {

                            // A page fetch is started only while no load has marked itself as
                            // running through this flag.
                            if (!taskCurrentlyLoading) {
                                taskLoadingMoreNews = new loadingMoreNewsTask();
                                taskLoadingMoreNews.execute();
                            }
                        }
                    };
            newslistRecyclerView.addOnScrollListener(scrollListener);
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadPosts();
        }
    }

    //=========== End - loadingNewsTask

    public void signinFromPosts(View view) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    class loadfollowing extends AsyncTask<String, Void, String> {


        private Boolean error = false;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String loadFollowingUsers() {



            try {
                // The fetch runs before the list is touched, so if it throws, the list keeps
                // whatever it held before.
                ArrayList<User> listuser = DAOG2.getUsersToFollowersandfollowing(3, null,getActivity());
                // Cleared first, since a run cancelled at pause may already have filled it; no
                // adapter holds the list before onPostExecute.
                followingsuserlist.clear();
                // Filled on the background thread. It is safe here because the adapter is built on
                // this list only in onPostExecute.
                followingsuserlist.addAll(listuser);

            } catch (Exception e) {

            }

            return null;
        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            try {


                // A new layout manager and adapter are created on every run, so a task restarted
                // in onResume replaces the strip's adapter rather than updating it.
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

                list_followingsusers.setLayoutManager(layoutManager);

                userAdapter = new FolowingUserAdapter(followingsuserlist, getActivity());

                list_followingsusers.setAdapter(userAdapter);

            }catch (Exception e){

                e.printStackTrace();

            }

            try {

                // If the setup above failed, userAdapter may still be null. The exception is then
                // swallowed and the strip stays as it was.
                userAdapter.notifyDataSetChanged();

            }catch (Exception e){

            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadFollowingUsers();
        }
    }
}

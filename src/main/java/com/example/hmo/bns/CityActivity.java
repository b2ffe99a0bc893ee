/*
 * Lists news for one City passed in the "city" Serializable extra. The user can follow or unfollow
 * the city, search, pull to refresh, open an options popup and open the edit screen. Loading is
 * done by two AsyncTasks that read and write this activity's package-private fields: newsList,
 * mAdapter, city, search, span and taskCurrentlyLoading. refreshAll cancels any running task and
 * starts a new first-page load. doLoadMore starts a next-page load only while no load is running.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.pops.PopOptionCity;
import com.example.hmo.bns.tools.PreCachingLayoutManager;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.myStaggeredGridLayoutManager;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class CityActivity extends MyAppCompatActivity {


    public Activity getActivity() {
        return this ;
    }

    private ImageButton icback;
    private View top_bar;
    private AppCompatImageButton icfollow, icunfollow;
    private ImageButton ic_edit;
    private TextView city_name;
    private SearchView searchView;
    private ImageButton more;

    /**
     * Package-private so the two loading tasks can update these views directly.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View error_block;
    ProgressBar loading;
    /**
     * Only one of these two managers is created, depending on span; the other stays null.
     */
    myStaggeredGridLayoutManager mLayoutManager;
    PreCachingLayoutManager layoutManager;


    NewsAdapter mAdapter;
    /**
     * Shared with NewsAdapter and both loading tasks; the tasks fetch in the background, fill it
     * and notify the adapter on the UI thread.
     */
    ArrayList newsList = new ArrayList<>();
    /**
     * Set true in each task's onPreExecute and false in its onPostExecute; doLoadMore checks it to
     * avoid overlapping loads.
     */
    boolean taskCurrentlyLoading = false;
    private CityActivity$loadingNewsTask taskLoadingNews;
    private CityActivity$loadingMoreNewsTask taskLoadingMoreNews;

    City city;
    int span = 1;
    /**
     * Empty means no query; both tasks pass it to DAOG2, and submitting a query replaces it.
     */
    String search = "";




    /**
     * The icons are swapped first, then the city is stored locally through City.addlocalcity.
     */
    final void followcity() {
        icfollow.setVisibility(View.GONE);
        icunfollow.setVisibility(View.VISIBLE);
        City.addlocalcity(getActivity(), city);
    }

    /**
     * The icons switch to not-followed before the database delete, so they show that state even if
     * the delete throws.
     */
    final void unfollowcity() {

        try {
            icfollow.setVisibility(View.VISIBLE);
            icunfollow.setVisibility(View.GONE);
            DBS.getInstance(getActivity()).deletefollowingLocalCity(getActivity(), city);
        }catch(Exception e){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        try
        {
            // The city is used below for the title, the follow state and every fetch.
            city = (City) getIntent().getSerializableExtra("city");
        }catch(Exception e){}


        mRecyclerView = (RecyclerView)findViewById(R.id.newsListRecyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        city_name = findViewById(R.id.city_name);
        icback = findViewById(R.id.icback);
        top_bar = findViewById(R.id.top_bar);
        icfollow = findViewById(R.id.icfollow);
        icunfollow = findViewById(R.id.icunfollow);
        loading = (ProgressBar) findViewById(R.id.loading);
        searchView = findViewById(R.id.searchView);
        ic_edit = findViewById(R.id.ic_edit);
        more = findViewById(R.id.more);
        error_block = findViewById(R.id.error_block);

        city_name.setText(city.getShortname());



        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new PopOptionCity();

                // The popup is skipped when the activity is finishing.
                if (!isFinishing()) {
                    newFragment.show(getFragmentManager(), "");

                }
            }}
        );

        try
        {
            // Sets the icons from the stored follow state; if the check throws, both icons keep
            // their layout visibility.
            if (DBS.isLocalCityFollowed(city.getId())) {
                icfollow.setVisibility(View.GONE);
                icunfollow.setVisibility(View.VISIBLE);
            } else {
                icfollow.setVisibility(View.VISIBLE);
                icunfollow.setVisibility(View.GONE);
            }
        }catch (Exception e){}


        // Looks up the platform SearchView's inner text field by resource name to restyle it; the
        // size uses COMPLEX_UNIT_PX because getDimensionPixelSize already returns pixels.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) searchView.findViewById(searchPlateId);
        searchPlate.setTextColor(getResources().getColor(R.color.black_1));
        searchPlate.setHintTextColor(getResources().getColor(R.color.grey_1));
        searchPlate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small));

        ////si la recherche est déja lancée
        try
        {
            if (!search.isEmpty()) {
                searchView.setQuery(search, false);
            }
        }catch(Exception e){}

        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener()
        {

            @Override
            public boolean onQueryTextChange(final String s) { return false; }

            @Override
            public boolean onQueryTextSubmit(String s) {

                // Submitting stores the query and restarts a full reload; returning false lets
                // SearchView also run its default submit handling.
                search = s;
                refreshAll();
                return false;
            }
        });

        ic_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent preset = new Intent(CityActivity.this.getActivity(), Favorite_locale.class);
                    startActivity(preset);
                } catch (Exception e) {}
            }
        });

        icfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followcity();
            }
        });

        icunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfollowcity();
            }
        });

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {
                                                         refreshAll();
                                                     }
                                                 }
        );

        // For example, span 2 gives a two-column staggered grid. With span 1 the linear manager
        // gets extra layout space equal to the screen height, so off-screen rows are laid out
        // ahead of time.
        span = Tools.getRowsCount(getActivity());

        if (span > 1) {
            mLayoutManager = new myStaggeredGridLayoutManager(span, LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        else
        {
            layoutManager = new PreCachingLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setExtraLayoutSpace(Resources.getSystem().getDisplayMetrics().heightPixels);
            mRecyclerView.setLayoutManager(layoutManager);
        }

        // The adapter holds this same newsList instance, so the tasks' addAll plus
        // notifyDataSetChanged updates the screen without setting a new adapter.
        mAdapter = new NewsAdapter(getActivity(), newsList, Boolean.FALSE, 0, 0, null, null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(null);


        findViewById(R.id.tryagain_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAll();
            }
        });

        // Starts the first load as soon as the screen is built.
        refreshAll();
    }


    /**
     * Called by the endless-scroll listener. Scroll events that arrive while any load is running
     * are ignored, so no duplicate page fetch starts.
     */
    final void doLoadMore() {

        if (!taskCurrentlyLoading) {

            taskLoadingMoreNews = new CityActivity$loadingMoreNewsTask(this);
            taskLoadingMoreNews.execute();

        }
    }


    /**
     * The try blocks absorb the NullPointerException when a task was never created, as on the
     * first call. cancel(true) means a cancelled AsyncTask calls onCancelled rather than
     * onPostExecute, so its results are never appended. The new task empties the list itself in
     * onPreExecute.
     */
    final void refreshAll() {

        mSwipeRefreshLayout.setRefreshing(true);

        try {
            taskLoadingNews.cancel(true);
            taskLoadingNews = null;
        } catch (Exception e) { }

        try {
            taskLoadingMoreNews.cancel(true);
            taskLoadingMoreNews = null;
        } catch (Exception e) { }

        try {
            mAdapter.banners.clear();
        } catch (Exception e) { }

        taskLoadingNews = new CityActivity$loadingNewsTask(this);
        taskLoadingNews.execute();

    }



}

/*
 * Shows a user's profile as a single-column list: the profile itself comes first, followed by that
 * user's news with native ad entries mixed in. onCreate reads the user and entry flags from the
 * intent, binds NewsAdapter to newsList and calls refreshAll. refreshAll starts the user-data,
 * followers and followed-topics tasks; the user-data task then starts the news task, which sets up
 * paging. The tasks reach the activity's package-private fields directly and share
 * taskCurrentlyLoading as the guard against overlapping news loads.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.FirebaseValues;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.adsManager;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ProfileActivity extends TranslucentAppCompactActivity {
    RecyclerView newslistRecyclerView;
    User user = new User();
    ArrayList newsList = new ArrayList();
    LinearLayout loading;
    ArrayList loadedNews = new ArrayList();
    StaggeredGridLayoutManager mLayoutManager;
    ProfileActivity$loadingNewsTask taskLoadingNews;
    ProfileActivity$loadingMoreNewsTask taskLoadingMoreNews;
    NewsAdapter newsAdapter;
    /**
     * A news task sets this true in onPreExecute and false in onPostExecute; the scroll listener
     * starts a new page only while it is false.
     */
    Boolean taskCurrentlyLoading = false;
    private String nativeadunit;
    ArrayList userDataset = new ArrayList();
    private boolean fromNotification = false;
    private boolean fromDeepLink = false;

    //Ads
    adsManager adManager = new adsManager();
    private boolean activenotive = true;

    ArrayList<User> followerslist = new ArrayList<>();
    ArrayList followedtopics = new ArrayList();

    /**
     * Appends data to newsList, inserting an ad entry (view type 102) before an item whenever the
     * running list size is 2, 5, or above 9 and a multiple of 7. Example: with only the profile
     * entry present and five items, the sizes run 1, 2 (ad), 4, 5 (ad), 7. That gives profile, n0,
     * ad, n1, n2, ad, n3, n4, and the next ad slots fall at 14, 21 and so on.
     */
    final void putNewsListWithAds(ArrayList data, boolean refresh) {
        int countListAds = newsList.size();
        for (int v = 0; v < data.size(); v++) {
            if (countListAds == 2 || (countListAds == 5) || (countListAds > 9 && countListAds % 7 == 0)) {
                // native ad slot
                News ad1 = new News();
                ad1.setViewType(102);
                ad1.setAdvert(adManager.getNextAds(nativeadunit, ad1, getActivity(), newsAdapter));
                newsList.add(ad1);
                countListAds++;
            }
            News nx = (News) data.get(v);
            try {
                newsList.add(nx);
                countListAds++;
            } catch (Exception e) {

            }
        }
    }

    //more functions
    private void refreshAll() {

        newsList.clear();
        newsAdapter.notifyDataSetChanged();

        try {
            // On the first call both task fields are still null, so these cancels throw and are
            // caught.
            taskLoadingNews.cancel(true);
            taskLoadingNews = null;
        } catch (Exception e) {
        }
        try {
            taskLoadingMoreNews.cancel(true);
            taskLoadingMoreNews = null;
        } catch (Exception e) {
        }


        ProfileActivity$loadUserData s = new ProfileActivity$loadUserData(this);
        s.execute();

        // load followers
        new ProfileActivity$loaduserFollowers(this).execute();

        new ProfileActivity$loadfollowedtopics(this).execute();


    }


    public Activity getActivity() {
        return this;
    }

    private void gotoDashboard() {
        Intent dashboard = new Intent(getActivity(), DashboardActivity.class);
        startActivity(dashboard);
        finish();
    }

    @Override
    public void onBackPressed() {

        if (fromNotification || fromDeepLink) {
            gotoDashboard();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Intent i = getIntent();
        try {
            user = (User) i.getSerializableExtra("user");

        } catch (Exception e) {

        }

        try {
            nativeadunit = FirebaseValues.getValue(Tools.listRowAdvancedNative(getActivity(), ""), getActivity());
        } catch (Exception e) {

        }
        try {
            // getStringExtra gives null when the extra is absent, so equals throws here and the
            // flag stays false.
            if (getIntent().getStringExtra("notification").equals("ok")) {
                fromNotification = true;
            }
        } catch (Exception e) {

        }

        try {
            if (getIntent().getStringExtra("deep").equals("ok")) {
                fromDeepLink = true;
            }
        } catch (Exception e) {

        }


        newslistRecyclerView = findViewById(R.id.newsListRecyclerView);
        loading = findViewById(R.id.loading);
        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            newslistRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getActivity(), newsList, false, 0, 0, null, null);
            newslistRecyclerView.setAdapter(newsAdapter);
            newslistRecyclerView.setAnimation(null);
        } catch (Exception e) {
        }


        Tools.trackFirebase(getActivity(), "User profile", "open page");

        refreshAll();

    }
}

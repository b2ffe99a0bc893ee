/*
 * Shows a single-column list of countries for one edition, with an extra entry of view type 1 at
 * the top. onCreate reads the edition and fromsettings extras, wires the list to
 * CountryEditionAdapter and starts loadingTask. The task inserts the top entry, fetches countries
 * through DAOG2 off the UI thread, falls back to CountryModel's local list if that call throws,
 * and then appends them on the UI thread. The class also holds a status-bar setup for API 19 and
 * for API 21 and above.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.CountryEditionAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.CountryModel;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SelectCountryActivity extends TranslucentAppCompactActivity {

    /**
     * Edition whose countries are listed; it comes from the intent's "edition" extra and is 1 when
     * that extra is absent.
     */
    int edition = 0;
    ProgressBar loading;
    private ImageButton btnback;

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;

    CountryEditionAdapter mAdapter;
    ArrayList myDataset = new ArrayList();

    /**
     * Passed on to the adapter; getStringExtra returns null when the extra is absent, and that
     * null replaces the "no" default.
     */
    private String fromsettings = "no";

    public Context getActivity() {
        return SelectCountryActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        Intent myIntent = getIntent();
        try {
            edition = myIntent.getIntExtra("edition", 1);
        } catch (Exception e) {

        }
        try {
            fromsettings = myIntent.getStringExtra("fromsettings");
        } catch (Exception e) {

        }

        mRecyclerView = (RecyclerView) findViewById(R.id.countrylist);
        loading = (ProgressBar) findViewById(R.id.loading);
        btnback = (ImageButton) findViewById(R.id.btnback);

        // single-column list
        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // specify an adapter
            mAdapter = new CountryEditionAdapter(myDataset, getActivity(), fromsettings);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
        }

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button acts like the system back key.
                onBackPressed();
            }
        });
        new loadingTask().execute();
    }

    public void settingStatusBarTransparent() {
        try {

            // API 19 gets translucent status and navigation bars with layout drawn under them; API
            // 21 and above get a black navigation bar and a transparent status bar; API 20 and
            // versions below 19 are left unchanged.
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion == 19) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (sdkVersion >= 21) {
                getWindow().setNavigationBarColor(Color.BLACK);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception ignored) {
        }
    }



    class loadingTask extends AsyncTask<String, String, String> {
        /**
         * Countries gathered on the background thread; they are kept apart from myDataset so the
         * adapter's list changes only on the UI thread.
         */
        ArrayList loaded = new ArrayList();

        //----- onPreExecute -----
        @Override
        protected void onPreExecute() {
            // entry with view type 1 at the top of the list
            try {
                CountryModel countrymodel = new CountryModel();
                countrymodel.setViewType(1);
                // Index 0 places the view-type-1 entry ahead of the countries appended later.
                myDataset.add(0, countrymodel);
            } catch (Exception e) {

            }

            loading.setVisibility(View.VISIBLE);
        }

        //----- Background thread -----
        @Override
        protected String doInBackground(String... params) {
            loadCountries();

            return null;
        }

        //----- UI thread -----
        @Override
        protected void onPostExecute(String s) {
            refreshCountries();
        }


        //----- METHODS -----

        /**
         * Load the countries, falling back to the local list on failure - run in background thread
         */
        protected String loadCountries() {
            try {
                // Any exception from the remote call switches to CountryModel.getCountries for the
                // same edition, so the list is filled either way.
                loaded.addAll(DAOG2.getAllCountries(edition));
            } catch (Exception e) {
                loaded.addAll(CountryModel.getCountries(getActivity(), edition));
            }
            return null;
        }

        protected void refreshCountries() {
            // Appended after the top entry added in onPreExecute; the adapter is then told the
            // whole set changed.
            myDataset.addAll(loaded);
            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
            loading.setVisibility(View.GONE);
        }
    }
}

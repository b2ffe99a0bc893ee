/*
 * Screen that lists editions in a single vertical column. onCreate reads the "fromsettings" extra
 * and shows the back button only when it equals "yes". It binds a LanguesAdapter to myDataset and
 * then starts LoadingTask. That task fills myDataset and toggles the progress bar, which is why
 * myDataset, mAdapter, loading and country are package-visible.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.LanguesAdapter;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SelectLangue extends TranslucentAppCompactActivity {
    /**
     * Passed to Edition.getEditions by LoadingTask's fallback path; it stays 0 unless changed
     * outside the shown code.
     */
    int country = 0;
    private RecyclerView mRecyclerView;
    LanguesAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    ArrayList myDataset = new ArrayList();
    ProgressBar loading;
    private ImageButton btnback;
    private String fromsettings = "no";



    public Context getActivity() { return this;};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_langue);
        Intent in = getIntent();
        try {
            // getStringExtra returns null when the extra is absent, so fromsettings becomes null
            // and equals below throws; the catch leaves the back button with its layout
            // visibility.
            fromsettings = in.getStringExtra("fromsettings");
        } catch (Exception e) {}

        mRecyclerView = (RecyclerView) findViewById(R.id.countrylist);
        mRecyclerView.setFocusable(false);

        loading = (ProgressBar)findViewById(R.id.loading);
        btnback = (ImageButton)findViewById(R.id.btnback);
        try{
            if(fromsettings.equals("yes")){
                btnback.setVisibility(View.VISIBLE);
            }else{
                btnback.setVisibility(View.GONE);
            }
        } catch(Exception e){}
        try{
            btnback.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch(Exception e){}


        try {
            // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, giving a
            // plain one-column list.
            mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // fromsettings is passed as read from the intent, so the adapter can receive null.
            mAdapter = new LanguesAdapter(myDataset, getActivity(), 0,fromsettings);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
        }


        // Started last so the adapter and progress bar already exist when the task's onPreExecute
        // adds the placeholder and shows loading.
        new LoadingTask(this).execute();
    }

}

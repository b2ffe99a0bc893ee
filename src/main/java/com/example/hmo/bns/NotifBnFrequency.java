/*
 * Shows the choices for how often notifications arrive, as a vertical single-column list. The rows
 * come from NotifBnFreq.getNotifBn, and the adapter renders and handles them. The adapter also
 * receives the caller's "sourceActivity" extra, which is null when the starting intent lacks it.
 * The window is made fullscreen, and the visit is reported to Tools.trackFirebase.
 */
package com.example.hmo.bns;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NotifBnFreqencyAdapter;
import com.example.hmo.bns.models.NotifBnFreq;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NotifBnFrequency extends MyAppCompatActivity {

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    public NotifBnFreqencyAdapter mAdapter;
    private ArrayList myDataset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_bn_frequency);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Intent intent = getIntent();
        final String sourceActivity = intent.getStringExtra("sourceActivity");

        // Composition de la liste

        myDataset = NotifBnFreq.getNotifBn(NotifBnFrequency.this);

        // Ajout de la liste dans le Recyclerview
        mRecyclerView = (RecyclerView) findViewById(R.id.settingsListRecyclerView);

        // single-column staggered grid layout manager
        mLayoutManager = new StaggeredGridLayoutManager(1, 1);
        // Span count 1 with orientation 1, the vertical value, makes the staggered grid act as a
        // plain vertical list.
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new NotifBnFreqencyAdapter(myDataset, NotifBnFrequency.this, sourceActivity);
        mRecyclerView.setAdapter(mAdapter);

        // Sent once per creation, so a rotation that recreates the activity reports it again.
        Tools.trackFirebase(NotifBnFrequency.this, "Notif Frequency", "Ask page");
    }
}

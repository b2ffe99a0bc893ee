/*
 * Shows the notification settings list built by Setting.getNotificationsSettings2 in a one-column
 * vertical RecyclerView, with NotifAdapter handling the rows. The enclosing ScrollView keeps its
 * scrollbar always visible. User.lastConnect runs at the end of each creation, and gotodashboard,
 * which takes a View so a layout click attribute can call it, moves on to the dashboard.
 */
package com.example.hmo.bns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NotifAdapter;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NotifconfigureActivity extends MyAppCompatActivity {

    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    private NotifAdapter mAdapter;
    private ArrayList myDataset;
    private ScrollView mscroll;

    public void gotodashboard( View view)
    {
        Intent nextScreen = new Intent(this, DashboardActivity.class );
        startActivity(nextScreen);
        // finish removes this screen, so Back from the dashboard does not return here.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifconfigure);

        // Ajout de la liste dans le Recyclerview
        mRecyclerView = (RecyclerView) findViewById(R.id.settingsListRecyclerView);

        // Composition de la liste

        myDataset = Setting.getNotificationsSettings2(NotifconfigureActivity.this);

        // single-column staggered grid layout manager
        mLayoutManager = new StaggeredGridLayoutManager(1, 1);
        // Span count 1 with vertical orientation turns the staggered grid into a single-column
        // list.
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new NotifAdapter(myDataset, NotifconfigureActivity.this);
        mRecyclerView.setAdapter(mAdapter);


        mscroll = (ScrollView) findViewById(R.id.scroll);
        // Disabling fading keeps the scrollbar drawn all the time instead of hiding it after
        // scrolling stops.
        mscroll.setScrollbarFadingEnabled(false);

        User.lastConnect(NotifconfigureActivity.this);
    }
}

/*
 * Shows the More screen. It highlights the More tab of the bottom bar and lists options from
 * MoreOptions in a single vertical column. The list is first built with a karma value of 1 and is
 * rebuilt with the map's "karma" value whenever putUserInfos receives user data. Each resume calls
 * executenotiftask on the BottomBarAppCompatActivity base.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.MoreOptionsAdapter;
import com.example.hmo.bns.models.MoreOptions;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import ma.safe.bnflash.R;

public class MoreActivity extends BottomBarAppCompatActivity {



    private RecyclerView mRecyclerView;
    public MoreOptionsAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private ArrayList myDataset;
    private View bottomnav;
    private ImageButton morebtn;
    private TextView moretxtbtn;
    /**
     * Last karma read from the user map; 0 until putUserInfos succeeds.
     */
    private int karma;


    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        morebtn = (ImageButton) findViewById(R.id.btnmore);
        moretxtbtn = (TextView) findViewById(R.id.textbtnmore);
        // The icon and the label both take coloractivetab to mark this screen's tab.
        morebtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.coloractivetab), android.graphics.PorterDuff.Mode.SRC_IN);
        moretxtbtn.setTextColor(getResources().getColor(R.color.coloractivetab));


        Tools.hidebottombar(getActivity());

        myDataset = MoreOptions.getSettings(this, 1);
        bottomnav = findViewById(R.id.bottomnav);

        mRecyclerView = (RecyclerView) findViewById(R.id.settingsListRecyclerView);
        // One span, orientation 1, which is vertical.
        mLayoutManager = new StaggeredGridLayoutManager(1, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MoreOptionsAdapter(myDataset, this);
        mRecyclerView.setAdapter(mAdapter);


        User.lastConnect(this);
        Tools.trackFirebase(getActivity(), "More options activity", "open");

    }

    @Override
    protected void onResume() {

        super.onResume();


        try {

            ((BottomBarAppCompatActivity) getActivity()).executenotiftask(null);

        } catch (Exception ex) {
        }

    }

    @Override
    protected void putUserInfos(HashMap fuser) {
        try {
            // The value must be an Integer: a missing key or another type throws before the list
            // is cleared, so the old rows stay, and the adapter is notified anyway.
            karma = (int) fuser.get("karma");
            myDataset.clear();
            // getSettings refills and returns MoreOptions' one shared list, the very list the
            // adapter was built with, so the notify below shows the rebuilt rows.
            myDataset = MoreOptions.getSettings(this, karma);
        } catch (Exception e) {
        }


        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}

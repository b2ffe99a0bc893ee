package com.example.hmo.bns;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.LocalCityAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.pops.selectLocalCity;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The followed cities: each row follows or unfollows its city and sets the primary one, and the
 * choose button opens the city search, whose pick leads to the dashboard.
 */
public class Favorite_locale extends MyAppCompatActivity {

    private RecyclerView localcitylist;
    private LinearLayout blocknolocal;
    private Button btn_chooselocal;
    private ImageButton icback;
    /**
     * The adapter holds this list, so it is refilled in place.
     */
    ArrayList myDataset = new ArrayList();
    LocalCityAdapter mAdapter;

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_locale);

        localcitylist = (RecyclerView) findViewById(R.id.localcitylist);
        blocknolocal = (LinearLayout) findViewById(R.id.blocknolocal);
        btn_chooselocal = (Button) findViewById(R.id.btn_chooselocal);
        icback = (ImageButton) findViewById(R.id.icback);

        // One column, vertical: a plain list of followed cities.
        localcitylist.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new LocalCityAdapter(myDataset, getActivity());
        localcitylist.setAdapter(mAdapter);

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_chooselocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = new selectLocalCity();
                // A click that arrives while the activity is closing opens no pop.
                if (!isFinishing()) {
                    dialog.show(getFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Reloaded on every return, since the city screen and the options pop can change the follows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so each return does not add the same cities again.
        myDataset.clear();
        myDataset.addAll(City.getfollowedLocalCities(getActivity(), 0));
        // With no followed city, the empty block with the choose button shows instead of the list.
        if (myDataset.size() > 0) {
            blocknolocal.setVisibility(View.GONE);
            localcitylist.setVisibility(View.VISIBLE);
        } else {
            blocknolocal.setVisibility(View.VISIBLE);
            localcitylist.setVisibility(View.GONE);
        }
        // Notified even when the list is empty, so rows from the last visit disappear.
        mAdapter.notifyDataSetChanged();
    }
}

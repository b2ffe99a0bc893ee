/*
 * Shows the navigation tabs in a RecyclerView where the user can drag them into a new order.
 * onCreate loads the current tabs and the stored database tabs, then wires TabNavAdapter and an
 * ItemTouchHelper around the same tabslist. Last it starts TabPreferencesActvity$loadingTabsTask,
 * which appends topic tabs and calls notifyDataSetChanged on tAdapter.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.TabNavAdapter;
import com.example.hmo.bns.adapters.helper.EditItemTouchHelperCallback;
import com.example.hmo.bns.adapters.helper.OnStartDragListener;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.TabsNavigation;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class TabPreferencesActvity extends BottomBarAppCompatActivity implements OnStartDragListener {

    private RecyclerView tabsRecyclerView;

    ArrayList tabslist = new ArrayList();
    /**
     * Holds the saved tab rows; the loading task copies their order values onto tabs with the same
     * id.
     */
    ArrayList dbtabslist = new ArrayList();

    private ImageButton icback;
    private ArrayList tmptabslist=new ArrayList();

    public Context getActivity(){
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Back first lets the activity handle the press, then opens DashboardActivity.
            Intent startMain = new Intent(getActivity(), DashboardActivity.class);
            startActivity(startMain);
        }catch (Exception e){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_preferences_actvity);

        tabsRecyclerView=(RecyclerView)findViewById(R.id.tabslist);
        tabslist.addAll(TabsNavigation.getTabs(getActivity()));
        dbtabslist.addAll(DBS.getalltabs());

        icback= (ImageButton)findViewById(R.id.icback);
        icback.setOnClickListener(new TabPreferencesActvity$BackClickListener(this));


        try {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            tabsRecyclerView.setLayoutManager(llm);
            tAdapter = new TabNavAdapter(tabslist,getActivity(), this);
            // The callback gets the same list object that the adapter was given.
            ItemTouchHelper.Callback callback = new EditItemTouchHelperCallback(tAdapter, tabslist);
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(tabsRecyclerView);
            tabsRecyclerView.setAdapter(tAdapter);

        }catch (Exception e){

        }
        // Started last because its onPostExecute uses tAdapter, tabslist and dbtabslist, all set
        // up above.
        new TabPreferencesActvity$loadingTabsTask(this).execute();

    }

    TabNavAdapter tAdapter;
    ItemTouchHelper touchHelper;
    ArrayList topicslist = new ArrayList();

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter receives this activity as its OnStartDragListener, and each request is
        // passed to touchHelper to start dragging that row.
        touchHelper.startDrag(viewHolder);
    }
}

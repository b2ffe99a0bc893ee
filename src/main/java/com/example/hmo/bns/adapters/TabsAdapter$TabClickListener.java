/*
 * Click listener for a tab. It hands the tab, the adapter and the adapter's list to
 * DashboardActivity.tabClick, so the adapter's context must be a DashboardActivity or the cast
 * throws.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.DashboardActivity;
import com.example.hmo.bns.models.TabsNavigation;

class TabsAdapter$TabClickListener implements View.OnClickListener {

    final TabsAdapter adapter;
    final TabsNavigation tab;

    TabsAdapter$TabClickListener(TabsAdapter adapter, TabsNavigation tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    public void onClick(View view) {
        // Topic tabs send their id with true; other tabs send the negated id with false. For
        // example, id 5 is sent as 5 for a topic and as -5 otherwise.
        if(this.tab.isIstopic()) {
            ((DashboardActivity)this.adapter.context).tabClick(this.tab.getId(), this.adapter.thisadapter(), this.tab, this.adapter.mDataset, true);
        } else {
            ((DashboardActivity)this.adapter.context).tabClick(-1 * this.tab.getId(), this.adapter.thisadapter(), this.tab, this.adapter.mDataset, false);
        }

    }
}

/*
 * Click listener that passes the view holder and tab it was created with to TabsAdapter.hidetab.
 * Each click therefore hides the tab of the row this listener was bound with.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.TabsNavigation;

class TabsAdapter$HideTabClickListener implements View.OnClickListener {

    final TabsAdapter adapter;
    final TabsAdapter$largetabViewHolder holderitemmore;
    final TabsNavigation tab;

    TabsAdapter$HideTabClickListener(TabsAdapter adapter, TabsAdapter$largetabViewHolder holderitemmore, TabsNavigation tab) {
        this.adapter = adapter;
        this.holderitemmore = holderitemmore;
        this.tab = tab;
    }

    public void onClick(View view) {
        this.adapter.hidetab(this.holderitemmore, this.tab);
    }
}

/*
 * Click listener for showing a tab. It keeps the adapter, the large-tab view holder and the tab it
 * was created with, and passes the holder and tab to TabNavAdapter.showtab. Each click therefore
 * acts on the row this listener was bound with.
 */
package com.example.hmo.bns.adapters;

import android.view.View;

import com.example.hmo.bns.models.TabsNavigation;

class TabNavAdapter$ShowTabClickListener implements View.OnClickListener {

    final TabNavAdapter adapter;
    final TabNavAdapter$largetabViewHolder holderitem;
    final TabsNavigation tab;

    TabNavAdapter$ShowTabClickListener(TabNavAdapter adapter,
                    TabNavAdapter$largetabViewHolder holderitem,
                    TabsNavigation tab) {
        this.adapter = adapter;
        this.holderitem = holderitem;
        this.tab = tab;
    }

    public void onClick(View view) {
        this.adapter.showtab(this.holderitem, this.tab);
    }
}

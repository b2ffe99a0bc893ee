/*
 * Passes pull-to-refresh gestures to the messages activity, which clears its list and reloads from
 * offset zero.
 */
package com.example.hmo.bns;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessagesACtivity activity;

    RefreshListener(MessagesACtivity a){
        activity = a;
    }


    @Override
    public void onRefresh() {
        activity.refreshAll();
    }
}

/*
 * Click listener that opens TabPreferencesActvity, using the context held by the TabsAdapter it
 * was created with.
 */
package com.example.hmo.bns.adapters;

import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.TabPreferencesActvity;

class TabsAdapter$EditTabsClickListener implements View.OnClickListener {

    final TabsAdapter adapter;

    TabsAdapter$EditTabsClickListener(TabsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // Any exception from building or starting the intent is caught and ignored, so the click
        // then does nothing.
        try {
            Intent intent = new Intent(this.adapter.context, TabPreferencesActvity.class);
            this.adapter.context.startActivity(intent);
        } catch (Exception e) {
            ;
        }
    }
}

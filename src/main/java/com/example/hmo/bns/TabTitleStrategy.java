/*
 * Titles each tab of the source profile's pager with the TabsNavigation entry at the same index in
 * the activity's tabs list.
 */
package com.example.hmo.bns;

import com.example.hmo.bns.models.TabsNavigation;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Position must be a valid index into activity.tabs.
        tab.setText(((TabsNavigation) (activity.tabs.get(position))).getTitle());
    }

    public TabTitleStrategy(final SourceProfileActivity profileactivity) {
        activity = profileactivity;
    }

    public final SourceProfileActivity activity;
}

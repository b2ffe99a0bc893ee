/*
 * Compares two tab navigation entries by their order value, so a sort puts lower order numbers
 * first.
 */
package com.example.hmo.bns;

import com.example.hmo.bns.models.TabsNavigation;

import java.util.Comparator;

// orders tabs by their tab order
class TabPreferencesActvity$loadingTabsTask$TabOrderComparator implements Comparator<TabsNavigation> {
    TabPreferencesActvity$loadingTabsTask$TabOrderComparator(TabPreferencesActvity$loadingTabsTask loadingTabsTask) {
    }

    public int compare(TabsNavigation first, TabsNavigation second) {
        try {
            // The difference sets the order: orders 2 and 5 give -3, so the first tab sorts ahead.
            return first.getOrdertab() - second.getOrdertab();
        } catch (Exception m) {
        }
        // Reached only when reading either order throws, and then the pair counts as equal.
        return 0;

    }
}

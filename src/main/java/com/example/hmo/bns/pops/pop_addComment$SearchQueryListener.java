/*
 * Stores each change of the search box text in the popup's search field and calls refreshemojis;
 * submitting does nothing, and both handlers return false.
 */
package com.example.hmo.bns.pops;

import android.widget.SearchView;

class pop_addComment$SearchQueryListener implements SearchView.OnQueryTextListener {
    final pop_addComment fragment;

    pop_addComment$SearchQueryListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.fragment.search = newText;
        this.fragment.refreshemojis();
        return false;
    }
}

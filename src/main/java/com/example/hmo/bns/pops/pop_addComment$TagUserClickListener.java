/*
 * Hides the popup's emoji block and then calls loadtaskusers, in that order, on each tap.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$TagUserClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$TagUserClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.hideblockemoji();
        this.fragment.loadtaskusers();
    }
}

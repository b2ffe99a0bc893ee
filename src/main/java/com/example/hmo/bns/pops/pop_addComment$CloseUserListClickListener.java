/*
 * Click handler that closes pop_addComment's user-mention list through hideblocklistusers, leaving
 * the text and the emoji block alone.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$CloseUserListClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$CloseUserListClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.hideblocklistusers();
    }
}

/*
 * Click handler that hides pop_addComment's emoji list block by setting it GONE, without touching
 * the keyboard or the user list.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$CloseEmojiListClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$CloseEmojiListClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.blocklistemojis.setVisibility(View.GONE);
    }
}

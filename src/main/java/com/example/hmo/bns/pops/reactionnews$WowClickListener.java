/*
 * Handles the wow button: it passes reaction code 3 and the wow view to the fragment's
 * reactionClick.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class reactionnews$WowClickListener implements View.OnClickListener {
    final reactionnews fragment;

    reactionnews$WowClickListener(reactionnews fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reactionClick(3, this.fragment.wow);
    }
}

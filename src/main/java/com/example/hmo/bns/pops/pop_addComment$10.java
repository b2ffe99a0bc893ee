package com.example.hmo.bns.pops;

import android.view.View;

/**
 * Close button of the emoji block.
 */
class pop_addComment$10 implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$10(pop_addComment parent) {
        this.fragment = parent;
    }

    /**
     * Hides only the block; the lists and their data stay.
     */
    @Override
    public void onClick(View view) {
        this.fragment.blocklistemojis.setVisibility(View.GONE);
    }
}

/*
 * Empties the link title, photo and URL on the popup's content, then calls reviewLink so it acts
 * on the emptied fields.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$RemoveLinkClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$RemoveLinkClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.content.setLinkTitle("");
        this.fragment.content.setLinkPhoto("");
        this.fragment.content.setLinkUrl("");
        this.fragment.reviewLink();
    }
}

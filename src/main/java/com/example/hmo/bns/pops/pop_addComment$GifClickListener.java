/*
 * Switches the comment popup's picker to GIF search: the search box is shown with a GIF hint, old
 * emoji and group items are cleared, typeemojis becomes 3 and refreshemojis is called.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import ma.safe.bnflash.R;

class pop_addComment$GifClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$GifClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.addCommentTxt.clearFocus();
        this.fragment.searchviewgif.setVisibility(View.VISIBLE);
        this.fragment.searchviewgif.setQueryHint(this.fragment.getActivity().getResources().getString(R.string.searchGIFs));
        this.fragment.emojiList.clear();
        this.fragment.groupeemojislist.clear();
        this.fragment.typeemojis = 3;
        this.fragment.listgroupeemojis.setVisibility(View.GONE);
        this.fragment.refreshemojis();
    }
}

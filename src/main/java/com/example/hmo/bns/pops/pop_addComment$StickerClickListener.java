/*
 * Switches the comment popup's picker to sticker search: the search box shows a sticker hint, old
 * emoji and group items are cleared, the close icon is shown and refreshemojis is called.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import ma.safe.bnflash.R;

class pop_addComment$StickerClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$StickerClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.addCommentTxt.clearFocus();
        this.fragment.searchviewgif.setVisibility(View.VISIBLE);
        this.fragment.searchviewgif.setQueryHint(this.fragment.getActivity().getResources().getString(R.string.searchstickers));
        this.fragment.emojiList.clear();
        this.fragment.groupeemojislist.clear();
        // 2 is sticker mode; emoji uses 1 and GIF uses 3.
        this.fragment.typeemojis = 2;
        this.fragment.listgroupeemojis.setVisibility(View.GONE);
        this.fragment.ic_close_list.setVisibility(View.VISIBLE);
        this.fragment.refreshemojis();
    }
}

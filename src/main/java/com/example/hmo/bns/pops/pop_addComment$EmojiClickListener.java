/*
 * Switches the comment popup's picker to emoji groups: the text field loses focus, old picker
 * items and the search box are cleared or hidden, and the loadGroupeEmojis task is started.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$EmojiClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$EmojiClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.addCommentTxt.clearFocus();
        this.fragment.emojiList.clear();
        this.fragment.searchviewgif.setVisibility(View.GONE);
        this.fragment.groupeemojislist.clear();
        this.fragment.listemojystickers.setVisibility(View.GONE);
        // typeemojis 1 marks emoji mode; the sticker and GIF listeners set 2 and 3.
        this.fragment.type = 1;
        this.fragment.typeemojis = 1;
        this.fragment.listgroupeemojis.setVisibility(View.VISIBLE);
        this.fragment.ic_close_list.setVisibility(View.VISIBLE);
        new pop_addComment$loadGroupeEmojis(this.fragment).execute(new String[0]);
    }
}

/*
 * Click handler for the add-photo button of pop_addComment: it hides the emoji and user-mention
 * blocks, shows the close-list icon, hides the keyboard and opens choose_photo_comment with the
 * fragment's news.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_addComment$AddPhotoClickListener implements View.OnClickListener {
    final pop_addComment fragment;

    pop_addComment$AddPhotoClickListener(pop_addComment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View view) {
        this.fragment.hideblockemoji();
        this.fragment.hideblocklistusers();
        this.fragment.blocklistemojis.setVisibility(View.GONE);
        this.fragment.ic_close_list.setVisibility(View.VISIBLE);
        this.fragment.hideKeyboard(this.fragment.addCommentTxt);
        choose_photo_comment choose_color = new choose_photo_comment();
        choose_color.news = this.fragment.news;
        choose_color.show(this.fragment.getFragmentManager(), "");
    }
}

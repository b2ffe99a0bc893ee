/*
 * Opens the emoji picker. It clears focus and both emoji lists, hides the GIF search and sticker
 * grid, and sets type and typeemojis to 1. It then shows the group list and close icon and loads
 * the groups in the background.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$EmojiClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$EmojiClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.addCommentTxt.clearFocus();
      fragment.emojiList.clear();
      fragment.searchviewgif.setVisibility(View.GONE);
      fragment.groupeemojislist.clear();
      fragment.listemojystickers.setVisibility(View.GONE);
      fragment.type=1;
      fragment.typeemojis=1;
      fragment.listgroupeemojis.setVisibility(View.VISIBLE);
      fragment.ic_close_list.setVisibility(View.VISIBLE);
      new pop_share_content_addComment$loadGroupeEmojis(fragment).execute();
   }
}

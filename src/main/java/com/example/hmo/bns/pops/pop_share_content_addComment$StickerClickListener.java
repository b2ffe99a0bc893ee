/*
 * Switches the picker to stickers, like the GIF button but with typeemojis set to 2 and the
 * sticker search hint. Unlike the GIF button, it also shows the close icon. Both lists are emptied
 * before refreshemojis reloads.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import ma.safe.bnflash.R;

class pop_share_content_addComment$StickerClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$StickerClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.addCommentTxt.clearFocus();
      fragment.searchviewgif.setVisibility(View.VISIBLE);
      fragment.searchviewgif.setQueryHint(fragment.getActivity().getResources().getString(R.string.searchstickers));
      fragment.emojiList.clear();
      fragment.groupeemojislist.clear();
      fragment.typeemojis=2;
      fragment.listgroupeemojis.setVisibility(View.GONE);
      fragment.ic_close_list.setVisibility(View.VISIBLE);
      fragment.refreshemojis();
   }
}

/*
 * Switches the picker to GIFs. It shows the search box with the GIF hint, empties both lists, sets
 * typeemojis to 3 and hides the group list, then calls refreshemojis to reload.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import ma.safe.bnflash.R;

class pop_share_content_addComment$GifClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$GifClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {

      fragment.addCommentTxt.clearFocus();
      fragment.searchviewgif.setVisibility(View.VISIBLE);
      fragment.searchviewgif.setQueryHint(fragment.getActivity().getResources().getString(R.string.searchGIFs));
      fragment.emojiList.clear();
      fragment.groupeemojislist.clear();
      fragment.typeemojis=3;
      fragment.listgroupeemojis.setVisibility(View.GONE);
      fragment.refreshemojis();
   }
}

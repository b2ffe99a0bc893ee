/*
 * Hides the emoji list panel by setting blocklistemojis to GONE, which takes it out of the layout
 * rather than only making it invisible.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$CloseEmojiListClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$CloseEmojiListClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.blocklistemojis.setVisibility(View.GONE);
   }
}

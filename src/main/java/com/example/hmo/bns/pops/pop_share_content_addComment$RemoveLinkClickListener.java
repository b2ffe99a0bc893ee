/*
 * Drops the link preview by blanking the content's link title, photo and URL.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$RemoveLinkClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$RemoveLinkClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {

      fragment.content.setLinkTitle("");
      fragment.content.setLinkPhoto("");
      fragment.content.setLinkUrl("");
      // reviewLink runs only after all three fields have been cleared.
      fragment.reviewLink();
   }
}

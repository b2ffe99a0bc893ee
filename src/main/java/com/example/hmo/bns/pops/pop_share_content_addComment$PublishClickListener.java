/*
 * Handles the publish button. All checking and sending of the comment happens in the fragment's
 * addComment, which this handler only calls.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$PublishClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$PublishClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.addComment();
   }
}

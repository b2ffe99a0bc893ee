/*
 * Closes the user-tag suggestion list through hideblocklistusers, the same call the text watcher
 * makes when no mention is being typed.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$CloseUserListClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$CloseUserListClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.hideblocklistusers();
   }
}

/*
 * Handles the tag-user button: it hides the emoji block and loads the taggable user list. This is
 * the same loadtaskusers call the text watcher makes after an @.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$TagUserClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$TagUserClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.hideblockemoji();
      fragment.loadtaskusers();
   }
}

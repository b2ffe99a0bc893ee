/*
 * Reacts to focus on the comment field. Losing focus hides the soft keyboard for that view, while
 * gaining focus hides the emoji block.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$CommentFocusListener implements View.OnFocusChangeListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$CommentFocusListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View view, boolean b) {
      if(!b)
         fragment.hideKeyboard(view);
      else
         fragment.hideblockemoji();
   }
}

/*
 * Handles the remove button on the attached image. It delegates entirely to the fragment's
 * removeblockmyimage and keeps no state of its own.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$RemoveImageClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$RemoveImageClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.removeblockmyimage();
   }
}

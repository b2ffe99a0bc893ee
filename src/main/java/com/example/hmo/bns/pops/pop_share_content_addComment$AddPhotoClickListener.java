/*
 * Handles the add-photo button of the comment form. It closes the emoji and user-tag panels, hides
 * the keyboard, then opens the photo chooser with type 2.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_share_content_addComment$AddPhotoClickListener implements View.OnClickListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$AddPhotoClickListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {

      fragment.hideblockemoji();
      fragment.hideblocklistusers();
      // blocklistemojis is hidden here directly as well as through hideblockemoji.
      fragment.blocklistemojis.setVisibility(View.GONE);
      fragment.ic_close_list.setVisibility(View.VISIBLE);
      fragment.hideKeyboard(fragment.addCommentTxt);
      choose_photo_comment choose=new choose_photo_comment();
      choose.type=2;
      choose.show(fragment.getFragmentManager(),"");
   }
}

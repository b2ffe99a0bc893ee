/*
 * Receives rich content committed by the keyboard into the custom edit text and passes its link
 * URI as a string to getgifandpublish. A null link URI arrives there as the text "null". Any
 * exception from the call is swallowed.
 */
package com.example.hmo.bns.pops;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.example.hmo.bns.tools.MyEditText;

class pop_share_content_addComment$KeyboardContentListener implements MyEditText.KeyBoardInputCallbackListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$KeyboardContentListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
      try{
         fragment.getgifandpublish(String.valueOf(inputContentInfo.getLinkUri()));
      }
      catch (Exception ignored)
      {

      }


   }
}

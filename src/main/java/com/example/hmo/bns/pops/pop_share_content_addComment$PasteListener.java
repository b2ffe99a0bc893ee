/*
 * Listens for cut, copy and paste on the comment field. Only paste does anything: it appends a
 * space to the end of the comment.
 */
package com.example.hmo.bns.pops;

import com.example.hmo.bns.tools.CutCopyPasteEditText;

class pop_share_content_addComment$PasteListener implements CutCopyPasteEditText.OnCutCopyPasteListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$PasteListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onCut() { }

   @Override
   public void onCopy() { }

   @Override
   public void onPaste()
   {
      // A trailing space is what the text watcher waits for before it fetches a link preview.
      fragment.addCommentTxt.append(" ");
   }
}

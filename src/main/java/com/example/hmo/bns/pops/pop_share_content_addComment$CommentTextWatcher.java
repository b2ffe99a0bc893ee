/*
 * Drives the comment box as the user types: the @-mention user search, automatic link previews,
 * and resetting of preview and tag state. Both callbacks check the mention state again on each
 * edit. afterTextChanged keeps its three steps in separate try blocks, so an exception in one does
 * not skip the others.
 */
package com.example.hmo.bns.pops;

import android.text.Editable;
import android.text.TextWatcher;

class pop_share_content_addComment$CommentTextWatcher implements TextWatcher {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$CommentTextWatcher(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   private static final char at = '@';

   private static final char space = ' ';

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // When the field is emptied, metadata fetching is switched back on and the preview is
      // removed. This happens only if fetching was off and the content holds no link URL.
      if(fragment.addCommentTxt.getText().length()==0)
      {
         if(!fragment.cangetmetadata)
         {
            if(fragment.content.getLinkUrl().isEmpty()) {
               fragment.cangetmetadata=true;
               fragment.removelinkpreview();

            }
         }
      }
      try{

         // The text after the last @ decides what happens. "hi @jo" splits to ["hi ", "jo"] and
         // starts a search, while "hi @jo x" contains a space and hides the list. searchuser gets
         // the whole text, not just the part after the @.
         String[] strcmnt= fragment.addCommentTxt.getText().toString().split("@");
         String lastcnt = strcmnt[strcmnt.length-1];

         if (strcmnt.length > 1) {
            if(lastcnt.isEmpty()|| lastcnt.contains(" "))
            {
               fragment.hideblocklistusers();
            }
            else {
               fragment.searchuser = fragment.addCommentTxt.getText().toString();
               fragment.loadtaskusers();
            }

         }
      }
      catch (Exception ignored)
      {

      }
      if(fragment.addCommentTxt.getText().toString().isEmpty() || !fragment.addCommentTxt.getText().toString().contains("@"))
      {
         fragment.hideblocklistusers();
      }
   }



   @Override
   public void afterTextChanged(Editable s) {

      try {
         // If the last character is @, a search starts. An empty text fails on charAt and is
         // caught.
         if (at == s.charAt(s.length() - 1)) {
            fragment.searchuser= fragment.addCommentTxt.getText().toString();
            fragment.loadtaskusers();
         } else
            fragment.hideblocklistusers();
      } catch (Exception ignored) {

      }
      try {
         String url = (String) fragment.pullLinks(String.valueOf(s)).get(0);
         // A preview is fetched only once a space is typed, no link URL is set yet, the URL passes
         // isValid and no image is attached.
         if (space == s.charAt(s.length() - 1) && (!fragment.linktaken|| fragment.content.getLinkUrl().isEmpty()|| fragment.content.getLinkUrl()==null) && fragment.pullLinks(String.valueOf(s)).size() > 0 && fragment.content.getLinkUrl().isEmpty()) {

            if (fragment.isValid(url)&& fragment.cangetmetadata&& fragment.url_image.isEmpty())
            {
               new pop_share_content_addComment$loadingPostTask(fragment,url).execute();

            }


         }
      } catch (Exception ignored)
      {

      }
      try
      {
         if(fragment.addCommentTxt.getText().toString().isEmpty() || !fragment.addCommentTxt.getText().toString().contains("@"))
         {
            fragment.hideblocklistusers();
         }
         if(fragment.addCommentTxt.getText().toString().isEmpty())
         {
            // Emptying the field also forgets the collected tags.
            fragment.tagslist.clear();
         }

      }
      catch (Exception ignored)
      {

      }

   }
}

/*
 * Fetches Open Graph metadata for a link in the comment and fills the link preview. onPreExecute
 * shows the preview block and its spinner. doInBackground calls the fragment's parseOGTag, which
 * downloads the page, and stores the result in linkMetaData. onPostExecute either copies the
 * title, image and URL into the fragment's content and calls reviewLink, or hides the preview.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

class pop_share_content_addComment$loadingPostTask extends AsyncTask
{
   final pop_share_content_addComment fragment;
   /**
    * Link to inspect; it becomes the comment's link URL when a title is found.
    */
   private  final String url;
   pop_share_content_addComment$loadingPostTask(pop_share_content_addComment fragment, String url) {
      this.fragment = fragment;
      this.url = url;
   }

   protected String fetchLinkMetaData() {
      try
      {
         // If parseOGTag throws, linkMetaData keeps its earlier value, which onPostExecute then
         // uses.
         fragment.linkMetaData = fragment.parseOGTag(url);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return null;
   }


   @Override
   protected Object doInBackground(Object[] params) {
      return fetchLinkMetaData();

   }



   @Override
   protected void  onPreExecute()
   {
      super.onPreExecute();
      fragment.link_preview.setVisibility(View.VISIBLE);

      fragment.loadingpreview.setVisibility(View.VISIBLE);

   }




   @Override
   protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      try {
         if(fragment.linkMetaData!=null) {
            fragment.link_preview.setVisibility(View.VISIBLE);
            // A missing title, including the literal text "null", hides the preview and sets
            // cangetmetadata to false.
            if(fragment.linkMetaData.getTitle().isEmpty() || fragment.linkMetaData.getTitle().equals("null"))
            {
               fragment.link_preview.setVisibility(View.GONE);
               fragment.cangetmetadata=false;

            }
            else {

               // Each field is copied in its own try, so a failing step does not stop the ones
               // after it.
               try{
                  fragment.content.setLinkTitle(fragment.linkMetaData.getTitle());}
               catch (Exception ignored)
               {


               }
               try{
                  fragment.content.setLinkPhoto(fragment.linkMetaData.getImage());
               }
               catch (Exception ignored)
               {


               }
               try{
                  fragment.content.setLinkUrl(url);
               }
               catch (Exception ignored)
               {

               }
               // Without an image, the link URL set just above is reset to an empty string while
               // the title and photo fields stay.
               try{
                  if(fragment.linkMetaData.getImage().isEmpty()||fragment.linkMetaData.getImage().equals("null"))
                  {

                     fragment.content.setLinkUrl("");
                  }
               }
               catch (Exception ignored)
               {

               }

               // reviewLink shows the stored title and loads the photo into the preview.
               fragment.reviewLink();
            }
         }
         else
            fragment.link_preview.setVisibility(View.GONE);
      }
      catch (Exception e)
      {
         // Any other failure, for example a null title, also hides the preview and sets
         // cangetmetadata to false.
         e.printStackTrace();
         fragment.link_preview.setVisibility(View.GONE);
         fragment.cangetmetadata=false;
      }
      fragment.loadingpreview.setVisibility(View.GONE);

   }


}

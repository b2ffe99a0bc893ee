/*
 * Uploads the selected image and then publishes the comment. onPreExecute turns the publish button
 * into a disabled loading label. doInBackground uploads the fragment's bitmap as Base64 JPEG only
 * while url_image is empty, so after one success the stored URL is reused. onPostExecute restores
 * the button, attaches the URL to the comment content, and either calls insertComment or shows a
 * toast.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class pop_share_content_addComment$loaduploadimage extends AsyncTask<String, String, String> {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$loaduploadimage(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   protected String uploadImage() {
      try {
         // An empty url_image means no upload has succeeded yet; if bitmap is null the conversion
         // throws, the catch below ends the method with null, and onPostExecute goes on to publish
         // without an image.
         if(fragment.url_image.isEmpty()) {
            fragment.url_image = DAOG2.uploadimageComment(fragment.imagetoString(fragment.bitmap));
            // A failed upload gives no URL: it is cleared so the next publish uploads again.
            if (fragment.url_image == null || !fragment.url_image.startsWith("http:")) {
               fragment.url_image = "";
               return "error";
            }
         }


      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   @Override
   protected String doInBackground(String... f_url) {
      return uploadImage();

   }

   @Override
   protected void onPreExecute() {

      super.onPreExecute();
      fragment.publishaction.setText(fragment.getResources().getString(R.string.dowlaoding));
      try
      {
         fragment.publishaction.setTextColor(fragment.getResources().getColor(R.color.read_news_continue_reading));
      }
      catch (Exception ignored)
      {

      }
      // Stays unclickable until onPostExecute, so publish cannot start a second upload meanwhile.
      fragment.publishaction.setClickable(false);


   }


   @Override
   protected void onPostExecute(String result) {
      super.onPostExecute(result);
      try {

         try {

            // Only a URL starting with "http:" is attached, with media type 0; otherwise the
            // content keeps whatever photo value it had.
            if (fragment.url_image.startsWith("http:")) {
               fragment.content.setPhotoComment(fragment.url_image);
               fragment.content.setTypeMedia(0);
            }

         }
         catch (Exception ignored)
         {



         }

         try {
            fragment.publishaction.setText(fragment.getResources().getString(R.string.publish));
            fragment.publishaction.setClickable(true);
         }
         catch (Exception ignored )
         {

         }

         // A non-null result can only be the "error" from a failed upload; publishing stops after
         // the toast.
         if (result != null) {
            Tools.toast(fragment.getActivity(), fragment.getActivity().getString(R.string.connexionfailed), Toast.LENGTH_SHORT);
            return;
         }

         try {
            // Publishes when there is a photo value or text; insertComment starts the
            // addlocalcomment task.
            if (!fragment.content.getPhotoComment().isEmpty() || !fragment.addCommentTxt.getText().toString().isEmpty()) {
               fragment.insertComment(null, null, null, false,null);
            } else
               Tools.toast(fragment.getActivity(), fragment.getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);

         }
         catch (Exception ignored )
         {

         }



      } catch (Exception ignored) {
      }


   }


}

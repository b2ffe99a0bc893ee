/*
 * Uploads the current profile bitmap and saves the returned address as the account photo. On the
 * worker thread, activity.bitmap is encoded as a Base64 JPEG, sent through DAOG2, and the reply is
 * stored in url_image. On the UI thread, a reply starting with "http:" is saved as the user's
 * photo on the server. The same value is then written into the locally stored user, which is
 * persisted with createAccount.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;

class Profile_Details_Activity$loaduploadimage extends AsyncTask<String, Void, String> {
   final Profile_Details_Activity activity;

   protected String uploadImage() {
      try {
         // Any failure, including a null bitmap, leaves url_image at its previous value. It starts
         // as "".
         this.activity.url_image = DAOG2.uploadimageUser(this.activity.imagetoString(this.activity.bitmap));
      } catch (Exception e) {
      }

      return null;
   }

   protected String doInBackground(String... params) {
      return this.uploadImage();
   }

   protected void onPreExecute() {
      super.onPreExecute();
   }

   protected void onPostExecute(String aVoid) {
      super.onPostExecute(aVoid);

      try {
         // Only a reply with the exact prefix "http:" counts as an uploaded image. "" or any other
         // text ends the task silently.
         if (this.activity.url_image.startsWith("http:")) {
            DAOG2.updateUserPhoto(this.activity.getActivity(), this.activity.url_image);
            User myuser = User.getUser(this.activity.getActivity(), true);
            myuser.setPhoto(this.activity.url_image);
            DAOG2.createAccount(this.activity.getActivity(), myuser);
         }
      } catch (Exception e) {
      }

   }

   Profile_Details_Activity$loaduploadimage(Profile_Details_Activity activity) {
      this.activity = activity;
   }
}

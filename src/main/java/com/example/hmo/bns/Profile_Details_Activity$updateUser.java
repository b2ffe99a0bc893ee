/*
 * Validates the profile form and saves it. The username's availability is checked on the server
 * first. onPreExecute copies the username text on the UI thread. The worker thread asks the server
 * about that name with the local private key and leaves the answer in activity.checkexistuser.
 * onPostExecute checks the form in a fixed order and shows only the first error found. When every
 * check passes, it sends all fields to the server, updates the locally stored name, and leaves for
 * the dashboard.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.util.Patterns;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class Profile_Details_Activity$updateUser extends AsyncTask<String, Void, String> {
   final Profile_Details_Activity activity;
   /**
    * The username text captured before the background check. It starts as "" so the field is never
    * null.
    */
   String oldUsername = "";

   protected String checkUsernameExists() {
      try {
         // If the call throws, checkexistuser keeps its previous value, which is "" on the
         // screen's first save, so the name checks below pass.
         this.activity.checkexistuser = DAOG2.checkExistusername(this.oldUsername, User.getUser(this.activity.getActivity(), true).getPrivatekey());
      } catch (Exception e) {
      }

      return null;
   }

   protected String doInBackground(String... params) {
      return this.checkUsernameExists();
   }

   protected void onPreExecute() {
      super.onPreExecute();
      // Views may only be read on the UI thread, so the text is captured here for doInBackground.
      this.oldUsername = this.activity.username.getText().toString();
   }

   protected void onPostExecute(String aVoid) {
      super.onPostExecute(aVoid);

      try {
         // gender is set to 1 when female is checked, otherwise 0.
         if (this.activity.radio_female.isChecked()) {
            this.activity.gender = 1;
         } else {
            this.activity.gender = 0;
         }

         // An empty email is allowed. A non-empty one must match the platform's email pattern.
         if (!this.activity.email.getText().toString().isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(this.activity.email.getText().toString()).matches()) {
            this.activity.email.setError(this.activity.getResources().getString(R.string.emailnotvalid));
         } else if (this.activity.bio.getText().length() > 100) {
            this.activity.bio.setError(this.activity.getResources().getString(R.string.biotoolong));
         } else if (this.activity.username.getText().toString().length() <= 2) {
            this.activity.username.setError(this.activity.getResources().getString(R.string.atleast2));
         } else if (this.activity.checkexistuser.equals("1")) {
            this.activity.username.setError(this.activity.getResources().getString(R.string.username_already_exists));
         } else if (this.activity.checkexistuser.equals("bad")) {
            this.activity.username.setError(this.activity.getResources().getString(R.string.username_containts_badword));
         } else {
            // Sends every field plus the two color strings loaded by loadUserInfos. Gender is the
            // 0/1 value set above.
            DAOG2.updateUserInfos(this.activity.getActivity(), this.activity.phone.getText().toString(), this.activity.username.getText().toString(), this.activity.gender, this.activity.bio.getText().toString(), this.activity.email.getText().toString(), this.activity.city.getText().toString(), this.activity.country.getText().toString(), this.activity.birthday.getText().toString(), this.activity.relationsship.getText().toString(), this.activity.educations.getText().toString(), this.activity.hobbies.getText().toString(), this.activity.work.getText().toString(), this.activity.str_primary_color, this.activity.str_secondary_color);
            User user = User.getUser(this.activity.getActivity(), true);
            // Keeps the stored local account's name in step with the new username, which
            // createAccount then persists.
            user.setName(this.activity.username.getText().toString());
            DAOG2.createAccount(this.activity.getActivity(), user);
            Tools.showToast(this.activity.getActivity().getResources().getString(R.string.profile_updated), this.activity.getActivity());
            this.activity.hidekeyboard();
            // Starts the dashboard and closes this screen, so a failure earlier in this block
            // leaves the user on the form.
            Profile_Details_Activity.goToDashboard(this.activity.getActivity());
         }
      } catch (Exception e) {
      }

   }

   Profile_Details_Activity$updateUser(Profile_Details_Activity activity) {
      this.activity = activity;
   }
}

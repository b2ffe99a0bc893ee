/*
 * Fills the profile form from the server and falls back to the locally stored account when the
 * server gives nothing. The background step looks up the profile with the local account's private
 * key and stores it in the activity's user field. The UI-thread step then copies each value into
 * its view. Every view update sits in its own try block, so one missing or malformed value leaves
 * the rest of the form filled. The activity must have bound its views and set me before this task
 * runs.
 */
package com.example.hmo.bns;

import android.graphics.Color;
import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

import ma.safe.bnflash.R;

/**
 * A one-shot AsyncTask. A new instance is needed for each load, because an AsyncTask can execute
 * only once.
 */
class Profile_Details_Activity$loadUserInfos extends AsyncTask<String, Void, String> {
   /**
    * The owning screen. The task reads and writes only through its package-visible fields.
    */
   final Profile_Details_Activity activity;

   /**
    * Runs on the worker thread. If the lookup throws, user keeps its earlier value, which is null
    * on first load, so onPostExecute takes the local fallback branch. The returned null is never
    * used.
    */
   protected String loadUserProfile() {
      try {
         this.activity.user = DAOG2.getUserProfile(this.activity.me.getPrivatekey());
      } catch (Exception e) {
      }

      return null;
   }

   protected String doInBackground(String... params) {
      return this.loadUserProfile();
   }

   protected void onPreExecute() {
      super.onPreExecute();
   }

   /**
    * Runs on the UI thread after the lookup, so touching views here is allowed.
    */
   protected void onPostExecute(String aVoid) {
      super.onPostExecute(aVoid);
      if (this.activity.user != null) {
         try {
            // Raw colors are kept apart from the view text, so the empty checks below test the
            // server value even after the text is replaced.
            this.activity.currentPrimaryColor = this.activity.user.getPrimarycolor();
         } catch (Exception e) {
         }

         try {
            this.activity.currentSecondColor = this.activity.user.getSecondarycolor();
         } catch (Exception e) {
         }

         try {
            this.activity.primarycolor.setText(this.activity.user.getPrimarycolor());
            this.activity.str_primary_color = this.activity.user.getPrimarycolor();
            // The text and str_primary_color are assigned before parsing. A string
            // Color.parseColor rejects, such as "" or "blue2", throws and skips only the swatch.
            this.activity.display_primarycolor.setBackgroundColor(Color.parseColor(this.activity.user.getPrimarycolor()));
         } catch (Exception e) {
         }

         try {
            this.activity.secondarycolor.setText(this.activity.user.getSecondarycolor());
            this.activity.str_secondary_color = this.activity.user.getSecondarycolor();
            this.activity.display_secondarycolor.setBackgroundColor(Color.parseColor(this.activity.user.getSecondarycolor()));
         } catch (Exception e) {
         }

         try {
            // An empty or blank color shows the "choose your color" prompt instead. A null color
            // throws in trim, the exception is caught, and the earlier text stays.
            if (this.activity.currentPrimaryColor.trim().isEmpty()) {
               this.activity.primarycolor.setText(this.activity.getResources().getString(R.string.choose_your_color));
            }
         } catch (Exception e) {
         }

         try {
            if (this.activity.currentSecondColor.trim().isEmpty()) {
               this.activity.secondarycolor.setText(this.activity.getResources().getString(R.string.choose_your_color));
            }
         } catch (Exception e) {
         }

         try {
            // Prefers the server name. An empty server name shows the local account's name.
            if (!this.activity.user.getName().isEmpty() && this.activity.user != null) {
               this.activity.username.setText(this.activity.user.getName());
            } else {
               this.activity.username.setText(this.activity.me.getName());
            }
         } catch (Exception e) {
         }

         try {
            this.activity.phone.setText(this.activity.user.getPhone());
         } catch (Exception e) {
         }

         try {
            // Only the female button is set here. A non-female profile leaves the radio group as
            // the layout defines it.
            if (this.activity.user.isWoman()) {
               this.activity.radio_female.setChecked(true);
            }
         } catch (Exception e) {
         }

         try {
            // An empty server photo falls back to the local account's photo.
            if (this.activity.user.getPhoto().isEmpty()) {
               this.activity.loadUserPhoto(this.activity.me);
            } else {
               this.activity.loadUserPhoto(this.activity.user);
            }
         } catch (Exception e) {
         }

         try {
            this.activity.email.setText(this.activity.user.getUseremail());
         } catch (Exception e) {
         }

         try {
            this.activity.email.setText(this.activity.user.getUseremail());
         } catch (Exception e) {
         }

         try {
            this.activity.bio.setText(this.activity.user.getBio());
         } catch (Exception e) {
         }

         try {
            this.activity.city.setText(this.activity.user.getCity());
         } catch (Exception e) {
         }

         try {
            this.activity.country.setText(this.activity.user.getUcountry());
         } catch (Exception e) {
         }

         try {
            this.activity.work.setText(this.activity.user.getWork());
         } catch (Exception e) {
         }

         try {
            this.activity.relationsship.setText(this.activity.user.getRelationship());
         } catch (Exception e) {
         }

         try {
            this.activity.educations.setText(this.activity.user.getEduvation());
         } catch (Exception e) {
         }

         try {
            this.activity.hobbies.setText(this.activity.user.getHobbies());
         } catch (Exception e) {
         }

         try {
            this.activity.birthday.setText(this.activity.user.getBithday());
         } catch (Exception e) {
         }
      } else {
         // No server profile was loaded, so the form is filled from the local account. A stored
         // login containing "@" goes into the email field. Anything else, for example
         // "0612345678", is treated as a phone number.
         try {
            this.activity.username.setText(this.activity.me.getName());
            this.activity.me.putPhoto(this.activity.getActivity(), this.activity.userPhoto, true);
            if (this.activity.me.isWoman()) {
               this.activity.radio_female.setChecked(true);
            }

            if (this.activity.me.getEmail().contains("@")) {
               this.activity.email.setText(this.activity.me.getEmail());
            } else {
               this.activity.phone.setText(this.activity.me.getEmail());
            }
         } catch (Exception e) {
         }
      }

   }

   Profile_Details_Activity$loadUserInfos(Profile_Details_Activity activity) {
      this.activity = activity;
   }
}

/*
 * Background thread that saves the current user's profile: the constructor captures fourteen
 * profile values plus the Context, and run loads the private key, then posts it with every profile
 * value to updateUserInfos.php through DAOG2.loadServerData. Errors are swallowed and nothing is
 * returned to the caller.
 */
package com.example.hmo.bns.data;

import android.content.Context;

import com.example.hmo.bns.models.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that saves the profile fields the user edited, with his colours and gender.
 */
final class DAOG2$UpdateUserInfoThread extends Thread {
    final Context context;
    final String phone;
    final String name;
    final String bio;
    final String email;
    final String city;
    final String country;
    final String birthday;
    final String relationship;
    final String education;
    final String hobbies;
    final String work;
    final String primaryColor;
    final String secondaryColor;
    final int gender;

    /**
     * Parameter order is phone before name, the reverse of the JSON order; all are Strings except
     * gender, so a swapped argument compiles and is sent under the wrong key.
     */
    DAOG2$UpdateUserInfoThread(Context context, String phone, String name, String bio, String email, String city, String country, String birthday, String relationship, String education, String hobbies, String work, String primaryColor, String secondaryColor, int gender) {
        super();
        this.context = context;
        this.phone = phone;
        this.name = name;
        this.bio = bio;
        this.email = email;
        this.city = city;
        this.country = country;
        this.birthday = birthday;
        this.relationship = relationship;
        this.education = education;
        this.hobbies = hobbies;
        this.work = work;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.gender = gender;
    }

    @Override
    public void run() {
        // Starts empty, so when no user can be loaded the request is still sent, with an empty
        // key.
        String privateKey = "";

        try {
            privateKey = User.getUser(this.context, true).getPrivatekey();
        } catch (Exception e) {
            ;
        }

        try {
            String url = DAOG2.endpoint + "v01/updateUserInfos.php";
            JSONObject params = new JSONObject();

            try {
                // The key email carries the private key, while the user's own email address goes
                // under useremail.
                params.put("email", privateKey);
                params.put("name", this.name);
                params.put("phone", this.phone);
                params.put("bio", this.bio);
                params.put("useremail", this.email);
                params.put("city", this.city);
                params.put("country", this.country);
                // The field birthday is sent as birth_date, and the colour fields as primarycolor
                // and secondarycolor.
                params.put("birth_date", this.birthday);
                params.put("relationship", this.relationship);
                params.put("education", this.education);
                params.put("hobbies", this.hobbies);
                params.put("work", this.work);
                params.put("primarycolor", this.primaryColor);
                params.put("secondarycolor", this.secondaryColor);
                // gender is the only int in the body; the other values go in as the Strings given.
                params.put("gender", this.gender);
            } catch (JSONException e) {
                ;
            }

            DAOG2.loadServerData(url, params, false, 10);
        } catch (Exception e) {
            ;
        }

    }
}

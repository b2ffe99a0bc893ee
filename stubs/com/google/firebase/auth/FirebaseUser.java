// Stand-in for Firebase Auth's FirebaseUser: the profile taken from the credential the run signed in with.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final String phoneNumber;

    FirebaseUser(String displayName, String email, Uri photoUrl, String phoneNumber) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

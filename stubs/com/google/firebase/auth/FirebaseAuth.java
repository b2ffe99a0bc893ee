// Stand-in for Firebase Auth's FirebaseAuth: no user until a run signs one in. A Google credential
// gives the profile in its ID token's claims (name, email, picture), a phone credential the number
// whose recorded code it carries; anything else fails as an invalid credential. Tasks complete at once.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;
    private String languageCode;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = null;
        if (credential instanceof PhoneAuthCredential) {
            String number = PhoneAuthProvider.verifiedNumber((PhoneAuthCredential) credential);
            if (number != null) {
                user = new FirebaseUser(null, null, null, number);
            }
        } else if (credential instanceof GoogleAuthProvider.GoogleCredential) {
            user = fromIdToken(((GoogleAuthProvider.GoogleCredential) credential).idToken);
        }
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The supplied auth credential is malformed or the code is invalid."));
        }
        currentUser = user;
        final FirebaseUser signedIn = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return signedIn;
            }
        });
    }

    /** The profile in the claims of a JWT ID token (header.payload.signature), or null if it is none. */
    private static FirebaseUser fromIdToken(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            // The token's signature, issuer and expiry go unchecked here; Firebase verifies the ID
            // token on its servers before signing in.
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8"));
            String picture = claims.optString("picture", null);
            return new FirebaseUser(claims.optString("name", null), claims.optString("email", null),
                    picture == null ? null : Uri.parse(picture), null);
        } catch (Exception e) {
            return null;
        }
    }
}

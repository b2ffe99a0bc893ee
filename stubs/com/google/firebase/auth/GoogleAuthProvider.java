// Stand-in for Firebase Auth's GoogleAuthProvider: wraps the Google ID token of the signed-in account.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    /**
     * accessToken is ignored here.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleCredential(idToken);
    }

    static final class GoogleCredential extends AuthCredential {
        final String idToken;

        GoogleCredential(String idToken) {
            this.idToken = idToken;
        }
    }
}

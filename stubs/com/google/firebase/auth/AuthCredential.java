// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served here): what a sign-in
// hands to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}

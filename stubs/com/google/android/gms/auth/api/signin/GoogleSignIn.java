// Stand-in for play-services-auth's GoogleSignIn (Google sign-in is a service not rebuilt here):
// no account exists until a run hands one back. The run answers the sign-in intent through
// onActivityResult with data holding the string extra "idToken" (a JWT whose claims give the
// profile, see FirebaseAuth); without it (cancelled, null data) the task fails with an
// ApiException of status 12501 (sign-in cancelled). Tasks are complete at once.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }
}

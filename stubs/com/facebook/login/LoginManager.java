// Stand-in for the Facebook SDK's LoginManager (Facebook's sign-in service can't be reached from
// here): a sign-in starts, for a result, an intent with the platform action and the permissions
// asked ("scope"); no Facebook app or dialog exists here, so the run answers it. A result of RESULT_OK
// whose data holds the string extra "authentication_token" (a JWT, as Facebook's sign-in gives, whose
// claims sub, name, given_name, family_name, email and picture are the profile) becomes the current
// AccessToken; any other result (cancelled, no token) changes nothing. logOut clears the token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public class LoginManager {
    /** The SDK's request code of a sign-in (CallbackManagerImpl.RequestCodeOffset.Login). */
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.platform.PLATFORM_ACTIVITY")
                .putStringArrayListExtra("scope", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    /**
     * Clears only the token; the SDK also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public boolean onActivityResult(int resultCode, Intent data) {
        String token = data == null ? null : data.getStringExtra("authentication_token");
        if (resultCode != Activity.RESULT_OK || token == null) return false;
        try {
            JSONObject claims = new JSONObject(new String(Base64.decode(token.split("\\.")[1],
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8"));
            AccessToken.setCurrentAccessToken(new AccessToken(claims));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

// Stand-in for the Facebook SDK's AccessToken: the token of a Facebook sign-in (see LoginManager).
// It carries the signed-in profile, the claims of the authentication token the sign-in handed back,
// which the Graph "me" request answers from. Setting the current token tells the AccessTokenTrackers.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken current;
    final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        AccessTokenTracker.changed(old, accessToken);
    }
}

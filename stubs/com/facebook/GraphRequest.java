// Stand-in for the Facebook SDK's GraphRequest (the Graph API can't be reached from here): the "me"
// request answers from the profile its access token carries (see AccessToken), with the requested
// "fields" the profile has (id, name, first_name, last_name, email, picture); its callback runs on
// the main looper, as the SDK's does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing, where the SDK's gives a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        // the Graph API's default fields of a user: id and name
        String fields = parameters.getString("fields", "id,name");
        JSONObject profile = accessToken.profile;
        try {
            for (String field : fields.split(",")) {
                String claim = claim(field.trim());
                if (claim != null && profile.has(claim)) me.put(field.trim(), profile.get(claim));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }

    // the claim of Facebook's authentication token that holds a Graph field of a user
    private static String claim(String field) {
        switch (field) {
            case "id":
                return "sub";
            case "first_name":
                return "given_name";
            case "last_name":
                return "family_name";
            case "name":
            case "email":
            case "picture":
                return field;
            default:
                return null;
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}

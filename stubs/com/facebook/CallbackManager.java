// Stand-in for the Facebook SDK's CallbackManager: it hands the result of the Facebook sign-in
// (its request code, see LoginManager) to the LoginManager, as the SDK's does.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == LoginManager.REQUEST_CODE && LoginManager.getInstance().onActivityResult(resultCode, data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

// Stand-in for the Facebook SDK's AppLinkData: a deferred app link is looked up at Facebook's
// servers, which can't be reached from here, so the lookup finds none: the handler is given null
// on a background thread, as the SDK gives it when its request fails.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        new Thread(() -> completionHandler.onDeferredAppLinkDataFetched(null)).start();
    }

    public Uri getTargetUri() {
        return null;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}

// Stand-in for Facebook Audience Network's AdView: a banner that never fills; it stays an empty
// frame (the callers give it no listener to tell).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Loads nothing, unlike the SDK's.
     */
    public void loadAd() {
    }
}

// Stand-in for play-core's ReviewManager (the Play Store does not exist under Robolectric): the
// review flow is granted and completes without showing anything, as the store does when it
// decides not to show the review card.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    /**
     * Never fails here; play-core's request can.
     */
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}

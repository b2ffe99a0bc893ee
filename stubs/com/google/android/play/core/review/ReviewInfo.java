// Stand-in for play-core's ReviewInfo: the token of one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}

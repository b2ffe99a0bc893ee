// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: a type only; nothing is fetched.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}

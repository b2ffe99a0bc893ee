// Stand-in for play-services-base's Api (not in the served basement): the name of an API that a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}

// Stand-in for Facebook Audience Network's Ad (ad networks are not rebuilt here): an ad placement.
package com.facebook.ads;

public interface Ad {
}

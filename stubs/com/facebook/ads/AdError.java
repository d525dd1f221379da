// Stand-in for the Facebook Audience Network SDK (not served by any registry): called members only.
package com.facebook.ads;

/** Why an ad did not load. The stand-in has no network, so it only reports that. */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError();
}

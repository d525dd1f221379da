// Stand-in for the Google Mobile Ads SDK (not served by any registry): called members only.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code an ad gets when no ad server can be reached, the stand-in's only answer. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        /** Test devices only matter to a real ad server; the stand-in has none. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

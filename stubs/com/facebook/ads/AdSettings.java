// Stand-in for the Facebook Audience Network SDK (not served by any registry): called members only.
package com.facebook.ads;

public class AdSettings {
    /** Test devices only matter to a real ad server; the stand-in has none. */
    public static void addTestDevice(String deviceIdHash) {
    }
}

// Stand-in for the Google Mobile Ads SDK (not served by any registry): called members only.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

// Stand-in for the Facebook Audience Network SDK (not served by any registry): called members only.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}

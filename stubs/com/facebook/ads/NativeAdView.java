// Stand-in for the Facebook Audience Network SDK (not served by any registry): called members only.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView {
    /** The SDK's own layout for a loaded native ad; the stand-in's ads never load, so it is empty. */
    public static FrameLayout render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}

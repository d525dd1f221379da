// Stand-in for the StartApp SDK (not served by any registry): called members only.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** No StartApp ad is ever shown: the stand-in has no ad server. */
public class StartAppAd {
    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }
}

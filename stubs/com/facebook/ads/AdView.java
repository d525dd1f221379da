// Stand-in for the Facebook Audience Network SDK (not served by any registry): called members only.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that never loads: an empty view of no height. */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}

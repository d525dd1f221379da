// Stand-in for the StartApp SDK (not served by any registry): called members only.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that never loads: an empty view of no height. */
public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}

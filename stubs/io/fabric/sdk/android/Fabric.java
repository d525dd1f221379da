// Stand-in for the Fabric SDK that starts Crashlytics (not served by any registry): called members only.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /** Starts the given kits; the stand-in's kits have nothing to start. */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}

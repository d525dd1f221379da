// Stand-in for the Facebook Audience Network SDK (not served by any registry).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What every ad of the stand-in shares: it never loads. A load request is answered, on the main
 * thread as the real SDK does, with a network error to the listener set by then.
 */
abstract class FailingAd implements Ad {
    AdListener listener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FailingAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

/*
 * Holds process-wide static state that the screens read and write, the folders the app writes to,
 * and a helper that loads a native ad into a given container. Static fields last only as long as
 * the app's process, so they return to their initial values when the process is recreated.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.utility.Config;

import java.io.File;

/**
 * State shared between the screens, the app's folders, and the native ad.
 */
public class Constants {
    /** Reset whenever the template screens open. */
    public static boolean text1 = false;
    /** 0 when the template catalogue was opened last, 1 when My Posters was. */
    public static int checkActivity = 0;
    /** The last key the poster server issued; the catalogue sends it with poster requests. */
    public static String key;
    /** Where the home screen fetches fonts.zip; this machine unless set otherwise. */
    public static String FONTS_ZIP_URL = "http://localhost:8093/fonts.zip";
    /** Where a poster's font is fetched, its file name appended; this machine unless set otherwise. */
    public static String FONT_ASSET_URL = "http://localhost:8093/fontasset/assets/";

    /** Fills the container with a Facebook native ad once one has loaded. */
    public static void nativeadfill_cont(final RelativeLayout container, final Context context) {
        // The ad unit id is read from Config when the ad is created, so it must be set before this
        // is called.
        final NativeAd nativeAd = new NativeAd(context, Config.fbNativeUnitID);
        nativeAd.setAdListener(new AdListener() {
            // On an error the container keeps whatever it already shows.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Old views are removed first, so the container holds only the ad even if it is
                // filled again.
                container.removeAllViews();
                container.addView(NativeAdView.render(context, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous: this returns at once, and the container changes only when
        // onAdLoaded runs.
        nativeAd.loadAd();
    }

    /**
     * Both typeface getters ignore the context and return the system defaults.
     */
    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /** DCIM/.Invitation Card Maker Stickers/name, where the home screen keeps the stickers. */
    public static File getSaveFileLocation(String name) {
        // Only the path is built here; no folder is created.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".Invitation Card Maker Stickers/" + name);
    }

    /** DCIM/varni_font/.fonts/assets, where fonts.zip unpacks and each poster font is saved. */
    public static File getFontFolder(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getString(R.string.varni_font) + "/.fonts/assets");
    }
}

/*
 * Holds the app's ad setup and preferences. Ad ids and statuses sit in static fields that last
 * only as long as the process. The Save* methods and the load* readers share one preferences file,
 * and each reader's default stands for a key that was never written. The banner loaders build a
 * StartApp, AdMob or Facebook view and read the id fields at the moment they are called, so those
 * ids have to be set before a banner is requested. isNetworkAvailableContex and event stand apart
 * from the rest and share no state.
 */
package com.jallero.fitnessposter.postermaker.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.Banner;

/**
 * Ad unit ids and ad statuses of this launch (filled by SlashActivity from the ad server), and the
 * app's preferences, all kept in one preferences file. A unit id of a single space means unset.
 */
public class Config {
    /**
     * Opened with MODE_PRIVATE, so only this app can read it; every save and load below goes
     * through this one name.
     */
    private static final String PREFS = "fitness_poster";

    /**
     * Like every id below, starts as a single space, the same value the load*Pre readers return
     * for a missing key.
     */
    public static String ad_unit_id = " ";
    public static String application_id = " ";
    public static String StartappID = " ";
    public static String AdmobAppID = " ";
    public static String BannerAdunitID = " ";
    public static String InterstitalAdunitID = " ";
    public static String RewardVideoUnitID = " ";
    public static String NativeUnitID = " ";
    public static String fbNativeUnitID = " ";
    public static String fbBannerAdunitID = " ";
    public static String fbInterstitalAdunitID = " ";
    public static String created = " ";
    public static String updated = " ";

    /** 1 StartApp, 2 AdMob, 3 Facebook; 0 (no status received) shows no ad. */
    public static int splashAdStatus;
    public static int returnAdStatus;
    public static int sliderAdStatus;
    public static int bannerAdStatus;
    public static int interstitalAdStatus;
    public static int rewardStatus;
    public static int nativeAdStatus;
    public static int fbnativeAdStatus;
    public static int fbbannerAdStatus;
    public static int fbinterstitalAdStatus;

    /**
     * Looks the file up on every call; Android caches the instance per name within a process, so
     * all helpers see the same data.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void SaveString(String key, String value, Context context) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // load right after sees the new value even before the write finishes.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void SaveBool(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void SaveInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int loadIntForAd(Context context) {
        // Returns 0 until an int has been saved under "app_open".
        return prefs(context).getInt("app_open", 0);
    }

    /** The first-launch date, or "date" until SlashActivity stores it. */
    public static String loadDateString(Context context) {
        return prefs(context).getString("date", "date");
    }

    public static String loadBannerAdunitIDPre(Context context) {
        // Key "banner"; an absent key gives " ", which matches the unset marker of the static ids.
        return prefs(context).getString("banner", " ");
    }

    public static String loadInterstitalAdunitIDPre(Context context) {
        return prefs(context).getString("interstital", " ");
    }

    public static String loadRewardVideoUnitIDPre(Context context) {
        return prefs(context).getString("rewardvideo", " ");
    }

    public static String loadStartappIDPre(Context context) {
        return prefs(context).getString("startappID", " ");
    }

    public static String loadfbnativeIDPre(Context context) {
        return prefs(context).getString("fbnative", " ");
    }

    public static String loadfbbannerIDPre(Context context) {
        return prefs(context).getString("fbbanner", " ");
    }

    public static String loadfbInIDPre(Context context) {
        return prefs(context).getString("fbIn", " ");
    }

    /** The ad-free purchase; the app sells nothing yet, so nothing sets it and it stays unpaid. */
    public static boolean loadBoolPurchase(Context context) {
        return prefs(context).getBoolean("purchase", false);
    }

    public static boolean loadBoolRate(Context context) {
        return prefs(context).getBoolean("rate_us", false);
    }

    /** Set once a rewarded video was watched; it opens the templates without another video. */
    public static boolean loadBoolVideoAdPoster(Context context) {
        return prefs(context).getBoolean("video_ad_poster", false);
    }

    public static boolean isNetworkAvailableContex(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False both when there is no active network at all and when one exists but is not
        // connected.
        return info != null && info.isConnected();
    }

    /** Records that a screen was opened. */
    public static void event(String id, String name, Context context) {
        // Only writes id and name to logcat under the tag "event"; nothing is stored.
        Log.i("event", id + " " + name);
    }

    public static void loadStartappBannerAd(Context context, RelativeLayout container) {
        // The StartApp Banner is given no unit id here; it is added with the container's default
        // layout params.
        container.addView(new Banner(context));
    }

    public static void loadAdmobBannerAd(Context context, RelativeLayout container) {
        AdView adView = new AdView(context);
        // AdMob needs the size and unit id set before loadAd; the view is attached first, and the
        // request carries no extra targeting.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BannerAdunitID);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadfacebookBannerAd(Context context, RelativeLayout container) {
        // Uses fbBannerAdunitID as it is at call time, with the 50dp-high banner size, and
        // attaches the view before loading it.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, fbBannerAdunitID,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}

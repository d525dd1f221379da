/*
 * Covers SlashActivity at launch. It counts launches in "app_open" up to 3, keeps the first-launch
 * "date" and clears "rate_unlock", then calls loadAdIds, which fetches ad unit IDs and then a list
 * of ad statuses from ApiClientVarni.BASE_URL and writes both into Config statics before it opens
 * MainActivity. The later tests point BASE_URL at MockWebServer and call loadAdIds directly, so
 * they can check how it handles server errors and short status lists.
 */
package com.jallero.fitnessposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallero.fitnessposter.postermaker.callApi.ApiClientVarni;
import com.jallero.fitnessposter.postermaker.main.MainActivity;
import com.jallero.fitnessposter.postermaker.main.SlashActivity;
import com.jallero.fitnessposter.postermaker.utility.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class SplashTest extends AppTest {
    /**
     * The first response: a single ad unit entry holding a banner ID and an interstitial ID.
     */
    private static final String IDS = "{\"ad_units\":[{\"BannerAdunitID\":\"b1\",\"InterstitalAdunitID\":\"i1\"}]}";

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fitness_poster", Context.MODE_PRIVATE);
    }

    @Test
    public void splashStoresAdIdsAndStatusesThenOpensHome() throws Exception {
        // The flag starts out true so the test can see the splash reset it to false.
        prefs().edit().putBoolean("rate_unlock", true).apply();
        SlashActivity splash = Robolectric.buildActivity(SlashActivity.class).setup().get();
        // fbinterstitalAdStatus is the last of the ten statuses, so once it is non-zero the whole
        // status list has been applied.
        idleUntil(() -> Config.fbinterstitalAdStatus != 0);

        assertEquals("stub-startapp-434", Config.StartappID);
        assertEquals("stub-admob-interstitial-434", Config.InterstitalAdunitID);
        assertEquals("stub-fb-banner-434", Config.fbBannerAdunitID);
        assertEquals("2026-11-20 09:30:00", Config.updated);
        int[] statuses = {Config.splashAdStatus, Config.returnAdStatus, Config.sliderAdStatus, Config.bannerAdStatus,
                Config.interstitalAdStatus, Config.rewardStatus, Config.nativeAdStatus, Config.fbnativeAdStatus,
                Config.fbbannerAdStatus, Config.fbinterstitalAdStatus};
        // The expected values follow the order of the array built above, not the order of the
        // Config fields.
        assertEquals("[1, 2, 3, 2, 2, 2, 3, 3, 3, 3]", java.util.Arrays.toString(statuses));
        assertFalse(prefs().getBoolean("rate_unlock", true));
        assertNotEquals("date", Config.loadDateString(splash));

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void firstLaunchDateIsKept() {
        Config.SaveString("date", "2020-01-01 00:00:00", RuntimeEnvironment.getApplication());
        SlashActivity splash = Robolectric.buildActivity(SlashActivity.class).create().get();
        assertEquals("2020-01-01 00:00:00", Config.loadDateString(splash));
    }

    @Test
    public void launchesAreCountedUpToThree() {
        // The fourth launch still reads 3, so the count stops at 3.
        for (int launch : new int[]{1, 2, 3, 3}) {
            Robolectric.buildActivity(SlashActivity.class).create();
            assertEquals(launch, prefs().getInt("app_open", 0));
        }
    }

    @Test
    public void serverErrorLeavesUnitIdsUnset() throws Exception {
        MockWebServer web = serve(new MockResponse().setResponseCode(500));
        ApiClientVarni.BASE_URL = web.url("/").toString();
        // A 500 reply leaves the defaults in place: the banner ID stays a single space and the
        // statuses stay 0.
        new SlashActivity().loadAdIds(434);
        idleUntil(() -> web.getRequestCount() == 1);
        settle();
        web.shutdown();
        assertEquals(" ", Config.BannerAdunitID);
        assertEquals(0, Config.interstitalAdStatus);
    }

    @Test
    public void shortStatusListKeepsTheStatusesBeforeItsEnd() throws Exception {
        // The four statuses are assigned in list order to splash, return, slider and banner, so
        // banner gets the fourth value 1, slider gets 3, and every status after banner keeps 0.
        MockWebServer web = serve(new MockResponse().setBody(IDS),
                new MockResponse().setBody("{\"ad_status\":[{\"status\":1},{\"status\":2},{\"status\":3},{\"status\":1}]}"));
        ApiClientVarni.BASE_URL = web.url("/").toString();
        new SlashActivity().loadAdIds(434);
        idleUntil(() -> Config.bannerAdStatus == 1);
        settle();
        web.shutdown();
        assertEquals("b1", Config.BannerAdunitID);
        assertEquals(3, Config.sliderAdStatus);
        assertEquals(0, Config.interstitalAdStatus);
        assertEquals(0, Config.fbinterstitalAdStatus);
    }
}

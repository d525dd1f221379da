/*
 * Acts as the launch screen. It starts crash reporting and push notifications, resets per-launch
 * unlock flags, counts app opens and records a first-run timestamp. After a fixed four-second wait
 * it opens MainActivity. In parallel it fetches ad unit IDs from the server; only when that list
 * is non-empty does it fetch the ad status values. Both results are written into static fields of
 * Config for later screens. The timer does not wait for either request, so MainActivity can open
 * before those fields are filled.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.callApi.AdIds;
import com.jallero.fitnessposter.postermaker.callApi.AdStatus;
import com.jallero.fitnessposter.postermaker.callApi.ApiClientVarni;
import com.jallero.fitnessposter.postermaker.callApi.ApiInterface;
import com.jallero.fitnessposter.postermaker.callApi.ResponsePeram;
import com.jallero.fitnessposter.postermaker.utility.Config;
import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlashActivity extends AppCompatActivity {
    public ArrayList<AdStatus> adStatusArrayList = new ArrayList<>();
    public ArrayList<AdIds> adIdsArrayList = new ArrayList<>();
    /**
     * Already true by default; set again only when a non-empty ID list arrives.
     */
    public static boolean loadApiAdId = true;
    /**
     * Static, so other classes can read this launch's count after the splash has finished.
     */
    public static int appOpenCount;
    String dateFirst;
    /**
     * Sent to the server as the identifier in the ad ID request.
     */
    private int appId = 434;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only enqueues the request, so onCreate continues immediately while the response arrives
        // later on the main thread.
        loadAdIds(appId);

        OneSignal.startInit(SlashActivity.this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        OneSignal.setEmail("contact@company.example", "...", new OneSignal.EmailUpdateHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(OneSignal.EmailUpdateError error) {
            }
        });

        appOpenCount = Config.loadIntForAd(SlashActivity.this);
        // The stored count is saved only while the new value is below 4, so it stops at 3. Once 3
        // is stored, each later launch computes 4 and saves nothing.
        appOpenCount = appOpenCount + 1;
        Log.e("appOpenCount == ", "==" + appOpenCount);
        if (appOpenCount < 4) {
            Config.SaveInt("app_open", appOpenCount, SlashActivity.this);
        }
        setContentView(R.layout.activity_slash);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // These flags are cleared on every launch, so any unlock they record lasts only until the
        // app is next started.
        Config.SaveBool("flag_rate_later", false, SlashActivity.this);
        Config.SaveBool("show_ad_unlock", false, SlashActivity.this);
        Config.SaveBool("rate_unlock", false, SlashActivity.this);
        Config.SaveBool("show_ad_unlock_water", false, SlashActivity.this);
        Config.SaveBool("rate_unlock_water", false, SlashActivity.this);
        Config.SaveBool("show_ad_unlock_overlay", false, SlashActivity.this);
        Config.SaveBool("rate_unlock_overlay", false, SlashActivity.this);
        Config.SaveBool("show_ad_unlock_filter", false, SlashActivity.this);
        Config.SaveBool("rate_unlock_filter", false, SlashActivity.this);

        dateFirst = Config.loadDateString(SlashActivity.this);
        // A stored value of "date", in any case, is treated as unset. The timestamp is therefore
        // written once, and later launches keep the first one.
        if (dateFirst.equalsIgnoreCase("date")) {
            Config.SaveString("date", getCurrentTimeStamp(), SlashActivity.this);
        }

        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Sleeps in 100 ms steps until 4000 ms have passed, 40 sleeps in all.
                    while (waited < 4000) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // an interrupted wait still opens the main screen
                } finally {
                    // In finally, so MainActivity opens and the splash closes even if the wait is
                    // interrupted, unless the user has already closed the splash with back.
                    if (!isFinishing()) {
                        Intent mainIntent = new Intent(getApplicationContext(),
                                MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }
        };
        splashThread.start();
    }

    public void loadAdIds(int id) {
        ApiInterface apiService = ApiClientVarni.getClient().create(ApiInterface.class);
        Call<ResponsePeram> call = apiService.getAdIds(id);
        call.enqueue(new Callback<ResponsePeram>() {
            @Override
            public void onResponse(Call<ResponsePeram> call, Response<ResponsePeram> response) {
                try {
                    adIdsArrayList = response.body().getAd_units();
                    // An empty list skips every assignment and also the status request. A null
                    // body throws a NullPointerException and is only logged.
                    if (adIdsArrayList.size() != 0) {
                        loadApiAdId = true;
                        // Only the first entry is used; any further entries in the list are
                        // ignored.
                        Config.ad_unit_id = adIdsArrayList.get(0).getAd_unit_id();
                        Config.application_id = adIdsArrayList.get(0).getApplication_id();
                        Config.StartappID = adIdsArrayList.get(0).getStartappID();
                        Config.AdmobAppID = adIdsArrayList.get(0).getAdmobAppID();
                        Config.BannerAdunitID = adIdsArrayList.get(0).getBannerAdunitID();
                        Config.InterstitalAdunitID = adIdsArrayList.get(0).getInterstitalAdunitID();
                        Config.RewardVideoUnitID = adIdsArrayList.get(0).getRewardVideoUnitID();
                        Config.NativeUnitID = adIdsArrayList.get(0).getNativeUnitID();

                        Config.fbNativeUnitID = adIdsArrayList.get(0).getFbNativeUnitID();
                        Config.fbBannerAdunitID = adIdsArrayList.get(0).getFbBannerAdunitID();
                        Config.fbInterstitalAdunitID = adIdsArrayList.get(0).getFbInterstitalAdunitID();

                        Config.created = adIdsArrayList.get(0).getCreated();
                        Config.updated = adIdsArrayList.get(0).getUpdated();
                        Log.e("adIdsArrayList", "==" + adIdsArrayList.size());
                        Log.e("fbNativeUnitID", "==" + Config.fbNativeUnitID);
                        loadAdStatus();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponsePeram> call, Throwable e) {
                Log.e("onFailure loadAdIds", "=====" + e.getMessage());
            }
        });
    }

    public void loadAdStatus() {
        ApiInterface apiService = ApiClientVarni.getClient().create(ApiInterface.class);
        Call<ResponsePeram> call = apiService.getAdStatus();
        call.enqueue(new Callback<ResponsePeram>() {
            @Override
            public void onResponse(Call<ResponsePeram> call, Response<ResponsePeram> response) {
                try {
                    adStatusArrayList = response.body().getAd_status();
                    // Each status is taken by its position, from index 0 to 9. With only 8
                    // entries, indices 0 to 7 are assigned and get(8) throws. The two remaining fb
                    // fields then keep their earlier values, and the exception is only logged.
                    Config.splashAdStatus = adStatusArrayList.get(0).getStatus();
                    Config.returnAdStatus = adStatusArrayList.get(1).getStatus();
                    Config.sliderAdStatus = adStatusArrayList.get(2).getStatus();
                    Config.bannerAdStatus = adStatusArrayList.get(3).getStatus();
                    Config.interstitalAdStatus = adStatusArrayList.get(4).getStatus();
                    Config.rewardStatus = adStatusArrayList.get(5).getStatus();
                    Config.nativeAdStatus = adStatusArrayList.get(6).getStatus();

                    Config.fbnativeAdStatus = adStatusArrayList.get(7).getStatus();
                    Config.fbbannerAdStatus = adStatusArrayList.get(8).getStatus();
                    Config.fbinterstitalAdStatus = adStatusArrayList.get(9).getStatus();

                    Log.e("adStatusArrayList", "==" + adStatusArrayList.size());
                    Log.e("interstitalAdStatus", "==" + Config.interstitalAdStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponsePeram> call, Throwable e) {
                Log.e("onFailure loadAdStatus", "=====" + e.getMessage());
            }
        });
    }

    /**
     * Formats the current time in the device's default time zone as "yyyy-MM-dd HH:mm:ss". It
     * returns null only if formatting throws.
     */
    public String getCurrentTimeStamp() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTimeStamp = dateFormat.format(new Date());
            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Shows a full-screen grid of the files in the public DCIM folder "Fitness Poster Maker", newest
 * first, through MyAlbumAdapter. Tapping a file opens SaveAndShareActivity with its path and then
 * tries to show an interstitial ad. Config.interstitalAdStatus selects the ad network: 1 is
 * StartApp, 2 is AdMob and 3 is Facebook. The ad is loaded in onCreate and shown on taps, and a
 * load failure switches the shared Config to 3. onCreate fills filePath before it decides on the
 * empty message and builds the adapter.
 */
package com.jallero.fitnessposter.postermaker.newClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallero.fitnessposter.LayManager;
import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.main.LayManger;
import com.jallero.fitnessposter.postermaker.main.SaveAndShareActivity;
import com.jallero.fitnessposter.postermaker.newAdapter.MyAlbumAdapter;
import com.jallero.fitnessposter.postermaker.utility.Config;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class MyAlbumActivity extends Activity {

    ImageView back;
    GridView imagegrid;
    InterstitialAd mInterstitialAd;
    File[] listFile;
    MyAlbumAdapter imageAdapter;
    TextView txtTV;
    RelativeLayout header;
    private TextView txtemptymsg;
    /**
     * Shared with the adapter, which removes entries on delete, so the item-click index still
     * matches what the grid shows.
     */
    ArrayList<String> filePath = new ArrayList<>();
    com.facebook.ads.InterstitialAd mFbInterstitialAd;
    boolean adFlag = false;
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why this line comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mycover);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        header = findViewById(R.id.header);
        AdSettings.addTestDevice("6905D5553665BAEB21C20191B03EBCC8");
        header.setLayoutParams(LayManager.relParam(this, 1080, 150));

        // Status values other than 1, 2 or 3 load no ad, and showInterstitialAd then does nothing.
        if (Config.interstitalAdStatus == 1) {
            StartAppSDK.init(this, Config.StartappID, false);
            StartAppAd.disableSplash();

        } else if (Config.interstitalAdStatus == 2) {
            loadInterstitialAdMob();

        } else if (Config.interstitalAdStatus == 3) {
            loadFacebookInterstitialAd();
        }

        txtTV = findViewById(R.id.txtTV);
        txtTV.setTypeface(LayManger.fonts(this));
        txtemptymsg = findViewById(R.id.txtemptymsg);
        back = findViewById(R.id.back);

        LinearLayout.LayoutParams linparam = LayManager.linParam(this, 128, 128);
        back.setLayoutParams(linparam);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run before the empty-message check and adapter creation below, which both read
        // filePath.
        getFromSdcard();
        imagegrid = findViewById(R.id.PhoneImageGrid);
        imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MyAlbumActivity.this, SaveAndShareActivity.class);
                i.putExtra("uri", filePath.get(position));
                i.putExtra("way", "Poster");
                startActivity(i);
                 // The ad is requested after starting the next activity.
                 showInterstitialAd();
            }
        });
        if (filePath.size() > 0) {
            txtemptymsg.setVisibility(View.GONE);
        } else {
            txtemptymsg.setVisibility(View.VISIBLE);
        }
        imageAdapter = new MyAlbumAdapter(this, filePath);
        imagegrid.setAdapter(imageAdapter);
    }
    /**
     * Called by MyAlbumAdapter after the last file is deleted; nothing in this class hides the
     * message again.
     */
    public void showEmptyMessage() {
        txtemptymsg.setVisibility(View.VISIBLE);
    }
    public void getFromSdcard() {
        // Builds the album folder path under the public DCIM directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "/Fitness Poster Maker");
        if (file.isDirectory()) {
            // Every entry in the folder is listed, not only images, and all of them end up in
            // filePath.
            listFile = file.listFiles();
            // LASTMODIFIED_REVERSE puts the most recently modified file first.
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < listFile.length; i++) {
                filePath.add(listFile[i].getAbsolutePath());
            }
        }
    }
    /**
     * Each branch checks that an ad has finished loading, so a tap before that point simply shows
     * nothing.
     */
    void showInterstitialAd() {
        if (Config.interstitalAdStatus == 1) {
            StartAppAd.showAd(this);
        } else if (Config.interstitalAdStatus == 2) {
            // show AdMob Interstital
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        } else if (Config.interstitalAdStatus == 3) {
            if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded()) {
                mFbInterstitialAd.show();
            }
        }
    }
    public void loadInterstitialAdMob() {

        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        Log.e("Main2 activity", "==" + Config.loadIntForAd(this));

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        mInterstitialAd.setAdUnitId(Config.InterstitalAdunitID);
        // The request lists fixed test devices, which receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6905D5553665BAEB21C20191B03EBCC8")
                .addTestDevice("E1102ABD39DBF8FA0B3F5BAD006E504B")
                .addTestDevice("13D258E9E7435ED345A9C77CEB3705B9")
                .build();

        mInterstitialAd.loadAd(adRequest);
        adFlag = true;
        // The listener is attached after loadAd has been called, on the same ad object.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After each closed ad a new one is requested, so a later tap can show another ad.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("6905D5553665BAEB21C20191B03EBCC8")
                        .addTestDevice("E1102ABD39DBF8FA0B3F5BAD006E504B")
                        .addTestDevice("13D258E9E7435ED345A9C77CEB3705B9")
                        .build();

                mInterstitialAd.loadAd(adRequest);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure, both statuses are switched in the shared Config to 3. From then on,
                // this screen and later screens use the Facebook branch. Here mFbInterstitialAd was
                // never created, so showInterstitialAd shows nothing.
                Config.bannerAdStatus = 3;
                Config.interstitalAdStatus = 3;
            }
        });
    }
    public void loadFacebookInterstitialAd() {
        // Must run first: it creates mFbInterstitialAd, and setAdListener below would otherwise be
        // called on null.
        requestNewInterstitial();
        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        Log.e("Main2 activity", "==" + Config.loadIntForAd(this));
        mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Each dismissal replaces mFbInterstitialAd with a freshly loading ad.
                requestNewInterstitial();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Same switch as the AdMob failure path, so later code keeps taking the Facebook
                // branch.
                Config.bannerAdStatus = 3;
                Config.interstitalAdStatus = 3;

            }
            @Override
            public void onAdLoaded(Ad ad) {

            }
            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
    /**
     * Replaces any earlier ad object with a new one for Config.fbInterstitalAdunitID and starts
     * loading it. The listener from loadFacebookInterstitialAd was set only on the first object.
     */
    private void requestNewInterstitial() {
        mFbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Config.fbInterstitalAdunitID);
        mFbInterstitialAd.loadAd();
    }
}

/*
 * Shows the posters saved with type "USER" in a two-column grid, lets the user reopen or delete
 * them, and serves banner and interstitial ads. onCreate reads static Config flags to choose
 * StartApp (1), AdMob (2) or Facebook (3) ads, and skips the banner once a purchase is recorded.
 * It then loads the list from DatabaseHandler and passes that list object to MyPosterAdapter.
 * deleteAlertDialog and clickUserPoster are public and act on a list position. Deletion changes
 * templateList in place and then refreshes the adapter. A failed AdMob or Facebook interstitial
 * load sets the shared Config banner and interstitial flags to 3.
 */
package com.jallero.fitnessposter.postermaker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.create.DatabaseHandler;
import com.jallero.fitnessposter.postermaker.create.TemplateInfo;
import com.jallero.fitnessposter.postermaker.main.Constants;
import com.jallero.fitnessposter.postermaker.main.LayManger;
import com.jallero.fitnessposter.postermaker.main.MainActivity;
import com.jallero.fitnessposter.postermaker.main.PosterActivity;
import com.jallero.fitnessposter.postermaker.newAdapter.MyPosterAdapter;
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

import java.util.ArrayList;

public class MyPosterActivity extends AppCompatActivity {

    RelativeLayout cv_top;
    TextView txtTV;
    private ImageView tvBack;
    private TextView txtemptymsg;
    MyPosterAdapter recycler_adapter;
    RecyclerView recyclerView;
    /**
     * onCreate replaces this with the database result and hands it to MyPosterAdapter;
     * deleteAlertDialog removes entries from it and then calls notifyDataSetChanged on that
     * adapter.
     */
    private ArrayList<TemplateInfo> templateList = new ArrayList<>();
    RelativeLayout rlAd;
    /**
     * Set to true once loadInterstitialAdMob has sent its first request.
     */
    boolean adFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests after
        // the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_my_poster);


        AdSettings.addTestDevice("6905D5553665BAEB21C20191B03EBCC8");

        cv_top = findViewById(R.id.cv_top);

        cv_top.setLayoutParams(LayManger.setRel(MyPosterActivity.this, 1080, 150));

        Config.event("5", "My_Posters", this);
        txtTV = findViewById(R.id.txtTV);
        txtTV.setTypeface(LayManger.fonts(MyPosterActivity.this));

        tvBack = findViewById(R.id.tv_back);
        LinearLayout.LayoutParams layoutParams = LayManger.setLin(MyPosterActivity.this, 128, 128);
        tvBack.setLayoutParams(layoutParams);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Constants.checkActivity = 1;

        txtemptymsg = findViewById(R.id.txtemptymsg);

        rlAd= findViewById(R.id.rl_ad);

         /*  Loading Banner */
        if (Config.loadBoolPurchase(MyPosterActivity.this)) {
            // A recorded purchase hides the banner container, and no banner request is made.
            rlAd.setVisibility(View.GONE);
        } else {
            if (Config.isNetworkAvailableContex(MyPosterActivity.this)) {
                // The banner provider follows bannerAdStatus, where 1 is StartApp and 2 is AdMob;
                // the Facebook branch runs only when bannerAdStatus is neither and
                // fbnativeAdStatus is 3.
                if (Config.bannerAdStatus == 1) {
                    Config.loadStartappBannerAd(MyPosterActivity.this, rlAd);
                } else if (Config.bannerAdStatus == 2) {
                    // A unit ID of a single space is treated as unset, so no AdMob banner is
                    // requested.
                    if (!Config.BannerAdunitID.equals(" ")) {
                        Config.loadAdmobBannerAd(MyPosterActivity.this, rlAd);
                    }
                } else if (Config.fbnativeAdStatus == 3) {
                    if (!Config.fbBannerAdunitID.equals(" ")) {
                        Config.loadfacebookBannerAd(MyPosterActivity.this, rlAd);
                    }
                }
            }
        }
        /* Interstital*/
        if (Config.interstitalAdStatus == 1) {
            // Interstitial setup runs whatever the purchase state is; StartApp only needs the SDK
            // started with its splash turned off, while AdMob and Facebook start loading now so an
            // ad can be ready when showInterstitialAd runs.
            StartAppSDK.init(MyPosterActivity.this, Config.StartappID, false);
            StartAppAd.disableSplash();
        } else if (Config.interstitalAdStatus == 2) {
            loadInterstitialAdMob();
        } else if (Config.interstitalAdStatus == 3) {
            loadFacebookInterstitialAd();
        }

        // The size decides the empty message: 0 saved posters shows txtemptymsg, and 1 or more
        // hides it.
        templateList = DatabaseHandler.getDbHandler(MyPosterActivity.this).getTemplateListDes("USER");
        Log.e("templateList", "===" + templateList.size());
        if (templateList.size() > 0) {
            txtemptymsg.setVisibility(View.GONE);
        } else {
            txtemptymsg.setVisibility(View.VISIBLE);
        }


        recyclerView = findViewById(R.id.se_recycler);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(MyPosterActivity.this, 2));
        recycler_adapter = new MyPosterAdapter(MyPosterActivity.this, templateList);
        recyclerView.setAdapter(recycler_adapter);

    }

    /**
     * Asks for confirmation before deleting the poster at position. On yes, the TEMPLATE_ID is
     * read and the database row deleted before the list entry is removed, so the ID comes from the
     * right item; then the grid is refreshed and the empty message appears when the last poster
     * goes. position must still be inside templateList when yes is tapped.
     */
    public void deleteAlertDialog(final int position) {

        final Dialog dialog = new Dialog(MyPosterActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.deletealert_dialog);
        dialog.setCancelable(true);

        TextView header_text = dialog.findViewById(R.id.header_text);
        header_text.setTypeface(LayManger.fonts(MyPosterActivity.this));


        TextView msg = dialog.findViewById(R.id.msg);
        msg.setTypeface(LayManger.fonts(MyPosterActivity.this));

        final TextView button_yes = dialog.findViewById(R.id.yes);
        TextView button_no = dialog.findViewById(R.id.no);

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatabaseHandler.getDbHandler(MyPosterActivity.this).deleteTemplateInfo(templateList.get(position).getTEMPLATE_ID());
                templateList.remove(position);
                recycler_adapter.notifyDataSetChanged();
                if (templateList.size() > 0) {
                    txtemptymsg.setVisibility(View.GONE);
                } else {
                    txtemptymsg.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();

            }
        });

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        // One LayoutParams object, 270 by 90 through LayManger and centred in its parent, is
        // shared by both buttons.
        RelativeLayout.LayoutParams layoutParams2 = LayManger.setRel(MyPosterActivity.this, 270, 90);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        button_yes.setLayoutParams(layoutParams2);
        button_no.setLayoutParams(layoutParams2);
        dialog.show();

    }


    /**
     * Opens the editor for a saved poster. templateId is sent as "pos_id" and position as
     * "position", with category 0 and Temp_Type "USER". The interstitial is requested right after
     * the editor is started.
     */
    public void clickUserPoster(int templateId,int position) {
        Intent editIntent = new Intent(MyPosterActivity.this, PosterActivity.class);
        editIntent.putExtra("pos_id", templateId);
        editIntent.putExtra("cat_id", 0);
        editIntent.putExtra("loadUserFrame", false);
        editIntent.putExtra("Temp_Type", "USER");
        editIntent.putExtra("position",position);
        startActivityForResult(editIntent, 1124);
        // The ad is shown on top of the editor that was just started.
        showInterstitialAd();

    }


    /*InterstitialAd*/
    com.facebook.ads.InterstitialAd mFbInterstitialAd;
    InterstitialAd mInterstitialAd;

    /**
     * Shows an interstitial from the provider set in interstitalAdStatus. StartApp's showAd is
     * called directly. AdMob and Facebook ads show only if their object exists and has finished
     * loading; otherwise the call does nothing.
     */
    void showInterstitialAd() {
        if (Config.interstitalAdStatus == 1) {
            StartAppAd.showAd(MyPosterActivity.this);
        } else if (Config.interstitalAdStatus == 2) {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        } else if (Config.interstitalAdStatus == 3) {
            if (mFbInterstitialAd != null) {
                if (mFbInterstitialAd.isAdLoaded()) {
                    mFbInterstitialAd.show();
                }
            }
        }
    }

    /**
     * Creates the AdMob interstitial for Config.InterstitalAdunitID and starts loading it with the
     * listed test devices. Each time an ad is closed, a fresh request is made so a later
     * showInterstitialAd can find a loaded ad.
     */
    public void loadInterstitialAdMob() {
        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        Log.e("Main2 activity", "==" + Config.loadIntForAd(MyPosterActivity.this));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Config.InterstitalAdunitID);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6905D5553665BAEB21C20191B03EBCC8")
                .addTestDevice("E1102ABD39DBF8FA0B3F5BAD006E504B")
                .addTestDevice("13D258E9E7435ED345A9C77CEB3705B9")
                .build();
        mInterstitialAd.loadAd(adRequest);
        adFlag = true;

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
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
                // Nothing is reloaded here. Later reads of the flags take the Facebook branch, and
                // showInterstitialAd then finds mFbInterstitialAd null unless it was created, so
                // nothing is shown.
                Config.bannerAdStatus = 3;
                Config.interstitalAdStatus = 3;

            }
        });
    }


    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the
        // task. Unlike the header back button, which only calls finish, system back always goes to
        // MainActivity.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Creates a Facebook interstitial, starts loading it and attaches a listener that requests
     * another after a dismissal; on error it sets both Config ad flags to 3.
     */
    public void loadFacebookInterstitialAd() {

        // This must run first because it creates mFbInterstitialAd. Setting the listener before it
        // would throw a NullPointerException.
        requestNewInterstitial();

        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        Log.e("Main2 activity", "==" + Config.loadIntForAd(MyPosterActivity.this));

        mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load a new interstitial when the old one
                // has been dismissed
                requestNewInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // In onCreate this loader is reached only when interstitalAdStatus is already 3,
                // so the change that matters here is to bannerAdStatus.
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }


        });

    }

    /**
     * Each call replaces mFbInterstitialAd with a new ad for Config.fbInterstitalAdunitID and
     * starts its load, so showInterstitialAd always checks the newest object.
     */
    private void requestNewInterstitial() {
        mFbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Config.fbInterstitalAdunitID);
        mFbInterstitialAd.loadAd();
    }


}

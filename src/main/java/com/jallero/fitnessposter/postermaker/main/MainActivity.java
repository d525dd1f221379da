/*
 * Runs the app's home screen. It reconciles ad unit IDs between stored preferences and Config's
 * static fields, sets up banner and interstitial ads, and routes taps to the poster, album, share,
 * rate and store screens. On start it checks camera and storage permissions. Once they are
 * granted, it copies seven bundled sticker drawables into a hidden DCIM folder while a 400 ms
 * counter cycles; HideTextAnimation stops the counter and makes layView visible. The handler,
 * runnable and layView are shared by the start-up path, the permission callbacks and the async
 * tasks, and Config.interstitalAdStatus picks which interstitial is shown after a screen opens.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallero.fitnessposter.LayManager;
import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.create.DatabaseHandler;
import com.jallero.fitnessposter.postermaker.newClass.MyAlbumActivity;
import com.jallero.fitnessposter.postermaker.newClass.MyPosterActivity;
import com.jallero.fitnessposter.postermaker.utility.Config;
import com.jallero.fitnessposter.postermaker.zipExtractor.Decompress;
import com.jallero.fitnessposter.postermaker.zipExtractor.DownloadFileAsync;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.synnapps.carouselview.CarouselView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener {
    public static View adView;
    public static float ratio;
    public static int width, height1;
    public SharedPreferences prefs;
    SharedPreferences preferences;
    ImageView readyPosterIV, iv_share, myPosterIV, myAlbumIV;

    CarouselView carouselView;
    TextView txt_load;
    ArrayList<String> stkrNameList;
    private ImageView logo;

    File file, dcimDir, fontsDir;
    LinearLayout layView;
    AnimationDrawable danim;
    private SharedPreferences.Editor editor;
    /**
     * 100 tags the runtime permission request, whose answer arrives in onRequestPermissionsResult.
     * 101 tags the return from the app settings screen, handled in onActivityResult. The share
     * chooser uses 1, so that value must stay distinct from these.
     */
    private static final int REQUEST_PURCHASE = 10001, PERMISSIONS_REQUEST = 100,REQUEST_PERMISSION = 101;
    RelativeLayout rlAd, rlPurchase;
    int count = 0;
    SharedPreferences appPreferences;
    Dialog dialog;
    private NativeAd nativeAd;
    private Handler handler = new Handler();
    /**
     * Holds the current counter chain so that HideTextAnimation and onDestroy can remove exactly
     * the callback that is pending.
     */
    private Runnable runnable;
    Typeface ttText, ttHADER;
    /**
     * Loaded from the default preferences in onCreate.
     */
    private boolean isDataStored = false;
    /**
     * Set to true only after a denial; permissionDialog reads it to decide whether to show its
     * settings button.
     */
    private boolean permissionDenied = false;
    ImageView iv_rate, iv_more;
    private boolean isSaleAndSportDataStored = false;
int device_type = 1;
String device_id,device_token = " ";
int application_id = 401;

    InterstitialAd mInterstitialAd;
    com.facebook.ads.InterstitialAd mFbInterstitialAd;
    boolean adFlag = false;
    boolean adFlag1 = false;
    int drawables[] = {R.drawable.slider_one,
            R.drawable.slider_two,
            R.drawable.slider_three,
            R.drawable.slider_four};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        logo = findViewById(R.id.logo);

        AdSettings.addTestDevice("6905D5553665BAEB21C20191B03EBCC8");
        // Sizes are scaled from a 1080 x 1920 reference. On a 720 x 1280 screen the logo gets
        // 720*594/1080 = 396 by 1280*174/1920 = 116 px. Multiplying before dividing keeps integer
        // precision.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 594 / 1080, getResources().getDisplayMetrics().heightPixels * 174 / 1920);
        logo.setLayoutParams(relativeParams);

        RelativeLayout relativeLayout = findViewById(R.id.native_banner_ad_container);

        Constants.nativeadfill_cont(relativeLayout,this);
        // Gives the native ad container the full screen width and 750/1920 of the height, for
        // example 1280*750/1920 = 500 px.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels * 750 / 1920));

        Log.e("in",""+ Config.fbinterstitalAdStatus);
        Log.e("in1",""+ Config.interstitalAdStatus);



        /*  load ids from preferences */

        String bannerAdId = Config.loadBannerAdunitIDPre(MainActivity.this);
        String interstitalId = Config.loadInterstitalAdunitIDPre(MainActivity.this);
        String rewardVideoId = Config.loadRewardVideoUnitIDPre(MainActivity.this);
        String startappId = Config.loadStartappIDPre(MainActivity.this);
        String fbnativeid = Config.loadfbnativeIDPre(MainActivity.this);
        String fbbannerid = Config.loadfbbannerIDPre(MainActivity.this);
        String fbinid = Config.loadfbInIDPre(MainActivity.this);

        /* fb native id */
        if (fbnativeid.equalsIgnoreCase(Config.fbNativeUnitID) || Config.fbNativeUnitID.equalsIgnoreCase(" ")) {
            // Taken when the stored ID matches the static one, or when the static field is a
            // single space. The stored value is then written back and adopted. Example: stored "x"
            // with a static " " makes Config.fbNativeUnitID "x".
            Config.SaveString("fbnative", fbnativeid, MainActivity.this);
            Config.fbNativeUnitID = fbnativeid;
            Log.e("fbnative in first", "=====" + fbnativeid);
        } else {
            // The static value is non-blank and differs from the stored one, so it wins and
            // overwrites the preference. Example: stored "x" with a static "y" saves "y", and the
            // static field stays "y".
            Config.SaveString("fbnative", Config.fbNativeUnitID, MainActivity.this);
            Log.e("fbnative in secon", "===" + Config.fbNativeUnitID);

        }

         /* fb banner id */

        if (fbbannerid.equalsIgnoreCase(Config.fbBannerAdunitID) || Config.fbBannerAdunitID.equalsIgnoreCase(" ")) {
            // Same rule as the native ID, applied to the banner ID under the key "fbbanner".
            Config.SaveString("fbbanner", fbbannerid, MainActivity.this);
            Config.fbBannerAdunitID = fbbannerid;
            Log.e("fbBannerID in first", "=====" + fbbannerid);
        } else {
            Config.SaveString("fbbanner", Config.fbBannerAdunitID, MainActivity.this);
            Log.e("fbBannerID in secon", "===" + Config.fbBannerAdunitID);

        }

         /* fb interstitalAdId */

        if (fbinid.equalsIgnoreCase(Config.fbInterstitalAdunitID) || Config.fbInterstitalAdunitID.equalsIgnoreCase(" ")) {
            // Same rule, applied to the Facebook interstitial ID. requestNewInterstitial reads the
            // reconciled value later, so this must run before any interstitial load.
            Config.SaveString("fbIn", fbinid, MainActivity.this);
            Config.fbInterstitalAdunitID = fbinid;
            Log.e("fbInterstital in first", "=====" + fbinid);
        } else {
            Config.SaveString("fbIn", Config.fbInterstitalAdunitID, MainActivity.this);
            Log.e("fbInterstital in secon", "===" + Config.fbInterstitalAdunitID);

        }


        /* banner_ad_unit_id */

        if (bannerAdId.equalsIgnoreCase(Config.BannerAdunitID) || Config.BannerAdunitID.equalsIgnoreCase(" ")) {
            // Same rule for the AdMob banner ID. The banner check further down compares
            // Config.BannerAdunitID with a single space.
            Config.SaveString("banner", bannerAdId, MainActivity.this);
            Config.BannerAdunitID = bannerAdId;
            Log.e("BannerAdunitID in first", "=====" + bannerAdId);
        } else {
            Config.SaveString("banner", Config.BannerAdunitID, MainActivity.this);
            Log.e("BannerAdunitID in secon", "===" + Config.BannerAdunitID);

        }


        /*  interstitalAdId */

        if (interstitalId.equalsIgnoreCase(Config.InterstitalAdunitID) || Config.InterstitalAdunitID.equalsIgnoreCase(" ")) {
            // Same rule for the AdMob interstitial ID, which loadInterstitialAdMob passes to
            // setAdUnitId.
            Config.SaveString("interstital", interstitalId, MainActivity.this);
            Config.InterstitalAdunitID = interstitalId;
            Log.e("Interstital in first", "=====" + interstitalId);
        } else {
            Config.SaveString("interstital", Config.InterstitalAdunitID, MainActivity.this);
            Log.e("Interstital in secon", "===" + Config.InterstitalAdunitID);

        }

         /*  RewardVideoUnitID */

        if (rewardVideoId.equalsIgnoreCase(Config.RewardVideoUnitID) || Config.RewardVideoUnitID.equalsIgnoreCase(" ")) {
            // Same rule for the reward video ID under the key "rewardvideo".
            Config.SaveString("rewardvideo", rewardVideoId, MainActivity.this);
            Config.RewardVideoUnitID = rewardVideoId;
            Log.e("RewardVideo in first", "=====" + rewardVideoId);
        } else {
            Config.SaveString("rewardvideo", Config.RewardVideoUnitID, MainActivity.this);
            Log.e("RewardVideo in secon", "===" + Config.RewardVideoUnitID);

        }

               /*  StartappID */

        if (startappId.equalsIgnoreCase(Config.StartappID) || Config.StartappID.equalsIgnoreCase(" ")) {
            // Same rule for the StartApp ID, which StartAppSDK.init uses below.
            Config.SaveString("startappID", startappId, MainActivity.this);
            Config.StartappID = startappId;
            Log.e("startappId in first", "=====" + startappId);
        } else {
            Config.SaveString("startappID", Config.StartappID, MainActivity.this);
            Log.e("startappId in secon", "===" + Config.StartappID);

        }
        /*  reset the video ad flags */
        Config.SaveBool("video_ad",false,MainActivity.this);
        Config.SaveBool("video_ad_poster",false,MainActivity.this);

            /* default vm policy, so file uris can be shared */
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A builder with no detections replaces the default policy. On newer releases this is
            // what keeps the file Uri in onShare from being rejected.
            StrictMode.setVmPolicy(builder.build());
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences sharedPreferences2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor = sharedPreferences2.edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // commit writes synchronously, so "rating123" is on disk before onCreate continues.
        editor.putString("rating123","yes");
        editor.commit();
        // The status-specific set-up runs only while this flag is set. Status 1 is the only path
        // that initializes the StartApp SDK with the reconciled ID and turns off its splash.
        if (SlashActivity.loadApiAdId) {
        if (Config.interstitalAdStatus == 1) {

            StartAppSDK.init(this, Config.StartappID, false);
            StartAppAd.disableSplash();
        }
        else if (Config.interstitalAdStatus == 2)
            {
            loadInterstitialAdMob();
        }
        else if (Config.interstitalAdStatus == 3)
        {
            loadFacebookInterstitialAd();
        }
        }
        // Both interstitials are created here whatever the status is. The failure handlers below
        // can switch the status to 3 at runtime, and showInterstitialAd then reads
        // mFbInterstitialAd.
        loadInterstitialAdMob();
        loadFacebookInterstitialAd();


        rlAd = findViewById(R.id.rl_ad);

        // A recorded purchase hides the ad container and skips every banner load.
        if (Config.loadBoolPurchase(MainActivity.this)) {
            rlAd.setVisibility(View.GONE);
        } else {
            // A banner is requested only when the banner ID is not a single space and a network is
            // present. Status 1 picks StartApp; any other value, including the 3 set by the
            // failure handlers, loads the AdMob banner.
            if (!Config.BannerAdunitID.equals(" ") && Config.isNetworkAvailableContex(MainActivity.this)) {
                if (Config.bannerAdStatus == 1) {
                    Config.loadStartappBannerAd(MainActivity.this, rlAd);
                } else {
                    Config.loadAdmobBannerAd(MainActivity.this, rlAd);
                }
            }
        }



        readyPosterIV = findViewById(R.id.readyPosterIV);
        myPosterIV = findViewById(R.id.myPosterIV);
        myAlbumIV = findViewById(R.id.myAlbumIV);

        myAlbumIV.setOnClickListener(this);
        // A single LayoutParams instance is shared by all three tiles.
        LinearLayout.LayoutParams para = LayManger.setLin(this, 280, 280);
        readyPosterIV.setLayoutParams(para);
        myPosterIV.setLayoutParams(para);
        myAlbumIV.setLayoutParams(para);


        ttHADER = Constants.getHeaderTypeface(MainActivity.this);
        ttText = Constants.getTextTypeface(MainActivity.this);


        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Only isSaleAndSportDataStored decides anything below. When it is true, the start-up path
        // skips DummyAsync and shows layView at once.
        isDataStored = appPreferences.getBoolean("isDataStored", false);
        isSaleAndSportDataStored = appPreferences.getBoolean("isSaleAndSportDataStored", false);
        findViewById(R.id.lay_template).setOnClickListener(this);
        findViewById(R.id.lay_photos).setOnClickListener(this);
        findViewById(R.id.lay_more).setOnClickListener(this);

        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_rate = findViewById(R.id.iv_rate);
        iv_rate.setOnClickListener(this);
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        LinearLayout.LayoutParams params = LayManger.setLin(this, 280, 280);
        iv_more.setLayoutParams(params);
        iv_rate.setLayoutParams(params);
        iv_share.setLayoutParams(params);

            layView = findViewById(R.id.layView);

            stkrNameList = new ArrayList<>();
            stkrNameList.clear();

            // Builds the names "bh1" to "bh7". The list size of 7 is the threshold that every
            // folder-count check compares against.
            for (int i = 1; i <=7; i++) {
                stkrNameList.add("bh" + i);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // All three permissions must be granted. If any one is missing, sticker set-up
                // waits until onRequestPermissionsResult handles the answer to the dialog's
                // request.
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionDialog();
                }else {
                    File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Card Maker Stickers/category1");
                    // stickerFiles is read only in the branch where the directory exists.
                    File[] stickerFiles = stickerDir.listFiles();
                    if (!stickerDir.exists()) {
                        downloadStickers();
                        ViewTextAnimation();
                    }else
                    {
                        // Any 7 or more entries count as complete, without checking their names.
                        // Example: 7 files skips copying, while 5 files runs downloadStickers,
                        // which rewrites only the missing ones.
                        if (stickerFiles.length >= stkrNameList.size()) {
                            layView.setVisibility(View.GONE);
                            ViewTextAnimation();
                            // When the flag is false, the DummyAsync round trip defers
                            // HideTextAnimation to a later main-thread turn.
                            if(isSaleAndSportDataStored){
                                HideTextAnimation();
                            }else{
                                new DummyAsync().execute("yes");
                            }
                        }
                        else
                        {
                            downloadStickers();
                            ViewTextAnimation();
                        }
                    }
                }
            } else {
                // Before Android 6 these permissions are granted at install time, so the same
                // folder logic runs without a check.
                File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Card Maker Stickers/category1");
                File[] stickerFiles = stickerDir.listFiles();
                if (!stickerDir.exists()) {
                    downloadStickers();
                    ViewTextAnimation();
                }
                else
                {
                    if (stickerFiles.length >= stkrNameList.size()) {
                        layView.setVisibility(View.GONE);
                        ViewTextAnimation();
                        if(isSaleAndSportDataStored){
                            HideTextAnimation();
                        }else{
                            new DummyAsync().execute("yes");
                        }
                    }
                    else
                    {
                        downloadStickers();
                        ViewTextAnimation();
                    }
                }
            }
    }

    /**
     * Calling this again restarts the cycle instead of adding a second one, because callbacks for
     * the old runnable are removed first.
     */
    private void ViewTextAnimation() {
        // cycles the loading counter every 400 ms until HideTextAnimation removes the callback
        handler.removeCallbacks(runnable);
        // The runnable field is assigned inline, so later removals target this chain, which
        // reposts itself.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                // The counter steps 0, 1, 2, 3 and back to 0, so a full cycle takes 4 x 400 = 1600
                // ms.
                if (count == 0) {
                    count = 1;
                } else if (count == 1) {
                    count = 2;
                } else if (count == 2) {
                    count = 3;
                } else if (count == 3) {
                    count = 0;
                }
                handler.postDelayed(runnable, 400);
            }
        }, 400);

    }

    /**
     * Reached from onCreate, downloadStickers and DummyAsync. It ends the counter chain and makes
     * layView visible again after the start-up path hid it.
     */
    private void HideTextAnimation() {
        handler.removeCallbacks(runnable);
        layView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callback stops the self-reposting chain from running after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on launch the interstitial for the current status is
        // created again and replaces the instance built there. Status 1 and any other value load
        // nothing here.
        if (Config.interstitalAdStatus == 2)
            {
            loadInterstitialAdMob();
        }
        else if (Config.interstitalAdStatus == 3)
        {
            loadFacebookInterstitialAd();
        }
    }

    @Override
    public void onClick(View v) {

        dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Paths are rebuilt on every tap. The .fonts/assets subfolder under DCIM is the marker
        // that the font archive has been unpacked.
        fontsDir = new File(dcimDir, getResources().getString(R.string.varni_font) + "/.fonts/assets");

        switch (v.getId()) {



            case R.id.iv_more:
                // Each store-related action checks for a network first and shows a toast instead
                // when there is none.
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(
                            "https://play.google.com/store/apps/dev?id=0000000000000000000"));
                    startActivity(i);
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_rate:
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    // Builds the store page from the runtime package name, so the link follows the
                    // application ID.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_share:
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    onShare();
                } else {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.myAlbumIV:
                // Logs ANDROID_ID, then opens the album screen. This case has no network check.
                Log.d("device",""+Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID));
                  Intent intent = new Intent(MainActivity.this, MyAlbumActivity.class);
                  startActivity(intent);
                break;
            case R.id.lay_photos:
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                    // The screen is started first and the interstitial is shown afterwards, so the
                    // ad appears over the new screen.
                    startActivity(new Intent(MainActivity.this, MyPosterActivity.class));
                    showInterstitialAd();
                }
                else
                {
                    Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                }
                    break;
            case R.id.lay_template:
                // Reset on every tap, even when the device is offline.
                Constants.text1 = false;
                if (Config.isNetworkAvailableContex(MainActivity.this)) {
                        if (fontsDir.exists()) {
                            startActivity(new Intent(MainActivity.this, PosterCatActivity.class));
                            showInterstitialAd();
                        } else {
                            // The download runs asynchronously, so PosterCatActivity opens without
                            // waiting for it. A later tap sees the assets folder once unpacking
                            // has finished.
                            downloadAndUnzipContent();
                            startActivity(new Intent(MainActivity.this, PosterCatActivity.class));
                            showInterstitialAd();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
                    }
                break;
        }
    }

    public void onShare() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        // The icon is written to the root of external storage. onActivityResult deletes it when
        // request 1 returns.
        file = new File(Environment.getExternalStorageDirectory() + "/" + "appIcon.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The bytes are JPEG-encoded even though the file name ends in .png.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        try {
            // Any failure while writing is only printed, and the share intent is still sent with
            // the file Uri.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String link = "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(android.content.Intent.EXTRA_TEXT, link);
        // A file Uri is used here, which relies on the VM policy set in onCreate.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Request code 1 sends control back to onActivityResult, which deletes the temporary icon.
        startActivityForResult(Intent.createChooser(share, "Share via"), 1);
    }

    @Override
    public void onBackPressed() {
        // No call to super, so Back never closes the screen directly. Only the dialog's Yes button
        // ends the app.
        exitAlertDialog();
    }

    public void exitAlertDialog() {
        dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(true);
        RelativeLayout rl_native_ad_container= dialog.findViewById(R.id.native_banner_ad_container);
        Constants.nativeadfill_cont(rl_native_ad_container,this);
        // The popup is 920/1080 of the screen width. On a 720 px screen that gives 720*920/1080 =
        // 613 px after integer division.
        dialog.findViewById(R.id.popLay).setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 920 / 1080, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView txt_no = dialog.findViewById(R.id.no);
        TextView txt_yes = dialog.findViewById(R.id.yes);
        LinearLayout.LayoutParams para2 = LayManager.linParam(this, 300, 100);
        txt_yes.setLayoutParams(para2);
        txt_no.setLayoutParams(para2);
        txt_no.

                setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v)
                {
                    dialog.
                            dismiss();
                }
            });

        txt_yes.

                setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v)
                {
                    dialog.
                            dismiss();
                    // finish closes the activity, and System.exit(0) then ends the whole process.
                    finish();
                    System.
                            exit(0);
                }
            });

        dialog.

                show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is the return from the app settings screen. If any of the three permissions is
        // still missing, the dialog opens again.
        if (requestCode == REQUEST_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionDialog();
                }
            }
        }
        // This is the share chooser's return, and the temporary icon written by onShare is removed
        // here.
        if (requestCode == 1) {
            if (file.exists()) {
                Log.e("delete", "====" + file);
                file.delete();
            }
        }
    }

    /**
     * The dialog can't be cancelled, so the user must tap OK and go through the system request.
     * The settings button appears only after a denial has set permissionDenied. Once the system
     * stops showing its own prompt, the app details screen is the only way left to grant.
     */
    public void permissionDialog() {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission));
        dialog.setCancelable(false);
        Button button = dialog.findViewById(R.id.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The answer is delivered to onRequestPermissionsResult under
                    // PERMISSIONS_REQUEST.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                }
                dialog.dismiss();
            }
        });
        if (permissionDenied) {
            Button settings = dialog.findViewById(R.id.settings);
            settings.setVisibility(View.VISIBLE);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starting the settings screen with REQUEST_PERMISSION makes onActivityResult
                    // check the permissions again when the user comes back.
                    startActivityForResult(intent, REQUEST_PERMISSION);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST:
                // grantResults[0] is only the camera entry, so all three permissions are checked
                // again just below.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            // permissionDenied is only ever set to true, so every later dialog in
                            // this activity instance shows the settings button.
                            permissionDenied = true;
                            permissionDialog();
                        }
                        else
                        {
                            File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Card Maker Stickers/category1");
                            File[] stickerFiles = stickerDir.listFiles();
                            if (!stickerDir.exists()) {

                                downloadStickers();
                                ViewTextAnimation();
                            } else {
                                // Unlike onCreate, this path always runs DummyAsync, whatever
                                // isSaleAndSportDataStored holds. The "no" argument only ends up
                                // in DummyAsync.val.
                                if (stickerFiles.length >= stkrNameList.size()) {
                                    ViewTextAnimation();
                                    layView.setVisibility(View.GONE);
                                    new DummyAsync().execute("no");
                                }
                                else
                                {
                                    downloadStickers();
                                    ViewTextAnimation();
                                }
                            }
                        }
                }
                else
                    {
                    // A denied or empty result reaches here. On Android 6 and later the three
                    // permissions are checked again, and if any is still missing the dialog
                    // returns with its settings button.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionDenied = true;
                            permissionDialog();
                        }else
                        {

                            File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Card Maker Stickers/category1");
                            File[] stickerFiles = stickerDir.listFiles();
                            if (!stickerDir.exists()) {
                                downloadStickers();
                                ViewTextAnimation();
                            } else {
                                if (stickerFiles.length >= stkrNameList.size()) {
                                    ViewTextAnimation();
                                    layView.setVisibility(View.GONE);
                                    new DummyAsync().execute("no");
                                }
                                else
                                {
                                    downloadStickers();
                                    ViewTextAnimation();
                                }
                            }
                        }
                    }
                    else
                    {
                        // Before Android 6 the folder logic runs directly, as it does in onCreate.
                        File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Card Maker Stickers/category1");
                        File[] stickerFiles = stickerDir.listFiles();
                        if (!stickerDir.exists()) {
                            downloadStickers();
                            ViewTextAnimation();
                        }
                        else
                        {
                            if (stickerFiles.length >= stkrNameList.size()) {
                                ViewTextAnimation();
                                layView.setVisibility(View.GONE);
                                new DummyAsync().execute("no");
                            }
                            else
                            {
                                downloadStickers();
                                ViewTextAnimation();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the result is true only for
     * an active, connected network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void downloadStickers() {

        try {
            File file1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Invitation Card Maker Stickers/category1");
            // If the folder is neither present nor creatable, a toast reports it and nothing is
            // copied.
            if (file1.exists() || file1.mkdirs()) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // myFile names the same path as file1, so after the check above it exists and the
                // first loop runs. The second loop is identical.
                File myFile = new File(dir, ".Invitation Card Maker Stickers/category1");
                // Listed once, before any copy starts, so the count reflects the folder as it was
                // when this call began.
                File[] stickerFiles = file1.listFiles();
                if (myFile.exists()) {
                    for (int i = 0; i < stkrNameList.size(); i++) {
                        File file = new File(dir, ".Invitation Card Maker Stickers/category1" + "/" + stkrNameList.get(i) + ".png");
                        if (file.exists()) {
                            // Hides the counter only when this sticker exists and the folder
                            // already held at least 7 entries. It may be called once per existing
                            // sticker.
                            if (stickerFiles.length >= stkrNameList.size())
                                HideTextAnimation();
                        } else {
                            // Starts one task per missing sticker and passes the index as a
                            // string.
                            new SaveStickersAsync().execute(stkrNameList.get(i), "" + i);
                        }
                    }
                } else {
                    for (int i = 0; i < stkrNameList.size(); i++) {
                        File file = new File(dir, ".Invitation Card Maker Stickers/category1" + "/" + stkrNameList.get(i) + ".png");
                        if (file.exists()) {
                            if (stickerFiles.length >= stkrNameList.size())
                                HideTextAnimation();
                        } else {
                            new SaveStickersAsync().execute(stkrNameList.get(i), "" + i);
                        }
                    }
                }
            } else {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Copies one bundled drawable, looked up by its resource name, into the category1 sticker
     * folder as a PNG. It returns false when decoding fails or writing throws.
     */
    private class SaveStickersAsync extends AsyncTask<String, String, Boolean> {
        int size = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Boolean doInBackground(String... params) {
            String fName = params[0];
            // Converts the zero-based index to a one-based count, so "3" gives 4.
            size = Integer.parseInt(params[1]) + 1;
            try {
                // The drawable ID is looked up by name at runtime. If the name resolves to no
                // bitmap, the task returns false.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(fName, "drawable", getPackageName()));
                if (bitmap != null) {
                    return (saveBitmapObject(bitmap, fName));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;

        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

        private boolean saveBitmapObject(Bitmap roundedBitmap, String filename) {
            File imagePath = Constants.getSaveFileLocation("category1");
            // The folder is created here as well, in case it is missing when the task runs.
            imagePath.mkdirs();
            File file = new File(imagePath, filename + ".png");
            // An existing file is deleted first, so each run writes the sticker fresh.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect. The result reflects
                // whether compress succeeded.
                boolean isSuccess = roundedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                return isSuccess;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("testing", "Exception" + e.getMessage());
                return false;
            }
        }

    }

    /**
     * Does no real work in the background. Its point is that onPostExecute runs HideTextAnimation
     * on the main thread after the current start-up work has finished.
     */
    private class DummyAsync extends AsyncTask<String, String, Boolean> {
        String val;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected Boolean doInBackground(String... params) {
            val = params[0];
            return true;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            HideTextAnimation();
        }
    }



    /**
     * Status 1 shows StartApp, 2 shows the AdMob ad and 3 shows the Facebook ad, the last two only
     * when already loaded. Any other value, or an ad not yet loaded, shows nothing.
     */
    void showInterstitialAd() {
        if (Config.interstitalAdStatus == 1)
        {
            StartAppAd.showAd(this);
        } else if (Config.interstitalAdStatus == 2)
        {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }
        }
        else if (Config.interstitalAdStatus == 3)
        {
            if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded())
            {
                mFbInterstitialAd.show();
            }
        }
    }

    public void loadInterstitialAdMob() {
        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        Log.e("Main2 activity", "==" + Config.loadIntForAd(MainActivity.this));
        // Each call builds a new instance and replaces the previous one, together with its
        // listener.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Config.InterstitalAdunitID);

        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("6905D5553665BAEB21C20191B03EBCC8")
                .addTestDevice("E1102ABD39DBF8FA0B3F5BAD006E504B")
                .addTestDevice("13D258E9E7435ED345A9C77CEB3705B9")
                .build());
        // Set to true once the load request has been issued.
        adFlag = true;

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads the same instance after it closes, so the next showInterstitialAd call
                // finds an ad ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("6905D5553665BAEB21C20191B03EBCC8")
                        .addTestDevice("E1102ABD39DBF8FA0B3F5BAD006E504B")
                        .addTestDevice("13D258E9E7435ED345A9C77CEB3705B9")
                        .build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // A failed AdMob load moves both statuses to 3. After that, showInterstitialAd
                // reads mFbInterstitialAd, and the next onCreate picks the AdMob banner branch.
                Config.bannerAdStatus = 3;
                Config.interstitalAdStatus = 3;
            }

        });

    }


    /**
     * requestNewInterstitial must run first, because it creates the mFbInterstitialAd instance the
     * listener is attached to below.
     */
    public void loadFacebookInterstitialAd() {
        requestNewInterstitial();
        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        Log.e("Main2 activity", "==" + Config.loadIntForAd(MainActivity.this));

        adFlag1 = true;
        mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Replaces mFbInterstitialAd with a fresh instance that starts loading right away.
                requestNewInterstitial();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load also sets both statuses to 3, which is the value that
                // already selects this ad.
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
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });

    }


    /**
     * Passes the date string to DatabaseHandler.deleteTemplateInfo, logs the outcome and returns
     * it unchanged.
     */
    private boolean deleteOldTemplates(String formatDate) {
        DatabaseHandler dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());
        boolean res = dbHandler.deleteTemplateInfo(formatDate);
        Log.i("Delete Friday", "Did Succeed" + res);
        return res;
    }

    private void requestNewInterstitial() {
        // Uses the Facebook interstitial ID reconciled in onCreate. Each call creates a new object
        // and starts its load.
        mFbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Config.fbInterstitalAdunitID);
        mFbInterstitialAd.loadAd();

    }



    private void downloadAndUnzipContent(){
        File filefonts;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The archive is saved under DCIM in a folder named by the varni_font string, inside its
        // .fonts subfolder. The unpacked assets folder there is what onClick checks for.
        filefonts = new File(dir, getResources().getString(R.string.varni_font)+"/.fonts");
        final String root_location = filefonts.getAbsolutePath();
        // The folder is created before the download, so the zip file has a directory to be written
        // into.
        if (!filefonts.exists()) {
            filefonts.mkdirs();
            Log.e("fonts_", filefonts+"/fonts.zip");

        }

        // Downloads Constants.FONTS_ZIP_URL into fonts.zip. Unpacking happens only in the
        // downloadDone callback, after the file is complete.
        new DownloadFileAsync(filefonts+"/fonts.zip",this,new DownloadFileAsync.PostDownload() {
            @Override
            public void downloadDone(File file) {

                Log.i("download", "file download completed");
                // Extracts into the .fonts folder itself, which is where onClick's assets check
                // looks.
                Decompress decompress = new Decompress(MainActivity.this,file, root_location);
                decompress.unzip();
                Log.i("download", "file unzip completed");
            }

        }).execute(Constants.FONTS_ZIP_URL);


    }
}

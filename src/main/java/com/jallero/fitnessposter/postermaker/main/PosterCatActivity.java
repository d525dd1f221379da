/*
 * Lists poster templates grouped into category rows, with a category panel that slides in from the
 * left and a ratio panel that drops down from the top, and opens a chosen poster in
 * PosterActivity. Each list refresh asks the API for a key, stores it in Constants.key, then
 * requests posters for the current catID and ratio. The response is narrowed to three category ids
 * in posterDatas and rebuilt into a PosterSnapAdapter. Opening a poster fetches its details and
 * hands the fonts of its texts to FontDownload, told which poster to open. Interstitials from the
 * network chosen by Config.interstitalAdStatus follow most filter changes and navigation.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterCategoryList;
import com.jallero.fitnessposter.model.PosterCo;
import com.jallero.fitnessposter.model.PosterData;
import com.jallero.fitnessposter.model.PosterDataList;
import com.jallero.fitnessposter.model.PosterInfo;
import com.jallero.fitnessposter.model.PosterKey;
import com.jallero.fitnessposter.model.PosterWithList;
import com.jallero.fitnessposter.model.Snap1;
import com.jallero.fitnessposter.model.Text_info;
import com.jallero.fitnessposter.postermaker.adapter.PosterSnapAdapter;
import com.jallero.fitnessposter.postermaker.adapter.SeeMorePosterListAdapter;
import com.jallero.fitnessposter.postermaker.callApi.ApiClient;
import com.jallero.fitnessposter.postermaker.callApi.ApiInterface;
import com.jallero.fitnessposter.postermaker.newAdapter.SelectCatFilterAdapter;
import com.jallero.fitnessposter.postermaker.utility.Config;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RewardedVideoAdListener so the rewarded video instance made in onCreate reports its
 * events to the callbacks further down.
 */
public class PosterCatActivity extends AppCompatActivity implements RewardedVideoAdListener {
    RecyclerView recyclerView;
    RecyclerView rvCatList;
    LinearLayout loaderLay;
    /**
     * Full-screen loader, static and so shared by every instance of this activity; it is hidden 2
     * seconds after each key response, exception or failure in getPosKeyAndPosterList.
     */
    public static RelativeLayout loadMain;
    RelativeLayout topLayout;
    RelativeLayout rlCatFilter;
    LinearLayout llRatioFilter;
    ImageView ivCatFilter;
    ImageView ivRatioFilter;
    LinearLayout cvCatAll;
    CardView cvAll;
    CardView cv34;
    CardView cv43;
    CardView cv916;
    CardView cv169;
    /**
     * Category filter sent to getPosterList, where 0 means all categories; filterCatName sets it
     * and the "all" row resets it to 0.
     */
    int catID = 0;
    /**
     * Ratio filter sent with catID, where "0" means any ratio; the ratio cards set "3:4", "4:3",
     * "9:16" or "16:9". The two filters combine: resetting one keeps the other.
     */
    String ratio = "0";
    /**
     * The rows actually shown, a subset of allPosterDatas; itemClickSeeMoreAdapter indexes it by
     * adapter position, so it must stay in step with the last setupAdapter call.
     */
    ArrayList<PosterDataList> posterDatas = new ArrayList<>();
    ArrayList<PosterData> posterDatasCatList = new ArrayList<>();
    ArrayList<PosterDataList> allPosterDatas = new ArrayList<>();
    /**
     * Panel state for openCatFlag and openRatioFlag: 1 means closed, so the next icon tap opens
     * it, and 2 means open.
     */
    int openCatFlag = 1;
    int openRatioFlag = 1;
    PosterSnapAdapter snapAdapter;
    public static final String ORIENTATION = "orientation";
    /**
     * Kept across recreation under ORIENTATION: true on a fresh start, otherwise read back from
     * the saved bundle.
     */
    private boolean mHorizontal;
    /**
     * One dialog built in onCreate and reused; itemClickSeeMoreAdapter replaces its content view
     * each time it opens.
     */
    Dialog dialog;
    InterstitialAd mInterstitialAd;
    com.facebook.ads.InterstitialAd mFbInterstitialAd;

    private RewardedVideoAd mRewardedVideoAd;
    private static final int REQUEST_PURCHASE = 10001;
    RelativeLayout rlAd;

    /**
     * Set true once an AdMob interstitial load has been requested.
     */
    boolean adFlag = false;

    FontDownload fontDownload;
    /**
     * Rebuilt by each loadPoster response: one entry per text of the poster, taken from
     * textInfoArrayList.
     */
    ArrayList<DownloadFont> downloadFonts = new ArrayList<>();
    ArrayList<Text_info> textInfoArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster_cat);
        Constants.checkActivity = 0;
        Config.event("3", "Select_Templates", this);

        // Loading starts at creation so openSaleActivity can find a ready ad;
        // onRewardedVideoAdClosed loads the next one.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        rlAd = findViewById(R.id.rl_ad);
        rlAd.setVisibility(View.GONE);

        // Only AdMob (2) and Facebook (3) are preloaded here; StartApp (1) is shown in
        // showInterstitialAd with no load step in this class.
        if (Config.interstitalAdStatus == 2) {
            loadInterstitialAdMob();
        } else if (Config.interstitalAdStatus == 3) {
            loadFacebookInterstitialAd();
        }

        loadMain = findViewById(R.id.loadMain);
        loadMain.setVisibility(View.VISIBLE);

        loaderLay = findViewById(R.id.loaderLay);
        // The loader takes 400/1080 of the screen width and 400/1920 of its height; for a 720x1280
        // screen, integer division gives 720*400/1080 = 266 and 1280*400/1920 = 266, so 266x266
        // pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels
                * 400 / 1080, getResources().getDisplayMetrics().heightPixels * 400 / 1920);
        loaderLay.setLayoutParams(lp);

        ImageView back = findViewById(R.id.tv_back);
        back.setLayoutParams(LayManger.setLin(this, 128, 128));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        topLayout = findViewById(R.id.topLayout);
        topLayout.setLayoutParams(LayManger.setRel(this, 1080, 150));
        TextView txtTop = findViewById(R.id.txtTop);
        txtTop.setTypeface(LayManger.fonts(this));

        rvCatList = findViewById(R.id.rv_cat_list);
        // The category list has its own key request and runs alongside the poster list request
        // made below; neither waits for the other.
        getPosKeyAndCatList();

        rlCatFilter = findViewById(R.id.rl_select_cat);
        ivCatFilter = findViewById(R.id.iv_cat_sel);
        ivCatFilter.setLayoutParams(LayManger.setLin(this, 150, 150));

        ivCatFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening this panel hides the ratio panel at once, without animation, and sets
                // openRatioFlag back to 1 so the next ratio tap opens it again. llRatioFilter is
                // assigned further down, which works because the click can only arrive after
                // onCreate returns.
                if (openCatFlag == 1) {
                    llRatioFilter.setVisibility(View.GONE);
                    openRatioFlag = 1;

                    rlCatFilter.setVisibility(View.VISIBLE);
                    rlCatFilter.animate()
                            .translationX(rlCatFilter.getLeft())
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                    openCatFlag = 2;
                } else {
                    // Closing moves the panel left by its own right edge, which puts it fully off
                    // screen.
                    rlCatFilter.animate()
                            .translationX(-rlCatFilter.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    openCatFlag = 1;
                }
            }
        });

        llRatioFilter = findViewById(R.id.rl_select_ratio);
        ivRatioFilter = findViewById(R.id.iv_ratio_sel);

        ivRatioFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the ratio panel first slides the category panel away and marks it
                // closed, so the two panels are not open together.
                if (openRatioFlag == 1) {
                    rlCatFilter.animate()
                            .translationX(-rlCatFilter.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    openCatFlag = 1;

                    llRatioFilter.setVisibility(View.VISIBLE);
                    llRatioFilter.animate()
                            .translationY(0)
                            .setDuration(500)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                    openRatioFlag = 2;
                } else {
                    // Closing moves the panel up by its own bottom edge so it leaves the screen;
                    // opening brings it back to translationY 0.
                    llRatioFilter.animate()
                            .translationY(-llRatioFilter.getBottom())
                            .setDuration(500)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    openRatioFlag = 1;
                }
            }
        });

        dialog = new Dialog(this, R.style.DialogTheme);
        recyclerView = findViewById(R.id.recycler);
        // Vertical list with one row per category in posterDatas; setupAdapter swaps in a new
        // adapter on each refresh.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // First poster request, made with catID 0 and ratio "0".
        getPosKeyAndPosterList();

        if (savedInstanceState == null) {
            mHorizontal = true;
        } else {
            mHorizontal = savedInstanceState.getBoolean(ORIENTATION);
        }

        cvCatAll = findViewById(R.id.cv_cat_all);
        TextView tvAll = findViewById(R.id.tvAll);
        tvAll.setTypeface(LayManger.fonts(this));

        cvAll = findViewById(R.id.cv_image_all);
        cv34 = findViewById(R.id.cv_image2);
        cv43 = findViewById(R.id.cv_image3);
        cv916 = findViewById(R.id.cv_image4);
        cv169 = findViewById(R.id.cv_image5);

        // Only the "all" and 3:4 cards stay visible; the hidden cards still get listeners in
        // clickRatio.
        cv43.setVisibility(View.GONE);
        cv916.setVisibility(View.GONE);
        cv169.setVisibility(View.GONE);

        // Listeners for the "all" row and the ratio cards are attached only when the network is up
        // at creation; offline, those views are left without click handlers.
        if (Config.isNetworkAvailableContex(this)) {
            clickRatio();
        } else {
            Toast.makeText(PosterCatActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each handler closes its panel, sets its filter field and refetches the list through a new
     * key; the four ratio cards also show an interstitial, while "all" rows and "all" ratios do
     * not.
     */
    void clickRatio() {
        cvCatAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCatFilter.animate()
                        .translationX(-rlCatFilter.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                openCatFlag = 1;

                // Only the category is cleared; a ratio chosen earlier is still sent with the next
                // request.
                catID = 0;
                getPosKeyAndPosterList();
            }
        });

        cvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRatioFilter.animate()
                        .translationY(-llRatioFilter.getBottom())
                        .setDuration(500)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                openRatioFlag = 1;
                ratio = "0";
                getPosKeyAndPosterList();
            }
        });

        cv34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRatioFilter.animate()
                        .translationY(-llRatioFilter.getBottom())
                        .setDuration(500)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                openRatioFlag = 1;
                ratio = "3:4";
                getPosKeyAndPosterList();
                showInterstitialAd();
            }
        });
        cv43.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRatioFilter.animate()
                        .translationY(-llRatioFilter.getBottom())
                        .setDuration(500)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                openRatioFlag = 1;
                ratio = "4:3";
                getPosKeyAndPosterList();
                showInterstitialAd();
            }
        });
        cv916.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRatioFilter.animate()
                        .translationY(-llRatioFilter.getBottom())
                        .setDuration(500)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                openRatioFlag = 1;
                ratio = "9:16";
                getPosKeyAndPosterList();
                showInterstitialAd();
            }
        });
        cv169.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRatioFilter.animate()
                        .translationY(-llRatioFilter.getBottom())
                        .setDuration(500)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                openRatioFlag = 1;
                ratio = "16:9";
                getPosKeyAndPosterList();
                showInterstitialAd();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes mHorizontal under the key read back in onCreate.
        outState.putBoolean(ORIENTATION, mHorizontal);
    }

    /**
     * The argument is parsed as an integer category id; a non-numeric value throws
     * NumberFormatException. posterDatas and the rows shown are emptied at once, and filled again
     * when the new list arrives.
     */
    public void filterCatName(String catName) {
        rlCatFilter.animate()
                .translationX(-rlCatFilter.getRight())
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        openCatFlag = 1;
        catID = Integer.parseInt(catName);

        posterDatas.clear();
        setupAdapter();
        getPosKeyAndPosterList();
        showInterstitialAd();
    }

    /**
     * Builds a new adapter on every call, with one Snap1 per entry of posterDatas in list order.
     * Each gets type 1, the category name, its poster list and the category id parsed as an int. A
     * non-numeric id throws; called from getPosterList, that is caught there and shown as an error
     * toast.
     */
    private void setupAdapter() {

        snapAdapter = new PosterSnapAdapter(this);
        Log.e("thumbnail_bg", "===" + posterDatas.size());
        for (int i = 0; i < posterDatas.size(); i++) {
            snapAdapter.addSnap(new Snap1(1, posterDatas.get(i).getCat_name(),
                    posterDatas.get(i).getPoster_list(), Integer.parseInt(posterDatas.get(i).getCat_id())));
        }
        recyclerView.setAdapter(snapAdapter);
    }

    /**
     * position must point into posterDatas as shown by the current adapter, since the category id
     * and poster list are read from that index.
     */
    public void itemClickSeeMoreAdapter(int position, String catName) {
        Log.e("position list", "====" + position);
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        RelativeLayout topLayout = dialog.findViewById(R.id.topLayout);
        topLayout.setLayoutParams(LayManger.setLin(this, 1080, 150));

        TextView txtCatName = dialog.findViewById(R.id.tv_cat_name);
        txtCatName.setTypeface(LayManger.fonts(this));
        ImageView ivBack = dialog.findViewById(R.id.tv_back);
        ivBack.setLayoutParams(LayManger.setLin(this, 128, 128));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtCatName.setText("" + catName);
        final RecyclerView rvList = dialog.findViewById(R.id.rv_sub_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // every fifth item spans the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Worked through: i = 0..3 give span 1, so two rows of two; i = 4 gives 5 % 5 ==
                // 0, span 2, a full-width row; then i = 5..8 pair up and i = 9 is full width
                // again.
                if ((i + 1) % 5 == 0) {
                    return 2;
                }
                return 1;
            }
        });

        rvList.setLayoutManager(gridLayoutManager);
        // The grid adapter gets the category id parsed to an int along with that category's poster
        // list and this activity.
        rvList.setAdapter(new SeeMorePosterListAdapter(Integer.parseInt(posterDatas.get(position).getCat_id()),
                posterDatas.get(position).getPoster_list(), this));
        dialog.show();
        showInterstitialAd();
    }

    /**
     * PosterCateListActivity receives the id as an int under "cat_id"; a non-numeric string throws
     * before the activity starts. The interstitial is then shown over the launched screen.
     */
    public void openCategory(String catId) {
        Intent intent = new Intent(this, PosterCateListActivity.class);
        intent.putExtra("cat_id", Integer.parseInt(catId));
        startActivity(intent);
        showInterstitialAd();
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    /**
     * Uses the key that getPosKeyAndPosterList last stored in Constants.key, so a poster can be
     * loaded only with a key from an earlier list request. Offline, only a toast is shown.
     */
    public void openPosterActivity(int posID, int cat_Id) {
        if (Config.isNetworkAvailableContex(this)) {
            loadPoster(Constants.key, posID, cat_Id);

            showInterstitialAd();
        } else {
            Toast.makeText(PosterCatActivity.this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the poster's details with the given key, the fixed value 1, the category id and the
     * poster id.
     */
    public void loadPoster(String key, int pos_id, int cat_id) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterInfo> call = apiInterface.getPosterDetails(key, 1, cat_id, pos_id);
        call.enqueue(new Callback<PosterInfo>() {
            @Override
            public void onResponse(Call<PosterInfo> call, Response<PosterInfo> response) {
                PosterInfo posterInfo = response.body();
                // A missing body or an empty data list ends here with an error toast, and no font
                // download starts.
                if (posterInfo == null || posterInfo.getData().isEmpty()) {
                    Toast.makeText(PosterCatActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                    return;
                }
                ArrayList<PosterCo> posterCos = posterInfo.getData();
                // Only the first PosterCo of the response is used; its text entries decide which
                // fonts are fetched.
                textInfoArrayList = posterCos.get(0).getText_info();

                Log.e("posterCos", "====" + posterCos.size());
                Log.e("textInfoArrayList", "====" + textInfoArrayList.size());

                // download every font used by the poster's texts before opening it
                downloadFonts.clear();
                for (int i = 0; i < textInfoArrayList.size(); i++) {
                    // Each entry is named after the font family and fetched from FONT_ASSET_URL
                    // plus that family. Texts sharing a family give one entry each, since nothing
                    // removes repeats.
                    downloadFonts.add(new DownloadFont(textInfoArrayList.get(i).getFont_family() + "",
                            Constants.FONT_ASSET_URL + textInfoArrayList.get(i).getFont_family()));
                }
                // A new FontDownload per poster, told the poster and category ids and this
                // activity, then run with the list built above.
                fontDownload = new FontDownload(PosterCatActivity.this);
                fontDownload.setPosterToOpen(pos_id, cat_id, PosterCatActivity.this);
                fontDownload.execute(downloadFonts);
            }

            @Override
            public void onFailure(Call<PosterInfo> call, Throwable t) {
                // A failed details request is only logged; the user gets no message.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Clears Constants.text1, then opens PosterActivity for an existing template: loadUserFrame
     * false and Temp_Type "MY_TEMP". Request code 1124 is not matched in onActivityResult, so its
     * result goes only to the superclass.
     */
    public void startPosterActivity(int posID, int cat_Id) {

        Constants.text1 = false;
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("pos_id", posID);
        intent.putExtra("cat_id", cat_Id);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", "MY_TEMP");
        startActivityForResult(intent, 1124);
    }

    /**
     * When a rewarded video is ready it is shown instead of opening the poster, and the poster is
     * not opened in that branch. onRewarded only saves the "video_ad_poster" flag and redraws the
     * rows, so the user has to tap again. With no ad ready, the poster opens directly.
     */
    public void openSaleActivity(int posID, int cat_Id) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            openPosterActivity(posID, cat_Id);
        }
    }

    /**
     * Each call asks for a fresh key and stores it in Constants.key for later loadPoster calls
     * before requesting the list. The loader is hidden on a 2-second timer on every outcome, not
     * when the list arrives.
     */
    public void getPosKeyAndPosterList() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiInterface.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    // A null body makes getKey throw; the catch below turns that into an error
                    // toast and still hides the loader.
                    PosterKey posterKey = response.body();
                    String key = posterKey.getKey();
                    Constants.key = key;
                    getPosterList(key);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMain.setVisibility(View.GONE);
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PosterCatActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMain.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMain.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    /**
     * catID and ratio are read when the request is built, so a filter change made while a request
     * is in flight only takes effect with the next call. Each response clears and rebuilds
     * posterDatas, so with overlapping requests the last one to arrive is what is shown.
     */
    public void getPosterList(String key) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterWithList> call = apiInterface.getPosterCatListFull(key, 1, catID, ratio);
        call.enqueue(new Callback<PosterWithList>() {
            @Override
            public void onResponse(Call<PosterWithList> call, Response<PosterWithList> response) {
                try {
                    // A null body throws here and ends in the error toast; posterDatas is then
                    // left as it was.
                    allPosterDatas = response.body().getData();

                    posterDatas.clear();
                    // keep only the categories with ids 37, 24 and 28
                    for (int i = 0; i < allPosterDatas.size(); i++) {
                        // The match is an exact string comparison, and matching entries keep their
                        // response order; e.g. ids 24, 30 and 37 arriving in that order leave rows
                        // for 24 and 37.
                        if (allPosterDatas.get(i).getCat_id().equals("37") || allPosterDatas.get(i).getCat_id().equals("24")
                                || allPosterDatas.get(i).getCat_id().equals("28")) {
                            posterDatas.add(allPosterDatas.get(i));
                        }
                    }
                    Log.e("pos cat ArrayList", "==" + posterDatas.size());
                    setupAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PosterCatActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PosterWithList> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Gets its own key for the category list. That key is not stored in Constants.key, and
     * failures are only logged, with no toast and no change to the loader.
     */
    public void getPosKeyAndCatList() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterKey> call = apiInterface.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    PosterKey posterKey = response.body();
                    String key = posterKey.getKey();
                    getPosterCatList(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    public void getPosterCatList(String key) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<PosterCategoryList> call = apiInterface.getPosterCatList(key, 1);
        call.enqueue(new Callback<PosterCategoryList>() {
            @Override
            public void onResponse(Call<PosterCategoryList> call, Response<PosterCategoryList> response) {
                try {
                    PosterCategoryList posterDataList = response.body();
                    // The data list goes straight to a new SelectCatFilterAdapter, which also gets
                    // this activity; a null body is caught and only printed.
                    posterDatasCatList = posterDataList.getData();

                    rvCatList.setLayoutManager(new LinearLayoutManager(PosterCatActivity.this));
                    rvCatList.setAdapter(new SelectCatFilterAdapter(posterDatasCatList, PosterCatActivity.this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterCategoryList> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * StartApp (1) is asked to show on every call, while AdMob (2) and Facebook (3) show only when
     * an ad has finished loading; any other status shows nothing.
     */
    void showInterstitialAd() {

        if (Config.interstitalAdStatus == 1) {
            StartAppAd.showAd(this);
        } else if (Config.interstitalAdStatus == 2) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }else if (Config.interstitalAdStatus == 3) {

          if (mFbInterstitialAd != null && mFbInterstitialAd.isAdLoaded()) {
                mFbInterstitialAd.show();
            }
        }
    }

    public void loadInterstitialAdMob() {
        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        Log.e("Main2 activity", "==" + Config.loadIntForAd(this));

        mInterstitialAd = new InterstitialAd(this);

        // Without SlashActivity.loadApiAdId the instance gets no ad unit and no load, so isLoaded
        // stays false and showInterstitialAd skips it.
        if (SlashActivity.loadApiAdId) {

            mInterstitialAd.setAdUnitId(Config.InterstitalAdunitID);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
            mInterstitialAd.loadAd(adRequest);
            adFlag = true;
            // After each close a new request is made, so the next showInterstitialAd call can find
            // a loaded ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("A7616E86B812E08B383DB60742F6DE52").build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PURCHASE results reach afterPurchageDone; other request codes stop at the
        // superclass call.
        if (requestCode == REQUEST_PURCHASE) {
            afterPurchageDone();
        }
    }

    public void afterPurchageDone() {

    }

    @Override
    public void onResume() {
        // The rewarded video ad is resumed before the superclass runs and paused before it in
        // onPause, tying the ad to the activity lifecycle.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Called at creation and after each close, so a fresh ad is requested whenever the last one
     * has been used.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The flag is saved under "video_ad_poster" and the current rows are told to redraw after
        // it is saved.
        Config.SaveBool("video_ad_poster", true, this);
        snapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void requestNewInterstitial() {
        // Each call makes a new Facebook interstitial and starts loading it. The listener set in
        // loadFacebookInterstitialAd belongs only to the first instance made there.
        mFbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Config.fbInterstitalAdunitID);
        mFbInterstitialAd.loadAd();
    }

    public void loadFacebookInterstitialAd() {

        requestNewInterstitial();

        Log.e("InterstitalAdunitID", "==" + Config.InterstitalAdunitID + "|==");
        // The listener goes on the instance just made by requestNewInterstitial, after its load
        // has started.
        mFbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After a dismissal a new instance is made and loaded for the next
                // showInterstitialAd call.
                requestNewInterstitial();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The Facebook ad is destroyed only under status 3 and when one exists; the rewarded video
        // ad is destroyed in every case before the superclass runs.
        if (Config.interstitalAdStatus == 3) {
            if (mFbInterstitialAd != null) {
                mFbInterstitialAd.destroy();
            }

        }
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}

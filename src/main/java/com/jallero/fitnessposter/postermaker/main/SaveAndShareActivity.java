/*
 * Shows a saved poster image and shares it to one specific app or through the system chooser, then
 * returns either to the previous screen or to the main screen. onCreate picks which ad banner to
 * show, reads the image path from the "uri" extra and decodes it into the preview. Each tap in
 * onClick builds a fresh ACTION_SEND intent carrying a file URI. Back and home act at once when
 * the rating flag is set; otherwise showRateUsDialog asks first. flagForBackHome records which
 * button led to the dialog, so clickBackHome can finish that navigation afterwards.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.postermaker.utility.Config;

import java.io.File;

public class SaveAndShareActivity extends AppCompatActivity implements View.OnClickListener {

    String oldpath, wayStr;
    private Uri photoUri = null;
    TextView txtHeader;
    RelativeLayout cv_top;
    ImageView imageView;
    private ImageView iv_facebook, iv_whatsapp, iv_hike, iv_instagram, iv_more,
            iv_back, iv_home, iv_my_creation, share_img;

    /**
     * Records which button opened the rating dialog: true means back (just finish), false means
     * home (start MainActivity first).
     */
    boolean flagForBackHome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_and_share);

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setTypeface(LayManger.fonts(SaveAndShareActivity.this));

        Config.event("6", "Save_Share_Poster", SaveAndShareActivity.this);

        cv_top = findViewById(R.id.cv_top);
        // The header's size is given as 1080 by 150 and passed through LayManger. The icons below
        // use 128 by 128 the same way.
        cv_top.setLayoutParams(LayManger.setRel(SaveAndShareActivity.this, 1080, 150));

        final RelativeLayout rl_ad = findViewById(R.id.rl_ad);
        // A purchase hides the banner slot outright. Otherwise a banner loads only with a network
        // connection. bannerAdStatus 1 picks the Startapp loader and 2 the AdMob loader. Any other
        // value, for example 3, falls to loadfacebookBannerAd. The last two are skipped when their
        // unit ID equals a single space.
        if (Config.loadBoolPurchase(SaveAndShareActivity.this)) {
            rl_ad.setVisibility(View.GONE);
        } else {
            if (Config.isNetworkAvailableContex(SaveAndShareActivity.this)) {
                if (Config.bannerAdStatus == 1) {
                    Config.loadStartappBannerAd(SaveAndShareActivity.this, rl_ad);
                } else if (Config.bannerAdStatus == 2) {
                    if (!Config.BannerAdunitID.equals(" ")) {
                        Config.loadAdmobBannerAd(SaveAndShareActivity.this, rl_ad);
                    }
                } else {
                    if (!Config.fbBannerAdunitID.equals(" ")) {
                        Config.loadfacebookBannerAd(SaveAndShareActivity.this, rl_ad);
                    }
                }

            }
        }

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);
        LinearLayout.LayoutParams lin = LayManger.setLin(SaveAndShareActivity.this, 128, 128);
        iv_back.setLayoutParams(lin);
        iv_home.setLayoutParams(lin);

        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_hike = findViewById(R.id.iv_hike);
        iv_hike.setOnClickListener(this);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        imageView = findViewById(R.id.share_img);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wayStr = bundle.getString("way");
            // Either a null bundle or an empty path leaves photoUri null.
            oldpath = bundle.getString("uri");
            Log.e("oldpath", "=-==" + oldpath);
            // finish() does not end onCreate. With an empty path photoUri stays null, the decode
            // below throws, and the catch falls back to setImageURI(null).
            if (oldpath.equals("")) {
                Toast.makeText(SaveAndShareActivity.this,
                        getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT)
                        .show();
                finish();
            } else {
                photoUri = Uri.parse(oldpath);
                Log.e("photoUri", "+" + photoUri);
            }
        } else {
            Toast.makeText(SaveAndShareActivity.this,
                    getResources().getString(R.string.picUpImg), Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        try {
            // A null photoUri throws a NullPointerException here, which the catch below turns into
            // the setImageURI fallback.
            File file1 = new File(photoUri.getPath());
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // inSampleSize 1 decodes at full resolution, and ARGB_8888 uses 4 bytes per pixel. A
            // 1080 by 1080 poster therefore needs about 4.7 MB.
            bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bmOptions.inSampleSize = 1;
            Bitmap bmp1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), bmOptions);
            imageView.setImageBitmap(bmp1);
        } catch (Exception e1) {
            e1.printStackTrace();
            // setImageURI decodes on its own, so an OutOfMemoryError from it is caught here. It
            // ends the screen with an error toast.
            try {
                imageView.setImageURI(photoUri);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }


    @Override
    public void onClick(View v) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // Every share carries the app's store page address as text alongside the image stream.
        share.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        // The stream URI is built from the string form of photoUri wrapped in a File. It is the
        // same for every button, since the intent is rebuilt on each click.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoUri + "")));

        switch (v.getId()) {
            case R.id.iv_back:
                flagForBackHome = true;
                // Until the rating flag is saved, back shows the rating dialog instead of
                // finishing, and clickBackHome finishes later.
                if (Config.loadBoolRate(SaveAndShareActivity.this)) {
                    finish();
                } else {
                    showRateUsDialog();
                }
                break;
            case R.id.iv_facebook:
                try {
                    // setPackage limits the intent to that single app. If it is not installed,
                    // startActivity throws ActivityNotFoundException, caught here as a toast. The
                    // same pattern holds for the other app-specific buttons.
                    share.setPackage("com.facebook.katana");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_hike:
                try {
                    share.setPackage("com.bsb.hike");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_home:
                flagForBackHome = false;
                if (Config.loadBoolRate(SaveAndShareActivity.this)) {
                    Intent intent = new Intent(SaveAndShareActivity.this,
                            MainActivity.class);
                    // FLAG_ACTIVITY_FORWARD_RESULT passes any pending result through to
                    // MainActivity. The ToHome extra is read there.
                    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    intent.putExtra("ToHome", true);
                    startActivity(intent);
                    finish();
                } else {
                    showRateUsDialog();
                }

                break;
            case R.id.iv_instagram:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_more:
                Intent chooser = Intent.createChooser(share, "Share Image using");
                startActivity(chooser);
                break;
            case R.id.iv_whatsapp:
                try {
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed!", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the rating dialog's first button calls this, and it repeats the back or home action
     * chosen before the dialog opened.
     */
    void clickBackHome() {
        if (flagForBackHome) {
            finish();
        } else {
            Intent intent = new Intent(SaveAndShareActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("ToHome", true);
            startActivity(intent);
            finish();
        }
    }

    void showRateUsDialog() {
        final Dialog dialog = new Dialog(SaveAndShareActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.new_rating_dialog);

        TextView button1 = dialog.findViewById(R.id.button1);
        TextView button2 = dialog.findViewById(R.id.button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clickBackHome();
            }
        });

        // The second button opens the store page and saves rate_us as true. It does not navigate,
        // so the activity stays open behind the store.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                Config.SaveBool("rate_us", true, SaveAndShareActivity.this);
            }
        });
        dialog.show();
    }
}

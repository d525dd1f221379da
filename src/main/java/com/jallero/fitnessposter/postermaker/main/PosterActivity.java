/*
 * Runs the poster editor. onCreate reads the intent and either loads a saved template from the
 * database at once or fetches a server template through two chained calls, and both paths end in
 * showPoster. showPoster keeps the background, ratio and texts in fields and builds one TextView
 * per text. A tap edits a Text_info in place, and savePoster later renders the laid-out view to
 * files and stores those same fields as a template.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterCo;
import com.jallero.fitnessposter.model.PosterInfo;
import com.jallero.fitnessposter.model.PosterKey;
import com.jallero.fitnessposter.model.Text_info;
import com.jallero.fitnessposter.postermaker.callApi.ApiClient;
import com.jallero.fitnessposter.postermaker.callApi.ApiInterface;
import com.jallero.fitnessposter.postermaker.create.DatabaseHandler;
import com.jallero.fitnessposter.postermaker.create.TemplateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster editor. It opens a server template ("Temp_Type" "MY_TEMP", "pos_id", "cat_id") or a
 * saved one ("USER", "pos_id" = its TEMPLATE_ID), shows its background and texts, lets a tap
 * change a text, and saves the poster as a PNG in the album folder and as a "USER" template.
 */
public class PosterActivity extends AppCompatActivity {
    /**
     * The poster's frame, sized to its ratio; the background and text views are its children, and
     * savePoster draws it as the final picture.
     */
    RelativeLayout posterLay;
    ImageView posterBg;
    /**
     * Stays 0 until the poster is saved or opened from the database; passed to saveTemplate, it
     * makes repeat saves update one row.
     */
    int templateId = 0;
    /**
     * showPoster sets these, so ratio stays null until a poster is shown.
     */
    String backImage, ratio, thumbUri;
    /**
     * Holds the list showPoster received; editText changes its entries in place, so a save picks
     * up the edits.
     */
    ArrayList<Text_info> texts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster);
        posterLay = findViewById(R.id.poster_lay);
        posterBg = findViewById(R.id.poster_bg);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePoster();
            }
        });

        int posId = getIntent().getIntExtra("pos_id", 0);
        if ("USER".equals(getIntent().getStringExtra("Temp_Type"))) {
            DatabaseHandler db = DatabaseHandler.getDbHandler(this);
            TemplateInfo info = db.getTemplateById(posId);
            // Keeping the saved id makes savePoster update this template instead of adding a copy.
            templateId = posId;
            // Remembered so that the old thumbnail file can be deleted when a new one is written.
            thumbUri = info.getTHUMB_URI();
            showPoster(info.getBACK_IMAGE(), info.getRATIO(), db.getTextInfoList(posId));
        } else {
            loadPoster(posId, getIntent().getIntExtra("cat_id", 0));
        }
    }

    /** Fetches a key, then the poster's details, from the poster server. */
    void loadPoster(final int posId, final int catId) {
        final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The detail call needs the key, so it is made only from inside the key call's callback.
        api.getPosterKey(1).enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                // Retrofit gives a null body for a non-2xx answer, so the HTTP code goes into the
                // message.
                if (response.body() == null) {
                    failed(new Exception("no key: HTTP " + response.code()));
                    return;
                }
                api.getPosterDetails(response.body().getKey(), 1, catId, posId).enqueue(new Callback<PosterInfo>() {
                    @Override
                    public void onResponse(Call<PosterInfo> call, Response<PosterInfo> response) {
                        if (response.body() == null) {
                            failed(new Exception("no poster: HTTP " + response.code()));
                            return;
                        }
                        PosterCo poster = response.body().getData().get(0);
                        showPoster(poster.getBack_image(), poster.getRatio(), poster.getText_info());
                    }

                    @Override
                    public void onFailure(Call<PosterInfo> call, Throwable t) {
                        failed(t);
                    }
                });
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                failed(t);
            }
        });
    }

    /**
     * Logs the cause and shows a generic error toast; the screen stays open with whatever it
     * already shows.
     */
    void failed(Throwable t) {
        Log.e("PosterActivity", "poster not loaded: " + t.getMessage());
        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
    }

    /** Sizes the poster to its ratio within the screen and lays out its background and texts. */
    void showPoster(String backImage, String ratio, ArrayList<Text_info> texts) {
        this.backImage = backImage;
        this.ratio = ratio;
        this.texts = texts;
        // The ratio must be two numbers joined by a colon, such as "3:4".
        String[] wh = ratio.split(":");
        float rw = Float.parseFloat(wh[0]), rh = Float.parseFloat(wh[1]);
        int maxW = getResources().getDisplayMetrics().widthPixels;
        // The poster may take at most three quarters of the screen height.
        int maxH = getResources().getDisplayMetrics().heightPixels * 3 / 4;
        // The smaller scale makes both sides fit. Example: "3:4" on a 1080x1920 screen gives
        // min(1080/3, 1440/4) = 360, so 1080 by 1440; "16:9" gives min(67.5, 160) = 67.5, so 1080
        // by 607.
        float scale = Math.min(maxW / rw, maxH / rh);
        final int w = (int) (rw * scale), h = (int) (rh * scale);
        posterLay.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        Glide.with(this).load(backImage).into(posterBg);

        File fonts = Constants.getFontFolder(this);
        for (final Text_info text : texts) {
            final TextView tv = new TextView(this);
            tv.setText(text.getText());
            tv.setTextColor(Color.parseColor(text.getTxt_color()));
            // Sizes are given for a 1080 pixel wide poster, so 54 on a 720 wide frame becomes 36
            // pixels.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTxt_size() * w / 1080);
            File font = new File(fonts, text.getFont_family());
            // A missing font file leaves the default typeface, and a file that can't be read is
            // logged and skipped.
            if (font.isFile()) {
                try {
                    tv.setTypeface(Typeface.createFromFile(font));
                } catch (RuntimeException e) {
                    Log.e("PosterActivity", "font not readable: " + font);
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The fractions become margins: pos_y 0.5 on a frame 960 high puts the text's top 480
            // pixels down.
            params.leftMargin = (int) (text.getPos_x() * w);
            params.topMargin = (int) (text.getPos_y() * h);
            posterLay.addView(tv, params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText(text, tv);
                }
            });
        }
    }

    void editText(final Text_info text, final TextView tv) {
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setText(text.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.edit_text)
                .setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The model is updated before the view, so savePoster stores the new text.
                        text.setText(input.getText().toString());
                        tv.setText(text.getText());
                    }
                })
                .show();
    }

    /**
     * Draws the poster into a PNG in DCIM/Fitness Poster Maker and a thumbnail, stores the template
     * as "USER" (a saved one in place), and opens the share screen on the PNG.
     */
    void savePoster() {
        // Nothing is saved before a poster has been shown, since only showPoster sets ratio.
        if (ratio == null) {
            return;
        }
        // The frame is drawn at its laid-out size, so the saved PNG has the pixel size that
        // showPoster gave it.
        Bitmap poster = Bitmap.createBitmap(posterLay.getWidth(), posterLay.getHeight(), Bitmap.Config.ARGB_8888);
        posterLay.draw(new Canvas(poster));
        long now = System.currentTimeMillis();
        File png = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Fitness Poster Maker"), "poster_" + now + ".png");
        File thumb = new File(new File(getFilesDir(), "thumb"), "thumb_" + now + ".png");
        try {
            writePng(poster, png);
            // The thumbnail is 300 pixels wide with the poster's proportions: a 1080x1440 poster
            // gives 300 by 400, by integer division.
            writePng(Bitmap.createScaledBitmap(poster, 300, 300 * poster.getHeight() / poster.getWidth(), true), thumb);
        } catch (IOException e) {
            Log.e("PosterActivity", "poster not saved: " + e);
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show();
            // A failed write leaves the previous thumbnail and database row untouched.
            return;
        }
        // The old thumbnail is deleted only after the new one has been written.
        if (thumbUri != null) {
            new File(thumbUri).delete();
        }
        thumbUri = thumb.getAbsolutePath();
        // The returned id is kept, so the next save from this screen updates the same row.
        templateId = DatabaseHandler.getDbHandler(this)
                .saveTemplate(new TemplateInfo(templateId, thumbUri, backImage, ratio, "USER"), texts);

        Intent intent = new Intent(this, SaveAndShareActivity.class);
        intent.putExtra("uri", png.getAbsolutePath());
        intent.putExtra("way", "Poster");
        startActivity(intent);
    }

    private static void writePng(Bitmap bitmap, File file) throws IOException {
        // Creates any missing parent folders, and closes the stream even when compress throws.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}

/*
 * Runs the font fetches on a background thread and then, on the UI thread, hands the poster to the
 * activity. setPosterToOpen must be called before execute, because onPostExecute uses what it
 * stores.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Saves each of a poster's fonts that is not in the fonts folder yet, then opens the poster. A
 * font that can't be fetched is skipped: its text then shows in the default typeface.
 */
public class FontDownload extends AsyncTask<ArrayList<DownloadFont>, Void, Void> {
    private File folder;
    private int posId, catId;
    private PosterCatActivity activity;

    public FontDownload(Context context) {
        folder = Constants.getFontFolder(context);
    }

    /** The poster to open once the fonts are there. */
    public void setPosterToOpen(int posId, int catId, PosterCatActivity activity) {
        this.posId = posId;
        this.catId = catId;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(ArrayList<DownloadFont>... fonts) {
        folder.mkdirs();
        // Only the first list passed to execute is used.
        for (DownloadFont font : fonts[0]) {
            File file = new File(folder, font.getName());
            // Fonts are matched by file name alone, so a file already in the folder is never
            // fetched again.
            if (!file.exists()) {
                try {
                    // The two numbers are the connect and read timeouts in milliseconds.
                    FileUtils.copyURLToFile(new URL(font.getUrl()), file, 15000, 15000);
                } catch (IOException e) {
                    Log.e("FontDownload", font.getUrl() + ": " + e);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.startPosterActivity(posId, catId);
    }
}

/*
 * Downloads one file off the main thread and reports it back. The first URL given to execute is
 * copied to the file at path in the background. onPostExecute then runs on the main thread and
 * passes that file to the PostDownload callback.
 */
package com.jallero.fitnessposter.postermaker.zipExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Saves the body of the URL given to execute at the path, then hands the file to the callback. A
 * failed download is only logged.
 */
public class DownloadFileAsync extends AsyncTask<String, Void, File> {
    private String path;
    private PostDownload callback;

    public interface PostDownload {
        void downloadDone(File file);
    }

    public DownloadFileAsync(String path, Context context, PostDownload callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(String... urls) {
        File file = new File(path);
        try {
            // Gives up if connecting or any single read waits longer than 15000 ms; parent folders
            // are created and an existing file at path is overwritten. Only urls[0] is used.
            FileUtils.copyURLToFile(new URL(urls[0]), file, 15000, 15000);
            return file;
        } catch (IOException e) {
            Log.e("DownloadFileAsync", urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            // Runs on the main thread, so the callback may touch views.
            callback.downloadDone(file);
        }
    }
}

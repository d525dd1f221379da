/*
 * Checks the download path end to end against MockWebServer responses, which are served in the
 * order they are queued. DownloadFileAsync fetches one URL into a target path and calls
 * PostDownload.downloadDone with the file, here chained to Decompress to unpack a zip.
 * FontDownload takes a list of DownloadFont entries, writes each fetched font into
 * Constants.getFontFolder and then opens PosterActivity for the poster given to setPosterToOpen,
 * even if some fonts failed.
 */
package com.jallero.fitnessposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.jallero.fitnessposter.postermaker.main.Constants;
import com.jallero.fitnessposter.postermaker.main.DownloadFont;
import com.jallero.fitnessposter.postermaker.main.FontDownload;
import com.jallero.fitnessposter.postermaker.main.PosterActivity;
import com.jallero.fitnessposter.postermaker.main.PosterCatActivity;
import com.jallero.fitnessposter.postermaker.zipExtractor.Decompress;
import com.jallero.fitnessposter.postermaker.zipExtractor.DownloadFileAsync;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

public class DownloadTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDownloadedZipIsUnpackedWithItsFolders() throws Exception {
        // The zip is built in memory with directory entries ending in "/", one of them holding no
        // files, so the test can check that directories are recreated even when empty.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("assets/"));
            out.putNextEntry(new ZipEntry("assets/empty/"));
            out.putNextEntry(new ZipEntry("assets/bold/Oswald-Bold.ttf"));
            out.write("font".getBytes(StandardCharsets.UTF_8));
        }
        MockWebServer web = serve(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        final File root = new File(context.getCacheDir(), ".fonts");
        root.mkdirs();
        // Unpacking runs inside the callback, so the font file only appears once both download and
        // unzip have finished, which is why the test waits for that file.
        new DownloadFileAsync(root + "/fonts.zip", context, new DownloadFileAsync.PostDownload() {
            @Override
            public void downloadDone(File file) {
                new Decompress(context, file, root.getAbsolutePath()).unzip();
            }
        }).execute(web.url("/fonts.zip").toString());
        File font = new File(root, "assets/bold/Oswald-Bold.ttf");
        idleUntil(font::exists);
        web.shutdown();
        assertEquals("font", FileUtils.readFileToString(font, StandardCharsets.UTF_8));
        assertTrue(new File(root, "assets/empty").isDirectory());
    }

    @Test
    public void aFailedDownloadHandsNothingOn() throws Exception {
        MockWebServer web = serve(new MockResponse().setResponseCode(404));
        // A one-element array lets the anonymous callback record that it ran.
        final boolean[] done = {false};
        new DownloadFileAsync(context.getCacheDir() + "/fonts.zip", context, new DownloadFileAsync.PostDownload() {
            @Override
            public void downloadDone(File file) {
                done[0] = true;
            }
        }).execute(web.url("/fonts.zip").toString());
        // Waiting for the request and then settling gives any callback time to run, so the later
        // assertion shows that a 404 never reaches downloadDone.
        idleUntil(() -> web.getRequestCount() == 1);
        settle();
        web.shutdown();
        assertFalse(done[0]);
    }

    @Test
    public void fontsAreSavedAndThePosterOpensAlsoWhenOneCannotBeFetched() throws Exception {
        // The first request gets a body and the second a 404, so Oswald-Bold is saved and Lobster
        // fails, as the fonts are fetched in list order.
        MockWebServer web = serve(new MockResponse().setBody("font"), new MockResponse().setResponseCode(404));
        PosterCatActivity catalogue = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        ArrayList<DownloadFont> fonts = new ArrayList<>();
        fonts.add(new DownloadFont("Oswald-Bold.ttf", web.url("/Oswald-Bold.ttf").toString()));
        fonts.add(new DownloadFont("Lobster.ttf", web.url("/Lobster.ttf").toString()));
        FontDownload download = new FontDownload(catalogue);
        // The 201 passed here comes back as the "pos_id" extra of the editor intent.
        download.setPosterToOpen(201, 24, catalogue);
        download.execute(fonts);

        Intent editor = nextStarted(catalogue);
        web.shutdown();
        assertEquals(PosterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(201, editor.getIntExtra("pos_id", 0));
        File folder = Constants.getFontFolder(catalogue);
        assertEquals("font", FileUtils.readFileToString(new File(folder, "Oswald-Bold.ttf"), StandardCharsets.UTF_8));
        // A font that failed to download leaves no file behind in the folder.
        assertFalse(new File(folder, "Lobster.ttf").exists());
    }
}

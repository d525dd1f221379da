/*
 * Drives the album and share screens under Robolectric. poster writes real PNGs into the DCIM
 * album folder with chosen modification times, which makes the album's order predictable. share
 * starts SaveAndShareActivity on one of those files with the "uri" and "way" extras. The tests
 * click views, read started intents, dialogs and toasts from the shadows, and check both the files
 * on disk and the "rate_us" preference.
 */
package com.jallero.fitnessposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.jallero.fitnessposter.postermaker.main.MainActivity;
import com.jallero.fitnessposter.postermaker.main.SaveAndShareActivity;
import com.jallero.fitnessposter.postermaker.newClass.MyAlbumActivity;
import com.jallero.fitnessposter.postermaker.utility.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class AlbumShareTest extends AppTest {

    private static File poster(String name, long modified) throws Exception {
        // The folder is created first because the output stream cannot open without it.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Fitness Poster Maker/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream closes so the write does not replace it; the album sorts by it,
        // newest first, so 2_000_000 comes ahead of 1_000_000.
        file.setLastModified(modified);
        return file;
    }

    private static SaveAndShareActivity share(File image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class);
        // A null image sends no extras at all, which is the case the last test checks.
        if (image != null) {
            intent.putExtra("uri", image.getPath()).putExtra("way", "Poster");
        }
        return Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
    }

    @Test
    public void myAlbumListsNewestFirstSharesAndDeletes() throws Exception {
        File older = poster("poster_1.png", 1_000_000L);
        File newer = poster("poster_2.png", 2_000_000L);
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.PhoneImageGrid);
        // Grid children appear only after layout runs on the main looper, so the test waits for
        // both before reading them.
        idleUntil(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, album.findViewById(R.id.txtemptymsg).getVisibility());

        // Position 0 is poster_2, the newer file, which is why the started intent carries its
        // path.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("uri"));

        grid.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        // "no" must leave the file on disk; only "yes" deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(newer.exists());
        grid.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(newer.exists());
        // The adapter drops the item at once, but the grid's child views follow only after the
        // looper runs, hence the wait before the next click.
        assertEquals(1, grid.getAdapter().getCount());
        idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(older.exists());
        // Deleting the last poster brings back the empty message that was hidden earlier.
        assertEquals(View.VISIBLE, album.findViewById(R.id.txtemptymsg).getVisibility());
    }

    @Test
    public void theShareScreenShowsTheImageAndSendsItToTheChooser() throws Exception {
        File image = poster("poster_3.png", 3_000_000L);
        SaveAndShareActivity share = share(image);
        assertNotNull(((ImageView) share.findViewById(R.id.share_img)).getDrawable());
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is the file: URI of the shown image.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void appsThatAreNotInstalledGiveTheirToast() throws Exception {
        SaveAndShareActivity share = share(poster("poster_4.png", 4_000_000L));
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; that is how each share button reaches its not-installed
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] ids = {R.id.iv_facebook, R.id.iv_whatsapp, R.id.iv_hike, R.id.iv_instagram};
        String[] apps = {"Facebook", "WhatsApp", "Hike", "Instagram"};
        for (int i = 0; i < ids.length; i++) {
            share.findViewById(ids[i]).performClick();
            assertEquals(apps[i] + " doesn't installed!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backAndHomeAskForARatingUntilRated() throws Exception {
        File image = poster("poster_5.png", 5_000_000L);
        SaveAndShareActivity share = share(image);
        share.findViewById(R.id.iv_back).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.button1).performClick();
        assertTrue(share.isFinishing());

        // A fresh screen on the same image; preferences written by the first screen persist within
        // this test.
        share = share(image);
        share.findViewById(R.id.iv_home).performClick();
        // button2 opens a VIEW intent and stores "rate_us", so the next home click skips the
        // dialog and goes straight to MainActivity with "ToHome".
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(share).getNextStartedActivity().getAction());
        assertTrue(Config.loadBoolRate(share));
        share.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("ToHome", false));
    }

    @Test
    public void withoutAnImageTheShareScreenSaysSoAndCloses() {
        SaveAndShareActivity share = share(null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.picUpImg), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}

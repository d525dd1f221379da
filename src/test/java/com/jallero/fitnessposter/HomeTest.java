/*
 * Covers what MainActivity does on start and on clicks. It reconciles the static ad unit IDs in
 * Config with the saved preferences, asks for permissions through its own dialog and request code
 * 100, and once they are granted copies seven "bh" stickers into the category1 folder. Its buttons
 * open MyPosterActivity and MyAlbumActivity, share, rate and more, and they only toast while
 * offline. Config holds static state that the tests set before building the activity and read
 * afterwards, so the order of the setup lines in each test matters.
 */
package com.jallero.fitnessposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.jallero.fitnessposter.postermaker.main.Constants;
import com.jallero.fitnessposter.postermaker.main.MainActivity;
import com.jallero.fitnessposter.postermaker.newClass.MyAlbumActivity;
import com.jallero.fitnessposter.postermaker.newClass.MyPosterActivity;
import com.jallero.fitnessposter.postermaker.utility.Config;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class HomeTest extends AppTest {

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clearing the active network info makes the activity's connectivity check fail for the rest
     * of the test.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void unitIdsAreReconciledWithTheSavedOnes() {
        Context app = RuntimeEnvironment.getApplication();
        // Three cases are set up: the banner is only saved, the interstitial has a saved value
        // that differs from the current static one, and the Facebook interstitial has the same
        // value in both.
        Config.SaveString("banner", "saved-banner", app);
        Config.SaveString("interstital", "saved-interstitial", app);
        Config.InterstitalAdunitID = "server-interstitial";
        Config.SaveString("fbIn", "same", app);
        Config.fbInterstitalAdunitID = "same";
        home();
        // unset here: the saved one is taken
        assertEquals("saved-banner", Config.BannerAdunitID);
        // a new one from the server replaces the saved one
        assertEquals("server-interstitial", Config.InterstitalAdunitID);
        // The new interstitial ID is written back to the preferences, not only kept in memory.
        assertEquals("server-interstitial", Config.loadInterstitalAdunitIDPre(app));
        assertEquals("same", Config.loadfbInIDPre(app));
    }

    @Test
    public void deniedPermissionsAskAgainWithSettingsAndRecheckOnReturn() {
        MainActivity home = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first permission dialog hides the settings button, and its ok button requests
        // permissions with code 100.
        assertEquals(View.GONE, dialog.findViewById(R.id.settings).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);

        // A denial shows the dialog again, this time with the settings button, which opens the app
        // details screen.
        home.onRequestPermissionsResult(100, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.settings).getVisibility());
        dialog.findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Returning from settings while still denied shows one more dialog; after permissions are
        // granted, a second return shows none, so the count stays at shown + 1.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        grantPermissions();
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void grantedPermissionsCopyTheStickers() throws Exception {
        File stickers = Constants.getSaveFileLocation("category1");
        grantPermissions();
        home();
        // Copying runs in the background; the test waits until the last sticker exists and the
        // folder holds exactly seven files, then checks that none is empty.
        idleUntil(() -> new File(stickers, "bh7.png").exists() && stickers.list().length == 7);
        for (int i = 1; i <= 7; i++) {
            assertTrue(new File(stickers, "bh" + i + ".png").length() > 0);
        }
    }

    @Test
    public void onlyMissingStickersAreCopied() throws Exception {
        File stickers = Constants.getSaveFileLocation("category1");
        grantPermissions();
        // Three stickers already exist with the content "mine"; afterwards there are seven and bh1
        // is unchanged, so existing files are neither overwritten nor copied again.
        stickers.mkdirs();
        for (String name : new String[]{"bh1.png", "bh2.png", "bh3.png"}) {
            FileUtils.write(new File(stickers, name), "mine", StandardCharsets.UTF_8);
        }
        home();
        idleUntil(() -> stickers.list().length == 7);
        assertEquals("mine", FileUtils.readFileToString(new File(stickers, "bh1.png"), StandardCharsets.UTF_8));
    }

    @Test
    public void aFullStickerFolderIsLeftAlone() throws Exception {
        File stickers = Constants.getSaveFileLocation("category1");
        grantPermissions();
        stickers.mkdirs();
        // Seven files with other names already fill the folder; it stays at seven, so the check
        // goes by how many files there are, not by their names.
        for (int i = 1; i <= 7; i++) {
            FileUtils.write(new File(stickers, "s" + i + ".png"), "mine", StandardCharsets.UTF_8);
        }
        MainActivity home = home();
        // layView becoming visible marks the end of start-up, and settling lets any late copy run
        // before the count is checked.
        idleUntil(() -> home.findViewById(R.id.layView).getVisibility() == View.VISIBLE);
        settle();
        assertEquals(7, stickers.list().length);
    }

    @Test
    public void myPostersAndMyAlbumOpen() {
        MainActivity home = home();
        home.findViewById(R.id.lay_photos).performClick();
        assertEquals(MyPosterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.myAlbumIV).performClick();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheNetworkButtonsOnlyToast() {
        MainActivity home = home();
        offline();
        // Every network button only toasts when offline, and none of them starts an activity.
        for (int id : new int[]{R.id.lay_photos, R.id.lay_template, R.id.iv_share, R.id.iv_rate, R.id.iv_more}) {
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheIconAndRemovesItOnReturn() {
        MainActivity home = home();
        home.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share writes appIcon.png to the root of external storage before the chooser opens, and
        // deletes it when the chooser returns.
        File icon = new File(Environment.getExternalStorageDirectory(), "appIcon.png");
        assertTrue(icon.length() > 0);
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(icon.exists());
    }

    @Test
    public void rateAndMoreOpenTheStore() {
        MainActivity home = home();
        home.findViewById(R.id.iv_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.jallero.fitnessposter",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.iv_more).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void backAsksBeforeLeavingAndNoStays() {
        MainActivity home = home();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void anAdThatFailsToLoadSwitchesBothStatusesToFacebook() throws Exception {
        Config.BannerAdunitID = "banner";
        // With a banner ID set and both statuses at 2, a banner view is added to rl_ad; its load
        // fails under test, and both statuses become 3.
        Config.bannerAdStatus = 2;
        Config.interstitalAdStatus = 2;
        MainActivity home = home();
        assertEquals(1, ((RelativeLayout) home.findViewById(R.id.rl_ad)).getChildCount());
        idleUntil(() -> Config.interstitalAdStatus == 3);
        assertEquals(3, Config.bannerAdStatus);
    }

    @Test
    public void thePurchaseHidesTheBanner() {
        Config.BannerAdunitID = "banner";
        // A saved purchase flag hides the whole ad container.
        Config.SaveBool("purchase", true, RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, home().findViewById(R.id.rl_ad).getVisibility());
    }
}

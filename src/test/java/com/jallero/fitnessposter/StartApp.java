/*
 * Starts the stub server, then SlashActivity, and keeps idling the main looper until the splash
 * has started its next activity. It builds MainActivity from that intent, prints the visible
 * non-empty texts of its view tree and of any dialog on top, and draws the decor view into
 * target/start-home.png. The server is stopped at the end.
 */
package com.jallero.fitnessposter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallero.fitnessposter.postermaker.main.MainActivity;
import com.jallero.fitnessposter.postermaker.main.SlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as its host would: the stub server on its default port, then the launcher
 * activity, whose splash opens the home screen. Prints what shows and saves a picture of it.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        Activity splash = Robolectric.buildActivity(SlashActivity.class).setup().get();
        Intent next;
        // Idling runs the work the splash posted to the main thread, and the sleep gives its
        // network calls on other threads time to answer before the next check.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Building the home screen from the captured intent passes it the same extras the splash
        // set.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("showing: " + home.getClass().getSimpleName());
        View root = home.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            print(dialog.getWindow().getDecorView());
        }
        // createBitmap needs a laid-out root with a width and height above zero, so this runs only
        // after the home screen has been set up and idled.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * The tree is walked depth first and an invisible view cuts off its whole subtree. Any
     * TextView subclass with text, buttons included, is printed with its class name.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

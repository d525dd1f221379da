/*
 * Base class for the Robolectric tests. Before each test, freshProcess points ApiClient,
 * ApiClientVarni and the font URLs at the stub server and clears the static state that a real
 * process restart would clear. The helpers let tests wait for work done on real network threads:
 * idleUntil polls against a deadline, settle idles for a fixed time, nextStarted waits for an
 * intent, and serve supplies one-off mock replies.
 */
package com.jallero.fitnessposter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jallero.fitnessposter.postermaker.callApi.ApiClient;
import com.jallero.fitnessposter.postermaker.callApi.ApiClientVarni;
import com.jallero.fitnessposter.postermaker.create.DatabaseHandler;
import com.jallero.fitnessposter.postermaker.main.Constants;
import com.jallero.fitnessposter.postermaker.main.SlashActivity;
import com.jallero.fitnessposter.postermaker.utility.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stubserver.StubServer;

/**
 * What every test starts from: the stub server (one per test JVM) as both servers, and the app's
 * static state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StubServer server;

    @Before
    public void freshProcess() throws Exception {
        // Started once and kept in the static field, so later tests reuse the same port; port 0
        // lets the system pick a free one.
        if (server == null) {
            server = StubServer.start(0);
        }
        String stub = "http://localhost:" + server.port() + "/";
        ApiClient.BASE_URL = ApiClientVarni.BASE_URL = stub;
        Constants.FONTS_ZIP_URL = stub + "fonts.zip";
        Constants.FONT_ASSET_URL = stub + "fontasset/assets/";
        // getFields returns only public fields, and the final check skips constants. Strings get "
        // ", the unset marker, and ints get 0, which shows no ad; Field.set unboxes the 0 into
        // each int field.
        for (Field f : Config.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.set(null, f.getType() == String.class ? " " : (Object) 0);
            }
        }
        Constants.key = null;
        Constants.text1 = false;
        Constants.checkActivity = 0;
        SlashActivity.loadApiAdId = true;
        // Clears the private static handler so that no database object from an earlier test is
        // reused.
        Field db = DatabaseHandler.class.getDeclaredField("dbHandler");
        db.setAccessible(true);
        db.set(null, null);
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds; work of real threads posts back to it. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // A 15 second deadline lets slow replies through but fails a hung test instead of looping
        // forever.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The sleep gives background threads time to deliver before the next idle.
            Thread.sleep(10);
        }
    }

    /** A local server that gives these replies in turn. */
    static MockWebServer serve(MockResponse... responses) throws Exception {
        MockWebServer web = new MockWebServer();
        for (MockResponse r : responses) {
            // Replies are queued before start and served in order, one per request.
            web.enqueue(r);
        }
        web.start();
        return web;
    }

    /** Gives replies already on their way time to arrive and be handled. */
    static void settle() throws Exception {
        // About 300 ms of idling with no condition, for cases where nothing visible marks the end,
        // such as a failed request.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next activity the given one started, once it has. */
    static Intent nextStarted(final Activity activity) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}

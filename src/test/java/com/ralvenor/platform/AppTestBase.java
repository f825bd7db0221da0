package com.ralvenor.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralvenor.server.SdkServer;
import com.unity3d.player.UnityPlayer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK server stand-in for each test, points the app's server setting at it, and
 * launches MainActivity as Android does.
 */
public abstract class AppTestBase {

    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        UnityPlayer.MESSAGES.clear();
        server = new SdkServer(0);
        metaData().putString("TZ_SDK_URL", server.url());
    }

    /** Lets the launch's own requests finish before the app and the server go away. */
    @After
    public void stopServer() throws InterruptedException {
        Thread.sleep(300);
        server.stop();
    }

    /** The manifest's application meta-data, as the app reads it. */
    protected static Bundle metaData() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    protected static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        await(() -> message("DoInitBack") != null);
        return activity;
    }

    /** Idles the main looper until the condition holds, letting network callbacks arrive. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest message the game got for method, or null. */
    protected static String message(String method) {
        synchronized (UnityPlayer.MESSAGES) {
            for (int i = UnityPlayer.MESSAGES.size() - 1; i >= 0; i--) {
                if (UnityPlayer.MESSAGES.get(i)[1].equals(method)) {
                    return UnityPlayer.MESSAGES.get(i)[2];
                }
            }
        }
        return null;
    }
}

/*
 * Checks the init answer the game gets at launch: one text with the default network, another when
 * no network is active.
 */
package com.ralvenor.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launchTellsTheGameInitIsDone() {
        launch();
        assertEquals("初始化完成", message("DoInitBack"));
    }

    @Test
    public void launchWithoutNetworkTellsTheGameInitFailed() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline before launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertEquals("初始化失败", message("DoInitBack"));
    }
}

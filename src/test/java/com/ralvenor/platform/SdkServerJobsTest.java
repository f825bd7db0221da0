/*
 * Tests the jobs the platform runs against its SDK server at launch: activation and plugin-version
 * logs, plugin update downloads checked by MD5, the cached image-quality value, and the update
 * prompt. The server object from AppTestBase holds the posted logs and lets a test set its
 * answers. The logs come in on other threads, so the helpers read them while holding the list's
 * lock, and the tests poll with await.
 */
package com.ralvenor.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradanix.game.utils.sdk.Util;
import com.ralvenor.common.base.http.api.TZApiUrl;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkServerJobsTest extends AppTestBase {

    /**
     * Collects each log's button_id in the order received, holding the list's monitor while
     * iterating because request threads may be adding to it.
     */
    private List<String> buttons() {
        List<String> ids = new ArrayList<>();
        synchronized (server.logs) {
            for (Map<String, String> log : server.logs) {
                ids.add(log.get("button_id"));
            }
        }
        return ids;
    }

    /**
     * Returns the first log with that button_id, or null; every log needs a button_id, because
     * equals is called on it.
     */
    private Map<String, String> log(String buttonId) {
        synchronized (server.logs) {
            for (Map<String, String> log : server.logs) {
                if (log.get("button_id").equals(buttonId)) {
                    return log;
                }
            }
        }
        return null;
    }

    @Test
    public void launchSendsActivationAndPluginVersionLogsWithOneStartUpId() {
        launch();
        // The five ids must all arrive before any log contents are checked.
        await(() -> buttons().containsAll(List.of("1031", "1032", "1041", "1042", "986")));
        // There must be exactly one activation log, carrying a non-empty yd_token.
        assertEquals(1, server.ttLogs.size());
        assertFalse(server.ttLogs.get(0).get("yd_token").isEmpty());
        assertEquals("1", log("1031").get("juhesdk_plugin_version"));
        assertEquals("1", log("1041").get("tianzongsdk_plugin_version"));
        Set<String> startUpIds = new HashSet<>();
        for (Map<String, String> log : server.logs) {
            startUpIds.add(log.get("start_up_id"));
        }
        // Every log of this launch must share one non-empty start_up_id.
        assertEquals(1, startUpIds.size());
        assertNotEquals("", startUpIds.iterator().next());
    }

    @Test
    public void activationIsNotSentWhenMetaDataDisablesIt() throws Exception {
        // TZ_ENABLE_ACTIVE set to 0 in meta-data must suppress both the activation log and button
        // 986.
        metaData().putInt("TZ_ENABLE_ACTIVE", 0);
        launch();
        await(() -> buttons().containsAll(List.of("1032", "1042")));
        // An absence cannot be awaited, so a fixed pause gives late requests time to show up
        // before the check.
        Thread.sleep(300);
        assertTrue(server.ttLogs.isEmpty());
        assertFalse(buttons().contains("986"));
    }

    /**
     * Writes a temporary .apk holding the given text; the downloaded copy is expected to be named
     * after the lowercase MD5 of that text.
     */
    private File plugin(String content) throws Exception {
        File file = File.createTempFile("plugin", ".apk");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aggregatePluginUpdateInstallsAndChannelPluginWithWrongMd5IsDeleted() throws Exception {
        // Going by the test names, a null digest offers the file with its true MD5, while the
        // fixed 32-hex value does not match its file.
        server.offerPlugin("juhesdk", plugin("juhesdk v2"), null);
        server.offerPlugin("tianzongsdk", plugin("tianzongsdk v2"), "0123456789abcdef0123456789abcdef");
        MainActivity activity = launch();
        // Swapping which plugin has the bad digest swaps 1034 with 1035 and 1044 with 1045
        // (compare the other update test).
        await(() -> buttons().containsAll(List.of("1033", "1034", "1043", "1045")));
        // Both plugins land in the same "tianzongsdk" folder under the app's external Downloads
        // directory.
        File downloads = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tianzongsdk");
        assertTrue(new File(downloads, Util.MD5("juhesdk v2").toLowerCase() + ".apk").exists());
        assertFalse(new File(downloads, "0123456789abcdef0123456789abcdef.apk").exists());
    }

    @Test
    public void channelPluginUpdateInstallsAndAggregatePluginWithWrongMd5IsDeleted() throws Exception {
        server.offerPlugin("juhesdk", plugin("juhesdk v2"), "0123456789abcdef0123456789abcdef");
        server.offerPlugin("tianzongsdk", plugin("tianzongsdk v2"), null);
        launch();
        await(() -> buttons().containsAll(List.of("1033", "1035", "1043", "1044")));
    }

    @Test
    public void imageQualityComesFromTheServerOnceThenFromTheCache() {
        // Setting -1 on the shared platform instance clears any cached quality, so the first
        // request has to go to the server.
        TZGamePlatform.getInstance().setPqm(-1);
        server.setPqm(3);
        MainActivity activity = launch();
        activity.GameCallSDK("{\"do_type\":\"get_image_quality\"}");
        await(() -> message("PhoNetInfo") != null);
        assertEquals("3", message("PhoNetInfo"));
        server.setPqm(5);
        activity.GameCallSDK("{\"do_type\":\"get_image_quality\"}");
        // Three messages means the launch's own plus two PhoNetInfo answers; the second is still
        // "3" although the server now says 5.
        await(() -> UnityPlayer.MESSAGES.size() == 3);
        assertEquals("3", message("PhoNetInfo"));
    }

    @Test
    public void answersLackingPluginInfoOrUpdateDataChangeNothing() throws Exception {
        // Thread-safe lists are used because the crash handler and the server's handler run off
        // the test thread.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on background threads are collected instead of going to the default
        // handler; the original is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        List<String> answered = new CopyOnWriteArrayList<>();
        // Port 0 lets the OS pick a free port, which is read back when building TZ_SDK_URL.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The force-update answer has no data field at all, and every other path gets an empty
            // data object.
            byte[] body = (path.equals(TZApiUrl.SDK_FORCE_UPDATE) ? "{\"status\":200,\"msg\":\"ok\"}"
                    : "{\"status\":200,\"msg\":\"ok\",\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The path is recorded only after the answer is sent, so the await below sees requests
            // that were fully answered.
            answered.add(path);
        });
        bare.start();
        metaData().putString("TZ_SDK_URL", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + bare.getAddress().getPort());
        try {
            launch();
            // Two launches, one with ia=1, explain why the force-update path is awaited once and
            // the hotfix check twice.
            Robolectric.buildActivity(MainActivity.class, launchIntent().putExtra("ia", 1)).setup();
            await(() -> answered.contains(TZApiUrl.SDK_FORCE_UPDATE) && Collections.frequency(answered, TZApiUrl.SDK_HOTFIX_CHECK) == 2);
            // The pause and idle() let any late reaction run on its thread or the main looper
            // before asserting no crash and no dialog.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), crashes);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            bare.stop(0);
        }
    }

    /**
     * Builds a MainActivity with ia=1, waits for the update dialog and checks its message and
     * positive button before returning it.
     */
    private AlertDialog updatePrompt() {
        Intent intent = launchIntent().putExtra("ia", 1);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void forcedUpdatePromptOffersOnlyUpdateNowWhichOpensTheDownloadPage() {
        // Going by the test names, 1 marks a forced update, with the negative button gone, and 0
        // an optional one, which shows the later button.
        server.setUpdate("发现新版本", 1, "https://example.com/app.apk");
        AlertDialog dialog = updatePrompt();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download page is started from the application's context, so it is read from the
        // application's shadow and not the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/app.apk", opened.getDataString());
    }

    @Test
    public void optionalUpdatePromptAlsoOffersLater() {
        server.setUpdate("发现新版本", 0, "https://example.com/app.apk");
        AlertDialog dialog = updatePrompt();
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("稍后更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}

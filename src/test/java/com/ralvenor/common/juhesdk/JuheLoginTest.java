/*
 * Checks that login outcomes reach the game as the DoLoginBack message after a launch against the
 * local server from AppTestBase. pluginReportsLogin calls the listener proxy's invoke directly
 * with the onLoginResult method, passing null as the proxy object.
 */
package com.ralvenor.common.juhesdk;

import static org.junit.Assert.assertEquals;

import com.bradanix.game.utils.sdk.Util;
import com.ralvenor.juhesdk.callback.JhSdkGlobalListener;
import com.ralvenor.platform.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JuheLoginTest extends AppTestBase {

    /** The aggregate plugin reports a login result to the host's listener. */
    private static void pluginReportsLogin(int code, String msg) throws Exception {
        new GameSdk.JhSdkListenerProxy().invoke(null,
                JhSdkGlobalListener.class.getMethod("onLoginResult", int.class, String.class), new Object[]{code, msg});
    }

    @Test
    public void failedLoginGivesTheGameTheFailResult() throws Exception {
        launch();
        pluginReportsLogin(0, "用户取消");
        // Code 0 gives the game the plain fail result, carrying the plugin's message.
        await(() -> message("DoLoginBack") != null);
        assertEquals(Util.GetFailStr("用户取消"), message("DoLoginBack"));
    }

    @Test
    public void otherChannelSignsInThroughTheServer() throws Exception {
        // Set before launch, so the app starts as the huawei channel.
        metaData().putString("TZ_CHANNEL_NAME", "huawei");
        launch().Login();
        await(() -> message("DoLoginBack") != null);
        JSONObject result = new JSONObject(message("DoLoginBack"));
        assertEquals("1", result.getString("resultCode"));
        // The userId comes from the local server's reply to this sign-in.
        assertEquals("100001", result.getString("userId"));
    }

    @Test
    public void otherChannelLoginRefusedByTheServerGivesTheGameAFailResult() throws Exception {
        metaData().putString("TZ_CHANNEL_NAME", "huawei");
        launch();
        // Code 1 with a uid but no token is refused, and the game gets the fail result naming the
        // missing fields.
        pluginReportsLogin(1, "{\"uid\":\"7\"}");
        await(() -> message("DoLoginBack") != null);
        assertEquals(Util.GetFailStr("登录失败：缺少uid或token"), message("DoLoginBack"));
    }
}

package com.ralvenor.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvenor.common.plugin.TzAdSdk;
import com.ralvenor.juhesdk.JuheSdk;
import com.ralvenor.sdk.TzSdk;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest extends AppTestBase {

    @Test
    public void loginGivesTheGameThePluginsUserTokenAndChannel() throws Exception {
        TzAdSdk.EVENTS.clear();
        launch().Login();
        // The login answer does not arrive within Login() itself, so the test waits until a
        // DoLoginBack message exists.
        await(() -> message("DoLoginBack") != null);
        JSONObject result = new JSONObject(message("DoLoginBack"));
        assertEquals("1", result.getString("resultCode"));
        assertEquals("1", result.getString("channelId"));
        assertFalse(result.getString("token").isEmpty());
        assertEquals(TZGamePlatform.getInstance().getUserId(), result.getString("userId"));
        // The ad SDK must get the very userId the game received, plus one register event.
        assertTrue(TzAdSdk.EVENTS.contains("user " + result.getString("userId")));
        assertTrue(TzAdSdk.EVENTS.contains("register"));
    }

    @Test
    public void onlyPaidPaymentsFlaggedForAdsReachTheAdSdk() {
        MainActivity activity = launch();
        String flagged = "{\"order\":\"A1\",\"isTzAdReport\":true}";
        TzAdSdk.EVENTS.clear();
        // try/finally puts the static paid flag back, so later tests still see unpaid payments.
        try {
            // Trace: A1 is flagged but unpaid and gives no event; A2 is paid but unflagged and
            // gives none; the flagged paid call gives the single "pay " + flagged event.
            activity.Pay(flagged);
            TzSdk.setPaid(true);
            activity.Pay("{\"order\":\"A2\"}");
            activity.Pay(flagged);
        } finally {
            TzSdk.setPaid(false);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pay " + flagged), TzAdSdk.EVENTS);
    }

    @Test
    public void switchAccountTellsTheGame() {
        launch().GameCallSDK("{\"do_type\":\"logout\"}");
        await(() -> message("OnSDKCallGame") != null);
        // A logout request reaches the game as qiehuan_callback with an empty resp_data.
        assertEquals("{\"do_type\":\"qiehuan_callback\",\"resp_data\":{}}", message("OnSDKCallGame"));
    }

    @Test
    public void roleReportsReachThePluginByTypeWithTheSignedInUser() throws Exception {
        MainActivity activity = launch();
        activity.Login();
        await(() -> message("DoLoginBack") != null);
        Map<String, Map<String, Object>> reports = JuheSdk.getInstance().roleReports;
        reports.clear();
        // Type 9 makes no report, 1 goes to roleUpGrade and 2 to createRole; the GameCallSDK below
        // sends type 3, which goes to enterGame, giving three entries.
        activity.submitExtra(9, "{\"role_name\":\"none\"}");
        activity.submitExtra(1, "{\"role_name\":\"up\",\"role_level\":\"12\"}");
        activity.submitExtra(2, "{\"role_name\":\"new\"}");
        // Here data is a JSON string nested inside resp_data, which is why its quotes are escaped
        // twice.
        activity.GameCallSDK("{\"do_type\":\"submitextra\",\"resp_data\":{\"type\":\"3\",\"data\":\"{\\\"role_name\\\":\\\"in\\\"}\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, reports.size());
        assertEquals("up", reports.get("roleUpGrade").get("role_name"));
        assertEquals("12", reports.get("roleUpGrade").get("role_level"));
        assertEquals("new", reports.get("createRole").get("role_name"));
        assertEquals("in", reports.get("enterGame").get("role_name"));
        // A missing server_id arrives as "", and uid is filled in from the signed-in user, which
        // is why this test logs in first.
        assertEquals("", reports.get("enterGame").get("server_id"));
        assertEquals(new JSONObject(message("DoLoginBack")).getString("userId"), reports.get("enterGame").get("uid"));
    }

    @Test
    public void gameCallWithoutDoTypeIsIgnored() {
        MainActivity activity = launch();
        activity.GameCallSDK("{\"resp_data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        // A count of one means the call without a do_type added no message beyond the one launch
        // left.
        assertEquals(1, UnityPlayer.MESSAGES.size());
    }
}

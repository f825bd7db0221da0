/*
 * Checks game-layer helpers under Robolectric: the JSON result strings built by Util, MD5 and
 * bitmap encoding, HttpRequest.sendPost against a local SdkServer, the Preferences store, RWUtil
 * records and PhoneUtil meta-data reads. Each test uses only the shared application context, and
 * only the sendPost test starts a server, stopping it in finally.
 */
package com.bradanix.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bradanix.game.utils.sdk.HttpRequest;
import com.bradanix.game.utils.sdk.Util;
import com.bradanix.game.utils.utils.PhoneUtil;
import com.bradanix.game.utils.utils.Preferences;
import com.bradanix.game.utils.utils.RWUtil;
import com.ralvenor.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void resultBuildersGiveSuccessOnlyForStatus200() throws Exception {
        assertEquals("{\"resultCode\":\"0\",\"resultMsg\":\"timeout\"}", Util.GetFailStr("timeout"));
        // Success requires status 200. Any other status gives resultCode "0" with the reply's msg
        // copied into resultMsg.
        assertEquals("{\"resultCode\":\"1\",\"resultMsg\":\"ok\"}", Util.GetInitSuccessStr("{\"status\":200,\"msg\":\"ok\"}"));
        assertEquals("{\"resultCode\":\"0\",\"resultMsg\":\"bad\"}", Util.GetInitSuccessStr("{\"status\":500,\"msg\":\"bad\"}"));
        // Input that is not JSON still yields valid JSON, with resultCode "0".
        assertEquals("0", new JSONObject(Util.GetInitSuccessStr("not json")).getString("resultCode"));
        JSONObject login = new JSONObject(Util.GetLoginSuccessStr(
                "{\"status\":200,\"msg\":\"ok\",\"data\":{\"token\":\"t\",\"user_id\":\"9\"}}", "c"));
        assertEquals("1", login.getString("resultCode"));
        assertEquals("9", login.getString("userId"));
        assertEquals("t", login.getString("token"));
        assertEquals("c", login.getString("channelId"));
        assertEquals("{\"resultCode\":\"0\",\"resultMsg\":\"no\"}", Util.GetLoginSuccessStr("{\"status\":401,\"msg\":\"no\"}", "c"));
        // A 200 reply without a data object still counts as failure, so a successful login needs
        // both the status and the data.
        assertEquals("0", new JSONObject(Util.GetLoginSuccessStr("{\"status\":200,\"msg\":\"ok\"}", "c")).getString("resultCode"));
        JSONObject notch = new JSONObject(Util.GetLiuHaipingStr(80));
        // Here resultCode is compared with the Integer 1, unlike the string "1" from the other
        // builders, so the notch result carries a number.
        assertEquals(1, notch.get("resultCode"));
        assertEquals(80, notch.getInt("top"));
        assertEquals(0, notch.getInt("bottom"));
    }

    @Test
    public void md5AndBitmapEncoders() {
        // The expected digest is uppercase hexadecimal.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Util.MD5("abc"));
        Bitmap tall = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        // A 20x40 source comes back as 20x20, a square with the shorter side.
        byte[] square = Util.bmpToByteArrayEx(tall, false);
        Bitmap decoded = BitmapFactory.decodeByteArray(square, 0, square.length);
        assertEquals(20, decoded.getWidth());
        assertEquals(20, decoded.getHeight());
        // This encoder keeps the full 40-pixel height.
        byte[] whole = Util.bmpToByteArray(tall, true);
        assertEquals(40, BitmapFactory.decodeByteArray(whole, 0, whole.length).getHeight());
        // The source bitmap must end up recycled once both encoders have run, so it cannot be
        // drawn afterwards.
        assertTrue(tall.isRecycled());
    }

    @Test
    public void sendPostReturnsTheBodyOrNothingWhenItCannotConnect() throws Exception {
        SdkServer server = new SdkServer(0);
        try {
            // A successful post returns the raw reply body. The server records the form fields of
            // each request, so logs.get(0) is this request.
            String body = HttpRequest.sendPost(server.url() + "/log/button/click", "button_id=7&ext=x");
            assertEquals(200, new JSONObject(body).getInt("status"));
            assertEquals("7", server.logs.get(0).get("button_id"));
        } finally {
            server.stop();
        }
        // Once the server has stopped, the same URL cannot connect, and sendPost returns an empty
        // string instead of throwing.
        assertEquals("", HttpRequest.sendPost(server.url() + "/log/button/click", "button_id=8"));
    }

    @Test
    public void preferencesKeepValuesUntilRemoved() {
        // A null second argument is accepted. Values put into this instance read back until
        // remove() is called.
        Preferences preferences = Preferences.getPrefer(context, null);
        preferences.putString("name", "a");
        preferences.putInt("level", 3);
        preferences.putBoolean("vip", true);
        assertEquals("a", preferences.getString("name", ""));
        assertEquals(3, preferences.getInt("level", 0));
        assertTrue(preferences.getBoolean("vip", false));
        preferences.remove("name");
        assertFalse(preferences.exist("name"));
    }

    @Test
    public void userRecordsGoThroughSqliteAndTheClipboard() {
        RWUtil rw = RWUtil.getInstance();
        // An unknown key reads as an empty string. A second setUser on the same key overwrites the
        // first, so 1002 is returned.
        assertEquals("", rw.getUser("uid"));
        assertTrue(rw.setUser("uid", "1001"));
        assertTrue(rw.setUser("uid", "1002"));
        assertEquals("1002", rw.getUser("uid"));
        // Before setCD has run, getCD returns null, not an empty string.
        assertNull(rw.getCD(context));
        assertTrue(rw.setCD("invite-42", context));
        assertEquals("invite-42", rw.getCD(context));
    }

    @Test
    public void metaDataIsReadAsTextOrAsNumber() {
        PhoneUtil phone = PhoneUtil.getInstance(context);
        // These expectations depend on the test manifest's meta-data holding channel ralvenor and
        // app id 1056.
        assertEquals("ralvenor", phone.getAppMetaData("TZ_CHANNEL_NAME"));
        assertEquals("1056", phone.getAppMetaData("TZ_APPID", true));
        // With the numeric flag, a missing key reads as "0" instead of failing.
        assertEquals("0", phone.getAppMetaData("TZ_MISSING", true));
    }
}

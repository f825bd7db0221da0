/*
 * Checks device answers MainActivity gives the game: notch height, network type, brightness,
 * storage and refresh rate, each after a full launch against the local server. Some answers are
 * return values, such as those from GameGetSDKData. Others arrive as messages captured in
 * UnityPlayer.MESSAGES, which notchTop clears first so that message() sees only the fresh reply.
 * Display, network and settings state are changed through Robolectric shadows and Settings between
 * calls.
 */
package com.ralvenor.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.DisplayCutout;

import com.ralvenor.common.utils.DeviceUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTestBase {

    private static int notchTop(MainActivity activity) throws Exception {
        // Clearing first keeps an earlier DoLiuHaiping reply from satisfying the wait at once.
        UnityPlayer.MESSAGES.clear();
        activity.GameCallSDK("{\"do_type\":\"get_liuhaiping\"}");
        await(() -> message("DoLiuHaiping") != null);
        return new JSONObject(message("DoLiuHaiping")).getInt("top");
    }

    @Test
    public void notchReportsTheCutoutElseFiftyOnlyOnScreensOverFivePointFourInches() throws Exception {
        MainActivity activity = launch();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // The default display has no cutout and reports a top of 0.
        assertEquals(0, notchTop(activity));
        // At 100 dpi the same pixel count becomes a physically larger screen, and with no cutout
        // the top becomes 50.
        display.setXdpi(100);
        display.setYdpi(100);
        assertEquals(50, notchTop(activity));
        // A real cutout takes precedence over the size rule: its top inset of 88 is reported.
        display.setDisplayCutout(new DisplayCutout(Insets.of(0, 88, 0, 0), null, new Rect(400, 0, 680, 88), null, null));
        assertEquals(88, notchTop(activity));
        // The cutout rect gives a width of 680 - 400 = 280 and a height of 88 - 0 = 88.
        assertArrayEquals(new int[]{280, 88}, activity.getNotchInScreenHeight());
    }

    /**
     * Builds a connected NetworkInfo of the given type and subtype. The subtype name is set by
     * reflection because the factory takes no name.
     */
    private static void network(int type, int subType, String subTypeName) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mSubtypeName", subTypeName);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static String apnType(MainActivity activity) throws Exception {
        return new JSONObject(activity.GameGetSDKData("{\"do_type\":\"get_apn_type\"}")).getJSONObject("resp_data").getString("network_state");
    }

    @Test
    public void networkTypeAndApnType() throws Exception {
        MainActivity activity = launch();
        network(ConnectivityManager.TYPE_WIFI, 0, "");
        assertEquals("WIFI", activity.GetNetworkType());
        // From these cases the apn type reads 1 for Wi-Fi, 2 to 4 for EDGE, HSPA and LTE, and 0
        // for no network.
        assertEquals("1", apnType(activity));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
        assertEquals("2G", activity.GetNetworkType());
        assertEquals("2", apnType(activity));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
        assertEquals("3", apnType(activity));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        assertEquals("4G", activity.GetNetworkType());
        assertEquals("4", apnType(activity));
        // TD-SCDMA counts as 3G.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_TD_SCDMA, "TD-SCDMA");
        assertEquals("3G", activity.GetNetworkType());
        // NR reports the text NR rather than a generation label.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, "NR");
        assertEquals("NR", activity.GetNetworkType());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the type is empty and the apn type is "0".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("", activity.GetNetworkType());
        assertEquals("0", apnType(activity));
    }

    @Test
    public void deviceQueriesAnswerTheGame() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Written before launch, so the system brightness is 77 when the activity starts.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 77);
        MainActivity activity = launch();
        JSONObject equipment = new JSONObject(activity.GameGetSDKData("{\"do_type\":\"get_equipment\"}")).getJSONObject("resp_data");
        assertEquals(DeviceUtils.getUUID(activity), equipment.getString("uuid"));
        assertEquals("1", equipment.getString("ChannelId"));
        // The maximum brightness is reported as 255.
        assertEquals("255", new JSONObject(activity.GameGetSDKData("{\"do_type\":\"get_maximum_screen_brightness\"}"))
                .getJSONObject("resp_data").getString("max_brightness"));
        assertEquals("77", new JSONObject(activity.GameGetSDKData("{\"do_type\":\"get_system_brightness\"}"))
                .getJSONObject("resp_data").getString("system_brightness"));
        activity.SetLight(120);
        // After SetLight, get_screenstem_brightness reads back 120, the value just set, not the
        // system's 77.
        assertEquals("120", new JSONObject(activity.GameGetSDKData("{\"do_type\":\"get_screenstem_brightness\"}"))
                .getJSONObject("resp_data").getString("screenstem_brightness"));
        // An unknown do_type answers with an empty string.
        assertEquals("", activity.GameGetSDKData("{\"do_type\":\"get_nothing\"}"));

        // The answers are the strings "true" and "false". They follow a mode change made after
        // launch, so the setting is read on each call.
        assertEquals("false", activity.isAutoBrightness());
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        assertEquals("true", activity.isAutoBrightness());
        assertTrue(activity.getTotalInternalMemorySize() > 0);
        // For these inputs, getValueFromKey and tzEvent both return empty strings.
        assertEquals("", activity.getValueFromKey("any"));
        assertEquals("", activity.tzEvent("{\"event\":\"open\"}"));
    }

    @Test
    public void frameRateIsReadAndTheNearestDisplayModeRequested() {
        MainActivity activity = launch();
        // Robolectric's default display reports 60 Hz, which String.valueOf(float) prints as 60.0.
        assertEquals("60.0", activity.getFrameRate());
        assertEquals("60.0", activity.refreshRate());
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1, 1080, 2400, 60f), new Display.Mode(2, 1080, 2400, 90f), new Display.Mode(3, 1080, 2400, 120f));
        // Numeric text returns "true" and empty text returns "false". For 100 the nearest mode is
        // 90 Hz, id 2, since 60 is 40 away and 120 is 20 away.
        assertEquals("true", activity.setFrameRate("100"));
        assertEquals("false", activity.setFrameRate(""));
        // The window attribute is checked only after idling, since the mode request may be posted
        // to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getWindow().getAttributes().preferredDisplayModeId);
    }

    @Test
    public void brightnessIsSetForThisWindowAndResetToTheStartValueWithinFiftyToTwoHundred() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Set before launch, because the start value later used by ResetLight is read at that
        // launch.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 30);
        MainActivity dim = launch();
        dim.GameCallSDK("{\"do_type\":\"set_screen_brightness\",\"resp_data\":{\"value\":\"102\"}}");
        // Window brightness is the level divided by 255, so 102 gives 0.4.
        assertEquals(102 / 255f, dim.getWindow().getAttributes().screenBrightness, 0.001);
        dim.SetLight(180);
        assertEquals(180 / 255f, dim.getWindow().getAttributes().screenBrightness, 0.001);
        dim.ResetLight();
        // The start value of 30 is below 50, so the reset clamps to 50.
        assertEquals(50 / 255f, dim.getWindow().getAttributes().screenBrightness, 0.001);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 250);
        MainActivity bright = launch();
        bright.ResetLight();
        // This activity started at 250, above 200, so its reset clamps to 200.
        assertEquals(200 / 255f, bright.getWindow().getAttributes().screenBrightness, 0.001);
    }
}

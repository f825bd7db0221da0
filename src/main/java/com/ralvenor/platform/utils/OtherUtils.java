/*
 * Device helpers for brightness, network type and emulator detection. The brightness methods
 * delegate to BrightnessUtil or read the window attribute, and getAPNType maps MainActivity's
 * network label to a number.
 */
package com.ralvenor.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.ralvenor.platform.MainActivity;

public class OtherUtils {

    /**
     * 设备的最大亮度设置，设备未给出时为255
     */
    public static int getMaximumScreenBrightnessSetting(Context context) {
        Resources system = Resources.getSystem();
        // Looks up a framework integer resource by name in the android package; getIdentifier
        // returns 0 when the device has none.
        int id = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
        return id == 0 ? 255 : system.getInteger(id);
    }

    /**
     * 0 无网络，1 WIFI，2/3/4 为2G/3G/4G（更新的移动网络也记为4）
     */
    public static int getAPNType(MainActivity activity) {
        String type = activity.GetNetworkType();
        switch (type) {
            case "":
                return 0;
            case "WIFI":
                return 1;
            case "2G":
                return 2;
            case "3G":
                return 3;
            // Any other label, not only 4G, maps to 4.
            default:
                return 4;
        }
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        BrightnessUtil.setBrightness(activity, brightness);
    }

    /**
     * 本窗口的亮度；窗口未设置时为系统亮度
     */
    public static int getScreenBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window has no override, so the system setting is read.
        // Otherwise 0.5 becomes Math.round(127.5) = 128, which matches what setBrightness(128)
        // stores.
        return brightness < 0 ? getSystemBrightness(activity) : Math.round(brightness * 255);
    }

    public static int getSystemBrightness(Activity activity) {
        return BrightnessUtil.getScreenBrightness(activity);
    }

    public static String isEmulator() {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
        // Returns "true" or "false" as text, and a single matching build field is enough for
        // "true".
        return String.valueOf(emulator);
    }
}

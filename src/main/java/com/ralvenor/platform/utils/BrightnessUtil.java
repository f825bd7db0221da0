/*
 * Reads the system brightness setting and sets a brightness for this window only, both on a 0-255
 * scale.
 */
package com.ralvenor.platform.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度（0-255）
 */
public class BrightnessUtil {

    /**
     * 系统设置中的亮度
     */
    public static int getScreenBrightness(Activity activity) {
        // Returns 255 when the setting has no value.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 只调整本窗口的亮度，不改系统设置
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales to the window's 0-1 range; for example, 128 gives about 0.502. A negative input
        // gives a negative value, which the window treats as no override.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}

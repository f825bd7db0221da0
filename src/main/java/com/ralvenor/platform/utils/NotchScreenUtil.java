/*
 * Measures the display: its physical diagonal in inches from the real metrics and DPI, and the
 * size of the box that encloses all cutout areas.
 */
package com.ralvenor.platform.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;

public class NotchScreenUtil {

    /**
     * 屏幕对角线英寸数
     */
    public static double getScreenInch(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Real metrics include system bars; for example, 1080x2340 px at 400 dpi both ways gives
        // 2.7 by 5.85 inches and a diagonal of about 6.44.
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    /**
     * 刘海区域的宽和高，没有刘海时为0
     */
    public static int[] getNotchInScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayCutout cutout = display.getCutout();
        Rect bounds = new Rect();
        if (cutout != null) {
            for (Rect rect : cutout.getBoundingRects()) {
                // A union with an empty Rect copies the first cutout; for example, cutouts at x
                // 0-100 and 980-1080, both 80 high, give 1080 by 80.
                bounds.union(rect);
            }
        }
        return new int[]{bounds.width(), bounds.height()};
    }
}

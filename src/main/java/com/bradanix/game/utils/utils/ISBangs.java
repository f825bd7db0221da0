/*
 * Reports the top safe inset of the display cutout, in pixels, by calling the listener once,
 * synchronously, before nochHeight returns.
 */
package com.bradanix.game.utils.utils;

import android.app.Activity;
import android.view.DisplayCutout;

/**
 * 刘海屏高度
 */
public class ISBangs {

    public interface INochHeightListener {
        void Height(int height);
    }

    /**
     * 回调屏幕顶部刘海的高度(px)，没有刘海时为0
     */
    public static void nochHeight(Activity activity, INochHeightListener listener) {
        DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
        // With no cutout the listener gets 0, so callers need no null check.
        listener.Height(cutout == null ? 0 : cutout.getSafeInsetTop());
    }
}

/*
 * Reports the default display's refresh rate as text, and asks the activity's window for the
 * supported display mode whose refresh rate is nearest a requested value. One shared instance
 * serves all callers and holds no state of its own.
 */
package com.ralvenor.platform.utils;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

/**
 * 屏幕刷新率
 */
public class SystemFrameRate {

    private static final SystemFrameRate INSTANCE = new SystemFrameRate();

    public static SystemFrameRate getInstance() {
        return INSTANCE;
    }

    public String getFrameRate(Activity activity) {
        return String.valueOf(activity.getWindowManager().getDefaultDisplay().getRefreshRate());
    }

    /**
     * 请求刷新率最接近rate的显示模式
     */
    public void setFrameRate(UnityPlayer unityPlayer, Activity activity, int rate) {
        Display.Mode nearest = null;
        for (Display.Mode mode : activity.getWindowManager().getDefaultDisplay().getSupportedModes()) {
            // Strict less-than keeps the earlier mode on a tie. With modes of 60, 90 and 120 Hz
            // and a rate of 100, the distances are 40, 10 and 20, so the 90 Hz mode wins.
            if (nearest == null || Math.abs(mode.getRefreshRate() - rate) < Math.abs(nearest.getRefreshRate() - rate)) {
                nearest = mode;
            }
        }
        // An empty list of supported modes leaves the window attributes as they were.
        if (nearest == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The mode id is only a preference recorded in the layout params; it is handed over by the
        // setAttributes call that follows.
        lp.preferredDisplayModeId = nearest.getModeId();
        activity.getWindow().setAttributes(lp);
    }
}

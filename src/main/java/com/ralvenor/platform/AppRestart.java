/*
 * Restarts the app by handing the delay to MainActivity.restartApplication, so the activity passed
 * must be a MainActivity.
 */
package com.ralvenor.platform;

import android.app.Activity;

/**
 * 重启应用
 */
public class AppRestart {

    public void restartApplicationTwo(Activity activity, int delayMillis) {
        ((MainActivity) activity).restartApplication(delayMillis);
    }
}

package com.ralvenor.channel.ralvenor.plugin.wxlogin;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the WeChat sign-in service (a sign-in service, not rebuilt): it only logs that it
 * was started.
 */
public class WxLoginPlugin {

    private static final WxLoginPlugin INSTANCE = new WxLoginPlugin();

    public static WxLoginPlugin getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d("WxLoginPlugin", "init " + context.getPackageName());
    }
}

package com.ralvenor.channel.ralvenor.plugin.alilogin.aliphonenumberlogin;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the one-click phone-number sign-in service (a sign-in service, not rebuilt): it
 * only logs that it was started.
 */
public class AliOauthLoginPlugin {

    private static final AliOauthLoginPlugin INSTANCE = new AliOauthLoginPlugin();

    public static AliOauthLoginPlugin getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d("AliOauthLoginPlugin", "init " + context.getPackageName());
    }
}

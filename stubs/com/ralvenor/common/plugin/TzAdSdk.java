package com.ralvenor.common.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad-attribution SDK (an ad service, not rebuilt): it logs each event it is given
 * and keeps the reported ones in EVENTS ("register", "user <id>", "pay <json>").
 */
public class TzAdSdk {

    private static final TzAdSdk INSTANCE = new TzAdSdk();

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static TzAdSdk getInstance() {
        return INSTANCE;
    }

    private void record(String event) {
        Log.d("TzAdSdk", event);
        EVENTS.add(event);
    }

    public void init(Activity activity) {
        Log.d("TzAdSdk", "init");
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void setUserUniqueID(String userId) {
        record("user " + userId);
    }

    public void registerEvent(Context context) {
        record("register");
    }

    public void payEvent(Context context, String payInfo) {
        record("pay " + payInfo);
    }
}

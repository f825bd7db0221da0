package com.ralvenor.juhesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvenor.common.api.ChannelApi;
import com.ralvenor.common.callback.TZGameGlobalListener;
import com.ralvenor.common.utils.ChannelUtils;
import com.ralvenor.juhesdk.callback.JhSdkGlobalListener;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the aggregate login/pay SDK plugin, which ships separately and is loaded through
 * RePlugin. It hands each call on to the channel adapter the manifest names (TZ_CHANNEL_API), and
 * the adapter's results back to the host's JhSdkGlobalListener. Role reports are kept by method name
 * in roleReports. applicationOnCreate is not handed on: the adapter's loads a native library that
 * has no build here.
 */
public class JuheSdk {

    private static final JuheSdk INSTANCE = new JuheSdk();

    public final Map<String, Map<String, Object>> roleReports = new ConcurrentHashMap<>();

    private ChannelApi channel;

    public static JuheSdk getInstance() {
        return INSTANCE;
    }

    private ChannelApi channel(Context context) {
        if (channel == null) {
            channel = ChannelUtils.getChannelApi(context);
        }
        return channel;
    }

    public void applicationOnCreate(Context context) {
    }

    public void init(Activity activity, HashMap<String, Object> args, final JhSdkGlobalListener listener) {
        // The adapter's results go to the host's listener method of the same name.
        TZGameGlobalListener results = (TZGameGlobalListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TZGameGlobalListener.class},
                (proxy, method, methodArgs) -> JhSdkGlobalListener.class.getMethod(method.getName(), method.getParameterTypes())
                        .invoke(listener, methodArgs));
        channel(activity).init(activity, args, results);
    }

    public void login(Activity activity) {
        channel(activity).login(activity);
    }

    public void logout(Activity activity) {
        channel(activity).logout(activity);
    }

    public void pay(Activity activity, String payInfo) {
        channel(activity).pay(activity, payInfo);
    }

    public void createRole(Map<String, Object> extra) {
        roleReports.put("createRole", extra);
        channel.createRole(extra);
    }

    public void enterGame(Map<String, Object> extra) {
        roleReports.put("enterGame", extra);
        channel.enterGame(extra);
    }

    public void roleUpGrade(Map<String, Object> extra) {
        roleReports.put("roleUpGrade", extra);
        channel.roleUpGrade(extra);
    }

    public void tzEvent(String json) {
        channel.tzEvent(json);
    }

    public String getValue(String key) {
        return channel.getValue(key);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        channel(activity).onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        channel(activity).onStart(activity);
    }

    public void onRestart(Activity activity) {
        channel(activity).onRestart(activity);
    }

    public void onResume(Activity activity) {
        channel(activity).onResume(activity);
    }

    public void onPause(Activity activity) {
        channel(activity).onPause(activity);
    }

    public void onStop(Activity activity) {
        channel(activity).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        channel(activity).onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        channel.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

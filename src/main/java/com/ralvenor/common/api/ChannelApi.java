/*
 * Declares the one set of calls a channel implementation answers: init with a
 * TZGameGlobalListener, login, logout and pay, role reports carrying maps of extra data, the exit
 * dialog, customer service, key lookups, string events, and forwarding of application and activity
 * lifecycle callbacks. ChannelUtils builds the implementation named in meta-data, and
 * JuheSdkPluginUtil forwards many of these same method names to a plugin.
 */
package com.ralvenor.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvenor.common.callback.TZGameGlobalListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道接口：平台、聚合SDK与各渠道实现同一组方法
 */
public interface ChannelApi {

    /**
     * login, logout and pay return nothing; TZGameGlobalListener declares the matching result
     * callbacks.
     */
    void init(Activity activity, HashMap<String, Object> map, TZGameGlobalListener listener);

    void login(Activity activity);

    void logout(Activity activity);

    void pay(Activity activity, String payInfo);

    void createRole(Map<String, Object> map);

    void enterGame(Map<String, Object> map);

    void roleUpGrade(Map<String, Object> map);

    boolean hasExitGameDialog();

    void showExitGameDialog(Activity activity);

    void openCustomerService(String jsonData);

    String getValue(String key);

    void tzEvent(String json);

    void applicationOnCreate(Context context);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    /**
     * JuheSdkPluginUtil forwards these same three values with primitive int parameter types.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

package com.ralvenor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.ralvenor.sdk.callback.TZSdkGlobalListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the channel's sign-in and pay SDK plugin (a sign-in and billing service, not
 * rebuilt). Login signs in one account made from the device id and hands out a fresh token each
 * time; is_new is 1 only on the device's first login. Pay answers unpaid unless a test's own call
 * to setPaid(true) says otherwise. There is no exit dialog of its own.
 */
public class TzSdk {

    private static final TzSdk INSTANCE = new TzSdk();
    private static boolean paid;

    private TZSdkGlobalListener listener;

    public static TzSdk getInstance() {
        return INSTANCE;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void init(Activity activity, HashMap<String, Object> args, TZSdkGlobalListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        SharedPreferences account = activity.getSharedPreferences("tzsdk_account", Context.MODE_PRIVATE);
        String userId = account.getString("user_id", null);
        boolean isNew = userId == null;
        if (isNew) {
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            userId = String.valueOf(10000000 + (deviceId.hashCode() & 0x7fffffff) % 90000000);
            account.edit().putString("user_id", userId).apply();
        }
        JSONObject result = new JSONObject();
        try {
            result.put("user_id", userId);
            result.put("uid", userId);
            result.put("token", UUID.randomUUID().toString().replace("-", ""));
            result.put("is_new", isNew ? 1 : 0);
        } catch (JSONException e) {
            listener.onLoginResult(0, e.getMessage());
            return;
        }
        listener.onLoginResult(1, result.toString());
    }

    public void logout(Activity activity) {
        listener.onLogOut();
    }

    public void pay(Activity activity, String payInfo) {
        if (paid) {
            listener.onPayResult(1, payInfo);
        } else {
            listener.onPayResult(0, "未支付");
        }
    }

    public void createRole(Map<String, Object> extra) {
    }

    public void roleUpGrade(Map<String, Object> extra) {
    }

    public boolean hasExitGameDialog() {
        return false;
    }

    public void showExitGameDialog(Activity activity) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

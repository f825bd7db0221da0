/*
 * Writes SDK logs under the single tag TZSDK, at the level of the method called; noDebug logs at
 * info level, like i.
 */
package com.ralvenor.common.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK日志
 */
public class LogUtils {

    private static final String TAG = "TZSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void noDebug(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 格式化打印接口返回的JSON
     */
    public static void printJson(String json, String url) {
        try {
            // Re-serializes with four-space indentation; for example, {"a":1} prints over three
            // lines with "a" indented four spaces.
            json = new JSONObject(json).toString(4);
        } catch (JSONException e) {
            // 不是JSON对象时原样打印
        }
        Log.d(TAG, url + "\n" + json);
    }
}

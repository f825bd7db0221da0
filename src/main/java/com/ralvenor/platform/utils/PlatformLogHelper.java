/*
 * Logs verbose messages under one fixed tag and hands resource-id lookups by type and name
 * directly to FileUtil.getResIdFromFileName.
 */
package com.ralvenor.platform.utils;

import android.content.Context;
import android.util.Log;

/**
 * 平台层日志
 */
public class PlatformLogHelper {

    private static final String TAG = "TZPlatform";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static int getResIdFromFileName(Context context, String type, String name) {
        return FileUtil.getResIdFromFileName(context, type, name);
    }
}

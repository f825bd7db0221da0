/*
 * Collects device and app details: an MD5 through Util, a persisted random UUID, the IMEI, model,
 * brand and OS version through PhoneUtil, the Android ID from secure settings, and the version
 * name from PackageManager.
 */
package com.ralvenor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.bradanix.game.utils.sdk.Util;
import com.bradanix.game.utils.utils.PhoneUtil;
import com.bradanix.game.utils.utils.Preferences;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static String md5(String str) {
        return Util.MD5(str);
    }

    /**
     * 首次调用时生成，之后从本地读取
     */
    public static String getUUID(Context context) {
        Preferences preferences = Preferences.getPrefer(context, null);
        String uuid = preferences.getString(Preferences.UUID, "");
        // An empty stored value counts as absent, so a new random 36-character UUID in 8-4-4-4-12
        // hex groups is made and saved, and later calls return that saved value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferences.putString(Preferences.UUID, uuid);
        }
        return uuid;
    }

    public static String getIMEI(Context context) {
        return PhoneUtil.getInstance(context).getIMEI();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return PhoneUtil.getModel();
    }

    public static String getBrand() {
        return PhoneUtil.getBrand();
    }

    public static String getOSversion() {
        return PhoneUtil.getVersion();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives "" rather than null, while AppUtils.getVersionCode falls
            // back to 0.
            return "";
        }
    }
}

/*
 * Reads the channel name, the active-report switch, the Bugly app id and the YD key from manifest
 * meta-data through PhoneUtil.
 */
package com.ralvenor.common.utils;

import android.content.Context;

import com.bradanix.game.utils.utils.PhoneUtil;

/**
 * 读取AndroidManifest中的meta-data
 */
public class MetadataHelper {

    public static String getChannelName(Context context) {
        return PhoneUtil.getInstance(context).getAppMetaData("TZ_CHANNEL_NAME");
    }

    /**
     * TZ_ENABLE_ACTIVE为1时开启激活上报
     */
    public static boolean isEnableActive(Context context) {
        // Only the exact string "1" enables reporting; "true", "0" or a missing value all give
        // false, and putting the constant first avoids calling equals on null.
        return "1".equals(PhoneUtil.getInstance(context).getAppMetaData("TZ_ENABLE_ACTIVE", true));
    }

    public static String getBuglyAppId(Context context) {
        return PhoneUtil.getInstance(context).getAppMetaData("TZ_BUGLY_APPID");
    }

    public static String getYdKey(Context context) {
        return PhoneUtil.getInstance(context).getAppMetaData("TZ_YD_KEY");
    }
}

/*
 * Reads the app id, channel id and online flag from manifest meta-data through PhoneUtil, and
 * keeps the OAID and the YD token in Preferences. The stored-value getters give "" until the
 * matching setter has run, and each setter overwrites the previous value.
 */
package com.ralvenor.common.base.config;

import android.content.Context;

import com.bradanix.game.utils.utils.PhoneUtil;
import com.bradanix.game.utils.utils.Preferences;

/**
 * SDK配置：应用与渠道标识来自meta-data，OAID与易盾token保存在本地
 */
public class SDKDataConfig {

    /**
     * Preferences key for the token; the OAID uses Preferences.OAID instead.
     */
    private static final String YD_TOKEN = "YD_TOKEN";

    public static String getTzAppid(Context context) {
        return PhoneUtil.getInstance(context).getAppMetaData("TZ_APPID", true);
    }

    public static String getTzChannelid(Context context) {
        return PhoneUtil.getInstance(context).getAppMetaData("TZ_CHANNELID", true);
    }

    public static String getTzOnline(Context context) {
        return PhoneUtil.getInstance(context).getAppMetaData("TZ_ONLINE", true);
    }

    public static String getOaid(Context context) {
        return Preferences.getPrefer(context, null).getString(Preferences.OAID, "");
    }

    public static void setOaid(Context context, String oaid) {
        Preferences.getPrefer(context, null).putString(Preferences.OAID, oaid);
    }

    public static String getTzYdToken(Context context) {
        return Preferences.getPrefer(context, null).getString(YD_TOKEN, "");
    }

    public static void setYdToken(Context context, String token) {
        Preferences.getPrefer(context, null).putString(YD_TOKEN, token);
    }
}

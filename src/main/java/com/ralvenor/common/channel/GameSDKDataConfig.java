/*
 * Keeps the saved account list as one JSON string in Preferences; callers serialize and parse it
 * themselves.
 */
package com.ralvenor.common.channel;

import android.content.Context;

import com.bradanix.game.utils.utils.Preferences;

/**
 * 渠道层的本地数据
 */
public class GameSDKDataConfig {

    private static final String ACCOUNT_LIST = "ACCOUNT_LIST";

    /**
     * 账号列表的JSON文本，没有时为""
     */
    public static String getAccountList(Context context) {
        return Preferences.getPrefer(context, null).getString(ACCOUNT_LIST, "");
    }

    /**
     * Replaces the whole stored list; there is no per-account update.
     */
    public static void setAccountList(Context context, String accountList) {
        Preferences.getPrefer(context, null).putString(ACCOUNT_LIST, accountList);
    }
}

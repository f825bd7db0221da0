/*
 * Single shared instance that holds an init flag and reads the channel id.
 */
package com.ralvenor.platform.lasts;

import android.content.Context;

import com.ralvenor.common.base.config.SDKDataConfig;

/**
 * 全局状态
 */
public class Global {

    private static final Global INSTANCE = new Global();
    private boolean initState;

    public static Global getInstance() {
        return INSTANCE;
    }

    public void setInitState(boolean initState) {
        this.initState = initState;
    }

    public String getChannelId(Context context) {
        // Reads the TZ_CHANNELID meta-data through SDKDataConfig on every call.
        return SDKDataConfig.getTzChannelid(context);
    }
}

/*
 * Instantiates, through reflection, the ChannelApi implementation named by the TZ_CHANNEL_API
 * meta-data.
 */
package com.ralvenor.common.utils;

import android.content.Context;

import com.bradanix.game.utils.utils.PhoneUtil;
import com.ralvenor.common.api.ChannelApi;

public class ChannelUtils {

    /**
     * 创建meta-data TZ_CHANNEL_API 指定的渠道实现；未配置或配置错误时为null
     */
    public static ChannelApi getChannelApi(Context context) {
        String className = PhoneUtil.getInstance(context).getAppMetaData("TZ_CHANNEL_API");
        try {
            // getConstructor finds only a public no-argument constructor. A class without one, or
            // a class that does not implement ChannelApi, ends in the catch, so callers must check
            // for null.
            return (ChannelApi) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            LogUtils.e("渠道实现类创建失败：" + className + " " + e);
            return null;
        }
    }
}

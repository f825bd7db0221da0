/*
 * Integer event codes passed to TZHttpManager.sdkLog, grouped by the comments above them; only the
 * TZ_PLUGIN group is reported by GameSdk.
 */
package com.ralvenor.channel.ralvenor;

public class LogAction {

    //初始化
    public static final int PHONE_ONE_CLICK_INIT = 900;

    public static final int PHONE_ONE_CLICK_INIT_SUCCESS = 901;

    public static final int PHONE_ONE_CLICK_INIT_FAIL = 902;

    // 预登录
    public static final int PHONE_ONE_CLICK_PRE_LOGIN_SUCCESS = 903;

    public static final int PHONE_ONE_CLICK_PRE_LOGIN_FAIL = 904;

    // 切换其他登录
    public static final int PHONE_ONE_CLICK_ORTHER_LOGIN = 905;

    // 获取token
    public static final int PHONE_ONE_CLICK_GETTOKEN_SUCCESS = 906;

    public static final int PHONE_ONE_CLICK_GETTOKEN_FAIL = 907;

    // 服务端登录
    public static final int PHONE_ONE_CLICK_LOGIN_SUCCESS = 908;

    public static final int PHONE_ONE_CLICK_LOGIN_FAIL = 909;

    //统计分析
    public static final int PHONE_ONE_CLICK_REGISTER_SUCCESS = 946;

    /**
     * hotfixCheck reports 1041 before the request, then 1042 or 1043 from the reply, then 1044 or
     * 1045 after the download, MD5 check and install.
     */
    public static final int TZ_PLUGIN_VERSION_CHECK = 1041;

    public static final int TZ_PLUGIN_NO_NEED_UPDATE = 1042;

    public static final int TZ_PLUGIN_NEED_UPDATE = 1043;

    public static final int TZ_PLUGIN_UPDATE_SUCCESS = 1044;

    public static final int TZ_PLUGIN_UPDATE_FAIL = 1045;

}

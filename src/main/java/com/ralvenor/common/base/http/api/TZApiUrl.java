package com.ralvenor.common.base.http.api;

/**
 * 接口url
 */
public class TZApiUrl {

    /**
     * SDK初始化
     */
    public static String SDK_INIT="/api/config";
    /**
     * SDK初始化
     */
    public static String SDK_CONFIG2="/api/config2";

    /**
     * SDK 用户登录
     */
    public static String SDK_LOGIN="/sdk/login";
    /**
     * SDK 支付
     */
    public static String SDK_PAY="/sdk/pay";
    /**
     * SDK 日志
     */
    public static String SDK_LOG="/log/button/click";
    /**
     * SDK 日志头条处理
     */
    public static String SDK_LOG_TT="/log/tt";
    /**
     * 实名认证 实名认证上报
     */
    public static String SDK_REAL_AUTH="/api/user/real_auth";
    /**
     * 用户信息
     */
    public static String SDK_USER_INFO="/api/user/info";
    /**
     * 热更新
     */
    public static String SDK_HOTFIX_CHECK="/api/android/vr/check";

    /**
     * 强制更新检查
     */
    public static String SDK_FORCE_UPDATE="/api/android/vr/force_check";
}

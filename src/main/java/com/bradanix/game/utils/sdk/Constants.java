/*
 * Holds the shared codes, JSON keys and Unity callback names used by the SDK helpers. Util builds
 * callback JSON with the CALLBACK_* and OBJECT_PING_* keys and sends it to the Unity object named
 * by CALLBACK_GAMEOBJECT_NAME, using one of the method names listed here. LogHelper puts
 * UTIL_VERSION_CODE at the start of every log line.
 */
package com.bradanix.game.utils.sdk;

/**
 * 常量池
 */

public class Constants {
    public static final int OBJECT_INIT = 0;
    public static final int OBJECT_LOGIN = 1;
    public static final int OBJECT_ADDICTION = 2;
    public static final int OBJECT_ADDICTION_CLOSE = 3;
    public static final int OBJECT_PING = 4;
    public static final int SYSTEM_SCREEN_BRIGHTNESS = 5;

    public static final int OBJECT_PAY = 5;
    public static final int OBJECT_SHARE = 6;
    public static final int OBJECT_LOGOUT = 7;
    // 获取设备唯一编号
    public static final int OBJECT_OAID = 8;
    public static final int OBJECT_SWITCH = 9;
    //退出
    public static final int OBJECT_EXIT = 10;

    /**
     * Keys of the screen-inset JSON built by Util.GetLiuHaipingStr. Only top carries a value
     * there; the others are always 0.
     */
    public static final String OBJECT_PING_LEFT = "left";
    public static final String OBJECT_PING_TOP = "top";
    public static final String OBJECT_PING_RIGHT = "right";
    public static final String OBJECT_PING_BOTTOM = "bottom";

    /**
     * Result codes are the strings "1" and "0". Util writes them under resultCode, next to
     * resultMsg.
     */
    public static final String  CALLBACK_FUN_SUCCESS = "1";
    public static final String  CALLBACK_FUN_FAIL = "0";
    public static final String  CALLBACK_CODE = "resultCode";
    public static final String  CALLBACK_MSG = "resultMsg";

    /**
     * Extra keys that GetLoginSuccessStr adds only to a successful login result.
     */
    public static final String  CALLBACK_LOGIN_USER_ID = "userId";
    public static final String  CALLBACK_LOGIN_TOKEN = "token";
    public static final String  CALLBACK_LOGIN_CHANNELID = "channelId";

    public static final String  UTIL_VERSION_CODE = "1.0.0";

    //回调函数名称
    public static final String  CALLBACK_GAMEOBJECT_NAME = "SDK_CONNECT";
    /**
     * Method names on the SDK_CONNECT object, passed as the second argument of UnitySendMessage.
     */
    public static final String  INIT_NAME = "DoInitBack";
    public static final String  LOGIN_NAME = "DoLoginBack";
    public static final String  DO_PAY = "DoPayBack";
    public static final String  DO_LIUHAIPING = "DoLiuHaiping"; // 刘海屏调用
    public static final String  DO_EXIT_GAME = "DoExitGame";

}

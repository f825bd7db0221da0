/*
 * Receives SDK results in the game: init, login and pay each report a code and a message, plus
 * logout and exit notices.
 */
package com.ralvenor.common.callback;

/**
 * 游戏全局回调：初始化、登录、支付、登出与退出
 */
public interface TZGameGlobalListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLogOut();

    void doExitGame();
}

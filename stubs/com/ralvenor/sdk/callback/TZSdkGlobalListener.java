package com.ralvenor.sdk.callback;

/**
 * Stand-in for the channel SDK plugin's listener interface (see TzSdk).
 */
public interface TZSdkGlobalListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLogOut();

    void doExitGame();
}

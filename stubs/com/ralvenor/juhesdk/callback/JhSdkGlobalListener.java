package com.ralvenor.juhesdk.callback;

/**
 * Stand-in for the aggregate SDK plugin's listener interface (see JuheSdk).
 */
public interface JhSdkGlobalListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLogOut();

    void doExitGame();
}

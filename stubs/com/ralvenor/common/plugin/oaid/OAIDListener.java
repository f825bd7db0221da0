package com.ralvenor.common.plugin.oaid;

/**
 * Listener of the OAID stand-in (see OAIDHelper).
 */
public interface OAIDListener {

    void onSuccess(String oaid);

    void onFail(String msg);
}

package com.ralvenor.common.plugin.yd;

/**
 * Listener of the anti-fraud token stand-in (see YiDunIDPlugin).
 */
public interface IYdGetTokenListener {

    void success(String token);
}

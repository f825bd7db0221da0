/*
 * Generic outcome callback that delivers data on success, or a code and a message on failure.
 */
package com.ralvenor.common.callback;

/**
 * 通用结果回调
 */
public interface TzCallback<T> {

    void onSuccess(T data);

    void onFail(int code, String msg);
}

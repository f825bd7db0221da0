/*
 * Immutable result of one request: a status code, a message, and data kept as raw text for the
 * caller to parse, as GetConfig does.
 */
package com.ralvenor.common.base.http;

/**
 * 服务端返回：status、msg 与文本形式的 data
 */
public class ResponseData {

    private final int status;
    private final String msg;
    private final String data;

    public ResponseData(int status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

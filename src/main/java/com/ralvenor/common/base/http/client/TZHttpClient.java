/*
 * Wraps one shared OkHttp client with 10-second connect, write and read timeouts, and sends
 * asynchronous GET and form POST requests. Each request is enqueued and its response body is read
 * as a string. A non-empty body is parsed by BaseHttpUtils.responseData and passed to onSuccess,
 * while a network error or an empty body leads to onFail with code 40000. get adds uuid, app_id
 * and channel_id headers from the context and skips a null callback; post takes its headers from
 * the caller and always calls its callback.
 */
package com.ralvenor.common.base.http.client;

import android.content.Context;
import android.text.TextUtils;

import com.ralvenor.common.base.config.SDKDataConfig;
import com.ralvenor.common.base.http.BaseHttpUtils;
import com.ralvenor.common.base.http.ResponseData;
import com.ralvenor.common.utils.DeviceUtils;
import com.ralvenor.common.utils.LogUtils;
import com.ralvenor.common.utils.SDKUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * okhttp请求
 */
public class TZHttpClient {
    /**
     * Static, but assigned only in the private constructor, so it stays null until getInstance has
     * been called once.
     */
    private static OkHttpClient client;

    /**
     * Result contract for both request methods; the calls arrive on OkHttp's worker thread, not
     * the main thread.
     */
    public interface OpenCallBack {
        void onSuccess(ResponseData response);
        void onFail(int errorCode, String msg);
    }

    private static class LazyHolder {
        private final static TZHttpClient INSTANCE = new TZHttpClient();
    }

    private TZHttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static TZHttpClient getInstance(){
        return TZHttpClient.LazyHolder.INSTANCE;
    }

    /**
     * get 请求
     *
     * @param url
     * @param params
     * @param callback
     */
    public void get(final Context mContext, final String url, Map<String, String> params,final TZHttpClient.OpenCallBack callback) {
        // A literal "?" is appended even when the parameter string is empty.
        final String reqUrl = url + "?" + BaseHttpUtils.getRequestParamsToString(params);
        LogUtils.w("[Get request]: > " + reqUrl);

        Request request = new Request.Builder()
                .url(reqUrl)
                .addHeader("uuid", DeviceUtils.getUUID(mContext))
                .addHeader("app_id", SDKDataConfig.getTzAppid(mContext))
                .addHeader("channel_id", SDKDataConfig.getTzChannelid(mContext))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.w("[Get response]: > " + e.getMessage());
                if (callback!=null) {
                    callback.onFail(40000, "Server request failed");
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status code is not checked, so any non-empty body, including one sent
                // with an error status, reaches onSuccess.
                String result=response.body().string();
                LogUtils.w("[Get response]: > " + url+"\n"+"   "+SDKUtils.encodingtoStr(result));
                if (TextUtils.isEmpty(result)) {
                    if (callback!=null) {
                        callback.onFail(40000, "Server request failed");
                    }
                } else {
                    if (callback!=null) {
                        callback.onSuccess(BaseHttpUtils.responseData(result));
                    }
                }
            }
        });
    }

    /**
     * @param json
     * @param url
     * @param header
     * @param callback
     */
    public void post(final String url, final Map<String, String> json, Map<String, String> header, final TZHttpClient.OpenCallBack callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null values become empty fields so that FormBody never receives null.
        for (Map.Entry<String, String> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            } else {
                builder.add(entry.getKey(), "");
            }
        }
        LogUtils.w("[Post request]: > " + url + "?\n    " + BaseHttpUtils.getRequestParamsToString(json));
        FormBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
        // With a null header map, the request carries only OkHttp's default headers.
        if (header != null) {
            for (Map.Entry<String, String> head : header.entrySet()) {
                requestBuilder.addHeader(head.getKey(), head.getValue());
            }
        }
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.w("[Post response]: > " + e.getMessage());
                callback.onFail(40000, "Server request failed");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, and it can be called only once per response.
                String result = response.body().string();
                LogUtils.w("[Post response]: > " +url +"\n"+"   "+ SDKUtils.encodingtoStr(result));
                LogUtils.printJson(SDKUtils.encodingtoStr(result),url);
                if (TextUtils.isEmpty(result)) {
                    callback.onFail(40000, "Server request failed");
                } else {
                    callback.onSuccess(BaseHttpUtils.responseData(result));
                }
            }
        });
    }
}

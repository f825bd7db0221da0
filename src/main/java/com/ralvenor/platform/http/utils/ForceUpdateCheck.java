/*
 * Checks for a required update. request starts a new thread that builds the common parameters and
 * posts them to the force-update path, then passes the raw response text to the listener on the
 * main thread. The listener gets the whole body rather than a parsed ResponseData, and it hears
 * nothing when building the parameters fails or the body is empty.
 */
package com.ralvenor.platform.http.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bradanix.game.utils.sdk.HttpRequest;
import com.ralvenor.common.base.http.BaseHttpUtils;
import com.ralvenor.common.base.http.api.TZApiUrl;
import com.ralvenor.common.utils.SDKUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * 版本更新检查：子线程请求，主线程回调整个返回体
 */
public class ForceUpdateCheck {

    public interface IRequestListener {
        void success(String data);
    }

    public static void request(final Context context, final IRequestListener listener) {
        // The URL is built on the caller's thread before the worker thread starts.
        final String url = SDKUtils.getSDKURL(context) + TZApiUrl.SDK_FORCE_UPDATE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String params;
                try {
                    params = BaseHttpUtils.getRequestParamsToString(BaseHttpUtils.addCommonParams(context, new HashMap<String, String>()));
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                final String body = HttpRequest.sendPost(url, params);
                // 请求失败时sendPost返回""，不弹更新框
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                // A main-looper Handler makes success run on the UI thread, so the listener can
                // touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The body is passed whatever its status, so the listener must check the
                        // status itself.
                        listener.success(body);
                    }
                });
            }
        }).start();
    }
}

/*
 * Exchanges another channel's login result for an SDK user: login posts the given arguments to the
 * login path under the TZ_SDK_URL meta-data address and reports the outcome through a TzCallback.
 * One instance exists, created on the first getInstance call.
 */
package com.ralvenor.common.juhesdk.module.login;

import android.content.Context;

import com.ralvenor.common.base.http.ResponseData;
import com.ralvenor.common.base.http.api.TZApiUrl;
import com.ralvenor.common.base.http.api.TZHttpManager;
import com.ralvenor.common.base.http.client.TZHttpClient;
import com.ralvenor.common.callback.TzCallback;
import com.ralvenor.common.utils.SDKUtils;
import com.ralvenor.platform.TZGamePlatform;

import java.util.HashMap;

/**
 * 其他渠道登录：将渠道的uid与token交给SDK服务端换取用户
 */
public class JuheLoginManager {

    /**
     * Holder idiom: the JVM initializes LazyHolder on first access, so the instance is created
     * lazily and only once, without locking.
     */
    private static class LazyHolder {
        private static final JuheLoginManager INSTANCE = new JuheLoginManager();
    }

    public static JuheLoginManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private JuheLoginManager() {
    }

    public void login(HashMap<String, String> args, final TzCallback<ResponseData> callback) {
        Context context = TZGamePlatform.getInstance().getAppContext();
        TZHttpManager.getInstance().postRequest(context, SDKUtils.getSDKURL(context) + TZApiUrl.SDK_LOGIN, args,
                new TZHttpClient.OpenCallBack() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        if (response.getStatus() == 200) {
                            callback.onSuccess(response);
                        } else {
                            // A non-200 reply keeps its status as the fail code; for example,
                            // status 500 calls onFail(500, msg). Transport errors pass
                            // TZHttpClient's own errorCode.
                            callback.onFail(response.getStatus(), response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        callback.onFail(errorCode, msg);
                    }
                });
    }
}

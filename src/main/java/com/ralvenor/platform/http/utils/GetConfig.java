/*
 * Fetches the SDK configuration by posting an empty parameter map to the init path, then calls
 * either success or fail on the listener.
 */
package com.ralvenor.platform.http.utils;

import android.content.Context;

import com.ralvenor.common.base.http.ResponseData;
import com.ralvenor.common.base.http.api.TZApiUrl;
import com.ralvenor.common.base.http.api.TZHttpManager;
import com.ralvenor.common.base.http.client.TZHttpClient;
import com.ralvenor.common.utils.SDKUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求SDK配置（含画质phone_info.pqm）
 */
public class GetConfig {

    public interface IGetConfigListener {
        void success(JSONObject data);

        void fail();
    }

    public static void getConfig(Context context, final IGetConfigListener listener) {
        TZHttpManager.getInstance().postRequest(context, SDKUtils.getSDKURL(context) + TZApiUrl.SDK_INIT, new HashMap<String, String>(),
                new TZHttpClient.OpenCallBack() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        try {
                            if (response.getStatus() == 200) {
                                // data must parse as a JSON object: "" or an array throws
                                // JSONException and falls through to fail, as does any status
                                // other than 200.
                                listener.success(new JSONObject(response.getData()));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listener.fail();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // Transport errors drop the code and the message, so the listener learns
                        // only that the request failed.
                        listener.fail();
                    }
                });
    }
}

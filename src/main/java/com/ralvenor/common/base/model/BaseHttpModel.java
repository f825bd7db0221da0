/*
 * Base class for one POST call: a subclass supplies the URL and handles the outcome, and
 * executeTask sends the stored params and headers through TZHttpManager using the platform's
 * application context. Each callback leads to one of the two handlers: status 200 goes to
 * onTaskSuccess, and any other status or a transport failure goes to onTaskFail with only a
 * message.
 */
package com.ralvenor.common.base.model;

import com.ralvenor.common.base.http.ResponseData;
import com.ralvenor.common.base.http.api.TZHttpManager;
import com.ralvenor.common.base.http.client.TZHttpClient;
import com.ralvenor.platform.TZGamePlatform;

import java.util.HashMap;

/**
 * 一个接口请求：子类给出地址并处理结果
 */
public abstract class BaseHttpModel {

    /**
     * Kept as passed, not copied, so changes made before executeTask reach the request.
     */
    private final HashMap<String, String> params;
    private final HashMap<String, String> headers;

    public BaseHttpModel(HashMap<String, String> params, HashMap<String, String> headers) {
        this.params = params;
        this.headers = headers;
    }

    public abstract String getRequestUrl();

    public abstract void onTaskSuccess(ResponseData data);

    public abstract void onTaskFail(String msg);

    public void executeTask() {
        // Relies on TZGamePlatform's app context; TZApplication hands the Application to
        // applicationOnCreate at startup.
        TZHttpManager.getInstance().postRequest(TZGamePlatform.getInstance().getAppContext(), getRequestUrl(), params, headers,
                new TZHttpClient.OpenCallBack() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        if (response.getStatus() == 200) {
                            onTaskSuccess(response);
                        } else {
                            // The status code is dropped here, so subclasses see only the message.
                            onTaskFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        onTaskFail(msg);
                    }
                });
    }
}

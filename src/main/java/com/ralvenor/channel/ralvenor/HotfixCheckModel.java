/*
 * Defines the plugin update-check request for BaseHttpModel: it passes the form map to the base
 * class, supplies the URL, and turns the base class's success and failure hooks into calls on one
 * TzCallback.
 */
package com.ralvenor.channel.ralvenor;

import com.ralvenor.common.base.http.ResponseData;
import com.ralvenor.common.base.http.api.TZApiUrl;
import com.ralvenor.common.base.model.BaseHttpModel;
import com.ralvenor.common.callback.TzCallback;
import com.ralvenor.common.utils.SDKUtils;
import com.ralvenor.platform.TZGamePlatform;

import java.util.HashMap;

public class HotfixCheckModel extends BaseHttpModel {

    private TzCallback<String> callback;



    public HotfixCheckModel(HashMap<String, String> map, TzCallback<String> callback) {
        super(map, null);
        this.callback = callback;
    }

    @Override
    public String getRequestUrl() {
        // SDK base address for the app context, followed by the hotfix-check path.
        return SDKUtils.getSDKURL(TZGamePlatform.getInstance().getAppContext()) + TZApiUrl.SDK_HOTFIX_CHECK;
    }

    @Override
    public void onTaskSuccess(ResponseData data) {
        callback.onSuccess(data.getData());
    }

    @Override
    public void onTaskFail(String msg) {
        // The base hook gives only a message, so the error code is always -1.
        callback.onFail(-1, msg);
    }
}

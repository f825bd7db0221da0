/*
 * Builds the form body of SDK requests and turns response text into ResponseData: addCommonParams
 * adds the identity fields, getRequestParamsToString encodes a map as a query string, and
 * responseData parses the JSON envelope.
 */
package com.ralvenor.common.base.http;

import android.content.Context;

import com.ralvenor.common.base.config.SDKDataConfig;
import com.ralvenor.common.utils.DeviceUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数与返回数据的处理
 */
public class BaseHttpUtils {

    /**
     * 添加每个请求都带的身份参数
     */
    public static HashMap<String, String> addCommonParams(Context context, HashMap<String, String> params) throws IOException {
        // Writes into the caller's map and returns that same map, so existing entries with these
        // keys are replaced.
        params.put("app_id", SDKDataConfig.getTzAppid(context));
        params.put("channel_id", SDKDataConfig.getTzChannelid(context));
        params.put("uuid", DeviceUtils.getUUID(context));
        return params;
    }

    /**
     * k=v&k=v，键与值均经过URL编码
     */
    public static String getRequestParamsToString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair but the first; order follows the map's
                // iteration, so {a: "x y", b: null} gives "a=x+y&b=" or "b=&a=x+y".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 解析返回体；不是JSON时status为-1，msg为原文
     */
    public static ResponseData responseData(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Missing fields fall back to optInt's 0 and optString's "", and a nested data object
            // comes back as its JSON text.
            return new ResponseData(jsonObject.optInt("status"), jsonObject.optString("msg"), jsonObject.optString("data"));
        } catch (JSONException e) {
            return new ResponseData(-1, body, "");
        }
    }
}

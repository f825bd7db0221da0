/*
 * Builds request maps for SDK event logging and a device report, and sends them as form POSTs
 * through TZHttpClient. sdkLog assembles a click record and hands it to sdkLogRequest, which
 * attaches common parameters and posts it to the log path. ttRequest posts device identifiers to
 * the tt log path and, on success, makes one sdkLog call of its own. Both paths end in the
 * five-argument postRequest, which checks the context and network, fills default headers when none
 * are given, and relays the client's result to the caller's callback. A start-up id kept in static
 * state is shared by every log call in the process.
 */
package com.ralvenor.common.base.http.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralvenor.common.base.config.SDKDataConfig;
import com.ralvenor.common.base.http.BaseHttpUtils;
import com.ralvenor.common.base.http.ResponseData;
import com.ralvenor.common.base.http.client.TZHttpClient;
import com.ralvenor.common.utils.DeviceUtils;
import com.ralvenor.common.utils.LogUtils;
import com.ralvenor.common.utils.MacAddressUtil;
import com.ralvenor.common.utils.SDKUtils;

import java.io.IOException;
import java.util.HashMap;

/**
     * 接口统一请求
     */
    public class TZHttpManager {

        /**
         * Empty until the first sdkLog call fills it; after that the same value is reused for
         * every record until the process ends.
         */
        private static String startUpId="";

        /**
         * Returns the single instance, which the holder class creates on the first call.
         */
        public static TZHttpManager getInstance(){
            return TZHttpManager.LazyHolder.INSTANCE;
        }
        private static class LazyHolder {
            private final static TZHttpManager INSTANCE = new TZHttpManager();
        }

        private TZHttpManager(){
        }

        /**
         * 打点
         * @param mContext
         * @param button_id
         * @param ext
         */
        public void sdkLog(final Context mContext, final int button_id, String ext){
            sdkLog(mContext,button_id,ext,null);
        }
        /**
         * 打点
         * @param mContext
         * @param button_id
         * @param ext
         * @param p_version 插件版本信息，可为null
         */
        public void sdkLog(final Context mContext, final int button_id, String ext, HashMap<String,String> p_version){
            // One timestamp feeds the start-up id, the seconds field and the milliseconds field,
            // so all three agree within a record; the id is computed only while startUpId is still
            // empty.
            long nowTime=System.currentTimeMillis();
            /**
             * 指定设备启动 uuid
             * md5(时间戳 + 七位随机字符串 + 应用包名 + app_id + 渠道标识)
             */
            if (TextUtils.isEmpty(startUpId))
                startUpId= DeviceUtils.md5(nowTime+ SDKUtils.randomChar(7)+mContext.getPackageName()+ SDKDataConfig.getTzAppid(mContext)+
                    SDKDataConfig.getTzChannelid(mContext));

            // Integer division drops the milliseconds, so 5123 ms becomes "5".
            String click_time=nowTime/1000+"";

            HashMap<String, String> map=new HashMap<>();

            map.put("button_id",button_id+"");
            map.put("click_time",click_time);
            map.put("click_time_ms",nowTime+"");
            map.put("start_up_id",startUpId);
            map.put("user_id","0");
            map.put("role_id","0");
            map.put("app_id", SDKDataConfig.getTzAppid(mContext));
            map.put("channel_id", SDKDataConfig.getTzChannelid(mContext));
            map.put("uuid", DeviceUtils.getUUID(mContext));
            // The imei field carries the same value as uuid.
            map.put("imei", DeviceUtils.getUUID(mContext));
            map.put("platform","android");
            map.put("ad_id","");
            map.put("system","");
            map.put("ext",ext);
            // A plugin version is added only when the map is given and that value is non-empty, so
            // a missing key is left out rather than sent blank.
            if (p_version!=null) {
                if (!TextUtils.isEmpty(p_version.get("tianzongsdk_plugin_version")))
                    map.put("tianzongsdk_plugin_version", p_version.get("tianzongsdk_plugin_version"));
                String juhesdk_plugin_version=p_version.get("juhesdk_plugin_version");
                if (!TextUtils.isEmpty(juhesdk_plugin_version))
                    map.put("juhesdk_plugin_version", juhesdk_plugin_version);
            }
            // Both status 200 and other statuses are only logged, so callers of sdkLog get no
            // result back.
            sdkLogRequest(mContext, map, new TZHttpClient.OpenCallBack() {
                @Override
                public void onSuccess(ResponseData response) {
                    if (response.getStatus()==200) {
                        LogUtils.noDebug("sdk log : " + button_id);
                    }else
                        LogUtils.noDebug("sdk log : "  + response.getStatus()+"："+button_id);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    LogUtils.noDebug("sdk log : " + "fail:"+msg);
                }
            });
        }

        /**
         * The map goes through addCommonParams here and then through the four-argument
         * postRequest, which calls addCommonParams on the result again.
         */
        private void sdkLogRequest(Context mContext, HashMap<String, String> map, TZHttpClient.OpenCallBack openCallBack) {
            postRequest(mContext,SDKUtils.getSDKURL(mContext)+ TZApiUrl.SDK_LOG,
                addCommonParams(mContext, map), openCallBack);
    }

    /**
     * 处理TT日志
     *
     */
    public void ttRequest(final Context mContext){
            HashMap<String, String> map=new HashMap<>();
            // idfa, ip and oaid_two are always sent empty, and os is always sent as "0".
            map.put("imei", DeviceUtils.getIMEI(mContext));
            map.put("idfa","");
            map.put("android_id", DeviceUtils.getAndroidId(mContext));
            map.put("game_id",SDKDataConfig.getTzAppid(mContext));
            map.put("channel_id", SDKDataConfig.getTzChannelid(mContext));
            map.put("uuid",DeviceUtils.getUUID(mContext));
            map.put("mac",MacAddressUtil.getMAC(mContext));
            map.put("ip","");
            // The http.agent system property can be null; TZHttpClient.post turns null values into
            // empty form fields.
            map.put("ua",System.getProperty("http.agent"));
            map.put("phone_model",DeviceUtils.getModel());
            map.put("phone_brand",DeviceUtils.getBrand());
            map.put("phone_version",DeviceUtils.getOSversion());
            map.put("app_version_name", DeviceUtils.getVersionName(mContext));
            map.put("os",String.valueOf(0));
            map.put("oaid", SDKDataConfig.getOaid(mContext));
            map.put("oaid_two","");
            map.put("yd_token",SDKDataConfig.getTzYdToken(mContext));
            LogUtils.noDebug("tt : "+map.toString());
            // A failure is ignored; a success triggers one follow-up sdkLog call with an empty
            // ext.
            postRequest(mContext, SDKUtils.getSDKURL(mContext) + TZApiUrl.SDK_LOG_TT, map,new TZHttpClient.OpenCallBack(){
                @Override
                public void onSuccess(ResponseData data) {
                    //头条 成功后在发送一条数据
                    TZHttpManager.getInstance().sdkLog(mContext,986,"");
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }

        /**
         * 添加公共参数后使用默认请求头发送post请求
         * @param mContext
         * @param uri
         * @param params
         * @param openCallBack
         */
    public void postRequest(Context mContext, String uri, HashMap<String,String> params, TZHttpClient.OpenCallBack openCallBack){
        // Passing null headers makes the five-argument form build its default header set.
        postRequest(mContext, uri, addCommonParams(mContext, params), null, openCallBack);
    }


    /**
     * post请求，headers为null时使用默认请求头
     *
     * @param mContext
     * @param uri
     * @param params
     * @param headers
     * @param callBack
     */
    public void postRequest(Context mContext, String uri, HashMap<String, String> params, HashMap<String, String> headers, final TZHttpClient.OpenCallBack callBack) {
        // A null context returns without calling the callback, so a caller waiting on it never
        // hears back.
        if(mContext== null) {
            LogUtils.noDebug("context为空");
            return;
        }
        // With no network, the failure is reported synchronously on the calling thread; otherwise
        // the callbacks run on OkHttp's background thread.
        if (!SDKUtils.isNetworkAvailable(mContext)){
            callBack.onFail(-100001,"当前无网络，请检查网络后重试！");
            return;
        }
        // Headers supplied by the caller replace the defaults entirely, so uuid, app_id and
        // channel_id are sent only if the caller includes them.
        HashMap<String, String> temp=headers;
        if (temp==null) {
            temp = new HashMap<String, String>();
            temp.put("accept", "*/*");
            temp.put("connection", "Keep-Alive");
            temp.put("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            temp.put("uuid", DeviceUtils.getUUID(mContext));
            temp.put("app_id", SDKDataConfig.getTzAppid(mContext));
            temp.put("channel_id", SDKDataConfig.getTzChannelid(mContext));
        }
        // The wrapper forwards both outcomes unchanged to callBack, which must be non-null.
        TZHttpClient.getInstance().post(uri, params,temp,  new TZHttpClient.OpenCallBack() {

            @Override
            public void onSuccess(ResponseData response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onFail(errorCode, msg);
            }
        });
    }


        /**
         * 添加公共参数
         * @param params
         * @return
         */
        private HashMap<String, String> addCommonParams(Context context, HashMap<String, String> params) {
            // 添加公共参数
            try {
                // On IOException the stack trace is printed and null is returned instead of a map.
                params = BaseHttpUtils.addCommonParams(context, params);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return params;
        }
}

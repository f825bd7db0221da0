/*
 * Wraps a channel implementation that is loaded by class name in a singleton that forwards the
 * ChannelApi calls to it. Most forwards are posted to the UI thread, using either the activity
 * passed in or the first activity stored by init or onCreate. init also starts Bugly crash
 * reporting and the OAID and YiDun token chain, which ends in a request to TZHttpManager. The
 * listener given to init is wrapped, so login and pay results reach the ad SDK before the game
 * sees them. applicationOnCreate supplies the context that getUuid, getSplashClass and the
 * wrapper's ad events read, so it must run before them.
 */
package com.ralvenor.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.ralvenor.common.api.ChannelApi;
import com.ralvenor.common.base.config.SDKDataConfig;
import com.ralvenor.common.base.http.api.TZHttpManager;
import com.ralvenor.common.callback.TZGameGlobalListener;
import com.ralvenor.common.plugin.TzAdSdk;
import com.ralvenor.common.plugin.oaid.OAIDHelper;
import com.ralvenor.common.plugin.oaid.OAIDListener;
import com.ralvenor.common.plugin.yd.IYdGetTokenListener;
import com.ralvenor.common.plugin.yd.YiDunIDPlugin;
import com.ralvenor.common.utils.DeviceUtils;
import com.ralvenor.common.utils.LogUtils;
import com.ralvenor.common.utils.MetadataHelper;
import com.ralvenor.common.utils.SDKEquipment;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TZGamePlatform implements ChannelApi {

    /**
     * Stays null if the reflective load in the constructor fails, because each exception there is
     * only printed.
     */
    private ChannelApi gameSdk = null;
    /**
     * Holds the first activity given to init or onCreate and is never replaced. Calls that take no
     * activity use it to reach the UI thread, so one of those two methods must run before them.
     */
    private Activity mActivity;
    /**
     * Starts at -1 and changes only through setPqm.
     */
    int pqm = -1;
    /**
     * Null until a successful login result supplies "user_id" through ProxyGameGlobalListener.
     */
    private String userId;
    /**
     * Null until applicationOnCreate sets it.
     */
    private Context appContext;
    private TZGamePlatform() {
        try {
            // The class is loaded by name, and getInstance is invoked as a static method with a
            // null receiver.
            Class<?> gameSdkClass = Class.forName("com.ralvenor.common.juhesdk.GameSdk");
            gameSdk = (ChannelApi) gameSdkClass.getMethod("getInstance").invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so the constructor and
     * its reflective lookup also run once.
     */
    private static class LazyHolder {
        private static final TZGamePlatform INSTANCE = new TZGamePlatform();
    }

    public static TZGamePlatform getInstance() {
        return LazyHolder.INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void init(final Activity activity, final HashMap<String, Object> map, final TZGameGlobalListener listener) {
        LogUtils.d("TZGamePlatform init is called");
        // Bugly and the OAID chain start before the gameSdk null check, so they still run when the
        // delegate failed to load.
        initBugly(activity.getApplicationContext());
        getOaid(activity.getApplicationContext());

        if (mActivity == null){
            mActivity = activity;
        }
        if (gameSdk == null) {
            LogUtils.e("聚合SDK实现类（com.ralvenor.common.juhesdk.GameSdk）未实例化成功");
            return;
        }
        // runOnUiThread runs the task at once when called from the UI thread and queues it
        // otherwise. The wrapped listener is what lets login and pay results pass through
        // ProxyGameGlobalListener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.init(activity, map, new ProxyGameGlobalListener(listener));
                // The ad SDK is initialized in the same task, after the delegate.
                TzAdSdk.getInstance().init(activity);
            }
        });
    }

    /**
     * When activation is enabled, every path ends in exactly one getTT call. OAID is fetched only
     * when the cached value is empty or the text "null", and only for the channel named exactly
     * "ralvenor".
     */
    private void getOaid(final Context context) {
        if (!MetadataHelper.isEnableActive(context)) {
            return;
        }
        String oaid = SDKDataConfig.getOaid(context);
        // equalsIgnoreCase means a cached "NULL" or "Null" also counts as missing and triggers a
        // fresh fetch.
        if (TextUtils.isEmpty(oaid) || "null".equalsIgnoreCase(oaid)) {
            if ("ralvenor".equals(MetadataHelper.getChannelName(context))) {
                LogUtils.d("开始获取oaid");
                OAIDHelper.getOAID(context, new OAIDListener() {
                    @Override
                    public void onSuccess(String oaid) {
                        LogUtils.d("获取oaid成功: " + oaid);
                        // The fetched OAID is cached, so a later init finds it and skips straight
                        // to getTT.
                        SDKDataConfig.setOaid(context, oaid);
                        getTT(context);
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.e("获取oaid失败：" + msg);
                        // getTT is also called on failure, so the token step does not depend on
                        // OAID.
                        getTT(context);
                    }
                });
            } else {
                getTT(context);
            }
        } else {
            getTT(context);
        }
    }

    /**
     * Does nothing when the metadata has no Bugly app id. The device id given to Bugly is the same
     * UUID that getUuid and getEquipment report.
     */
    private void initBugly(Context context) {
        String buglyAppId = MetadataHelper.getBuglyAppId(context);
        if (TextUtils.isEmpty(buglyAppId)) {
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setDeviceID(DeviceUtils.getUUID(context));
        strategy.setDeviceModel(DeviceUtils.getModel());
        strategy.setAppChannel(SDKDataConfig.getTzChannelid(context));
        // The false argument turns off Bugly's debug mode.
        CrashReport.initCrashReport(context, buglyAppId, false, strategy);
    }

    /**
     * Starts YiDun with the metadata key and the channel id. Only the success callback is handled
     * here: it saves the token through SDKDataConfig and then calls ttRequest, which gets only the
     * context.
     */
    private void getTT(final Context context) {
        String ydKey = MetadataHelper.getYdKey(context);
        YiDunIDPlugin.getInstance().init(context, ydKey, SDKDataConfig.getTzChannelid(context), new IYdGetTokenListener() {
            @Override
            public void success(String tt) {
                LogUtils.d("易盾token: " + tt);
                SDKDataConfig.setYdToken(context, tt);
                TZHttpManager.getInstance().ttRequest(context);
            }
        });
    }


    /**
     * The login result arrives later through the listener registered in init, not as a return
     * value.
     */
    @Override
    public void login(final Activity activity) {
        LogUtils.d("TZGamePlatform login is called");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.login(activity);
            }
        });
    }

    @Override
    public void logout(final Activity activity) {
        LogUtils.d("TZGamePlatform logout is called");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.logout(activity);
            }
        });
    }

    @Override
    public void pay(final Activity activity, final String payMsg) {
        LogUtils.d("TZGamePlatform pay is called. payMsg = " + payMsg);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.pay(activity, payMsg);
            }
        });
    }

    /**
     * Uses mActivity, and map.toString() runs in the log line, so map must be non-null and init or
     * onCreate must have run.
     */
    @Override
    public void createRole(final Map<String, Object> map) {
        LogUtils.d("TZGamePlatform createRole is called. map = " + map.toString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.createRole(map);
            }
        });
    }

    @Override
    public void enterGame(final Map<String, Object> map) {
        LogUtils.d("TZGamePlatform enterGame is called. map = " + map.toString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.enterGame(map);
            }
        });
    }

    @Override
    public void roleUpGrade(final Map<String, Object> map) {
        LogUtils.d("TZGamePlatform roleUpGrade is called. map = " + map.toString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.roleUpGrade(map);
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike the posted forwards.
     */
    @Override
    public boolean hasExitGameDialog() {
        return gameSdk.hasExitGameDialog();
    }

    @Override
    public void showExitGameDialog(final Activity activity) {
        // The task is posted through mActivity, but the activity passed in is the one forwarded.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.showExitGameDialog(activity);
            }
        });
    }

    /**
     * Runs synchronously and sets appContext before the delegate sees the application.
     */
    @Override
    public void applicationOnCreate(Context application) {
        this.appContext = application;
        gameSdk.applicationOnCreate(application);
    }

    @Override
    public void onCreate(final Activity activity, final Bundle savedInstanceState) {
        // onCreate can store the first activity as well, so lifecycle methods alone are enough to
        // set mActivity.
        if (mActivity == null){
            mActivity = activity;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onCreate(activity, savedInstanceState);
                // The ad SDK gets onCreate, onResume and onPause. The other lifecycle methods go
                // only to the delegate.
                TzAdSdk.getInstance().onCreate(activity);
                LogUtils.d("TZGamePlatform onCreate is called");
            }
        });
    }

    @Override
    public void onStart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onStart(activity);
                // Each log line is written after the delegate call, inside the posted task, so it
                // shows that the forward finished.
                LogUtils.d("TZGamePlatform onStart is called");
            }
        });
    }

    @Override
    public void onRestart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onRestart(activity);
                LogUtils.d("TZGamePlatform onRestart is called");
            }
        });
    }

    @Override
    public void onResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onResume(activity);
                TzAdSdk.getInstance().onResume(activity);
                LogUtils.d("TZGamePlatform onResume is called");
            }
        });
    }

    @Override
    public void onPause(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onPause(activity);
                TzAdSdk.getInstance().onPause(activity);
                LogUtils.d("TZGamePlatform onPause is called");
            }
        });
    }

    @Override
    public void onStop(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onStop(activity);
                LogUtils.d("TZGamePlatform onStop is called");
            }
        });
    }

    @Override
    public void onDestroy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onDestroy(activity);
                LogUtils.d("TZGamePlatform onDestroy is called");
            }
        });
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // The Intent callbacks and the permission callback carry no activity, so they depend on
        // mActivity having been stored.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onNewIntent(intent);
                LogUtils.d("TZGamePlatform onNewIntent is called");
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onActivityResult(requestCode, resultCode, intent);
                LogUtils.d("TZGamePlatform onActivityResult is called");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,final String[] permissions, final int[] grantResults) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
                LogUtils.d("TZGamePlatform onRequestPermissionsResult is called");
            }
        });
    }

    @Override
    public void openCustomerService(String jsonData) {

    }

    public void setLoginState(boolean state) {

    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        // Needs applicationOnCreate first, because it reads appContext.
        return DeviceUtils.getUUID(appContext);
    }

    /**
     * The channel name must be non-null. For example, "ralvenor" and "ralvenor2" get
     * UserGuideActivity, while "tianzongtest" and other channels get null. The result is also null
     * if the class is not packaged.
     */
    public Class<?> getSplashClass() {
        String channelName = MetadataHelper.getChannelName(appContext);
        // Matching uses a prefix, so any channel starting with "ralvenor" qualifies.
        // "tianzongtest" is excluded by an exact match.
        if (channelName.startsWith("ralvenor") && !"tianzongtest".equals(channelName)) {
            try {
                return Class.forName("com.ralvenor.platform.UserGuideActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds a JSON object with keys "uuid", "ChannelId", "Imei", "phone_model" and "phone_ver",
     * logs it under tag TZ and returns it as text. If JSONException is thrown, it returns ""
     * instead.
     */
    public String getEquipment(Context context,String ChannelId){
        String uuid = DeviceUtils.getUUID(context);
        String imei = SDKEquipment.getInstance().getDeviceId(context);
        JSONObject Equip = new JSONObject();
        try {
            Equip.put("uuid",uuid);
            Equip.put("ChannelId",ChannelId);
            Equip.put("Imei",imei);
            Equip.put("phone_model", DeviceUtils.getModel());
            Equip.put("phone_ver",DeviceUtils.getOSversion());
            Log.i("TZ",Equip.toString());
            return  Equip.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getValue(String action) {
        // Returns the delegate's answer directly, on the caller's thread.
        return gameSdk.getValue(action);
    }

    @Override
    public void tzEvent(final String json){
        // Logs the raw event JSON right away with android.util.Log. The forward to the delegate
        // runs later, on the UI thread.
        Log.i("TZ", "tzEvent："+json);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameSdk.tzEvent(json);
                LogUtils.d("TZGamePlatform tzEvent is called");
            }
        });
    }


    public int getPqm() {
        return pqm;
    }

    public void setPqm(int p) {
        pqm = p;
    }

    /**
     * Passes init, logout and exit callbacks through unchanged. Login and pay results get ad
     * bookkeeping first and are then always forwarded, even when parsing fails.
     */
    static class ProxyGameGlobalListener implements TZGameGlobalListener {
        TZGameGlobalListener listener;

        public ProxyGameGlobalListener(TZGameGlobalListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInitResult(int code, String msg) {
            listener.onInitResult(code, msg);
        }

        @Override
        public void onLoginResult(int code, String msg) {
            // Code 1 means success. For example, msg {"user_id":"42","is_new":1} sets userId to
            // "42", gives "42" to the ad SDK and fires registerEvent. Without "is_new", optInt
            // returns 0 and no register event is sent. Without "user_id", the id becomes "".
            if (code == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String userId = jsonObject.optString("user_id");
                    TZGamePlatform.getInstance().userId = userId;
                    int isNew = jsonObject.optInt("is_new");
                    TzAdSdk.getInstance().setUserUniqueID(userId);
                    if (isNew == 1) {
                        // registerEvent gets appContext, which is null unless applicationOnCreate
                        // ran.
                        TzAdSdk.getInstance().registerEvent(TZGamePlatform.getInstance().getAppContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sits outside the try, so the game sees every login result, including one whose msg
            // is not valid JSON.
            listener.onLoginResult(code, msg);
        }

        @Override
        public void onPayResult(int code, String msg) {
            try {
                if (code == 1) {
                    JSONObject jsonObject = new JSONObject(msg);
                    // optBoolean returns false when the key is missing, so a success without
                    // "isTzAdReport": true sends no payEvent. When it is sent, payEvent receives
                    // the whole msg.
                    boolean isTzAdReport = jsonObject.optBoolean("isTzAdReport");
                    if (isTzAdReport) {
                        TzAdSdk.getInstance().payEvent(TZGamePlatform.getInstance().getAppContext(), msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onPayResult(code, msg);
        }

        @Override
        public void onLogOut() {
            listener.onLogOut();
        }

        @Override
        public void doExitGame() {
            listener.doExitGame();
        }
    }
}

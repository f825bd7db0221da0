/*
 * Adapts the ChannelApi interface to a plugin loaded through RePlugin under SDK_PLUGIN_NAME,
 * calling each operation on that plugin's TzSdk singleton by reflection rather than through
 * compiled types. init finds the plugin's class loader, starts the plugin update check, caches the
 * singleton in tzSdkSingleton, and gives the plugin a dynamic proxy of its own listener interface
 * that forwards callbacks to the host TZGameGlobalListener. login, logout, pay and the role
 * methods return silently until the singleton is cached, while lifecycle callbacks forward
 * whatever is cached. The update check reports installed versions to the server and, if an update
 * is offered, downloads the APK on a new thread, checks its MD5 and installs it, reporting each
 * outcome with a LogAction code.
 */
package com.ralvenor.channel.ralvenor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.qihoo360.replugin.RePlugin;
import com.ralvenor.channel.ralvenor.plugin.alilogin.aliphonenumberlogin.AliOauthLoginPlugin;
import com.ralvenor.channel.ralvenor.plugin.wxlogin.WxLoginPlugin;
import com.ralvenor.common.api.ChannelApi;
import com.ralvenor.common.base.http.api.TZHttpManager;
import com.ralvenor.common.callback.TZGameGlobalListener;
import com.ralvenor.common.callback.TzCallback;
import com.ralvenor.common.juhesdk.ReflectionUtil;
import com.ralvenor.common.utils.AppUtils;
import com.ralvenor.common.utils.FileDownloadManager;
import com.ralvenor.common.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdk implements ChannelApi {

    /**
     * Plugin name used for every RePlugin lookup and ReflectionUtil call; it is public and static
     * but not final, so it can be reassigned.
     */
    public static String SDK_PLUGIN_NAME = "com.ralvenor.sdk";

    /**
     * Host listener stored by init; the proxy built in init wraps the same instance.
     */
    private TZGameGlobalListener globalListener;

    /**
     * Result of TzSdk.getInstance from the plugin, null until init or onCreate fetches it; the
     * null checks in login, logout, pay and the role methods make them no-ops before then.
     */
    private Object tzSdkSingleton;

    @Override
    public void init(final Activity context, HashMap<String, Object> param, TZGameGlobalListener globalListener) {
        LogUtils.d("com.ralvenor.channel.ralvenor.GameSdk init is called");
        this.globalListener = globalListener;

        AliOauthLoginPlugin.getInstance().init(context);

        RePlugin.fetchContext(SDK_PLUGIN_NAME);
        ClassLoader tzSDKClassLoader = RePlugin.fetchClassLoader(SDK_PLUGIN_NAME);
        // A null class loader means the plugin is not installed; init shows a toast and returns
        // before the update check, so nothing is cached and the guarded calls do nothing.
        if (tzSDKClassLoader == null) {
            Toast.makeText(context, "tianzongsdk插件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.e("---------------------------tianzongsdk插件当前版本：" + RePlugin.getPluginInfo(SDK_PLUGIN_NAME).getVersion());

        // The check is asynchronous: init carries on with the class loader already fetched, and
        // any downloaded update is installed later on a background thread.
        hotfixCheck(context);

        // Keeps an instance already cached by onCreate, so both paths share one singleton.
        if (tzSdkSingleton == null){
            tzSdkSingleton = ReflectionUtil.invoke(SDK_PLUGIN_NAME, null, "com.ralvenor.sdk.TzSdk", "getInstance", null, null);
        }

        try {
            // The listener interface has to come from the plugin's class loader, because the
            // plugin's init signature names that class and not a host copy.
            Class<?> tzGlobalListenerClass = tzSDKClassLoader.loadClass("com.ralvenor.sdk.callback.TZSdkGlobalListener");

            // Defined in the plugin's class loader so the plugin sees an object implementing its
            // own TZSdkGlobalListener; every call lands in TzListenerProxy.
            Object tzSdkListener = Proxy.newProxyInstance(tzSDKClassLoader, new Class[]{tzGlobalListenerClass}, new TzListenerProxy(globalListener));

            // The parameter types must match TzSdk.init exactly, including the plugin-loaded
            // listener class, or reflection cannot find the method.
            ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "init",
                    new Class[]{Activity.class, HashMap.class, tzGlobalListenerClass},
                    new Object[]{context, param, tzSdkListener});

        } catch (ClassNotFoundException e) {
            // If the listener class is missing, the plugin's init is never called while
            // tzSdkSingleton stays set, so later guarded calls still reach the plugin.
            e.printStackTrace();
        }

    }

    /**
     * Sends the host version code and the installed plugin version to the server and, if the reply
     * asks for an update, downloads, verifies and installs the new plugin APK.
     */
    private void hotfixCheck(final Activity activity) {
        // 热更接口
        LogUtils.d("请求热更接口");
        HashMap<String, String> params = new HashMap<>();
        // main_ver is the host app's version code as text, e.g. "37" for versionCode 37.
        params.put("main_ver", String.valueOf(AppUtils.getVersionCode(activity)));
        JSONObject obj = new JSONObject();
        try {
            // plug_info is a JSON object keyed by plugin, sent as a string, e.g. {"tianzongsdk":5}
            // when version 5 is installed.
            obj.put("tianzongsdk", RePlugin.getPluginInfo(SDK_PLUGIN_NAME).getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("plug_info", obj.toString());
        // Both plugin versions go into this raw map, which is attached to every sdkLog call in
        // this check so each report records what was installed.
        final HashMap map = new HashMap<>();
        map.put("juhesdk_plugin_version", String.valueOf(RePlugin.getPluginInfo("com.ralvenor.juhesdk").getVersion()));
        map.put("tianzongsdk_plugin_version", String.valueOf(RePlugin.getPluginInfo(SDK_PLUGIN_NAME).getVersion()));
        // Reported before the request is sent, so a version-check record exists even when the
        // request fails.
        TZHttpManager.getInstance().sdkLog(activity, LogAction.TZ_PLUGIN_VERSION_CHECK, "", map);
        new HotfixCheckModel(params, new TzCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Expects data shaped like {"plug_info":{"tianzongsdk":{...}}}; a missing
                    // level throws JSONException, which is only logged, so no update and no
                    // outcome report follow.
                    JSONObject tianzongsdk = new JSONObject(data).getJSONObject("plug_info").getJSONObject("tianzongsdk");
                    // The opt getters fall back to false and "" for absent keys, so a reply
                    // without need_update counts as no update.
                    final boolean needUpdate = tianzongsdk.optBoolean("need_update");
                    final String updateUrl = tianzongsdk.optString("update_url");
                    final String md5Val = tianzongsdk.optString("md5_val");
                    if (needUpdate) {
                        // 需要更新
                        TZHttpManager.getInstance().sdkLog(activity, LogAction.TZ_PLUGIN_NEED_UPDATE, "", map);
                        // The file is named after the expected MD5 under the app's external
                        // downloads directory, e.g. tianzongsdk/<md5>.apk.
                        final File desFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tianzongsdk/" + md5Val + ".apk");
                        // Download, hashing and install run on a new thread, off the thread that
                        // delivered the callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 下载
                                if (FileDownloadManager.getInstance().downloadFile(updateUrl, desFile).isDownloadSuccess()) {
                                    // Compared case-insensitively because fileMd5 yields lowercase
                                    // hex while md5_val may be in either case.
                                    String fileMd5 = fileMd5(desFile);
                                    // A null hash from a read error and a mismatch are handled
                                    // alike: the file is deleted and failure reported, so the APK
                                    // is never installed.
                                    if (fileMd5 == null || !fileMd5.equalsIgnoreCase(md5Val)) {
                                        LogUtils.e("plugin md5 mismatch");
                                        desFile.delete();
                                        TZHttpManager.getInstance().sdkLog(activity, LogAction.TZ_PLUGIN_UPDATE_FAIL, "", map);
                                        return;
                                    }
                                    // 安装
                                    if (RePlugin.install(desFile.getAbsolutePath()) != null) {
                                        TZHttpManager.getInstance().sdkLog(activity, LogAction.TZ_PLUGIN_UPDATE_SUCCESS, "", map);
                                        RePlugin.preload(SDK_PLUGIN_NAME);
                                    } else {
                                        TZHttpManager.getInstance().sdkLog(activity, LogAction.TZ_PLUGIN_UPDATE_FAIL, "", map);
                                    }
                                }
                            }
                        }).start();
                    } else {
                        // 不需要更新
                        TZHttpManager.getInstance().sdkLog(activity, LogAction.TZ_PLUGIN_NO_NEED_UPDATE, "", map);
                    }
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                }
            }

            // A failed request ends the check with no report and no retry.
            @Override
            public void onFail(int errorCode, String msg) {

            }
        }).executeTask();

    }

    /**
     * Streams the file through MD5 in 8 KB chunks and returns 32 lowercase hex characters, or null
     * if the file cannot be read.
     */
    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff maps a signed byte to 0-255 and %02x keeps two digits, so -1 becomes
                // "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtils.e(e.getMessage());
            return null;
        } finally {
            // Runs on every path, including failures; an error while closing is ignored because
            // the digest is already finished or already abandoned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void login(Activity context) {
        if (tzSdkSingleton == null){
            return;
        }
        // Forwards the activity to TzSdk.login, whose results come back through the proxied
        // listener set in init.
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "login",
                new Class[]{Activity.class},
                new Object[]{context});
    }

    @Override
    public void logout(Activity context) {
        if (tzSdkSingleton == null){
            return;
        }
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "logout",
                new Class[]{Activity.class},
                new Object[]{context});
    }

    @Override
    public void pay(Activity context, String payInfoJsonParams) {
        if (tzSdkSingleton == null){
            return;
        }
        // payInfoJsonParams is passed through unparsed to the plugin's pay method.
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "pay",
                new Class[]{Activity.class, String.class},
                new Object[]{context, payInfoJsonParams});
    }

    /**
     * Empty body: enterGame never reaches the plugin, and the same holds for openCustomerService
     * and tzEvent.
     */
    @Override
    public void enterGame(Map<String, Object> extraData) {

    }

    @Override
    public void createRole(Map<String, Object> roleExtraMap) {
        if (tzSdkSingleton == null){
            return;
        }
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "createRole",
                new Class[]{Map.class},
                new Object[]{roleExtraMap});
    }

    @Override
    public void roleUpGrade(Map<String, Object> roleExtraMap) {
        if (tzSdkSingleton == null){
            return;
        }
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "roleUpGrade",
                new Class[]{Map.class},
                new Object[]{roleExtraMap});
    }

    @Override
    public boolean hasExitGameDialog() {
        // Fetches the singleton again instead of reading tzSdkSingleton, so this works even when
        // nothing was cached.
        Object tzSdkSingleton = ReflectionUtil.invoke(SDK_PLUGIN_NAME, null, "com.ralvenor.sdk.TzSdk", "getInstance", null, null);
        Object result = ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "hasExitGameDialog", null, null);
        // A null result is read as false; otherwise it is unboxed as a Boolean.
        return result != null && (Boolean) result;
    }

    @Override
    public void showExitGameDialog(Activity activity) {
        Object tzSdkSingleton = ReflectionUtil.invoke(SDK_PLUGIN_NAME, null, "com.ralvenor.sdk.TzSdk", "getInstance", null, null);
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "showExitGameDialog",
                new Class[]{Activity.class},
                new Object[]{activity});
    }

    @Override
    public void openCustomerService(String key) {

    }

    @Override
    public String getValue(String key) {
        // Returns "" for every key, including null.
        return "";
    }

    @Override
    public void applicationOnCreate(Context context) {
        LogUtils.d("ralvenor sdk applicationOnCreate is called");
        // Loads the native library msaoaidsec at application start; if it is not packaged,
        // System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("msaoaidsec");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // onCreate can run before init, so it caches the singleton too; WxLoginPlugin is then set
        // up with the application context after the plugin's onCreate.
        if (tzSdkSingleton == null) {
            tzSdkSingleton = ReflectionUtil.invoke(SDK_PLUGIN_NAME, null, "com.ralvenor.sdk.TzSdk", "getInstance", null, null);
        }
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onCreate",
                new Class[]{Activity.class, Bundle.class},
                new Object[]{activity, savedInstanceState});
        WxLoginPlugin.getInstance().init(activity.getApplicationContext());

    }

    @Override
    public void onStart(Activity activity) {
        // From here on, lifecycle callbacks are forwarded with no null check, passing whatever
        // singleton is cached.
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onStart",
                new Class[]{Activity.class},
                new Object[]{activity});
    }

    @Override
    public void onRestart(Activity activity) {
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onRestart",
                new Class[]{Activity.class},
                new Object[]{activity});
    }

    @Override
    public void onResume(Activity activity) {
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onResume",
                new Class[]{Activity.class},
                new Object[]{activity});
    }

    @Override
    public void onPause(Activity activity) {
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onPause",
                new Class[]{Activity.class},
                new Object[]{activity});
    }

    @Override
    public void onStop(Activity activity) {
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onStop",
                new Class[]{Activity.class},
                new Object[]{activity});
    }

    @Override
    public void onDestroy(Activity activity) {
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onDestroy",
                new Class[]{Activity.class},
                new Object[]{activity});
    }

    @Override
    public void onNewIntent(Intent intent) {
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onNewIntent",
                new Class[]{Intent.class},
                new Object[]{intent});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // int.class is declared so reflection matches the primitive signature; the boxed Integers
        // in the array are unboxed by Method.invoke.
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onActivityResult",
                new Class[]{int.class, int.class, Intent.class},
                new Object[]{requestCode, resultCode, data});
    }

    @Override
    public void tzEvent(String eventJsonParams) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ReflectionUtil.invoke(SDK_PLUGIN_NAME, tzSdkSingleton, "com.ralvenor.sdk.TzSdk", "onRequestPermissionsResult",
                new Class[]{int.class, String[].class, int[].class},
                new Object[]{requestCode, permissions, grantResults});
    }

    /**
     * Bridges the plugin's listener interface to the host TZGameGlobalListener by matching method
     * name and parameter types.
     */
    static class TzListenerProxy implements InvocationHandler {
        private final TZGameGlobalListener target;

        public TzListenerProxy(TZGameGlobalListener target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            LogUtils.d("TZSdkGlobalListener " + method.getName() + " is called");
            // The lookup uses the plugin method's parameter types, so it only matches when those
            // types resolve to the same classes on the host side; otherwise getMethod throws
            // NoSuchMethodException.
            Method targetMethod = TZGameGlobalListener.class.getMethod(method.getName(), method.getParameterTypes());
            // An exception thrown by the host listener comes back wrapped in
            // InvocationTargetException.
            return targetMethod.invoke(target, args);
        }
    }
}

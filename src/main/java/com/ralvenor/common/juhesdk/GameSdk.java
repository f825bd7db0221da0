/*
 * Bridges the host game's ChannelApi calls to a plugin loaded through RePlugin. It drives the
 * plugin's singleton by reflection and routes the plugin's callbacks back to the game.
 * applicationOnCreate must run first, because it resolves the channel field, and most other calls
 * return early while that field is null. init wraps the game's listener and passes the app and
 * channel settings to the plugin, together with a dynamic proxy of the plugin's listener
 * interface. init also starts an update check that can download, verify and install a newer plugin
 * build in the background. Plugin callbacks go through JhSdkListenerProxy to
 * ProxyGameGlobalListener, which can turn a channel login into a server login before reporting it.
 */
package com.ralvenor.common.juhesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.ralvenor.common.api.ChannelApi;
import com.ralvenor.common.base.config.SDKDataConfig;
import com.ralvenor.common.base.http.ResponseData;
import com.ralvenor.common.base.http.api.TZHttpManager;
import com.ralvenor.channel.ralvenor.HotfixCheckModel;
import com.ralvenor.common.callback.TZGameGlobalListener;
import com.ralvenor.common.callback.TzCallback;
import com.ralvenor.common.juhesdk.module.login.JuheLoginManager;
import com.ralvenor.common.utils.AppUtils;
import com.ralvenor.common.utils.ChannelUtils;
import com.ralvenor.common.utils.FileDownloadManager;
import com.ralvenor.common.utils.LogUtils;
import com.ralvenor.common.utils.MetadataHelper;
import com.ralvenor.common.utils.SDKUtils;
import com.ralvenor.platform.TZGamePlatform;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdk implements ChannelApi {
    public static final String JUHE_SDK_PLUGIN_NAME = "com.ralvenor.juhesdk";
    /**
     * The plugin-side object returned by JuheSdk.getInstance. It is the target of every reflective
     * instance call below and is never reassigned after construction.
     */
    private Object juSdkPlugin = null;
    /**
     * Filled by init with tzAppId, tzChannelId, tzChannelName and tzOnline, then passed to the
     * plugin's init as its settings map.
     */
    private final HashMap<String, Object> initArgs = new HashMap<>();
    /**
     * Resolved only in applicationOnCreate. While it is null, most calls return without reaching
     * the plugin.
     */
    private ChannelApi channel;
    /**
     * The wrapped game listener, set by init. JhSdkListenerProxy reads it through getInstance, so
     * it must be set before the plugin calls back.
     */
    private TZGameGlobalListener tzGameGlobalListener;

    private GameSdk() {
        // 先获取插件上下文，再通过反射取得插件单例
        RePlugin.fetchContext(JUHE_SDK_PLUGIN_NAME);
        // A static call with a null target to the plugin's getInstance, made only after the plugin
        // context has been fetched.
        juSdkPlugin = ReflectionUtil.invoke(JUHE_SDK_PLUGIN_NAME,null, "com.ralvenor.juhesdk.JuheSdk", "getInstance", null,null);
    }

    /**
     * The holder class defers construction, and with it the plugin lookup, until the first
     * getInstance call. JVM class initialization runs that construction only once.
     */
    private static class LazyHolder {
        private static final GameSdk INSTANCE = new GameSdk();
    }

    public static GameSdk getInstance() {
        return LazyHolder.INSTANCE;
    }

    public Object getJuSdkPlugin(){
        return juSdkPlugin;
    }

    private void hotfixCheck(Activity activity) {
        LogUtils.d("请求热更接口");
        HashMap<String,String> map = new HashMap<>();
        // main_ver is the host app's version code. plug_info is JSON keyed by the plugin name with
        // its "com.ralvenor." prefix removed, e.g. {"juhesdk": installed plugin version}.
        map.put("main_ver", String.valueOf(AppUtils.getVersionCode(activity)));
        JSONObject plugin = new JSONObject();
        try {
            plugin.put(JUHE_SDK_PLUGIN_NAME.replace("com.ralvenor.",""), RePlugin.getPluginInfo(JUHE_SDK_PLUGIN_NAME).getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("plug_info",plugin.toString());
        HashMap<String,String> logMap = new HashMap<>();
        // logMap carries the installed plugin version and is reused for every sdkLog event of this
        // check: 1031 here, then one of 1032 to 1035 depending on the outcome.
        logMap.put("juhesdk_plugin_version",String.valueOf(RePlugin.getPluginInfo(JUHE_SDK_PLUGIN_NAME).getVersion()));
        TZHttpManager.getInstance().sdkLog(activity,1031,"",logMap);
        new HotfixCheckModel(map, new TzCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    JSONObject plugObj = obj.getJSONObject("plug_info");
                    // The response must contain plug_info.juhesdk, or a JSONException ends the
                    // check at the log below. Fields missing inside that object read as false or
                    // as an empty string through opt.
                    JSONObject juhesdkObj = plugObj.getJSONObject("juhesdk");
                    boolean needUp = juhesdkObj.optBoolean("need_update");
                    String updateUrl = juhesdkObj.optString("update_url");
                    String md5Val = juhesdkObj.optString("md5_val");

                    if (needUp){
                        TZHttpManager.getInstance().sdkLog(activity,1033,"",logMap);
                        // The target file is named after the expected MD5 and placed in a
                        // tianzongsdk folder under the app's external Downloads directory.
                        File upgradeApk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),"tianzongsdk/"+md5Val+".apk");
                        // Download, verification and install run on a new thread, and their
                        // outcome is reported only through sdkLog events.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (FileDownloadManager.getInstance().downloadFile(updateUrl,upgradeApk).isDownloadSuccess()){
                                    // If the download's MD5 differs from md5_val, or md5_val is
                                    // empty, the file is deleted and event 1035 is logged without
                                    // installing.
                                    if (!md5Matches(upgradeApk, md5Val)) {
                                        upgradeApk.delete();
                                        TZHttpManager.getInstance().sdkLog(activity,1035,"",logMap);
                                        return;
                                    }
                                    // RePlugin.install returns null on failure. On success the
                                    // plugin is preloaded again, so the installed build is loaded
                                    // ahead of use.
                                    PluginInfo pluginInfo = RePlugin.install(upgradeApk.getAbsolutePath());
                                    // 安装完成
                                    if (pluginInfo != null){
                                        TZHttpManager.getInstance().sdkLog(activity,1034,"",logMap);
                                        // 安装成功,更新插件，进行预加载
                                        RePlugin.preload(JUHE_SDK_PLUGIN_NAME);
                                    }else {
                                        // 安装失败，打印日志
                                        TZHttpManager.getInstance().sdkLog(activity,1035,"",logMap);
                                    }
                                }
                            }
                        }).start();
                    } else {
                        // When no update is needed, only event 1032 is logged.
                        TZHttpManager.getInstance().sdkLog(activity,1032,"",logMap);
                    }
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        }).executeTask();
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and writes each digest byte as two lowercase hex
     * digits, so byte 0x0a gives "0a" and the full digest is 32 characters. It then compares
     * ignoring case. A null or empty expected value, a missing file or any read error returns
     * false.
     */
    private static boolean md5Matches(File file, String expected) {
        if (expected == null || expected.isEmpty()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().equalsIgnoreCase(expected);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    @Override
    public void init(final Activity activity, HashMap<String,Object> map, TZGameGlobalListener listener) {
        LogUtils.d("com.ralvenor.common.juhesdk.GameSdk init is called");
        // Wrapped before anything else so that callbacks routed through JhSdkListenerProxy find a
        // listener.
        tzGameGlobalListener = new ProxyGameGlobalListener(listener);
        RePlugin.preload(JUHE_SDK_PLUGIN_NAME);
        // 将 TzAppid，TzChannelid，TzChannelName，TzOnline 放入map中传递给插件
        String tzAppId = SDKDataConfig.getTzAppid(activity);
        String tzChannelId = SDKDataConfig.getTzChannelid(activity);
        String tzOnline = SDKDataConfig.getTzOnline(activity);
        initArgs.put("tzAppId",tzAppId);
        initArgs.put("tzChannelId",tzChannelId);
        initArgs.put("tzChannelName",MetadataHelper.getChannelName(activity));
        initArgs.put("tzOnline",tzOnline);
        // Without a network, init fails at once through the unwrapped listener with code 0, the
        // code this file uses for failures, and the plugin is never initialized. initArgs has
        // already been filled either way.
        if(!SDKUtils.isNetworkAvailable(activity)) {
            listener.onInitResult(0, "当前无网络，请检查网络后重试！");
        } else {
            // A null class loader means the plugin cannot be loaded. The failure is shown as a
            // toast and reported with code 0.
            ClassLoader classLoader = RePlugin.fetchClassLoader(JUHE_SDK_PLUGIN_NAME);
            if (classLoader == null) {
                Toast.makeText(activity, "聚合SDK插件不存在", Toast.LENGTH_SHORT).show();
                listener.onInitResult(0, "聚合SDK插件不存在");
                return;
            }
            LogUtils.e("聚合SDK插件当前版本："+RePlugin.getPluginInfo(JUHE_SDK_PLUGIN_NAME).getVersion());
            // 热更检测
            hotfixCheck(activity);
            try {
                // 插件中的回调接口需通过插件的类加载器加载
                Class<?> listenerClass = classLoader.loadClass("com.ralvenor.juhesdk.callback.JhSdkGlobalListener");
                // 创建 listenerClass 的动态代理
                Object listenerProxy= Proxy.newProxyInstance(
                        // 加载 listenerClass 的类加载器
                        classLoader,
                        // 动态代理要实现的接口
                        new Class[] { listenerClass },
                        // 动态代理要实现的 InvocationHandler
                        new JhSdkListenerProxy());
                // The proxy must implement the listener interface loaded by the plugin's class
                // loader. A same-named type from the host loader would be a different class, and
                // the lookup of init(Activity, HashMap, listener) would not match it.
                ReflectionUtil.invoke(JUHE_SDK_PLUGIN_NAME,juSdkPlugin, "com.ralvenor.juhesdk.JuheSdk", "init", new Class[]{Activity.class,HashMap.class,listenerClass}, new Object[]{activity,initArgs,listenerProxy});
            }catch (ClassNotFoundException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void login(Activity activity) {
        if (channel == null) {
            return;
        }
        // login, pay, tzEvent and getValue call the plugin directly by reflection, while the other
        // forwarders go through JuheSdkPluginUtil.
        ReflectionUtil.invoke(JUHE_SDK_PLUGIN_NAME,juSdkPlugin, "com.ralvenor.juhesdk.JuheSdk", "login",new Class[]{Activity.class},new Object[]{activity});
    }

    /**
     * Set only after a successful server login in ProxyGameGlobalListener, from user_id (0 when
     * absent) and token in the response.
     */
    private long uid;
    private String token;


    @Override
    public void logout(Activity activity) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.logout(activity);
    }

    @Override
    public void pay(Activity activity, String payInfo) {
        if(channel == null){
            return;
        }
        ReflectionUtil.invoke(JUHE_SDK_PLUGIN_NAME,juSdkPlugin, "com.ralvenor.juhesdk.JuheSdk", "pay",new Class[]{Activity.class,String.class},new Object[]{activity,payInfo});
    }

    @Override
    public void createRole(Map<String, Object> extra) {
        if(channel == null){
            return;
        }
        JuheSdkPluginUtil.createRole(extra);
    }

    @Override
    public void enterGame(Map<String, Object> extra) {
        if(channel == null){
            return;
        }
        JuheSdkPluginUtil.enterGame(extra);
    }

    @Override
    public void roleUpGrade(Map<String, Object> extra) {
        if(channel == null){
            return;
        }
        JuheSdkPluginUtil.roleUpGrade(extra);
    }

    @Override
    public boolean hasExitGameDialog() {
        // Exit-dialog handling goes to the resolved channel, not to the plugin. With no channel,
        // the game is told there is no dialog.
        if (channel != null){
            return channel.hasExitGameDialog();
        }
        return false;

    }

    @Override
    public void showExitGameDialog(Activity activity) {
        if(channel == null){
            return;
        }
        channel.showExitGameDialog(activity);
    }

    @Override
    public void tzEvent(String tzEvent) {
        if(channel == null){
            return;
        }
        ReflectionUtil.invoke(JUHE_SDK_PLUGIN_NAME,juSdkPlugin, "com.ralvenor.juhesdk.JuheSdk", "tzEvent",new Class[]{String.class},new Object[]{tzEvent});
    }

    @Override
    public void openCustomerService(String key) {

    }

    @Override
    public String getValue(String key) {
        if (channel==null){
            return "";
        }
        Object obj = ReflectionUtil.invoke(JUHE_SDK_PLUGIN_NAME,juSdkPlugin, "com.ralvenor.juhesdk.JuheSdk", "getValue",new Class[]{String.class},new Object[]{key});
        // Returns an empty string when there is no channel or the plugin returns null.
        return obj!=null?(String)obj:"";
    }


    @Override
    public void applicationOnCreate(Context context) {

        // Resolves the channel once. An unconfigured channel leaves the field null, skips plugin
        // setup, and keeps the later guarded calls as no-ops.
        if (channel == null) {
            channel = ChannelUtils.getChannelApi(context);
            if (channel == null) {
                LogUtils.e("channel not config or channel config error");
                return;
            }
        }


        JuheSdkPluginUtil.applicationOnCreate(context);
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

        // Unlike the other lifecycle forwarders, this one is not gated on channel.
        JuheSdkPluginUtil.onCreate(activity,savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(channel == null){
            return;
        }
        JuheSdkPluginUtil.onNewIntent(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (channel == null) {
            return;
        }

        JuheSdkPluginUtil.onActivityResult(requestCode,resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        if(channel == null){
            return;
        }

        JuheSdkPluginUtil.onRequestPermissionsResult(i,strings,ints);
    }


    /**
     * Wraps the game's listener. Only login results are changed; every other callback passes
     * straight through.
     */
    static class ProxyGameGlobalListener implements TZGameGlobalListener {
        TZGameGlobalListener listener;
        public ProxyGameGlobalListener(TZGameGlobalListener listener){
            this.listener = listener;
        }
        @Override
        public void onInitResult(int code, String message) {
            listener.onInitResult(code,message);
        }

        @Override
        public void onLoginResult(int code, String message) {
            // Code 0, a failure, is passed on unchanged.
            if (code == 0){
                listener.onLoginResult(code,message);
            }else {
                String sdk = MetadataHelper.getChannelName(TZGamePlatform.getInstance().getAppContext());
                // Channels whose name starts with "ralvenor" report the plugin's login result as
                // it is. Other channels treat the message as JSON credentials to verify with the
                // server.
                if (sdk.startsWith("ralvenor")){
                    listener.onLoginResult(code, message);
                }else {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A message that is not JSON is reported as a failure carrying the parse
                        // error text.
                        listener.onLoginResult(0,e.getMessage());
                        return;
                    }
                    // The server login request uses the channel name as sdk. uid, token and ext
                    // come from the plugin message and are empty when absent.
                    HashMap<String,String> args = new HashMap<>();
                    args.put("sdk",sdk);
                    args.put("uid",jsonObject.optString("uid"));
                    args.put("token",jsonObject.optString("token"));
                    args.put("ext",jsonObject.optString("ext"));
                    JuheLoginManager.getInstance().login(args, new TzCallback<ResponseData>() {
                        @Override
                        public void onSuccess(ResponseData data) {
                            // The game receives code 1 with the server's response data. user_id
                            // and token from that data are then stored on the singleton.
                            listener.onLoginResult(1,data.getData());
                            try {
                                JSONObject obj = new JSONObject(data.getData());
                                GameSdk.getInstance().uid = obj.optLong("user_id");
                                GameSdk.getInstance().token = obj.optString("token");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int code, String error) {
                            listener.onLoginResult(0,error);
                        }
                    });
                }
            }

        }

        @Override
        public void onPayResult(int code, String message) {
            listener.onPayResult(code,message);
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

    /**
     * The handler behind the dynamic proxy given to the plugin. It dispatches by method name only,
     * casts the (int, String) arguments, and forwards to the wrapped listener held by the
     * singleton. Any other method name is ignored, and every call returns null.
     */
    static class JhSdkListenerProxy implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            LogUtils.d("聚合sdk中的聚合插件回调 "+method.getName());
            if (method.getName().equals("onInitResult")){
                int code = (int) args[0];
                String message = (String) args[1];
                GameSdk.getInstance().tzGameGlobalListener.onInitResult(code,message);
            }else if (method.getName().equals("onLoginResult")){
                int code = (int) args[0];
                String message = (String) args[1];
                GameSdk.getInstance().tzGameGlobalListener.onLoginResult(code,message);
            }else if (method.getName().equals("onPayResult")){
                int code = (int) args[0];
                String message = (String) args[1];
                GameSdk.getInstance().tzGameGlobalListener.onPayResult(code,message);
            }else if (method.getName().equals("onLogOut")){
                GameSdk.getInstance().tzGameGlobalListener.onLogOut();
            }else if (method.getName().equals("doExitGame")){
                GameSdk.getInstance().tzGameGlobalListener.doExitGame();
            }
            return null;
        }
    }
}

/*
 * Forwards account, role-report and lifecycle calls from the host to the aggregated SDK class
 * inside a RePlugin plugin. Each public method builds a parameter-type array and hands it to call,
 * which invokes the public method of the same name on GameSdk's plugin object through
 * ReflectionUtil. Return values are discarded and failures are only logged, so each forward is
 * fire-and-forget, and a missing plugin turns them all into no-ops.
 */
package com.ralvenor.common.juhesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 将宿主的调用转给聚合SDK插件中的同名方法
 */
public class JuheSdkPluginUtil {

    /**
     * Fully qualified name loaded through the plugin's class loader; if the plugin renames this
     * class, every forward here fails.
     */
    private static final String JUHE_SDK_CLASS = "com.ralvenor.juhesdk.JuheSdk";

    /**
     * Arguments arrive boxed in an Object array, and Method.invoke unboxes them again for
     * primitive parameters such as the int codes.
     */
    private static Object call(String methodName, Class<?>[] parameterTypes, Object... args) {
        // The target object is fetched from GameSdk on every call, not cached here.
        return ReflectionUtil.invoke(GameSdk.JUHE_SDK_PLUGIN_NAME, GameSdk.getInstance().getJuSdkPlugin(),
                JUHE_SDK_CLASS, methodName, parameterTypes, args);
    }

    public static void logout(Activity activity) {
        call("logout", new Class[]{Activity.class}, activity);
    }

    public static void createRole(Map<String, Object> extra) {
        call("createRole", new Class[]{Map.class}, extra);
    }

    public static void enterGame(Map<String, Object> extra) {
        call("enterGame", new Class[]{Map.class}, extra);
    }

    public static void roleUpGrade(Map<String, Object> extra) {
        call("roleUpGrade", new Class[]{Map.class}, extra);
    }

    public static void applicationOnCreate(Context context) {
        call("applicationOnCreate", new Class[]{Context.class}, context);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // savedInstanceState may be null on a first start and is passed on unchanged.
        call("onCreate", new Class[]{Activity.class, Bundle.class}, activity, savedInstanceState);
    }

    public static void onStart(Activity activity) {
        call("onStart", new Class[]{Activity.class}, activity);
    }

    public static void onRestart(Activity activity) {
        call("onRestart", new Class[]{Activity.class}, activity);
    }

    public static void onResume(Activity activity) {
        call("onResume", new Class[]{Activity.class}, activity);
    }

    public static void onPause(Activity activity) {
        call("onPause", new Class[]{Activity.class}, activity);
    }

    public static void onStop(Activity activity) {
        call("onStop", new Class[]{Activity.class}, activity);
    }

    public static void onDestroy(Activity activity) {
        call("onDestroy", new Class[]{Activity.class}, activity);
    }

    public static void onNewIntent(Intent intent) {
        call("onNewIntent", new Class[]{Intent.class}, intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The types must match the plugin's signature exactly, int.class rather than
        // Integer.class, or getMethod fails and the call is only logged.
        call("onActivityResult", new Class[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        call("onRequestPermissionsResult", new Class[]{int.class, String[].class, int[].class},
                requestCode, permissions, grantResults);
    }
}

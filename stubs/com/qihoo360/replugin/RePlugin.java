package com.qihoo360.replugin;

import android.content.Context;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the RePlugin plugin host, which no registry serves. The two plugins the app loads,
 * the aggregate SDK (com.ralvenor.juhesdk) and the channel SDK (com.ralvenor.sdk), are built into
 * the app here as the stand-ins JuheSdk and TzSdk, so both count as installed at version 1 and
 * their classes come from the app's own class loader.
 */
public class RePlugin {

    private static final Map<String, PluginInfo> INSTALLED = new ConcurrentHashMap<>();

    static {
        INSTALLED.put("com.ralvenor.juhesdk", new PluginInfo(1));
        INSTALLED.put("com.ralvenor.sdk", new PluginInfo(1));
    }

    /**
     * The plugins run in the host's context here, so there is no context of their own to give.
     */
    public static Context fetchContext(String pluginName) {
        return null;
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        return INSTALLED.containsKey(pluginName) ? RePlugin.class.getClassLoader() : null;
    }

    public static PluginInfo getPluginInfo(String pluginName) {
        return INSTALLED.get(pluginName);
    }

    /**
     * Accepts any readable file as a plugin package; null when the file can't be read.
     */
    public static PluginInfo install(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead() ? new PluginInfo(1) : null;
    }

    public static boolean preload(String pluginName) {
        return INSTALLED.containsKey(pluginName);
    }
}

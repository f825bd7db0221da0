package com.qihoo360.replugin.model;

/**
 * Stand-in for RePlugin's plugin record (see RePlugin): the plugin's version.
 */
public class PluginInfo {

    private final int version;

    public PluginInfo(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}

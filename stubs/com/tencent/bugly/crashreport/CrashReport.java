package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report service (not rebuilt): it logs what it is started with.
 */
public class CrashReport {

    /**
     * Only logs here and ignores debug, unlike Bugly, which starts catching and reporting crashes.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.d("CrashReport", "init " + appId + " device " + strategy.deviceId + " model " + strategy.deviceModel
                + " channel " + strategy.appChannel);
    }

    public static class UserStrategy {
        private String deviceId;
        private String deviceModel;
        private String appChannel;

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }
    }
}

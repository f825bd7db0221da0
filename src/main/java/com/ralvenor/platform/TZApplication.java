/*
 * At process start, hands this Application to TZGamePlatform.applicationOnCreate after
 * super.onCreate.
 */
package com.ralvenor.platform;

import android.app.Application;

/**
 * 应用入口：设置平台的应用上下文并创建渠道实现
 */
public class TZApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TZGamePlatform.getInstance().applicationOnCreate(this);
    }
}

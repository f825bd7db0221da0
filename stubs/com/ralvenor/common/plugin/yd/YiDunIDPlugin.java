package com.ralvenor.common.plugin.yd;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the YiDun anti-fraud service (not rebuilt): with a non-empty key it hands out a
 * fresh token; without one it gives none, as the real service would refuse.
 */
public class YiDunIDPlugin {

    private static final YiDunIDPlugin INSTANCE = new YiDunIDPlugin();

    public static YiDunIDPlugin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key, String channelId, IYdGetTokenListener listener) {
        if (key == null || key.isEmpty()) {
            Log.w("YiDunIDPlugin", "no key, no token");
            return;
        }
        listener.success(UUID.randomUUID().toString().replace("-", ""));
    }
}

package com.ralvenor.common.plugin.oaid;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the device-id (OAID) service, which needs a vendor's native library: the device's
 * Android ID stands for its OAID; without one the lookup fails.
 */
public class OAIDHelper {

    public static void getOAID(Context context, OAIDListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            listener.onFail("no device id");
        } else {
            listener.onSuccess(id);
        }
    }
}

/*
 * Single shared instance that picks a device id: the IMEI when PhoneUtil yields one, otherwise the
 * Android ID.
 */
package com.ralvenor.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 设备标识：优先IMEI，取不到时用Android ID
 */
public class SDKEquipment {

    private static final SDKEquipment INSTANCE = new SDKEquipment();

    public static SDKEquipment getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        String imei = DeviceUtils.getIMEI(context);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the Android ID.
        return TextUtils.isEmpty(imei) ? DeviceUtils.getAndroidId(context) : imei;
    }
}

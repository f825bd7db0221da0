/*
 * Returns the MAC address that PhoneUtil reports for this context.
 */
package com.ralvenor.common.utils;

import android.content.Context;

import com.bradanix.game.utils.utils.PhoneUtil;

public class MacAddressUtil {

    public static String getMAC(Context context) {
        return PhoneUtil.getInstance(context).getMacAddress();
    }
}

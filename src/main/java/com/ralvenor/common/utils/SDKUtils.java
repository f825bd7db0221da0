package com.ralvenor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradanix.game.utils.utils.PhoneUtil;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDKUtils {

    /**
     * Holds 62 symbols, so each generated character is one of 62 equally likely choices.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * SDK服务端地址，来自meta-data
     */
    public static String getSDKURL(Context context) {
        return PhoneUtil.getInstance(context).getAppMetaData("TZ_SDK_URL");
    }

    public static String randomChar(int length) {
        Random random = new Random();
        // A negative length throws here from the StringBuilder capacity, and length 0 gives "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service and no active network both count as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 将\\uXXXX转义还原为文字，便于日志阅读
     */
    public static String encodingtoStr(String str) {
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}

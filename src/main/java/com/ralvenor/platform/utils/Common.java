/*
 * Holds a static online flag that setOnline overwrites.
 */
package com.ralvenor.platform.utils;

public class Common {

    private static boolean online;

    public static void setOnline(boolean isOnline) {
        online = isOnline;
    }
}

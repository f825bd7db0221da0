/*
 * Looks up a resource id in this app's own package by type and name.
 */
package com.ralvenor.platform.utils;

import android.content.Context;

public class FileUtil {

    /**
     * 按类型与名称查找本应用的资源id，找不到时为0
     */
    public static int getResIdFromFileName(Context context, String type, String name) {
        // The name has no file extension: use type "drawable" with name "icon", not "icon.png".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

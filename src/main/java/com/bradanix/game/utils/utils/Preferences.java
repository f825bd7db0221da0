/*
 * Wraps one SharedPreferences file in a process-wide singleton and offers typed getters and
 * setters, with a set of key names used elsewhere. Each put or remove goes through one shared
 * Editor and is committed at once. The file is chosen only by whichever getPrefer call runs first.
 */
package com.bradanix.game.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences
{
    /**
     * The key names stored under this file.
     */
    public static final String IMEI = "IMEI";
    public static final String EXT = "EXT";
    public static final String DATA = "DATA";
    public static final String LOGIN_DATA = "LOGIN_DATA";
    public static final String MAC = "MAC";
    public static final String LOAD_ERROR = "LOAD_ERROR";
    public static final String UA = "UA";
    public static final String COPY_CPS_ID = "COPY_CPS_ID";
    public static final String UUID = "UUID";

    public static final String OAID = "OAID";
    public static final String OAID_TWO = "OAID_TWO";
    
    /**
     * Passes a null name, so the file takes the package name. If an instance already exists, the
     * argument is ignored.
     */
    public static synchronized  Preferences getPrefer(Activity activity)
    {
        if (instance == null) {
            instance = new Preferences(activity, null);
        }
        return instance;
    }

    /**
     * First call wins: a later call with a different packName still gets the file opened by the
     * first call.
     */
    public static synchronized Preferences getPrefer(Context context, String packName)
    {
        if (instance == null) {
            instance = new Preferences(context, packName);
        }
        return instance;
    }

    /**
     * 
     * Description 存储String类型字段
     */
    public void putString(String key, String value)
    {
        mEditor.putString(key, value);
        // commit writes synchronously on the calling thread before returning. The same pattern
        // follows in every setter.
        mEditor.commit();
    }

    /**
     * 
     * Description 获取String类型字段
     */
    public String getString(String key, String defVal)
    {
        return mSharedPreferences.getString(key, defVal);
    }

    /**
     * 
     * Description 存储long类型字段
     * 
     */
    public void putLong(String key, long value)
    {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    /**
     * 
     * Description 获取long类型字段
     * 
     */
    public long getLong(String key, long defVal)
    {
        return mSharedPreferences.getLong(key, defVal);
    }

    /**
     * 
     * Description 存储int类型字段
     * 
     */
    public void putInt(String key, int value)
    {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    /**
     * 
     * Description 获取int类型字段
     * 
     */
    public int getInt(String key, int defVal)
    {
        return mSharedPreferences.getInt(key, defVal);
    }

    /**
     * 
     * Description 存储boolean类型字段
     * 
     */
    public void putBoolean(String key, boolean value)
    {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    /**
     * 
     * Description 获取boolean类型字段
     * 
     */
    public boolean getBoolean(String key, boolean defVal)
    {
        return mSharedPreferences.getBoolean(key, defVal);
    }

    /**
     * 
     * Description 存储float类型字段
     *
     */
    public void putFloat(String key, float value)
    {
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

    /**
     * 
     * Description 获取float类型字段
     * 
     */
    public float getFloat(String key, float defVal)
    {
        return mSharedPreferences.getFloat(key, defVal);
    }

    /**
     * 
     * Description 删除指定字段内容
     */
    public void remove(String key)
    {
        mEditor.remove(key);
        mEditor.commit();
    }

    public boolean exist(String key)
    {
        return mSharedPreferences.contains(key);
    }

    private Preferences(Context context, String pkgName)
    {
        // A null, empty or blank name falls back to the package name, with MODE_PRIVATE access.
        if (pkgName == null || pkgName.trim().length() == 0) {
            pkgName = context.getPackageName();
        }
        mSharedPreferences = context.getSharedPreferences(pkgName, Context.MODE_PRIVATE);
        // One Editor is kept and reused for every write.
        mEditor = mSharedPreferences.edit();
    }

    private static Preferences instance;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
}

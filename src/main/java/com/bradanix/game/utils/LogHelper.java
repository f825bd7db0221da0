package com.bradanix.game.utils;

import android.util.Log;

import com.bradanix.game.utils.sdk.Constants;

/**
 * 日志打印类
 */
public class LogHelper {

    /**
     * 摘要:
     *     Android虚拟机日志打印类
     */
    /**
     * 摘要:
     *  关键字  Log.v，为啰嗦型日志 是级别最低的一种日志。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param verbose 需要打印的日志
     */
    public static void v(String tag,String funName,String verbose){
        // With funName "login" and verbose "ok", this logs three lines: Util版本号:1.0.0, 调用函数:login,
        // 日志信息:ok.
        Log.v(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"调用函数:"+funName+"\n"+"日志信息:"+verbose);
    }
    /**
     * 摘要:
     *  关键字  Log.d  输出调试性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param info 需要打印的日志
     */
    public static void d(String tag,String funName,String info){
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"调用函数:"+funName+"\n"+"调试日志信息:"+info);
    }
    /**
     * 摘要:
     *  以 Log.d 输出提示性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param info 需要打印的日志
     */
    public static void i(String tag,String funName,String info){
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"调用函数:"+funName+"\n"+"提示日志信息:"+info);
    }
    /**
     * 摘要:
     *  以 Log.d 输出警告性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param wntInfo 需要打印的日志
     */
    public static void w(String tag,String funName,String wntInfo){
        // Warnings also go out at DEBUG priority, so a W filter hides them.
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"调用函数:"+funName+"\n"+"警告日志信息:"+wntInfo);
    }
    /**
     * 摘要:
     *  以 Log.d 输出错误性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param errorInfo 需要打印的日志
     */
    public static void e(String tag,String funName,String errorInfo){
        // Errors are logged with Log.d and no Throwable, so only the text in errorInfo reaches
        // logcat.
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"调用函数:"+funName+"\n"+"异常日志信息:"+errorInfo);
    }

    /**
     * 摘要:
     *  关键字  Log.v，为啰嗦型日志 是级别最低的一种日志。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param verbose 需要打印的日志
     */
    public static void v(String tag,String funName,String verbose ,String sdkVersion){
        // The four-argument forms add an SDK版本号 line after the util version. A null sdkVersion is
        // printed as "null".
        Log.v(tag,"Util版本号: "+Constants.UTIL_VERSION_CODE+"\n"+"SDK版本号:"+sdkVersion+"\n"+"调用函数:"+funName+"\n"+"日志信息:"+verbose);
    }
    /**
     * 摘要:
     *  关键字  Log.d  输出调试性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param info 需要打印的日志
     */
    public static void d(String tag,String funName,String info ,String sdkVersion){
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"SDK版本号:"+sdkVersion+"\n"+"调用函数:"+funName+"\n"+"调试日志信息:"+info);
    }
    /**
     * 摘要:
     *  以 Log.d 输出提示性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param info 需要打印的日志
     */
    public static void i(String tag,String funName,String info ,String sdkVersion){
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"SDK版本号:"+sdkVersion+"\n"+"调用函数:"+funName+"\n"+"提示日志信息:"+info);
    }
    /**
     * 摘要:
     *  以 Log.d 输出警告性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param wntInfo 需要打印的日志
     */
    public static void w(String tag,String funName,String wntInfo ,String sdkVersion){
        // As in the three-argument forms, i, w and e all log at DEBUG priority.
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"SDK版本号:"+sdkVersion+"\n"+"调用函数:"+funName+"\n"+"警告日志信息:"+wntInfo);
    }
    /**
     * 摘要:
     *  以 Log.d 输出错误性消息。
     * @param tag 日志标签
     * @param funName 日志打印的方法名
     * @param errorInfo 需要打印的日志
     */
    public static void e(String tag,String funName,String errorInfo ,String sdkVersion){
        Log.d(tag,"Util版本号:"+Constants.UTIL_VERSION_CODE+"\n"+"SDK版本号:"+sdkVersion+"\n"+"调用函数:"+funName+"\n"+"异常日志信息:"+errorInfo);
    }

}

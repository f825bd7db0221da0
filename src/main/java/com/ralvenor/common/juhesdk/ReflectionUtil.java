/*
 * Calls a public method of a class inside a RePlugin plugin, loading that class through the
 * plugin's own class loader so the host needs no compile-time link to it.
 */
package com.ralvenor.common.juhesdk;

import com.qihoo360.replugin.RePlugin;
import com.ralvenor.common.utils.LogUtils;

/**
 * 通过插件的类加载器反射调用插件中的方法
 */
public class ReflectionUtil {

    /**
     * @param target 插件对象，静态方法传null
     * @return 方法的返回值；插件、类或方法不存在时为null
     */
    public static Object invoke(String pluginName, Object target, String className, String methodName,
                                Class<?>[] parameterTypes, Object[] args) {
        ClassLoader classLoader = RePlugin.fetchClassLoader(pluginName);
        if (classLoader == null) {
            LogUtils.e("插件不存在：" + pluginName);
            return null;
        }
        try {
            // getMethod sees only public methods, inherited ones included, and needs the exact
            // parameter types.
            Class<?> clazz = classLoader.loadClass(className);
            return clazz.getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Exception e) {
            LogUtils.e("反射调用失败：" + className + "." + methodName + " " + e);
            return null;
        }
    }
}

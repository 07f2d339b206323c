package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtil {

    /**
     * Calls the static method of that name whose parameter types are the classes of args.
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args)
            throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Method method = Class.forName(className).getMethod(methodName, types);
        return method.invoke(null, args);
    }
}

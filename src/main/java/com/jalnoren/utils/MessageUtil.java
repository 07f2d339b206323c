package com.jalnoren.utils;

import java.util.Map;

/**
 * 插件错误上报
 */
public class MessageUtil {

    /**
     * Reports a failed plugin call as one error line: class, method and its parameters.
     */
    public static void error(String className, String methodName, Map<String, String> params) {
        LogUtil.e(className + "." + methodName + " failed " + params);
    }
}

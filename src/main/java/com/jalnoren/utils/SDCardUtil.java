/*
 * Path helpers on external storage.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD 卡工具类
 */
public class SDCardUtil {

    /**
     * The external storage directory, ending in "/".
     */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * False for a missing path and for a path that is a plain file.
     */
    public static boolean checkDirExist(String path) {
        return new File(path).isDirectory();
    }

    public static boolean createDir2SDCard(String path) {
        // Creates missing parents too; returns false when the directory already exists or cannot
        // be made.
        return new File(path).mkdirs();
    }
}

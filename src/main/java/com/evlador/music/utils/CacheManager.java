/*
 * Reports how much space the app's image cache folder uses, as readable text, and deletes a file
 * or a whole directory tree. getCacheSize walks the folder with calculateSize and hands the byte
 * total to formatSize. deletePath passes the path to deletePathRecursively with the root included.
 * The shared instance holds no state between calls.
 */
package com.evlador.music.utils;

import android.content.Context;

import com.evlador.music.app.StoragePaths;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用程序缓存管理工具类
 */
public class CacheManager {
    private static CacheManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 获取图片缓存目录的大小
     */
    public String getCacheSize(Context context) {
        try {
            // Only the .image_catch folder under StoragePaths.externalCacheDir is counted, not the
            // whole cache. Failures return the text 获取失败 rather than throwing.
            return formatSize(calculateSize
                    (new File(StoragePaths.externalCacheDir+"/.image_catch")));
        } catch (Exception e) {
            e.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * 根据路径清除指定目录(递归)
     */
    public boolean deletePath(String filePath) {
        return deletePathRecursively(filePath, true);
    }

    /**
     * 计算指定路径文件的大小
     */
    private long calculateSize(File file) throws Exception {
        long size = 0;
        try {
            // For a missing or unreadable folder listFiles returns null, and the exception this
            // causes is caught below, so the method returns whatever was summed before it: 0 for a
            // missing folder.
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    size += calculateSize(child);
                } else {
                    size += child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小
     */
    private static String formatSize(double fileS) {
        // Divides by 1024 at each step and stops at the first unit below 1, rounding to two places
        // half up. For example, 1536 bytes is 1.5 KB and returns 1.50K. 0 bytes returns 0.0B,
        // because the byte branch appends the raw double.
        double kiloByte = fileS / 1024;
        if (kiloByte < 1) {
            return fileS + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }

    /**
     * 递归删除指定目录
     */
    private boolean deletePathRecursively(String path, boolean isDelRoot) {
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                //删除子文件
                File[] fileArray = file.listFiles();
                for (File dirOrFile : fileArray) {
                    deletePathRecursively(dirOrFile.getAbsolutePath(), true);
                }
            }
            // Child deletions are not checked, and a directory is removed only if it is empty by
            // now. The method still returns true in that case and returns false only when an
            // exception is thrown.
            if (isDelRoot) {
                //删除根目录
                if (!file.isDirectory()) {//仅有一个文件
                    file.delete();
                } else if (file.listFiles().length == 0) {//空文件夹
                    file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

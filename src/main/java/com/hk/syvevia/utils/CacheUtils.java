/*
 * Measures and empties the app's internal cache directory by walking its file tree recursively.
 * Sizes are summed in bytes and then formatted into a short label.
 */
package com.hk.syvevia.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    /**
     * Size of the app cache directory, e.g. "0.0Byte", "12.3KB", "1.2MB".
     */
    public static String getCacheSize(Context context) throws Exception {
        return formatSize(getFolderSize(context.getCacheDir()));
    }

    /**
     * Deletes everything inside the app cache directory; the directory itself stays.
     */
    public static void clearAppCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot list, and such a directory then counts
        // as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Children are deleted first because a directory can only be removed once it is empty.
        file.delete();
    }

    private static String formatSize(double size) {
        if (size < 1024) {
            return String.format(Locale.US, "%.1fByte", size);
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = -1;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB. For example, 1536
        // gives 1.5KB and 5242880 gives 5.0MB; anything larger stays in TB.
        do {
            size /= 1024;
            unit++;
        } while (size >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}

/*
 * Measures, formats and deletes the app's internal cache directory, plus the external cache
 * directory when external storage is mounted. getCacheSize sums both trees with getFileSize and
 * renders the total through formatSize. clearCache removes both trees with deleteRecursively.
 */
package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存
 */
public class CacheCleaner {

    public static void clearCache(Context ctx) {
        deleteRecursively(ctx.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(ctx.getExternalCacheDir());
        }
    }

    /**
     * Works depth-first, deleting children before the directory itself, and stops at the first
     * child that fails, returning false. A null dir returns false, and the root directory is
     * deleted too.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir == null) return false;
        if (dir.isDirectory()) {
            for (String child : dir.list()) {
                if (!deleteRecursively(new File(dir, child))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * For a non-directory or an unlistable dir, listFiles returns null; the resulting exception is
     * caught and the bytes counted so far are returned.
     */
    public static long getFileSize(File dir) {
        long size = 0L;
        try {
            for (File f : dir.listFiles()) {
                size += f.isDirectory() ? getFileSize(f) : f.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Rounds to two places with BigDecimal mode 4 (ROUND_HALF_UP). For example, 1536 bytes gives
     * 1.5 kb and "1.50kb", 5242880 bytes gives "5.00M", and anything under 1024 bytes gives "0kb".
     */
    public static String formatSize(double bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1.0) return "0kb";
        double mb = kb / 1024.0;
        if (mb < 1.0) {
            return new BigDecimal(Double.toString(kb))
                    .setScale(2, 4).toPlainString() + "kb";
        }
        double gb = mb / 1024.0;
        if (gb < 1.0) {
            return new BigDecimal(Double.toString(mb))
                    .setScale(2, 4).toPlainString() + "M";
        }
        double tb = gb / 1024.0;
        if (tb < 1.0) {
            return new BigDecimal(Double.toString(gb))
                    .setScale(2, 4).toPlainString() + "GB";
        }
        return new BigDecimal(tb).setScale(2, 4).toPlainString() + "TB";
    }

    public static String getCacheSize(Context ctx) {
        try {
            long size = getFileSize(ctx.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                size += getFileSize(ctx.getExternalCacheDir());
            }
            return formatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while measuring gives an empty string rather than a size.
            return "";
        }
    }
}

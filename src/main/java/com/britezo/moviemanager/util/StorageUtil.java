/*
 * Builds paths under external storage and reports free space. getTempDir and getUpdateDir join the
 * external root, the app directory name and a subdirectory, creating that directory before
 * returning it, while the size methods multiply free blocks by block size through StatFs.
 */
package com.britezo.moviemanager.util;

import android.os.Environment;
import android.os.StatFs;

import com.britezo.moviemanager.App;
import com.britezo.moviemanager.R;

import java.io.File;

/**
 * 存储管理
 */

public class StorageUtil {

    /**
     * Read from App.instance when this class initializes, so App.instance must be set before any
     * StorageUtil member is first used.
     */
    public static final String APP_DIR_NAME = App.instance.getString(R.string.app_name_en);
    public static final String TEMP_DIR_NAME = "temp";
    public static final String UPDATE_DIR_NAME = "update";

    private StorageUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getTempDir() {
        // Gives "<root>/<app name>/temp/", always ending in a separator so callers can append a
        // file name directly.
        String dir = getExternalRootPath() + APP_DIR_NAME + File.separator + TEMP_DIR_NAME + File.separator;
        ensureDirExists(dir);
        return dir;
    }

    public static String getUpdateDir() {
        String dir = getExternalRootPath() + APP_DIR_NAME + File.separator + UPDATE_DIR_NAME + File.separator;
        ensureDirExists(dir);
        return dir;
    }

    public static void ensureDirExists(String path) {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator;
    }

    /**
     * 获取外部存储卡可用大小
     */
    public static long getSdCardAvailableSize() {
        long size = 0;
        if (isSdCardMounted()) {
            StatFs statFs = new StatFs(getExternalRootPath());
            // Four blocks are subtracted before multiplying: 1000 free blocks of 4096 bytes give
            // 996 × 4096 = 4079616 bytes; an unmounted card gives 0.
            long count = statFs.getAvailableBlocks() - 4L;
            size = statFs.getBlockSize() * count;
        }
        return size;
    }

    /**
     * 获取文件路径可用大小
     */
    public static long getAvailableSizeForPath(String path) {
        // Paths under the external root are measured on external storage, any other path on the
        // data directory.
        String rootPath = path.startsWith(getExternalRootPath()) ? getExternalRootPath()
                : Environment.getDataDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(rootPath);
        long count = statFs.getAvailableBlocks() - 4L;
        return statFs.getBlockSize() * count;
    }

    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }
}

/*
 * Empties the application's cache folders, found through the running application, by walking each
 * tree depth-first and deleting files before the folders that hold them.
 */
package com.fenrilio.helper.util;

import android.content.Context;

import java.io.File;

/**
 * Application data helpers.
 */
public class UtilData {

    /**
     * Deletes everything in the application's internal and external cache folders.
     */
    public static void clearAllCache() {
        Context context = UtilToast.appContext();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a folder that is not empty; the
                // cache folders themselves remain.
                deleteContents(file);
            }
            file.delete();
        }
    }
}

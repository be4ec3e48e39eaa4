/*
 * Resolves the app-specific external files directory as an absolute path, or returns null when it
 * can't be used.
 */
package com.talvano.shipmenttracker.managers;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {
    private static final String TAG = FileManager.class.getSimpleName();

    public static String getFileStoragePath(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File file = null;
            if (context != null) {
                file = context.getExternalFilesDir(null);
            }
            if (file != null) {
                // exists() short-circuits mkdirs(); null comes back if storage is unmounted,
                // context is null, the directory is unavailable, or creation fails.
                if ((file.exists() || file.mkdirs())) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }
}

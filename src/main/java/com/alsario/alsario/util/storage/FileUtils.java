package com.alsario.alsario.util.storage;

import java.io.File;

public final class FileUtils {
    /**
     * Total bytes of the files under the folder (or of the file itself); 0 when it does not exist.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // A null or missing file counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // A plain file counts as its own length.
            return file.length();
        }
        // listFiles returns null for a folder it cannot read; such a folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        // For a plain file listFiles returns null, so nothing is deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A subfolder is emptied first because File.delete removes only empty folders;
                    // failed deletes are ignored.
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }
}

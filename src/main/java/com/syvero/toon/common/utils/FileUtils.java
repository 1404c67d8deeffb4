/*
 * Static helpers on java.io.File: checking that external storage is mounted, copying one file to
 * another in 8 KB chunks, and deleting trees. delete walks a folder depth-first so each folder is
 * empty before its own delete, and the deleteAllFiles and deleteAllFilesSafely variants build on
 * it. Failures are swallowed: the copy reports false, and deletes report nothing.
 */
package com.syvero.toon.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File chores: storage state, copying and deleting.
 */
public class FileUtils {

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Copies the file at srcPath to destPath, making the folders; true on success.
     */
    public static boolean saveFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        // A missing source, or a folder, gives false before anything is made.
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        // A bare file name has no parent, so no folders are made.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            // An existing destination is overwritten, not appended to.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed even after a failed copy, and a failure to close is ignored.
            close(in);
            close(out);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles can give null on an I/O error; the folder is then left with its contents.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // File.delete only removes an empty folder, which is why the children go first.
        file.delete();
    }

    /**
     * Deletes everything inside the folder at the path; the folder itself stays.
     */
    public static void deleteAllFiles(String path) {
        deleteAllFiles(new File(path));
    }

    public static void deleteAllFiles(File dir) {
        // A path that is not a folder gives null, and nothing is deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    /**
     * Deletes the folder and all in it. Each entry is renamed first, so a new file written to the
     * same path while deleting is not lost.
     */
    public static void deleteAllFilesSafely(String path) {
        deleteAllFilesSafely(new File(path));
    }

    public static void deleteAllFilesSafely(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Renaming to the path plus a dot and the time in milliseconds frees the original path at
        // once; when the rename fails, the tree is deleted where it is.
        File renamed = new File(file.getAbsolutePath() + "." + System.currentTimeMillis());
        delete(file.renameTo(renamed) ? renamed : file);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

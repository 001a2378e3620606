/*
 * Helpers for whole file trees. delete and cleanDirectory call each other to remove a tree
 * depth-first, and copyDirectory mirrors a tree by recursing into subdirectories and streaming
 * each file in 8 KiB chunks.
 */
package com.velbeno.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes a file, or a directory with everything in it; false when something stays.
     */
    public static boolean delete(File file) {
        // For a plain file listFiles gives null, so this does nothing. A directory is emptied
        // first, because File.delete fails on a directory that still has entries.
        cleanDirectory(file);
        // A file that is already gone counts as deleted: delete() is false but exists() is false
        // too, so the result is true.
        return file.delete() || !file.exists();
    }

    public static boolean deleteDirectory(File dir) {
        return delete(dir);
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void cleanDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    /**
     * Copies src's files and subdirectories into dst, which is made if missing.
     */
    public static void copyDirectory(File src, File dst) throws IOException {
        // An existing directory is reused; otherwise mkdirs makes it along with any missing
        // parents.
        if (!dst.isDirectory() && !dst.mkdirs()) {
            throw new IOException("Cannot create " + dst);
        }
        File[] children = src.listFiles();
        // Null when src is not a directory or cannot be listed; dst has then been made but stays
        // empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dst, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target);
                continue;
            }
            InputStream in = new FileInputStream(child);
            try {
                // The nested try/finally blocks close out before in, and close in even when
                // opening the output fails.
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}

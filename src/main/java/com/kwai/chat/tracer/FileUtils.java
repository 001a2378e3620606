package com.kwai.chat.tracer;

import java.io.File;

final class FileUtils {
    /** Deletes a file, or a directory with everything in it. */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

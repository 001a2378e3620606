/*
 * Stream helpers: close without raising, read a whole stream into bytes, and read an app asset,
 * through the context held in ContextHolder, into a list of lines.
 */
package com.velbeno.utility.io;

import com.velbeno.utility.ContextHolder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class IOUtils {
    private IOUtils() {
    }

    /**
     * Closes closeable, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Meant for finally blocks, where a failing close must not hide an earlier
                // exception.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads the stream to its end; the stream is left open.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 only at end of stream and may fill less than the buffer, so only n bytes
        // are written each pass.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The lines of an asset of the app, read as UTF-8.
     */
    public static List<String> readLines(String assetPath) throws IOException {
        // ContextHolder.context must be set before this is called. readLine splits on \n, \r or
        // \r\n and drops the line ends.
        BufferedReader reader = new BufferedReader(new InputStreamReader(ContextHolder.context.getAssets().open(assetPath), "UTF-8"));
        try {
            List<String> lines = new ArrayList<>();
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
            return lines;
        } finally {
            // Closing the reader also closes the asset stream under it.
            reader.close();
        }
    }
}

package com.kwai.chat.tracer;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Settings and naming for FileTracer: per-day directories named yyyy-MM-dd, each holding files
 * named by a numeric index and the suffix, like 1.log and 2.log.
 */
public final class LogFileConfig {
    /**
     * name of the handler thread
     */
    String tag = "Tracer.File";
    /**
     * a file max size
     */
    int maxFileSize = Integer.MAX_VALUE;
    /**
     * max save file count
     */
    private int maxFileCount = Integer.MAX_VALUE;
    /**
     * Memory cache size
     */
    int bufferSize = 8 * 1024; //default 8K
    /**
     * timed flush
     */
    long flushDelayMillis = 1000 * 10; //default 10s
    /**
     * priority of the handler thread
     */
    int retryLimit = 10;
    /**
     * log file ext
     */
    String suffix = ".log";
    /**
     * maximum age of a day's log directory
     */
    long maxAgeMillis = Long.MAX_VALUE;
    /**
     * Accepts log files named by index and suffix.
     */
    private FileFilter logFileFilter = new FileFilter() {
        @Override
        public final boolean accept(File file) {
            // The index is the number before the first dot, so "3.log" is accepted and "a.log" is
            // rejected.
            return file.getName().endsWith(suffix) && parseFileIndex(file) != -1;
        }
    };
    /**
     * Accepts directories named by date.
     */
    static final FileFilter directoryFilter = new FileFilter() {
        @Override
        public final boolean accept(File file) {
            // Only directories whose names parse as a date after the epoch are accepted.
            return file.isDirectory() && parseFileTime(file) > 0;
        }
    };
    /**
     * Orders files by their index.
     */
    private Comparator<? super File> fileOrder = new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            File file1 = (File) o1;
            File file2 = (File) o2;
            // Ascending index order, so the last file is the one with the highest index.
            return parseFileIndex(file1) - parseFileIndex(file2);
        }
    };
    File directory;


    public LogFileConfig(File directory, int maxFileCount, int maxFileSize, int bufferSize, String tag, long flushDelayMillis, String suffix, long maxAgeMillis) {
        this.directory = directory;
        this.maxFileCount = maxFileCount;
        this.maxFileSize = maxFileSize;
        this.bufferSize = bufferSize;
        this.tag = tag;
        this.flushDelayMillis = flushDelayMillis;
        // Always 10, whatever the caller passes; FileTracer uses it as the thread priority.
        this.retryLimit = 10;
        this.suffix = suffix;
        this.maxAgeMillis = maxAgeMillis;
    }

    final File resolveLogFile(File directory) {
        File resolvedFile;
        File[] files = directory.listFiles(logFileFilter);
        if (files == null || files.length == 0) {
            // directory is empty, create 1.log
            resolvedFile = new File(directory, 1 + this.suffix);
        } else {
            // directory is not empty, sort files in file index order.
            Arrays.sort(files, fileOrder);
            // take the last file as the resolved file.
            resolvedFile = files[files.length - 1];
            // The count of files beyond maxFileCount, removed starting from the lowest index. For
            // example, 5 files with a limit of 3 deletes 2. A negative value deletes none.
            int maxDelete = files.length - maxFileCount;
            // Rollover moves to the next index and makes room for one more file. With 1.log to
            // 3.log, a limit of 3 and 3.log too large, 4.log is used and 1.log is deleted. With
            // the default maxFileSize of Integer.MAX_VALUE, files do not roll over.
            if ((int) resolvedFile.length() > maxFileSize) {
                // if the resolved file size exceeds max file size,
                // create a new file and make it the resolved file.
                int rawIndex = parseFileIndex(resolvedFile);
                resolvedFile = new File(directory, (rawIndex + 1) + this.suffix);
                maxDelete++;
            }
            // delete the oldest files beyond maxFileCount
            for (int i = 0; i < maxDelete; i++) {
                files[i].delete();
            }
        }

        return resolvedFile;
    }

    private static int parseFileIndex(File file) {
        int index = -1;
        try {
            String name = file.getName();
            // A name without a dot or with a non-numeric prefix throws here and yields -1.
            index = Integer.parseInt(name.substring(0, name.indexOf('.')));
        } catch (Exception ex) {
        }
        return index;
    }

    public static long parseFileTime(File file) {
        long index = -1;
        try {
            // The result is local midnight of that date, or -1 if the name does not parse.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(file.getName());
            index = date.getTime();
        } catch (Exception ex) {
        }
        return index;
    }
}

/*
 * Runs downloads through the DownloadManager singleton from UgetServer, a local server started in
 * each test and stopped after it. The shared listener records the completed task, the last byte
 * count reported and whether a pause was signalled. Each test starts a request and polls, idling
 * the main looper, until the field it cares about changes. One test compares the written file byte
 * for byte with the served stub file. The other asks for a file that is not there and expects a
 * pause, no completion and no file.
 */
package com.velbeno.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvivo.uget.server.UgetServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app update's download writes the file the server sends and reports its progress; a failed
 * one tells its listener that it stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Set only by onCompleted, so non-null means the download finished.
     */
    DownloadTask done;
    /**
     * Overwritten on every progress call, so after completion it holds the last soFarBytes
     * reported.
     */
    int lastProgress;
    boolean paused;
    final DownloadListener listener = new DownloadListener() {
        public void onStarted() {
        }

        public void onProgress(int soFarBytes, int totalBytes) {
            lastProgress = soFarBytes;
        }

        public void onPaused() {
            paused = true;
        }

        public void onCompleted(DownloadTask task) {
            done = task;
        }

        public void onLowStorage() {
        }
    };

    @After
    public void stop() {
        // Stops the server after each test, so the next start() begins afresh.
        UgetServer.stop();
    }

    @Test
    public void downloadWritesTheFileTheServerSends() throws Exception {
        // start() returns the base URL that the request paths are appended to.
        String base = UgetServer.start();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download");
        DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(base + "files/uget.apk")
                .setDestinationDir(dir.getPath())
                .setDestinationFileName("uget_2.0.0.apk");
        DownloadManager.Holder.getInstance().start(request, listener);
        // Up to 200 passes of 20 ms, about 4 s, idling the main looper each time so that posted
        // listener calls run.
        for (int i = 0; i < 200 && done == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(done);
        // The stub is read by a relative path, so the test expects the project directory as its
        // working directory.
        byte[] sent = Files.readAllBytes(Paths.get("stubs/server/files/uget.apk"));
        assertArrayEquals(sent, Files.readAllBytes(new File(dir, "uget_2.0.0.apk").toPath()));
        // Both the task's total and the last progress value must equal the file size, which means
        // progress reached the full length.
        assertEquals(sent.length, done.getSmallFileTotalBytes());
        assertEquals(sent.length, lastProgress);
    }

    @Test
    public void failedDownloadTellsTheListenerItStopped() throws Exception {
        String base = UgetServer.start();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download");
        // "files/none.apk" is not a file the server sends, so this download must fail.
        DownloadManager.Holder.getInstance().start(new DownloadTask.DownloadRequest(base + "files/none.apk")
                .setDestinationDir(dir.getPath())
                .setDestinationFileName("none.apk"), listener);
        for (int i = 0; i < 200 && !paused; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(paused);
        assertNull(done);
        // No file is left under the requested name after the failure.
        assertFalse(new File(dir, "none.apk").exists());
    }
}

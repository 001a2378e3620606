package com.velbeno.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * The app update's download writes the file the server sends and reports its progress.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    DownloadTask done;
    int lastProgress;

    @After
    public void stop() {
        UgetServer.stop();
    }

    @Test
    public void downloadWritesTheFileTheServerSends() throws Exception {
        String base = UgetServer.start();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download");
        DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(base + "files/uget.apk")
                .setDestinationDir(dir.getPath())
                .setDestinationFileName("uget_2.0.0.apk");
        DownloadManager.Holder.getInstance().start(request, new DownloadListener() {
            public void onStarted() {
            }

            public void onProgress(int soFarBytes, int totalBytes) {
                lastProgress = soFarBytes;
            }

            public void onPaused() {
            }

            public void onCompleted(DownloadTask task) {
                done = task;
            }

            public void onLowStorage() {
            }
        });
        for (int i = 0; i < 200 && done == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(done);
        byte[] sent = Files.readAllBytes(Paths.get("stubs/server/files/uget.apk"));
        assertArrayEquals(sent, Files.readAllBytes(new File(dir, "uget_2.0.0.apk").toPath()));
        assertEquals(sent.length, done.getSmallFileTotalBytes());
        assertEquals(sent.length, lastProgress);
    }
}

/*
 * Checks that a line logged through KwaiLog, once it is set up with a TracerConfig on a cache
 * folder, ends up in a file two levels below that folder. The test logs one very long message and
 * then polls the folder. On each pass it re-reads every file until the message shows up or about
 * two seconds pass. It then checks that the text carries the info level marker and the tag prefix.
 */
package com.kwai.chat.tracer;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.chat.components.tracer.TracerConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat log's file copy: once its buffer fills, lines reach a log file in the day's folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KwaiLogFileTest {

    @Test
    public void fullBufferIsWritten() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "klog");
        KwaiLog.setConfig(new TracerConfig(dir, "uget"));
        // The 9000 padding characters make this one message big enough to fill the buffer by
        // itself, so nothing else has to be logged before the file is written.
        String message = "link up " + "x".repeat(9000);
        KwaiLog.info("link", message);
        String written = "";
        // Polls up to 200 times at 10 ms each. The write can land after info returns, so a single
        // read straight after the call could miss it.
        for (int i = 0; i < 200 && !written.contains(message); i++) {
            Thread.sleep(10);
            written = read(dir);
        }
        // " I [" is the info level marker, and "link: " shows that the tag comes before the
        // message on the same line.
        assertTrue(written.contains(" I [") && written.contains("link: " + message));
    }

    /** Every file in the day folders. */
    private static String read(File dir) throws IOException {
        StringBuilder text = new StringBuilder();
        // Reads exactly two levels: day folders first, then the log files inside them. All
        // contents are joined in listing order, so the check does not depend on which file got the
        // line.
        for (File day : dir.listFiles()) {
            for (File log : day.listFiles()) {
                text.append(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }
}

/*
 * Runs KanasLog end to end against a local JDK HttpServer on the collect path. setUp binds the
 * server to a free loopback port, publishes its address in the "uget.server" system property and
 * initialises KanasLog with a 300 ms request period. The handler either counts a refusal and
 * answers 500, or decodes the body as a BatchReport and answers {"result":1}. The test switches
 * the shared refuse flag and reads the on-disk LogRecordStore itself to see what was kept. It uses
 * waitFor to move Robolectric's clock on, so the periodic uploads run.
 */
package com.kwai.kanas.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.EventProto;
import com.kuaishou.protobuf.log.report.ClientLog;
import com.kwai.kanas.interfaces.DeviceStorageProvider;
import com.kwai.kanas.interfaces.UserInfo;
import com.kwai.kanas.logstore.LogRecordStore;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** Events logged as the screens log them reach the store and go to the log server in batches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KanasLogTest {
    private HttpServer server;
    /**
     * The server thread appends here and the test thread reads, so the list is a copy-on-write
     * list rather than a plain one.
     */
    private final List<ClientLog.BatchReport> received = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server's handler thread reads it while the test thread flips it between
     * the two phases.
     */
    private volatile boolean refuse;
    /**
     * Counts every refused request, so the test can wait for a retry and not just the first try.
     */
    private final AtomicInteger refused = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length at
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/log/sdk/collect", ex -> {
            // The body is read in both branches, so each request is fully taken in before the
            // answer is sent.
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] out = "{\"result\":1}".getBytes();
            if (refuse) {
                refused.incrementAndGet();
                // A length of -1 sends the 500 with no body.
                ex.sendResponseHeaders(500, -1);
            } else {
                // The body must be a plain, unencrypted nano-protobuf BatchReport, or mergeFrom
                // throws inside the handler.
                received.add(MessageNano.mergeFrom(new ClientLog.BatchReport(), body));
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            }
            ex.close();
        });
        server.start();
        // The real port is only known once the server is bound, so the property is built here and
        // set before init.
        System.setProperty("uget.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        KanasLog.init(RuntimeEnvironment.getApplication(), new Config300ms());
    }

    @After
    public void tearDown() {
        // stop(0) closes at once without waiting for exchanges in flight, and the property is
        // cleared so later tests do not inherit this address.
        server.stop(0);
        System.clearProperty("uget.server");
    }

    /**
     * One flow, as KanasLog keeps one log thread per process: while the server refuses, the
     * events stay in the store marked failed; the next period sends them in one batch, and the
     * store is emptied.
     */
    @Test
    public void pageAndClickAreStoredKeptWhileRefusedThenUploadedInOneBatchAndRemoved() throws Exception {
        refuse = true;
        KanasLog.logPageShow("GET", null);
        Bundle params = new Bundle();
        params.putString("user_id", "42");
        KanasLog.logEvent("CLICK_SEARCH", params);
        // a second refused try comes only after the first failure was marked
        waitFor(() -> refused.get() >= 2);
        // Opens the same "kanas_log.db" directly, to look at what the logger kept between uploads.
        LogRecordStore store = new LogRecordStore(RuntimeEnvironment.getApplication(), "kanas_log.db");
        EventProto.LogEvent[] kept = store.queryLimit(10);
        assertEquals(2, kept.length);
        // The first event's failure count shows that the refused upload was recorded against it
        // and not dropped.
        assertTrue(store.getUploadFailedCount(kept[0].id) >= 1);
        assertTrue(received.isEmpty());

        refuse = false;
        // Waits for both things: a batch has arrived, and the store has since been emptied. A
        // batch alone would not prove the events were removed.
        waitFor(() -> !received.isEmpty() && store.queryLimit(10).length == 0);
        assertEquals(1, received.size());
        EventProto.LogEvent[] events = received.get(0).event;
        assertEquals(2, events.length);
        // The uploaded event keeps the id it had in the store, and the page event comes first in
        // the batch, in logging order.
        assertEquals(kept[0].id, events[0].id);
        assertEquals(EventProto.LogEvent.PAGE, events[0].kind);
        assertEquals("GET", events[0].action);
        assertEquals(EventProto.LogEvent.CLICK, events[1].kind);
        assertEquals("CLICK_SEARCH", events[1].action);
        // The click carries the page name "GET" from the preceding logPageShow.
        assertEquals("GET", events[1].page);
        // The Bundle's params arrive serialised as a JSON object string.
        assertEquals("{\"user_id\":\"42\"}", events[1].params);
    }

    /** Lets time pass (the log thread's delays run on Robolectric's clock) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the simulated clock 100 ms and sleeps 50 ms of real time for the log
        // thread. That is up to 10 s simulated in 100 rounds, about 5 s real.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Asserting here turns a timeout into a test failure, not a silent fall-through.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * One object serves as both the storage provider and the user info; getUserInfo returns this.
     * With a 300 ms period, an upload falls due about every third 100 ms step of waitFor.
     * Encryption is off so the handler can decode bodies as raw BatchReports.
     */
    private static final class Config300ms implements DeviceStorageProvider, UserInfo {
        public UserInfo getUserInfo() { return this; }
        public long getRequestPeriodMs() { return 300; }
        public String[] getHosts() { return new String[] {"log.example"}; }
        public String getProductName() { return "uget-android"; }
        public String getDeviceId() { return "did1"; }
        public String getIuid() { return ""; }
        public String getClientId() { return "test"; }
        public boolean isEncryptionEnabled() { return false; }
        public List<File> getStorageDirectories() { return Collections.emptyList(); }
        public String getUserId() { return "42"; }
        public String getToken() { return null; }
        public String getTokenCookieKey() { return "nova.api_st="; }
        public Location getLocation() { return null; }
    }
}

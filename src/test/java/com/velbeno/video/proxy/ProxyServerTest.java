package com.velbeno.video.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvivo.uget.server.UgetServer;
import com.google.common.util.concurrent.Uninterruptibles;
import com.velbeno.video.proxy.api.DataSource;
import com.velbeno.video.proxy.cache.DefaultCacheKeyGenerator;
import com.velbeno.video.proxy.cache.DefaultCacheStore;
import com.velbeno.video.proxy.cache.SizeLimitedCachePolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The clip cache proxy: the player's url on localhost serves the clip from its source while
 * caching it, then from the cache alone, byte ranges included.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProxyServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() {
        // Stops the source server after every test, so the first test's server is stopped even
        // when an assertion fails before its own stop call.
        UgetServer.stop();
    }

    @Test
    public void servesTheClipFromItsSourceThenFromTheCache() throws Exception {
        String source = UgetServer.start() + "files/clip.mp4";
        File cacheDir = folder.newFolder();
        // The cache is limited to 1 MiB (1 << 20). Unlike proxy(), this uses the default data
        // source factory, so the clip really comes over HTTP through OkHttp.
        ProxyServer proxy = new ProxyServer(new ProxyConfig(new OkHttpClient(), cacheDir,
                new SizeLimitedCachePolicy(1 << 20), new DefaultCacheStore(RuntimeEnvironment.getApplication()),
                new ProxyConfig.DefaultDataSourceFactory(), new DefaultCacheKeyGenerator(),
                new ProxyConfig.DefaultProxyListener(), Executors.newCachedThreadPool(),
                Executors.newCachedThreadPool(), DefaultBufferSizeSupplier.INSTANCE, null));
        // Read relative to the working directory; assertion 66 requires these to be the same bytes
        // the server sends as files/clip.mp4.
        byte[] clip = Files.readAllBytes(Paths.get("stubs/server/files/clip.mp4"));

        String url = proxy.getProxyUrl(source, "f1");
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        assertArrayEquals(clip, read(url, null));
        File cached = proxy.cacheFile("f1");
        // The cache file can appear only after the player's read has returned, so this polls up to
        // 100 times 10 ms, about one second, before comparing.
        for (int i = 0; i < 100 && !cached.isFile(); i++) {
            Thread.sleep(10);
        }
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));

        // With the source stopped, the ranged read can succeed only from the cache: bytes=100-
        // must come back as 206 holding clip[100..end].
        UgetServer.stop();
        assertArrayEquals(Arrays.copyOfRange(clip, 100, clip.length), read(url, "bytes=100-"));
    }

    @Test
    public void aClipThatEndsEarlyIsNotKeptAsCached() throws Exception {
        // The source claims a 1000-byte clip but ends after 400 bytes; its latch starts at zero,
        // so reads never wait.
        ProxyServer proxy = proxy(source(new byte[1000], 400, 1000, new CountDownLatch(0)));
        try {
            read(proxy.getProxyUrl("http://clips.test/c.mp4", "f2"), null);
        } catch (IOException e) {
            // the player sees the clip break off
        }
        // A clip that broke off must leave no cache file under its key.
        assertFalse(proxy.cacheFile("f2").isFile());
    }

    @Test
    public void aRangeOfAClipOfUnknownLengthGetsTheWholeClip() throws Exception {
        byte[] clip = new byte[1000];
        // Bytes 500..999 are 7 and the rest are 0, so a body that began at offset 100 would not
        // equal the whole clip.
        Arrays.fill(clip, 500, 1000, (byte) 7);
        // the source sends nothing until the answer's head is read
        CountDownLatch headRead = new CountDownLatch(1);
        // A length of -1 tells the proxy the clip's length is unknown.
        ProxyServer proxy = proxy(source(clip, clip.length, -1, headRead));
        HttpURLConnection connection = (HttpURLConnection) new URL(proxy.getProxyUrl("http://clips.test/c.mp4", "f3")).openConnection();
        connection.setRequestProperty("Range", "bytes=100-");
        int code = connection.getResponseCode();
        // The source sends nothing until here, after getResponseCode has returned the head, so the
        // proxy must choose its status before reading any clip data.
        headRead.countDown();
        // With no known length the range is not honoured: the whole clip comes back with 200
        // instead of 206.
        assertEquals(200, code);
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(clip, in.readAllBytes());
        }
    }

    private ProxyServer proxy(DataSource.Factory sources) throws IOException {
        return new ProxyServer(new ProxyConfig(new OkHttpClient(), folder.newFolder(),
                new SizeLimitedCachePolicy(1 << 20), new DefaultCacheStore(RuntimeEnvironment.getApplication()),
                sources, new DefaultCacheKeyGenerator(), new ProxyConfig.DefaultProxyListener(),
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool(), DefaultBufferSizeSupplier.INSTANCE, null));
    }

    /**
     * A source that tells 'length' as the clip's length, sends nothing before 'go' opens and ends
     * after the first 'sent' bytes of data.
     */
    private static DataSource.Factory source(byte[] data, int sent, long length, CountDownLatch go) {
        // Each call to the factory gives a new DataSource with its own position.
        return config -> new DataSource() {
            private int position;

            @Override
            public long open(String url, long from) {
                // Reading starts at the requested offset, and open reports the given length as is,
                // -1 included.
                position = (int) from;
                return length;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                Uninterruptibles.awaitUninterruptibly(go);
                // Example: with sent 400, position 0 and count 8192, n is 400; the next call gives
                // n = 0 and returns -1, ending the stream even though the told length may be
                // larger.
                int n = Math.min(count, sent - position);
                if (n <= 0) {
                    return -1;
                }
                System.arraycopy(data, position, buffer, offset, n);
                position += n;
                return n;
            }

            @Override
            public void close() {
            }
        };
    }

    private static byte[] read(String url, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        // A ranged request must get 206 Partial Content and a whole one 200.
        assertEquals(range == null ? 200 : 206, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}

package com.velbeno.video.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivo.uget.server.UgetServer;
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
        UgetServer.stop();
    }

    @Test
    public void servesTheClipFromItsSourceThenFromTheCache() throws Exception {
        String source = UgetServer.start() + "files/clip.mp4";
        File cacheDir = folder.newFolder();
        ProxyServer proxy = new ProxyServer(new ProxyConfig(new OkHttpClient(), cacheDir,
                new SizeLimitedCachePolicy(1 << 20), new DefaultCacheStore(RuntimeEnvironment.getApplication()),
                new ProxyConfig.DefaultDataSourceFactory(), new DefaultCacheKeyGenerator(),
                new ProxyConfig.DefaultProxyListener(), Executors.newCachedThreadPool(),
                Executors.newCachedThreadPool(), DefaultBufferSizeSupplier.INSTANCE, null));
        byte[] clip = Files.readAllBytes(Paths.get("stubs/server/files/clip.mp4"));

        String url = proxy.getProxyUrl(source, "f1");
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        assertArrayEquals(clip, read(url, null));
        File cached = proxy.cacheFile("f1");
        for (int i = 0; i < 100 && !cached.isFile(); i++) {
            Thread.sleep(10);
        }
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));

        UgetServer.stop();
        assertArrayEquals(Arrays.copyOfRange(clip, 100, clip.length), read(url, "bytes=100-"));
    }

    private static byte[] read(String url, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        assertEquals(range == null ? 200 : 206, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}

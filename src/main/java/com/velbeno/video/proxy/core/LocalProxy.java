/*
 * Serves one proxy session's clip over HTTP on a loopback port. The constructor binds the socket
 * and hands the object to the server's executor, where run accepts connections and passes each one
 * to serve on that same executor. serve reads the request head and takes the start offset from a
 * Range header. It then streams from the cache file if one exists, or else from the session's
 * download task, waiting as each stretch of bytes arrives. Closing serverSocket ends the accept
 * loop. Setting stopped under stopLock before run begins keeps it from accepting at all.
 */
package com.velbeno.video.proxy.core;

import com.velbeno.utility.io.IOUtils;
import com.velbeno.video.proxy.ProxyServer;
import com.velbeno.video.proxy.ProxySession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP server on localhost for one proxy session. Each GET gets the clip (or the byte range
 * asked for) from the complete cache file, or else from the session's download as it arrives.
 */
public final class LocalProxy implements Runnable {
    /**
     * Matched against the lowercased head, so "Range:" in any case is found. The leading CRLF
     * means the header can only match after the request line. Only the start offset is captured;
     * an end offset such as bytes=100-199 is ignored and the rest of the clip is sent.
     */
    private static final Pattern RANGE = Pattern.compile("\r\nrange:\\s*bytes=(\\d+)-");

    public final Object stopLock = new Object();
    public final Object stateLock = new Object();
    public final String sourceUrl;
    public final ServerSocket serverSocket;
    public boolean stopped;
    public boolean running;
    public Thread waitThread;

    private final ProxyServer server;
    private final ProxySession session;

    public LocalProxy(ProxyServer server, ProxySession session) throws IOException {
        this.server = server;
        this.session = session;
        this.sourceUrl = session.sourceUrl;
        // Port 0 lets the system choose a free port, which is read back from serverSocket; the
        // backlog is 8 and only loopback clients can connect.
        this.serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        // Accepting starts on an executor thread, so the constructor returns right away with the
        // socket already bound.
        server.config.executeExecutor.execute(this);
    }

    @Override
    public void run() {
        // Checking stopped and recording waitThread under the same lock means a stop issued before
        // this point makes run return without accepting.
        synchronized (stopLock) {
            if (stopped) {
                return;
            }
            waitThread = Thread.currentThread();
        }
        try {
            while (true) {
                final Socket client = serverSocket.accept();
                // Each client gets its own task, so a player's parallel range requests are served
                // concurrently.
                server.config.executeExecutor.execute(() -> serve(client));
            }
        } catch (IOException e) {
            // the socket was closed: the session was shut down
        }
    }

    private void serve(Socket client) {
        InputStream clip = null;
        try (Socket socket = client) {
            Matcher range = RANGE.matcher(readHead(socket.getInputStream()).toLowerCase(Locale.US));
            // With no Range header the response starts at byte 0 with status 200.
            long start = range.find() ? Long.parseLong(range.group(1)) : 0;
            File cached = server.cacheFile(session.key);
            DownloadTask task = null;
            long length;
            if (cached.isFile()) {
                length = cached.length();
                clip = new FileInputStream(cached);
                // The cached file's full length is known here, so the Range start can be honoured
                // directly by skipping in the file.
                clip.skip(start);
            } else {
                task = server.download(session);
                // Blocks until the download reports its total length; a negative value means the
                // length is unknown.
                length = task.awaitLength();
            }
            if (length < 0) {
                start = 0; // length unknown: ignore the range and send the whole clip
            }
            // For example, bytes=1000- on a 5000-byte clip gives 206 with Content-Range bytes
            // 1000-4999/5000 and Content-Length 4000; without a range it gives 200 with
            // Content-Length 5000.
            StringBuilder head = new StringBuilder(start > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            if (start > 0) {
                head.append("Content-Range: bytes ").append(start).append('-').append(length - 1).append('/').append(length).append("\r\n");
            }
            if (length >= 0) {
                head.append("Content-Length: ").append(Math.max(0, length - start)).append("\r\n");
            }
            // Connection close lets the body end when the socket closes, which matters when no
            // Content-Length could be sent.
            head.append("Content-Type: video/mp4\r\nConnection: close\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.US_ASCII));
            byte[] buffer = new byte[8192];
            for (long position = start; ; ) {
                int want = buffer.length;
                if (task != null) {
                    // Waits until data exists at this position and returns how many bytes can be
                    // read there; 0 means the download has no more bytes past this point.
                    long available = task.await(position);
                    if (available == 0) {
                        break;
                    }
                    if (clip == null) {
                        // The download stream is opened lazily, once, at the first position, and
                        // is then read sequentially.
                        clip = task.openAt(position);
                    }
                    // Reads are capped at what the download has already written, so a read never
                    // runs past the downloaded data.
                    want = (int) Math.min(want, available);
                }
                int n = clip.read(buffer, 0, want);
                if (n == -1) {
                    break;
                }
                out.write(buffer, 0, n);
                position += n;
            }
            out.flush();
        } catch (IOException | InterruptedException e) {
            // the player hung up or the source failed: the connection closes and the player reports it
        } finally {
            // The socket is closed by try-with-resources; the clip stream, from either source, is
            // closed here.
            IOUtils.closeQuietly(clip);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        // last keeps the final four bytes read (older ones shift out of the int), so the loop
        // stops right after the CR LF CR LF blank line that ends the head, or at end of stream.
        for (int c; last != 0x0d0a0d0a && (c = in.read()) != -1; ) {
            head.write(c);
            last = (last << 8) | c;
        }
        return head.toString("US-ASCII");
    }
}

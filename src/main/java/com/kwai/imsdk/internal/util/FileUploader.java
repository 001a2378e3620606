package com.kwai.imsdk.internal.util;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.imsdk.internal.config.HardCodeResourceRule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a message's media file to the link server's resource address (the setting
 * "uget.link.resource") and names the uploaded resource "ks://<id>".
 */
public final class FileUploader {
    public interface UploadCallback {
        void onProgress(long total, long transferred);

        void onFailure(int errorCode);

        void onSuccess(String url);

        void onCancel();
    }

    public static void upload(String path, String token, String userId, ChatMessage message, String appId,
                              UploadCallback callback) {
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    HardCodeResourceRule.baseUrl() + "/upload").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Fixed-length streaming sends the body as it is written rather than buffering it,
            // with the file's length as its Content-Length.
            connection.setFixedLengthStreamingMode(file.length());
            connection.setRequestProperty("token", token);
            connection.setRequestProperty("uid", userId);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    // Progress follows each chunk of up to 8192 bytes; a 20000-byte file reports
                    // 8192, 16384, then 20000.
                    callback.onProgress(file.length(), sent);
                }
            }
            // Asking for the response code completes the request; the body was fully written and
            // its streams closed above.
            int code = connection.getResponseCode();
            if (code != 200) {
                callback.onFailure(code);
                return;
            }
            ByteArrayOutputStream id = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[256];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    id.write(buffer, 0, n);
                }
            }
            callback.onSuccess("ks://" + id.toString("UTF-8"));
        } catch (Exception e) {
            // A missing file, a network error or an exception thrown by a callback all land here
            // as code 1, possibly after some onProgress calls.
            callback.onFailure(1);
        }
    }
}

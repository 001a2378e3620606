/*
 * Sends a batched client log report as an HTTP POST to one of several configured hosts and reacts
 * to the server's reply. upload gathers device, user, network and app details into query
 * parameters, serializes the report with protobuf nano, optionally encrypts it, and attaches an
 * MD5 of the bytes actually sent. A successful reply may carry a new request period, which is
 * stored and passed to the RequestPeriodListener. Failures are rethrown as IOException after a
 * shared counter decides whether to move providerIndex to the next host, so the host choice
 * carries over between calls on the same instance.
 */
package com.kwai.kanas.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Joiner;
import com.google.common.collect.Range;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.report.ClientLog;
import com.kwai.kanas.AppInfoUtils;
import com.kwai.kanas.device.AppListUtils;
import com.kwai.kanas.device.CryptoUtils;
import com.kwai.kanas.device.NetworkUtils;
import com.kwai.kanas.interfaces.DeviceStorageProvider;
import com.kwai.kanas.interfaces.UserInfo;
import com.kwai.kanas.upload.response.UploadLogResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class LogUploader implements Uploader {
    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    private final OkHttpClient httpClient;
    private final Gson gson;
    /**
     * Index into hosts for the next upload; only the failure handling in upload advances it, and
     * the modulo there keeps it between 0 and hosts.size() - 1.
     */
    private int providerIndex = 0;
    /**
     * Failures counted since the last host switch; it is cleared only when it reaches 2, not after
     * a successful upload, so two failures with successes between them still move to the next
     * host.
     */
    private int failureCount;
    private final Context context;
    private final UserInfo userInfo;
    private final DeviceStorageProvider config;
    private final DecimalFormat decimalFormat;
    /**
     * Last known request period, seeded from config and compared with each successful reply so the
     * listener fires only on an actual change.
     */
    private long nextRequestPeriodMs;
    private final RequestPeriodListener listener;
    private final List<String> hosts;
    public LogUploader(Context context, DeviceStorageProvider config, RequestPeriodListener listener) {
        this.context = context;
        this.config = config;
        this.userInfo = config.getUserInfo();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                   builder.connectTimeout(15L, TimeUnit.SECONDS);
                   builder.readTimeout(15L, TimeUnit.SECONDS);
                   builder.writeTimeout(15L, TimeUnit.SECONDS);
        builder.addInterceptor(new UploadInterceptor());
        this.httpClient = builder.build();
        this.gson = new GsonBuilder().create();
        // US symbols and the '#' pattern give a dot separator and no grouping whatever the device
        // locale; with at most six fraction digits, a latitude of 39.9042123 is sent as 39.904212
        // and 0.0 as 0.
        this.decimalFormat = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));
        this.decimalFormat.setMaximumFractionDigits(6);
        this.listener = listener;
        this.nextRequestPeriodMs = config.getRequestPeriodMs();
        // Fixed-size view of the configured hosts; upload needs at least one, since
        // hosts.get(providerIndex) throws IndexOutOfBoundsException on an empty list.
        hosts = Arrays.asList(config.getHosts());
    }

    @Override
    public final void upload(ClientLog.BatchReport log) throws IOException {
        try {
            Map<String, String> requestParams = new HashMap<>();

            UserInfo userInfo = config.getUserInfo();
            // A missing location sends 0 for both coordinates rather than leaving the parameters
            // out.
            final double lat = (Double) Optional.fromNullable(userInfo.getLocation())
                .transform(location -> location.latitude).or(Double.valueOf(0D));
            final double lon = (Double) Optional.fromNullable(userInfo.getLocation())
                .transform(location -> location.longitude).or(Double.valueOf(0D));

            requestParams.put("lat", decimalFormat.format(lat));
            requestParams.put("lon", decimalFormat.format(lon));
            requestParams.put("", userInfo.getUserId());
            requestParams.put("", "ANDROID_" + android.os.Build.VERSION.RELEASE);
            requestParams.put("", config.getProductName());

            // Network label: for mobile, the subtype name, falling back to the type name when that
            // is empty; for Wi-Fi, the type name; any other type, or no active network, gives
            // unknown.
            NetworkInfo activeInfo = NetworkUtils.getActiveNetworkInfo(context);
            String network = "unknown";
            if (activeInfo != null) {
                switch (activeInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // 运营商网络
                        // 尝试获取更详细的网络信息
                        network = activeInfo.getSubtypeName();
                        if (TextUtils.isEmpty(network)) {
                            network = activeInfo.getTypeName();
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        network = activeInfo.getTypeName();
                        break;
                    default:
                        network = "unknown";
                        break;
                }
            }
            requestParams.put("net", network);
            requestParams.put("did", config.getDeviceId());
            requestParams.put("mod", Build.MANUFACTURER + "(" + Build.MODEL + ")");
            requestParams.put("language", AppListUtils.getLanguageTag());
            requestParams.put("appver", AppInfoUtils.getPackageInfo(context).transform(info -> info.versionName).or(""));
            requestParams.put("iuid", config.getIuid());
            requestParams.put("", "android");
            requestParams.put("clientId", config.getClientId());
            byte[] body = MessageNano.toByteArray(log);

            // The MD5 below is computed after this optional encryption, so it describes the exact
            // bytes posted rather than the plain protobuf.
            if (config.isEncryptionEnabled()) {
                body = CryptoUtils.aesEncrypt(body, "".getBytes(), "");
                requestParams.put("encrypt", "aes");
            }

            requestParams.put("bodyMd5", CryptoUtils.md5Hex(body));

            // The token query parameter needs a non-empty token, while the cookies below are added
            // for any non-null token, so an empty token still produces the three Cookie headers.
            if (!TextUtils.isEmpty(this.userInfo.getToken())) {
                requestParams.put("token", this.userInfo.getToken());
            }

            // Each pair becomes key=value with the value URL-encoded as UTF-8 and a null value
            // written as empty; keys are not encoded, and HashMap iteration means the parameter
            // order is not fixed.
            List<String> params = new ArrayList<>();
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append(entry.getKey())
                    .append('=').append(Optional.fromNullable(entry.getValue()).transform(value -> {
                        try {
                            value = URLEncoder.encode(value, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this path
                            // should not run; if it did, the unencoded value would be used.
                            e.printStackTrace();
                        }
                        return value;
                    }).or(""));

                params.add(sb.toString());
            }

            String paramString = Joiner.on('&').join(params);

            Request.Builder requestBuilder = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("X-REQUESTID", Long.toString(SystemClock.elapsedRealtime()))
                .addHeader("Accept-Language", AppListUtils.getLanguageTag());

            String prefix = ("https://");
            // The host comes from providerIndex, which the catch block rotates; with three hosts
            // and index 2, the second counted failure moves it to (2 + 1) % 3 = 0.
            String url = prefix + hosts.get(providerIndex) + "/rest/log/sdk/collect";
            requestBuilder = requestBuilder.url(url + "?" + paramString);
            if (this.userInfo.getToken() != null) {
                requestBuilder.addHeader("Cookie", this.userInfo.getTokenCookieKey() + "" + this.userInfo.getToken());
                requestBuilder.addHeader("Cookie", "userId=" + this.userInfo.getUserId());
                requestBuilder.addHeader("Cookie", "did=" + config.getDeviceId());
            }
            requestBuilder.method("POST", RequestBody.create(OCTET_STREAM_TYPE, body));
            Request request = requestBuilder.build();

            Response response = httpClient.newCall(request).execute();
            // HTTP success alone is not enough: the JSON body must parse to a response whose
            // mResult is 1, otherwise an IOException is raised and counted like a network error.
            if (response.isSuccessful()) {
                String json = response.body().string();

                Type type = new com.google.gson.reflect.TypeToken<UploadLogResponse>() {
                }.getType();
                // A malformed body makes Gson throw an unchecked exception, which is not an
                // IOException and so does not reach the failure counting below.
                UploadLogResponse logResponse = gson.fromJson(json, type);
                if (logResponse != null && logResponse.mResult == 1) {
                    Long nextRequestPeriodInMs = logResponse.mNextRequestPeriodInMs;
                    // A null period keeps the current value; the Long is unboxed for the
                    // comparison, so an unchanged value does not notify the listener.
                    if (nextRequestPeriodInMs != null && nextRequestPeriodInMs != nextRequestPeriodMs) {
                        nextRequestPeriodMs = nextRequestPeriodInMs;
                        listener.onRequestPeriodChanged(nextRequestPeriodInMs);
                    }
                    return;
                } else {
                    throw new IOException("Upload failed");
                }
            } else {
                // Range.open excludes both ends, so only codes 401 to 599 put the status into the
                // message; 400 and every other non-success code get the generic text.
                if (Range.open(400, 600).contains(response.code())) {
                    throw new IOException("Upload failed : Server error (" + response.code() + ", " + response.message() + ")");
                } else {
                    throw new IOException("Upload failed for unknown reasons.");
                }
            }
        } catch (IOException e) {
            // after two failures in a row, switch to the next host
            failureCount += 1;
            // Every IOException counts, whether from the call itself or raised above for a bad
            // reply, and it is rethrown after the bookkeeping so the caller still sees the
            // failure.
            if (failureCount >= 2) {
                failureCount = 0;
                providerIndex = (providerIndex + 1) % hosts.size();
            }
            throw e;
        }
    }

    /**
     * Receives the new period in milliseconds when a successful reply changes it, on the thread
     * that ran upload.
     */
    public interface RequestPeriodListener {
        void onRequestPeriodChanged(long nextPeriodMs);
    }

}

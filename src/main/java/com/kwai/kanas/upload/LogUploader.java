package com.kwai.kanas.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.h;
import com.google.common.collect.Range;
import com.google.gson.e;
import com.google.gson.f;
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
import okhttp3.s;
import okhttp3.u;
import okhttp3.v;
import okhttp3.w;
import okhttp3.x;

public final class LogUploader implements Uploader {
    private static final s OCTET_STREAM_TYPE = s.a("application/octet-stream");
    private final u httpClient;
    private final e gson;
    private int providerIndex = 0;
    private int failureCount;
    private final Context context;
    private final UserInfo userInfo;
    private final DeviceStorageProvider config;
    private final DecimalFormat decimalFormat;
    private long nextRequestPeriodMs;
    private final RequestPeriodListener listener;
    private final List<String> hosts;
    public LogUploader(Context context, DeviceStorageProvider config, RequestPeriodListener listener) {
        this.context = context;
        this.config = config;
        this.userInfo = config.getUserInfo();
        u.a_2 builder = new u.a_2();
                   builder.a(15L, TimeUnit.SECONDS);
                   builder.b(15L, TimeUnit.SECONDS);
                   builder.c(15L, TimeUnit.SECONDS);
        builder.a(new UploadInterceptor());
        this.httpClient = builder.a();
        this.gson = new f().a();
        this.decimalFormat = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));
        this.decimalFormat.setMaximumFractionDigits(6);
        this.listener = listener;
        this.nextRequestPeriodMs = config.getRequestPeriodMs();
        hosts = Arrays.asList(config.getHosts());
    }

    @Override
    public final void upload(ClientLog.BatchReport log) throws IOException {
        try {
            Map<String, String> requestParams = new HashMap<>();

            UserInfo userInfo = config.getUserInfo();
            final double lat = (Double) Optional.fromNullable(userInfo.getLocation())
                .transform(location -> location.latitude).or(Double.valueOf(0D));
            final double lon = (Double) Optional.fromNullable(userInfo.getLocation())
                .transform(location -> location.longitude).or(Double.valueOf(0D));

            requestParams.put("lat", decimalFormat.format(lat));
            requestParams.put("lon", decimalFormat.format(lon));
            requestParams.put("", userInfo.getUserId());
            requestParams.put("", "ANDROID_" + android.os.Build.VERSION.RELEASE);
            requestParams.put("", config.getProductName());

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

            if (config.isEncryptionEnabled()) {
                body = CryptoUtils.aesEncrypt(body, "".getBytes(), "");
                requestParams.put("encrypt", "aes");
            }

            requestParams.put("bodyMd5", CryptoUtils.md5Hex(body));

            if (!TextUtils.isEmpty(this.userInfo.getToken())) {
                requestParams.put("token", this.userInfo.getToken());
            }

            List<String> params = new ArrayList<>();
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                StringBuilder sb = new StringBuilder();
                sb.append(entry.getKey())
                    .append('=').append(Optional.fromNullable(entry.getValue()).transform(value -> {
                        try {
                            value = URLEncoder.encode(value, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return value;
                    }).or(""));

                params.add(sb.toString());
            }

            String paramString = h.a().a(params);

            Request.a_2 requestBuilder = new Request.a_2()
                .b("Connection", "keep-alive")
                .b("X-REQUESTID", Long.toString(SystemClock.elapsedRealtime()))
                .b("Accept-Language", AppListUtils.getLanguageTag());

            String prefix = ("https://");
            String url = prefix + hosts.get(providerIndex) + "/rest/log/sdk/collect";
            requestBuilder = requestBuilder.a(url + "?" + paramString);
            if (this.userInfo.getToken() != null) {
                requestBuilder.b("Cookie", this.userInfo.getTokenCookieKey() + "" + this.userInfo.getToken());
                requestBuilder.b("Cookie", "userId=" + this.userInfo.getUserId());
                requestBuilder.b("Cookie", "did=" + config.getDeviceId());
            }
            requestBuilder.a("POST", w.create(OCTET_STREAM_TYPE, body));
            Request request = requestBuilder.a();

            x response = v.a(httpClient, request, false).a();
            if (response.a()) {
                String json = response.g.f();

                Type type = new com.google.gson.b.a_2<UploadLogResponse>() {
                }.b;
                UploadLogResponse logResponse = gson.a(json, type);
                if (logResponse != null && logResponse.mResult == 1) {
                    Long nextRequestPeriodInMs = logResponse.mNextRequestPeriodInMs;
                    if (nextRequestPeriodInMs != null && nextRequestPeriodInMs != nextRequestPeriodMs) {
                        nextRequestPeriodMs = nextRequestPeriodInMs;
                        listener.onRequestPeriodChanged(nextRequestPeriodInMs);
                    }
                    return;
                } else {
                    throw new IOException("Upload failed");
                }
            } else {
                if (Range.open(400, 600).contains(response.c)) {
                    throw new IOException("Upload failed : Server error (" + response.c + ", " + response.d + ")");
                } else {
                    throw new IOException("Upload failed for unknown reasons.");
                }
            }
        } catch (IOException e) {
            // after two failures in a row, switch to the next host
            failureCount += 1;
            if (failureCount >= 2) {
                failureCount = 0;
                providerIndex = (providerIndex + 1) % hosts.size();
            }
            throw e;
        }
    }

    public interface RequestPeriodListener {
        void onRequestPeriodChanged(long nextPeriodMs);
    }

}

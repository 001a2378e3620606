/*
 * Rewrites each request before it is sent. Common query params are added unless the request
 * already has them. A form body is rebuilt with the common form fields appended; other body types
 * pass through unchanged. The path is then signed and the signatures are added as query params,
 * and finally the extra headers are set.
 */
package com.velbeno.retrofit.interceptor;

import com.velbeno.retrofit.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the common parameters to every request: the query params (a param the request already has
 * is kept), the form fields of a form body, the extra headers, and two signatures of the path:
 * "sig" over the path and all params, "__clientSign" over the path alone.
 */
public class ParamsInterceptor implements Interceptor {
    private final ApiConfig.RequestOptions options;

    public ParamsInterceptor(ApiConfig.RequestOptions options) {
        this.options = options;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> entry : options.queryParams().entrySet()) {
            // The request's own value wins. For example, a request that already has ver=2 keeps it
            // even when the common params also carry ver.
            if (request.url().queryParameter(entry.getKey()) == null) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        HttpUrl withParams = url.build();
        // params holds the decoded name and value of each query param and form field, and it is
        // the input to "sig". For a repeated query name, only its first value is stored.
        Map<String, String> params = new HashMap<>();
        for (String name : withParams.queryParameterNames()) {
            params.put(name, withParams.queryParameter(name));
        }
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Encoded names and values are copied as they are, so the body keeps its encoding,
                // while params gets the decoded forms.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
                params.put(form.name(i), form.value(i));
            }
            for (Map.Entry<String, String> entry : options.formFields().entrySet()) {
                // A common field with an existing name is added to the body a second time, and its
                // value replaces the earlier one in params.
                builder.add(entry.getKey(), entry.getValue());
                params.put(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        }
        String path = withParams.encodedPath();
        // params was read before this line, so "sig" does not sign itself, and "__clientSign" is
        // not in params either.
        url.addQueryParameter("sig", options.rewritePathWithParams(path, params));
        String clientSign = options.rewritePath(path);
        // "__clientSign" is added only when rewritePath returns a value.
        if (clientSign != null) {
            url.addQueryParameter("__clientSign", clientSign);
        }
        Request.Builder builder = request.newBuilder().url(url.build()).method(request.method(), body);
        for (Map.Entry<String, String> entry : options.extraHeaders().entrySet()) {
            // Null header values are skipped. header() replaces any existing header of the same
            // name.
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}

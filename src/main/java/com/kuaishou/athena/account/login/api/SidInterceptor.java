/*
 * Rewrites each outgoing request to carry sid=nova.api before passing it on, choosing where to put
 * it by method and body type. The response from the rewritten request is returned unchanged.
 */
package com.kuaishou.athena.account.login.api;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

// Adds the "sid" parameter to the query of GET requests and to the body of all others.
public final class SidInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final Response response;
        final Request request = chain.request();
        final HttpUrl url = request.url();
        if ("GET".equalsIgnoreCase(request.method())) {
            HttpUrl url1 =
                    url.newBuilder().addQueryParameter("sid", "nova.api") .build();
            final Request request1 = request.newBuilder().url(url1) .build();
            response = chain.proceed(request1);
        } else {
            // Multipart bodies are rebuilt with the same boundary, type and parts, with the sid
            // part appended last.
            if (request.body() instanceof MultipartBody) {
                MultipartBody oldBody = (MultipartBody) request.body();
                MultipartBody.Builder newBody = new MultipartBody.Builder(oldBody.boundary());
                newBody.setType(oldBody.type());
                for (MultipartBody.Part part : oldBody.parts()) {
                    newBody.addPart(part.headers(), part.body());
                }
                newBody.addFormDataPart("sid", "nova.api");

                // The original method is kept, so only the body changes.
                Request request1 = request.newBuilder().method(request.method(), newBody.build()).build();
                response = chain.proceed(request1);
            } else {
                // Every other body becomes a form that starts with sid and then copies any old
                // form fields in order. A non-form body, such as JSON or the empty body of
                // loginWithPassToken, is dropped, and only sid is sent.
                FormBody.Builder newBody = new FormBody.Builder();
                newBody.add("sid", "nova.api");
                if (request.body() instanceof FormBody) {
                    FormBody oldBody = (FormBody) request.body();
                    for (int i = 0; i < oldBody.size(); i++) {
                        newBody.add(oldBody.name(i), oldBody.value(i));
                    }
                }

                Request request1 = request.newBuilder().method(request.method(), newBody.build()).build();
                response = chain.proceed(request1);
            }
        }

        return response;
    }
}

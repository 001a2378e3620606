/*
 * Passes requests through ParamsInterceptor built from Options, then through a second interceptor
 * that captures the rewritten request and answers 200 without any networking. Options returns
 * fixed headers, query params and form fields, and both rewrite methods echo their inputs. The sig
 * and __clientSign values therefore show exactly which path and parameters were handed over for
 * signing. The tests check that a query value already on the request wins over the common one,
 * that a header with a null value is left out, and that form fields are added to a form body and
 * signed.
 */
package com.velbeno.retrofit.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velbeno.retrofit.ApiConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ParamsInterceptorTest {
    /**
     * Options like the app's RequestParamsProvider, with a signature that shows what was signed.
     */
    static class Options implements ApiConfig.RequestOptions {
        public Map<String, String> headers() {
            return new HashMap<>();
        }

        public Map<String, String> extraHeaders() {
            Map<String, String> map = new HashMap<>();
            map.put("nova.api_st", "token");
            // A null value, which the test expects to be left out of the sent headers.
            map.put("userId", null);
            return map;
        }

        public Map<String, String> queryParams() {
            Map<String, String> map = new HashMap<>();
            map.put("did", "device");
            map.put("app", "common");
            return map;
        }

        public Map<String, String> formFields() {
            Map<String, String> map = new HashMap<>();
            map.put("client_key", "key");
            return map;
        }

        public String rewritePath(String path) {
            // The "path:" prefix marks values that came from rewritePath.
            return "path:" + path;
        }

        public String rewritePathWithParams(String path, Map<String, String> params) {
            // TreeMap sorts the keys, so the signature text is deterministic. For example,
            // /feed/list with app=own and did=device gives "/feed/list{app=own, did=device}".
            return path + new TreeMap<>(params);
        }
    }

    private static Request send(Request request) throws Exception {
        // A one-slot array lets the lambda hand the captured request back out.
        final Request[] sent = new Request[1];
        // The capture interceptor is added after ParamsInterceptor, so it sees the request with
        // everything already added.
        new OkHttpClient.Builder().addInterceptor(new ParamsInterceptor(new Options())).addInterceptor(chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build().newCall(request).execute();
        return sent[0];
    }

    @Test
    public void commonParamsJoinTheRequestAndAreSigned() throws Exception {
        Request sent = send(new Request.Builder().url("http://api.test/feed/list?app=own").build());
        // The request's own app=own is kept over the common "common".
        assertEquals("own", sent.url().queryParameter("app"));
        assertEquals("device", sent.url().queryParameter("did"));
        // On a GET, only query params go into the signature; the headers do not.
        assertEquals("/feed/list{app=own, did=device}", sent.url().queryParameter("sig"));
        assertEquals("path:/feed/list", sent.url().queryParameter("__clientSign"));
        assertEquals("token", sent.header("nova.api_st"));
        assertNull(sent.header("userId"));
    }

    @Test
    public void formFieldsJoinAFormBodyAndTheSignature() throws Exception {
        Request sent = send(new Request.Builder().url("http://api.test/like")
                .post(new FormBody.Builder().add("feedId", "7").build()).build());
        FormBody body = (FormBody) sent.body();
        // The body's own feedId stays at index 0 and client_key is appended at index 1.
        assertEquals(2, body.size());
        assertEquals("client_key", body.name(1));
        // For a form POST, the signed map mixes the query params with both form fields, sorted by
        // key.
        assertEquals("/like{app=common, client_key=key, did=device, feedId=7}", sent.url().queryParameter("sig"));
    }
}

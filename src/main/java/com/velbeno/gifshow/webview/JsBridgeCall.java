package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One call from page script. The parameter type is the type argument of the subclass
 * (new JsBridgeCall<JsLogParam>(...) {...}); parseAndRun reads the call's JSON into it and hands
 * it to handle on the main thread, and sendResult answers the page's callback function.
 */
public abstract class JsBridgeCall<T extends Serializable> {
    private static final Gson GSON = new Gson();
    protected final Activity activity;
    protected final WebView webView;

    public JsBridgeCall(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public abstract void handle(Serializable param);

    /** Runs the call without reading its parameters. */
    public final void run(String params) {
        activity.runOnUiThread(() -> handle(null));
    }

    /**
     * A call whose JSON doesn't fit the call's type is answered with an error result on the
     * callback it names (result 0 and the reason), and not run.
     */
    public final void parseAndRun(String params) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final Serializable param;
        try {
            param = GSON.fromJson(params, type);
        } catch (JsonParseException e) {
            sendResult(callbackOf(params), new JsErrorResult(0, e.getMessage()));
            return;
        }
        if (param != null) {
            activity.runOnUiThread(() -> handle(param));
        }
    }

    private static String callbackOf(String params) {
        try {
            JsonElement callback = new JsonParser().parse(params).getAsJsonObject().get("callback");
            return callback != null && callback.isJsonPrimitive() ? callback.getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Calls the page's function named callback with the result as JSON; no name, no answer. */
    public final void sendResult(String callback, Object result) {
        if (callback == null || callback.isEmpty() || activity.isFinishing()) {
            return;
        }
        final String script = callback + "(" + GSON.toJson(result) + ")";
        activity.runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }
}

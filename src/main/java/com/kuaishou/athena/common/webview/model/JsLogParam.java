package com.kuaishou.athena.common.webview.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

/** Parameters of the sendLog script call: a CLICK or SHOW event on a page, with its data. */
public class JsLogParam implements Serializable {
    public String type;
    public String page;
    public String action;
    public JsonObject data;
    public String callback;
}

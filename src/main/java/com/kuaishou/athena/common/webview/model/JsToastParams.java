package com.kuaishou.athena.common.webview.model;

import java.io.Serializable;

/** Parameters of the toast script call. */
public class JsToastParams implements Serializable {
    public String text;
}

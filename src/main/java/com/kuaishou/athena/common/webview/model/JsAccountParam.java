package com.kuaishou.athena.common.webview.model;

import java.io.Serializable;

/** Parameters of the login and editProfile script calls: the sign-in type and the callback. */
public class JsAccountParam implements Serializable {
    public String type;
    public String callback;
}

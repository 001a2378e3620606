/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which isn't served: a failed QQ call.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}

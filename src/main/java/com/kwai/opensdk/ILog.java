package com.kwai.opensdk;

/**
 * Where SdkUtils writes the SDK's log; nothing is logged until one is set.
 */
interface ILog {
    void v(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);
}

/*
 * Plain mutable holder of chat settings; ImManager.init fills the context, image cache directory
 * and enabled flag.
 */
package com.kwai.imsdk;

public final class ChatOptions {

    public String icon;

    public String title;

    public String action;

    public String url;

    public String label;

    public int type;

    public boolean enabled;

    public android.content.Context appContext;

    public String appId;

    public String imageCacheDir;
}

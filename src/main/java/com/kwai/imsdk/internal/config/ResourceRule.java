package com.kwai.imsdk.internal.config;

/** How to build the url of a resource of one type; {RESOURCE_ID}, {w} and {h} are filled in. */
public class ResourceRule {
    public int mType;
    public String mUrl;
    public String mWebpUrl;
    public String mWebpScaleUrl;

    public String getUrl(boolean webp, boolean scale) {
        if (webp && scale && mWebpScaleUrl != null) {
            return mWebpScaleUrl;
        }
        return webp && mWebpUrl != null ? mWebpUrl : mUrl;
    }
}

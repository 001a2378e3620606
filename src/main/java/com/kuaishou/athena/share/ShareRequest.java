/*
 * Carries what a channel shares: text content, an optional image, and an optional result whose
 * callback channels run with its data after a successful share.
 */
package com.kuaishou.athena.share;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public final class ShareRequest {
  public ShareContent content;

  public ShareImage image;

  public PendingResult result;

  /**
   * The byte argument is ignored; it only gives access to the private no-argument constructor.
   */
  public ShareRequest(byte unused) {
    this();
  }

  private ShareRequest() {
  }

  /**
   * Channels call callback.onComplete(data) on success without a null check, so callback must be
   * set whenever result is.
   */
  public static final class PendingResult {
    public Object data;
    public Callback callback;
  }

  public static final class ShareParams {
    public String title;
    public String summary;
    public String url;
    public String text;
    public Bitmap thumbnail;
    public Bitmap bitmap;
    public Uri uri;
    public File file;
    public int resId;
    public String imageUrl;

    public Object data;
    public Callback callback;
  }

  public static final class ShareContent {
    String url;
    String title;
    String summary;

    public ShareContent(String title, String summary, String url) {
      this.url = url;
      this.title = title;
      this.summary = summary;
    }
  }

  /**
   * Channels read these fields in order of priority. WeChat tries thumbnail, then resId (0 means
   * none), then url. QQ tries url, then localUrl.
   */
  public static final class ShareImage {
    public Bitmap bitmap;
    public Bitmap thumbnail;
    public Uri uri;
    public int resId;
    public String url;
    public String localUrl;
  }

  public interface Callback {
    void onComplete(Object data);
  }
}

/*
 * Shares a ShareRequest to WeChat for the scene the subclass chooses. share checks that WeChat is
 * installed, supported and registered, then builds a text or webpage message. It either sends the
 * message at once or first obtains a thumbnail. Thumbnails go through ThumbSetter on a background
 * task and SendRunnable on the UI thread, which calls back into sendMessage. sendMessage registers
 * a result callback with WXEntryActivity under a per-request transaction key before it sends.
 */
package com.kuaishou.athena.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.LoadingDialog;
import com.kwai.async.BackgroundTasks;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvivo.uget.wxapi.WXEntryActivity;
import com.velbeno.image.EmptyDrawableCallback;
import com.velbeno.image.ImageFetcher;
import com.velbeno.plugin.activity.login.LoginResult;
import com.velbeno.plugin.activity.login.LoginResultCallback;
import com.velbeno.utility.ValueSupplier;

abstract class WeChatShareChannel extends ShareChannel {
  /**
   * Set once by the subclass constructor and copied into each outgoing request.
   */
  int scene;

  protected WeChatShareChannel(int scene) {
    super();
    this.scene = scene;
  }

  @Override
  public void share(Context context, final ShareRequest request) {
    final IWXAPI api = WXAPIFactory.createWXAPI(KwaiApp.getInstance(), "WECHAT_APP_ID_PLACEHOLDER");
    // Each failed check shows a toast and returns without sending, so no result callback runs.
    if (!api.isWXAppInstalled()) {
      ToastUtil.showToast("未安装微信");
      return;
    }

    if (!api.isWXAppSupportAPI()) {
      ToastUtil.showToast("不支持此微信版本");
      return;
    }

    if (!api.registerApp("WECHAT_APP_ID_PLACEHOLDER")) {
      ToastUtil.showToast("连接微信失败");
      return;
    }

    final WXMediaMessage msg;
    // Without an image, a missing or empty url gives a plain text message of the summary;
    // otherwise a webpage message is built. Either is sent immediately, with no dialog.
    if (request.image == null) {
      msg = new WXMediaMessage();
      if (TextUtils.isEmpty(request.content.url)) {
        WXTextObject wxWebpageObject = new WXTextObject();
        wxWebpageObject.text = request.content.summary;
        msg.mediaObject = wxWebpageObject;
      } else {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = request.content.url;
        msg.mediaObject = wxWebpageObject;
      }
      msg.title = request.content.title;
      msg.description = request.content.summary;
      sendMessage(msg, api, request);
      return;
    }
    // With an image, the message carries a webpage object whose url is the content url.
    WXWebpageObject wxWebpageObject = new WXWebpageObject();
    wxWebpageObject.webpageUrl = request.content.url;
    msg = new WXMediaMessage();
    msg.title = request.content.title;
    msg.description = request.content.summary;
    msg.mediaObject = wxWebpageObject;

    final LoadingDialog progress;
    // The loading dialog needs a FragmentManager, so it is shown only for a FragmentActivity.
    // Every later step checks for null before dismissing it.
    if (context instanceof FragmentActivity) {
      progress = new LoadingDialog();
      progress.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
    } else {
      progress = null;
    }

    // Thumbnail sources are tried in order: the ready Bitmap, then the resource id, then the
    // remote url. A request with none of them is sent without a thumbnail.
    if (request.image.thumbnail != null) {
      shareWithThumbnail(request, msg, api, progress, new ThumbnailProvider(request));
      return;
    }

    if (request.image.resId != 0) {
      shareWithThumbnail(request, msg, api, progress, new ResourceThumbnailProvider(context, request));
      return;
    }

    if (request.image.url != null) {
      // Thumbnail is downscaled to 128x128 before being attached to the message.
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(request.image.url))
          .setResizeOptions(new ResizeOptions(128, 128, 32768.0F)).build();
      ImageFetcher.fetchImage(imageRequest, new EmptyDrawableCallback() {
        @Override
        public final void onDrawableLoaded(Drawable drawable) {
          // Only a BitmapDrawable yields a thumbnail. For any other drawable the dialog is
          // dismissed and nothing is sent.
          if (drawable instanceof BitmapDrawable) {
            shareWithThumbnail(request, msg, api, progress, ((BitmapDrawable) drawable)::getBitmap);
          } else if (progress != null) {
            progress.dismiss();
          }
        }
      });
    } else {
      if (progress != null) {
        progress.dismiss();
      }
      sendMessage(msg, api, request);
    }
  }

  final void shareWithThumbnail(final ShareRequest request, final WXMediaMessage msg, final IWXAPI api,
                                final LoadingDialog progress, final ValueSupplier<Bitmap> thumbnail) {
    // Returns at once; the dialog stays up until SendRunnable dismisses it on the UI thread.
    BackgroundTasks.execute(new ThumbSetter(this, msg, thumbnail, progress, api, request));
  }

  final void sendMessage(WXMediaMessage msg, IWXAPI api, final ShareRequest request) {
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // Appending the current time in milliseconds gives each call its own key, and the callback
    // below is registered under that key.
    req.transaction = "wx-share" + System.currentTimeMillis();
    req.message = msg;
    req.scene = scene;

    // Registered before sendReq is called. On success it shows a toast and runs the request's
    // result callback. A failure shows the cancelled toast only when fromSso is set; otherwise it
    // is silent.
    WXEntryActivity.register(req.transaction, 1, "share",
        new LoginResultCallback() {
          @Override
          public final void onLoginResult(LoginResult result) {
            if (result.success) {
              ToastUtil.showToast("分享成功");
              if (request.result != null) {
                request.result.callback.onComplete(request.result.data);
              }
            } else if (result.fromSso) {
              ToastUtil.showToast("分享已取消");
            }
          }
        });

    api.sendReq(req);
  }

  @Override
  public boolean isAvailable() {
    // Creates a new API object on each check and, unlike share, does not call registerApp.
    IWXAPI api = WXAPIFactory.createWXAPI(KwaiApp.getInstance(), "WECHAT_APP_ID_PLACEHOLDER");
    return api.isWXAppInstalled() && api.isWXAppSupportAPI();
  }
}

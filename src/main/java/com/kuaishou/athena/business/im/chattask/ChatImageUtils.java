/*
 * Saves and displays the images carried by IM image messages, choosing between a locally resolved
 * URI, server tokens and the raw media key as the image source. Saving first asks for
 * external-storage write permission. It then hands an image-pipeline request to ImageFetcher,
 * which writes the picture into the public DCIM folder, and the result is reported with a toast.
 * Loading binds the image into a KwaiImageView and records the outcome in the message's
 * displayMode field, 1 after success and 2 after failure. loadImage delegates to
 * loadImageWithPlaceholder when no local URI exists.
 */
package com.kuaishou.athena.business.im.chattask;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.image.request.ImageRequestFactory;
import com.kuaishou.athena.utils.PermissionUtils;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.ResourceUrlResolver;
import com.kwai.imsdk.internal.ThumbnailConfig;
import com.kwai.imsdk.internal.resource.ResourceKey;
import com.kwai.imsdk.internal.util.ImageUriResolver;
import com.kwai.imsdk.message.ImageMessage;
import com.galvivo.uget.R;
import com.velbeno.image.ImageFetcher;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatImageUtils {
    /**
     * Does nothing for a null message. The permission is requested through PermissionUtils with a
     * rationale. A denial ends silently, and the empty error consumer swallows any error from the
     * permission stream.
     */
    public static void saveImageToAlbum(final com.permissions.rx.PermissionRequester rxPermissions, final BaseActivity activity, final ImageMessage message, final boolean noDisplayName) {
        if (message != null) {
            PermissionUtils.requestPermissionWithRationale(rxPermissions, activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<com.permissions.rx.PermissionResult>() {
                        @Override
                        public void accept(com.permissions.rx.PermissionResult permission) throws Exception {
                            if (permission.granted) {
                                final Context context = activity;
                                ResourceKey imageKey = new ResourceKey(message.getMediaKey());
                                ImageRequest imageRequest = null;
                                if (ImageUriResolver.getInstance().getUri(message) != null) {
                                    imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUriResolver.getInstance().getUri(message)).build();
                                } else if (message.getMediaKey().startsWith("ks://")) {
                                    List<String> tokens = message.getTokens();
                                    if (tokens != null && tokens.size() > 0) {
                                        imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tokens.get(0))).build();
                                    }
                                } else {
                                    imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(message.getMediaKey())).build();
                                }

                                if (imageRequest != null) {
                                    // The target path is the public DCIM directory plus the
                                    // fileName of the ResourceKey built from the media key; for a
                                    // fileName of abc.jpg this gives .../DCIM/abc.jpg.
                                    final String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +
                                            "/" + imageKey.fileName;
                                    ImageFetcher.fetchImage(imageRequest, new com.velbeno.image.SaveDrawableCallback(context.getApplicationContext(), fullPath, new ImageFetcher.ResultCallback() {
                                        @Override
                                        public void onResult(boolean result) {
                                            // result is the success flag reported through
                                            // SaveDrawableCallback; false shows the save-failed
                                            // string instead of the saved-to-album one.
                                            if (result) {
                                                if (noDisplayName) {
                                                    ToastUtil.showToast(context.getResources().getString(R.string.image_saved_to_album));
                                                } else {
                                                    ToastUtil.showToast(context.getResources().getString(R.string.image_saved_to_album));
                                                }
                                            } else {
                                                ToastUtil.showToast(context.getResources().getString(R.string.image_save_failed));
                                            }
                                        }
                                    }));
                                }
                            }
                        }
                    }, Functions.emptyConsumer());
        }
    }

    /**
     * A null message is ignored. With a local URI the image is bound at displaySize and
     * displayMode is set to 1 immediately, before the load completes. Otherwise the placeholder
     * variant runs with no placeholder view and isRetry false.
     */
    public static void loadImage(ImageMessage message, KwaiImageView imageView, Point displaySize) {
        if (message != null) {
            Uri imageUri;
            imageUri = ImageUriResolver.getInstance().getUri(message);
            if (imageUri != null) {
                imageView.bindUri(imageUri, displaySize.x, displaySize.y);
                message.displayMode = 1;
            } else {
                loadImageWithPlaceholder(message, imageView, null, displaySize, false);
            }
        }
    }

    public static void loadImageWithPlaceholder(final ImageMessage message, KwaiImageView imageView, final View placeholder, Point displaySize, boolean isRetry) {
        if (message.getMediaKey().startsWith("ks://")) {
            new ResourceKey(message.getMediaKey());
            List<String> tokens;
            // On retry the tokens already stored on the message are reused. Otherwise the list is
            // rebuilt from the session's resource resolver at the configured thumbnail size, in
            // this order: the primary URL, every alternative URL, then the default URL.
            if (isRetry) {
                tokens = message.getTokens();
            } else {
                String mediaKey = message.getMediaKey();
                if (TextUtils.isEmpty(mediaKey)) {
                    tokens = Collections.emptyList();
                } else {
                    ImSessionManager sessionManager = ImSessionManager.getInstance();
                    ResourceKey imageKey = new ResourceKey(mediaKey);
                    ResourceUrlResolver urlResolver = sessionManager.resourceResolver;
                    Point thumbnailSize = ThumbnailConfig.thumbnailSize;
                    tokens = new ArrayList<>();
                    tokens.add(urlResolver.resolveUrl(imageKey, thumbnailSize));
                    tokens.addAll(urlResolver.resolveUrls(imageKey, thumbnailSize));
                    tokens.add(urlResolver.resolveDefaultUrl(imageKey, thumbnailSize));
                }
            }

            // Null tokens give an empty request array. The requests are built with 0 by 0 sizes,
            // so displaySize plays no part on this path. A null builder leaves the view with a
            // null controller.
            PipelineDraweeControllerBuilder controller =
                    imageView.createControllerBuilder(new BaseControllerListener<ImageInfo>() {

                                @Override
                                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    message.displayMode = 1;
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    super.onFailure(id, throwable);
                                    message.displayMode = 2;
                                    if (placeholder != null) {
                                        placeholder.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, tokens == null ? new ImageRequest[0] : ImageRequestFactory.buildRequests(tokens, 0, 0));
            imageView.setController(controller == null ? null : controller.build());
        } else {
            imageView.bindUri(Uri.parse(message.getMediaKey()), displaySize.x, displaySize.y, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(s, imageInfo, animatable);
                    message.displayMode = 1;
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    message.displayMode = 2;
                    if (placeholder != null) {
                        placeholder.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}

package com.kuaishou.athena.account.login.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * After a remote avatar image loads, looks up its disk-cached file so getValue can return a local
 * path.
 */
public final class CommonAvatarInputView$1 extends BaseControllerListener<ImageInfo> {
    final CommonAvatarInputView view;
    final String url;

    public CommonAvatarInputView$1(CommonAvatarInputView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        String str = url;
        ImageRequest imageRequest;
        // A null or empty url gives a null request.
        if (str != null && str.length() != 0) {
            Uri uri = Uri.parse(str);
            imageRequest = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
        } else {
            imageRequest = null;
        }
        CacheKey cacheKey;
        cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        // Look up the cached file, falling back to the second disk cache.
        BinaryResource urlPath = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (urlPath == null) {
            urlPath = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
        }
        // If the image is in neither cache, avatarFile stays as it was and the hook is not called.
        if (urlPath != null) {
            view.avatarFile = ((FileBinaryResource) urlPath).getFile();
            view.onAvatarReady();
        }
    }
}

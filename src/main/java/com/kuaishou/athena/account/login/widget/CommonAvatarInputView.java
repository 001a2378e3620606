/*
 * Avatar field of a login form that reports the chosen picture's file path through getValue.
 * Tapping the avatar opens ImagePicker with cropping, and AvatarFileConsumer stores the result.
 * Alternatively, CachedAvatarListener, attached to an image load, takes the already downloaded
 * file from the Fresco disk caches. Both paths set avatarFile and then call onAvatarReady, which
 * subclasses can override. The constructor binds the views with ButterKnife, so avatar is usable
 * right after construction.
 */
package com.kuaishou.athena.account.login.widget;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kuaishou.athena.account.login.sns.LoginCallbacks;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.widget.ImagePicker;
import com.galvivo.uget.R;

import java.io.File;

public class CommonAvatarInputView
        implements LoginCallbacks.ValueProvider {

    @BindView(R.id.avatar)
    public KwaiImageView avatar;
    /**
     * Null until a picture is picked or found in a cache; until then getValue returns null.
     */
    File avatarFile;

    @OnClick({R.id.avatar})
    void selectAvatar() {
        ImagePicker.CropOptions options = new ImagePicker.CropOptions();
        options.scaleUp = true;
        // The avatar view's context must be a FragmentActivity, or this cast throws.
        ImagePicker picker = new ImagePicker((FragmentActivity) avatar.getContext());
        picker.cropOptions = options;
        // Nothing happens here on completion; the picked file arrives in AvatarFileConsumer.
        picker.pickImage().subscribe(new AvatarFileConsumer(this));
    }

    @Override
    public final String getValue() {
        return avatarFile == null ? null : avatarFile.getAbsolutePath();
    }

    /**
     * Empty hook called after avatarFile changes through either path.
     */
    protected void onAvatarReady() {

    }


    public CommonAvatarInputView(View view) {
        ButterKnife.bind(this, view);
    }

        /**
         * Controller listener that waits until the final image for url is set, then reuses the
         * bytes Fresco stored on disk for that url as the avatar file, without a new download.
         */
        public static final class CachedAvatarListener extends BaseControllerListener<ImageInfo> {
            final CommonAvatarInputView view;
            final String url;

            public CachedAvatarListener(CommonAvatarInputView view, String url) {
                this.view = view;
                this.url = url;
            }

            @Override
            public final void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                String str = url;
                ImageRequest imageRequest;
                // A null or empty url leaves the request null, and the cache key is then built
                // from that null request.
                if (str != null && str.length() != 0) {
                    Uri uri = Uri.parse(str);
                    imageRequest = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
                } else {
                    imageRequest = null;
                }
                CacheKey cacheKey;
                // The key comes from a request built from url alone, so it matches what the
                // pipeline stored for that uri.
                cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
                // Look up the cached file, falling back to the second disk cache.
                BinaryResource urlPath = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                if (urlPath == null) {
                    urlPath = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                }
                // If neither cache holds the file, avatarFile and the callback are left as they
                // were.
                if (urlPath != null) {
                    // The cast throws ClassCastException if the cache returns a BinaryResource of
                    // another type.
                    view.avatarFile = ((FileBinaryResource) urlPath).getFile();
                    view.onAvatarReady();
                }
            }
        }
}

/*
 * An image view built on Fresco's SimpleDraweeView. Every constructor runs initFresco on the
 * context before the superclass constructor. bindUrls turns a list of CDN copies into a
 * first-available request chain. bindUri, and the methods that call it, build a single request
 * with optional resizing. Each new controller takes the current one as its old controller. The
 * placeholder and overlay setters write straight to the hierarchy.
 */
package com.kuaishou.athena.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kuaishou.athena.model.CDNUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's image view on Fresco. A list of CDN copies shows the first that loads; files,
 * resources and URIs are decoded at the size given (0 for the view's own). Fresco is set up on
 * first use.
 */
public class KwaiImageView extends SimpleDraweeView {

    public KwaiImageView(Context context) {
        // Running initFresco as the argument to super is what makes it run before the superclass
        // constructor.
        super(initFresco(context));
    }

    public KwaiImageView(Context context, AttributeSet attrs) {
        super(initFresco(context), attrs);
    }

    public KwaiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(initFresco(context), attrs, defStyle);
    }

    static Context initFresco(Context context) {
        // Only the first view initializes Fresco; later views skip this step. The application
        // context is used so the pipeline holds no activity.
        if (!Fresco.hasBeenInitialized()) {
            // Decoded in Java: buffer memory chunks instead of the native pool.
            Fresco.initialize(context.getApplicationContext(), ImagePipelineConfig.newBuilder(context.getApplicationContext())
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .build());
        }
        // Returned unchanged so it can be passed on to super.
        return context;
    }

    /**
     * Null or empty clears the image.
     */
    public void bindUrls(List<CDNUrl> urls) {
        List<ImageRequest> requests = new ArrayList<>();
        if (urls != null) {
            for (CDNUrl url : urls) {
                // Null entries and null or empty URLs are skipped. For example, [null, "", a, b]
                // yields requests for a then b.
                if (url != null && url.getUrl() != null && !url.getUrl().isEmpty()) {
                    requests.add(ImageRequest.fromUri(url.getUrl()));
                }
            }
        }
        // No listener is attached. An empty request list gives a null builder, and
        // setController(null) then clears the image.
        PipelineDraweeControllerBuilder builder = createControllerBuilder(null, requests.toArray(new ImageRequest[0]));
        setController(builder == null ? null : builder.build());
    }

    public void bindUrl(String url) {
        // A plain URI with no resizing.
        setImageURI(url);
    }

    public void bindResource(int resId, int width, int height) {
        // The resource id is turned into a resource URI and sent through bindUri.
        bindUri(UriUtil.getUriForResourceId(resId), width, height);
    }

    public void bindFile(File file, int width, int height) {
        bindFile(file, width, height, null);
    }

    public void bindFile(File file, int width, int height, ControllerListener<ImageInfo> listener) {
        bindUri(Uri.fromFile(file), width, height, listener);
    }

    public void bindUri(Uri uri, int width, int height) {
        bindUri(uri, width, height, null);
    }

    public void bindUri(Uri uri, int width, int height, ControllerListener<ImageInfo> listener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(width > 0 && height > 0 ? new ResizeOptions(width, height) : null)
                .build();
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }

    /**
     * A controller builder that shows the first of the requests that loads, or null without
     * requests.
     */
    public PipelineDraweeControllerBuilder createControllerBuilder(ControllerListener<ImageInfo> listener, ImageRequest[] requests) {
        // Returns null with no requests; callers must handle that, as bindUrls does.
        if (requests.length == 0) {
            return null;
        }
        return Fresco.newDraweeControllerBuilder()
                .setFirstAvailableImageRequests(requests)
                .setControllerListener(listener)
                .setOldController(getController());
    }

    public void setPlaceHolderImage(int resId) {
        // The placeholder shows until the image has loaded.
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setPlaceHolderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    /**
     * Drawn over the image; null removes it.
     */
    public void setForegroundDrawable(Drawable drawable) {
        getHierarchy().setOverlayImage(drawable);
    }
}

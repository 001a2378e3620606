/*
 * Turns image URLs into Fresco requests that share one decode size.
 */
package com.kuaishou.athena.image.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public final class ImageRequestFactory {

    /**
     * One request per URL, in order, decoded at width x height (0 for the full size).
     */
    public static ImageRequest[] buildRequests(List<String> urls, int width, int height) {
        ImageRequest[] requests = new ImageRequest[urls.size()];
        for (int i = 0; i < requests.length; i++) {
            // Resizing needs both sides positive; width 0 with height 300 gives null options and a
            // full-size decode. An empty list gives an empty array.
            requests[i] = ImageRequestBuilder.newBuilderWithSource(Uri.parse(urls.get(i)))
                .setResizeOptions(width > 0 && height > 0 ? new ResizeOptions(width, height) : null)
                .build();
        }
        return requests;
    }
}

/*
 * Image message whose content is an ImageContent proto holding the image uri, width, height and
 * original path. Outgoing messages get type 1. startTransfer re-saves the image into the IM image
 * cache directory, reads its size and rebuilds the proto. Each proto change is serialized back
 * into data with setData. getTokens turns the stored uri into candidate download URLs through the
 * session's ResourceUrlResolver.
 */
package com.kwai.imsdk.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.im.message.ImageContent;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.db.ConversationData;
import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.MediaMessage;
import com.kwai.imsdk.internal.ResourceUrlResolver;
import com.kwai.imsdk.internal.resource.ResourceKey;
import com.kwai.imsdk.internal.util.BitmapUtil;
import com.kwai.imsdk.internal.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片消息的消息内容
 */
public final class ImageMessage extends MediaMessage {
    private ImageContent proto;
    public int displayMode;

    /**
     * 构造一个待发送的图片消息
     */
    public ImageMessage(int category, String targetId, String path, String originPath) {
        super(category, targetId, path, originPath);
        this.type = 1;
    }

    public ImageMessage(ConversationData data) {
        super(data);
    }

    public ImageMessage(ChatMessage msg) {
        super(msg);
    }

    @Override
    public final void parseData(final byte[] data) {
        // On bytes that are not a valid ImageContent the exception is dropped and any earlier
        // proto stays, so with none set getMediaKey returns null and getWidth and getHeight return
        // 0.
        try {
            this.proto = ImageContent.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException ignored) {
        }
    }

    @Override
    public final void setUrl(String url) {
        // Without a proto the url is stored nowhere and data stays unchanged.
        if (this.proto != null) {
            this.proto.uri = url;
            this.setData(MessageNano.toByteArray(this.proto));
        }
    }

    @Override
    public final String getMediaKey() {
        return this.proto != null ? this.proto.uri : null;
    }

    public final List<String> getTokens() {
        final String mediaKey = getMediaKey();
        if (!TextUtils.isEmpty(mediaKey)) {
            final ImSessionManager manager = ImSessionManager.getInstance();
            final ResourceKey key = new ResourceKey(mediaKey);
            final ResourceUrlResolver resolver = manager.resourceResolver;
            final List<String> urls = new ArrayList<>();
            // URL order is the primary URL, then every URL from resolveUrls, then the default URL;
            // a null or empty uri returns an empty immutable list.
            urls.add(resolver.resolveUrl(key, null));
            urls.addAll(resolver.resolveUrls(key, null));
            urls.add(resolver.resolveDefaultUrl(key, null));
            return urls;
        } else {
            return Collections.emptyList();
        }
    }

    public final int getWidth() {
        return this.proto != null ? this.proto.width : 0;
    }

    public final int getHeight() {
        return this.proto != null ? this.proto.height : 0;
    }

    @Override
    public final void startTransfer() {
        // 将图片转存到IM本地沙盒内
        File file = cacheImage(this.url);
        // When caching fails, the file at the original url is used as it is.
        if (file == null) {
            file = new File(this.url);
        }

        // URL字段重新设置为转存后的本地文件路径
        setUrl(file.getAbsolutePath());
        // outWidth and outHeight from these options become the proto's width and height.
        BitmapFactory.Options options = ImageUtil.decodeBounds(file);

        // A fresh ImageContent replaces any earlier one, so uri, width and height describe the
        // cached copy, or the source file when caching fails. The uri is the file: form of that
        // path, while originalPath keeps localPath.
        this.proto = new ImageContent();
        this.proto.uri = Uri.fromFile(file).toString();
        this.proto.width = options.outWidth;
        this.proto.height = options.outHeight;
        this.proto.originalPath = this.localPath;
        this.setData(MessageNano.toByteArray(this.proto));
    }

    /**
     * 转存图片到IM的文件夹
     *
     * @param path 原始文件路径
     * @return 存储后的本地文件，失败时为 null
     */
    private static File cacheImage(String path) {
        String directory = ImSessionManager.getInstance().config.imageCacheDir;
        // Creates the cache directory and any missing parents before anything is saved into it.
        File directoryFile = new File(directory);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        // The cached file keeps only the source file name, e.g. /sdcard/DCIM/a.jpg becomes a.jpg
        // in the cache directory, so two sources with the same name map to the same cached file.
        File cachedFile = new File(directory, new File(path).getName());
        try {
            Bitmap bitmap = BitmapUtil.decode(path);
            if (bitmap != null) {
                BitmapUtil.save(bitmap, cachedFile.getAbsolutePath());
                return cachedFile;
            }
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // Reached when the bitmap decodes to null, or when decoding or saving throws IOException.
        return null;
    }
}

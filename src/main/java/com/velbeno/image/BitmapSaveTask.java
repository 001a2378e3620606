/*
 * Writes a drawable's bitmap to filePath as an RxJava source that emits exactly one Boolean: true
 * after the file is written and a media-scan broadcast is sent, false when there is no bitmap or
 * any step throws. The output format comes from the path's ending, JPEG or PNG, and any other
 * ending fails the save. The stream is closed in a finally block whether or not compression
 * succeeds.
 */
package com.velbeno.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.ImageFormats;
import com.velbeno.utility.io.IOUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveTask implements ObservableOnSubscribe<Boolean> {
    final Drawable drawable;
    final String filePath;
    final Context context;

    BitmapSaveTask(Drawable drawable, String filePath, Context context) {
        this.drawable = drawable;
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            // Only a BitmapDrawable carries a bitmap here; any other drawable, or null, yields
            // false without touching the file system.
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (bitmap == null) {
                emitter.onNext(false);
                return;
            }
            Bitmap.CompressFormat format;
            String filePath = this.filePath;
            if (ImageFormats.isJpeg(StringUtils.getExtension(filePath))) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (StringUtils.endsWithAny(filePath, new String[]{"png"})) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                // The throw is caught below, so an unrecognised ending such as "photo.gif" emits
                // false rather than an error.
                throw new IOException("Unknown file extension");
            }
            FileOutputStream outputStream = new FileOutputStream(filePath);
            try {
                // Quality 85 matters for JPEG, while PNG is lossless and ignores it; a false
                // return becomes an exception so it takes the same catch path and emits false.
                if (!bitmap.compress(format, 85, outputStream)) {
                    throw new IOException("Bitmap compression failed");
                }
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
            // Let the media scanner pick up the saved file
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + this.filePath)));
            emitter.onNext(true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Every failure is reported through onNext(false); onError and onComplete are never
            // called on this emitter.
            emitter.onNext(false);
        }
    }
}

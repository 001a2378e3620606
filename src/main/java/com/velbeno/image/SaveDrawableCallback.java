/*
 * Saves each loaded drawable to a fixed file path: onDrawableLoaded runs a BitmapSaveTask on the
 * ASYNC scheduler and delivers its Boolean to the ResultCallback on the MAIN scheduler through
 * SaveResultConsumer. A null drawable still reaches the task and is reported as false.
 */
package com.velbeno.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velbeno.retrofit.utils.RetrofitSchedulers;

import io.reactivex.Observable;

public final class SaveDrawableCallback implements DrawableCallback {

    final Context context;
    final String filePath;
    final ImageFetcher.ResultCallback callback;

    public SaveDrawableCallback(Context context, String filePath, ImageFetcher.ResultCallback callback) {
        this.context = context;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        Observable.create(new BitmapSaveTask(drawable, filePath, context))
                .subscribeOn(RetrofitSchedulers.ASYNC)
                .observeOn(RetrofitSchedulers.MAIN)
                .subscribe(new SaveResultConsumer(callback));
    }
}

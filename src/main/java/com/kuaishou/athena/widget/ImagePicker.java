/*
 * Entry point of the image pick flow. pickImage returns a cold observable that, on subscription,
 * shows the source dialog through ImageSourceSubscribe. The helper classes share this object's
 * activity, capture file, crop options and failure exception.
 */
package com.kuaishou.athena.widget;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.common.LocalException;

import java.io.File;

import io.reactivex.Observable;

public final class ImagePicker {
  public CropOptions cropOptions;
  public CharSequence title;
  /**
   * Camera output path, made distinct per picker instance by its identity hash code.
   */
  File imageFile = new File(KwaiApp.filesDir, "image-capture-" + hashCode() + ".jpg");
  /**
   * One shared exception instance signals the generic failures across the flow.
   */
  Exception failure = new LocalException(LocalException.Type.FAIL);
  private Object lock = new Object();
  FragmentActivity activity;
  private FragmentManager fragmentManager;

  public ImagePicker(FragmentActivity activity) {
    this.activity = activity;
    this.fragmentManager = activity.getSupportFragmentManager();
  }

  public final Observable<File> pickImage() {
    // A finishing activity ends immediately with CANCEL, before any dialog is shown.
    return activity.isFinishing() ? Observable.error(new LocalException(LocalException.Type.CANCEL)) : Observable.create(new ImageSourceSubscribe(this));
  }

  public static final class CropOptions {
    public int outputHeight;
    public int outputWidth;
    public boolean scaleUp;
    public int aspectX = 1;
    public int aspectY = 1;
    /**
     * Default crop target, named by creation time in milliseconds; the aspect ratio defaults to
     * 1:1.
     */
    public File outputFile = new File(KwaiApp.filesDir, "image_crop" + System.currentTimeMillis() + ".png");
  }
}

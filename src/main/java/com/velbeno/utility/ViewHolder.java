package com.velbeno.utility;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Points at a view without keeping it alive.
 */
public class ViewHolder {
    public WeakReference<View> viewRef;
}

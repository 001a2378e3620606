/*
 * FrameLayout that passes window insets to every child instead of stopping at the first child that
 * consumes them. It also asks for insets to be applied again whenever a child is added, so
 * late-added children receive them too.
 */
package com.kuaishou.athena.business.im.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout {

  public WindowInsetsFrameLayout(Context context) {
    this(context, null);
  }

  public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
      @Override
      public final void onChildViewAdded(View parent, View child) {
        WindowInsetsFrameLayout.this.requestApplyInsets();
      }

      @Override
      public final void onChildViewRemoved(View parent, View child) {

      }
    });
  }

  @Override
  @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
  public WindowInsets onApplyWindowInsets(WindowInsets insets) {
    // 让子视图都处理一下
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      // Every child gets the same insets object, and the method returns those insets as received,
      // so a child consuming them changes neither what later children see nor what is returned.
      getChildAt(i).dispatchApplyWindowInsets(insets);
    }
    return insets;
  }
}

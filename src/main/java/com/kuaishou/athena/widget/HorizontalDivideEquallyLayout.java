/*
 * Places up to a configurable number of shown children in one row with equal gaps. Each child is
 * centred vertically and centred horizontally on its own slot. onLayout first counts the
 * qualifying children, then derives one step width from the free space. It then walks the children
 * again with the same visibility test, so both passes agree on which children get placed.
 */
package com.kuaishou.athena.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class HorizontalDivideEquallyLayout extends RelativeLayout {
  private int itemSpacing;

  /**
   * A negative value places every qualifying child and zero places none; the styleable can replace
   * it.
   */
  private int maxItems = -1;

  private boolean spaceAtEdges = true;
  private boolean countInvisible = false;

  public HorizontalDivideEquallyLayout(Context context) {
    super(context);
    initAttributes(context, null, 0, 0);
  }

  public HorizontalDivideEquallyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs, 0, 0);
  }

  public HorizontalDivideEquallyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs, defStyleAttr, 0);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public HorizontalDivideEquallyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttributes(context, attrs, defStyleAttr, defStyleRes);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs,
        com.kuaishou.athena.R.styleable.HorizontalDivideEquallyLayout, defStyleAttr, defStyleRes);

    // Styleable indices 0 to 3 hold the item cap, edge spacing, item spacing in pixels and whether
    // INVISIBLE children take a slot; the defaults match the field initialisers, with spacing 0.
    maxItems = a.getInteger(0, -1);
    spaceAtEdges = a.getBoolean(1, true);
    itemSpacing = a.getDimensionPixelSize(2, 0);
    countInvisible = a.getBoolean(3, false);
    a.recycle();
  }

  /**
   * super.onLayout is never called, so RelativeLayout's own rules are not applied; children keep
   * their measured size and only the first qualifying ones, up to totalChildren, are moved.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int totalChildren = 0;

    // 找出有多少个没有被隐藏的view
    if (maxItems == 0) {
      totalChildren = 0;
    } else {
      int childCount = getChildCount();
      // The loop stops as soon as the cap is reached, so totalChildren never exceeds a
      // non-negative maxItems.
      for (int i = 0; i < childCount && (maxItems < 0 || totalChildren < maxItems); i++) {
        View child = getChildAt(i);
        if (child.getVisibility() == VISIBLE || (countInvisible && child.getVisibility() == INVISIBLE)) {
          ++totalChildren;
        }
      }
    }

    // 若为0则禁止布局
    if (totalChildren != 0) {
      int childCount = getChildCount();

      int totalPadding = getPaddingLeft() + getPaddingRight();
      int totalSpaceWidth = itemSpacing * totalChildren;
      int freeSpace = (r - l) - totalPadding - totalSpaceWidth;

      int positionSpace = 0;
      int positionStart = 0;
      if (totalChildren == 1) {
        // A single child is centred in the area inside the padding, because the half spacing added
        // back cancels the spacing subtracted in freeSpace.
        positionStart = getPaddingLeft() + (freeSpace / 2) + (itemSpacing / 2);
      } else {
        // Example: width 400, no padding, itemSpacing 20 and three children give freeSpace 340;
        // with edge space that is 4 gaps of 85, so centres start at 95 and step 105 to 200 and
        // 305; without it, 2 gaps of 170 give centres 10, 200 and 390.
        positionSpace = (freeSpace) / (spaceAtEdges ? (totalChildren + 1) : (totalChildren - 1));
        positionStart = getPaddingLeft() + (spaceAtEdges ? positionSpace : 0) + (itemSpacing / 2);
        positionSpace += itemSpacing;
      }

      // centerLine is measured from this layout's own top, which is the frame child.layout
      // expects.
      int centerLine = (b - t) / 2;

      int currentPosition = positionStart;
      int renderedChildren = 0;
      for (int i = 0; i < childCount && renderedChildren < totalChildren; i++) {
        View child = getChildAt(i);

        if (child.getVisibility() == VISIBLE || (countInvisible && child.getVisibility() == INVISIBLE)) {
          int left = currentPosition - child.getMeasuredWidth() / 2;
          int top = centerLine - child.getMeasuredHeight() / 2;
          int right = currentPosition + child.getMeasuredWidth() / 2;
          int bottom = centerLine + child.getMeasuredHeight() / 2;

          child.layout(left, top, right, bottom);

          ++renderedChildren;
          currentPosition = currentPosition + positionSpace;
        }
      }
    }
  }
}

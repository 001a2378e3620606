/*
 * Shows and removes overlay views stacked on a target view. showTips builds a TipsView from the
 * TipsType's layout and attaches it, using the constant's ordinal as the overlay's view id, so
 * that each type has at most one overlay in the TipsContainer that wraps the target. hideTips
 * finds the overlay by that same id and removes it. It then sets the target's visibility from the
 * overlays that remain. Once only the target is left, it puts the target back into the container's
 * old slot.
 */
package com.kuaishou.athena.widget.tips;

import android.view.View;
import android.view.ViewGroup;

public final class Tips {

    public static View showTips(View targetView, TipsType type) {
        // Returns the overlay view, or null when the target has no parent; this createTips variant
        // builds an overlay that hides the target.
        return type.createTips(targetView.getContext()).attachTo(targetView, type.ordinal());
    }

    public static  View showTipsWithoutHide(View targetView, TipsType type) {
        // Same as showTips, but the overlay leaves the target visible beneath it.
        return type.createTips(targetView.getContext(), false).attachTo(targetView, type.ordinal());
    }

    public static void hideTips(View targetView, TipsType... types) {
        if (targetView == null) return;
        // Only types[0] is read, so at least one type must be passed.
        int[] ints = new int[]{types[0].ordinal()};
        for (int i = 0; i < ints.length; i++) {
            int id = ints[i];
            ViewGroup container = (ViewGroup) targetView.getParent();
            if(container instanceof TipsContainer){
                View tipsId = findChildById(container, id);
                ViewGroup tipsParent = (ViewGroup) targetView.getParent();
                if (tipsParent instanceof TipsContainer) {
                    tipsParent.removeView(tipsId);
                    boolean hideTips = false;
                    // The target stays invisible while any remaining overlay was built with
                    // hideTarget; otherwise it is shown again.
                    for (int j = 0; j < tipsParent.getChildCount(); j++) {
                        Object tag = tipsParent.getChildAt(j).getTag();
                        TipsView tipsView = tag instanceof TipsView ? (TipsView) tag : null;
                        if (tipsView != null && tipsView.hideTarget) {
                            hideTips = true;
                            break;
                        }
                    }
                    targetView.setVisibility(hideTips ? View.INVISIBLE : View.VISIBLE);
                    // A child count of 1 means only the target is left, so the container is
                    // unwrapped: it leaves its parent, and the target takes its index and layout
                    // params.
                    if (tipsParent.getChildCount() == 1) {
                        ViewGroup grandgroup = (ViewGroup) tipsParent.getParent();
                        ViewGroup.LayoutParams params = tipsParent.getLayoutParams();
                        //读取TipsContainer的Index
                        int tipsIndex = grandgroup.indexOfChild(tipsParent);
                        //将TipsContainer踢出
                        grandgroup.removeViewAt(tipsIndex);
                        //复位TargetView的LayoutParams
                        if (targetView.getParent() != null) {
                            ((ViewGroup)targetView.getParent()).removeView(targetView);
                        }
                        grandgroup.addView(targetView, tipsIndex, params);
                    }
                }
            }
        }
    }

    /**
     * Linear scan of direct children for a matching view id; returns null when no child matches.
     */
    static View findChildById(ViewGroup container, int id) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child.getId() == id) return child;
        }
        return null;
    }

}

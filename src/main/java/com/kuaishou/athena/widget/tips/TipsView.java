/*
 * Wraps one inflated overlay view and attaches it above a target view. attachTo first makes sure
 * the target sits in a TipsContainer. If it does not, attachTo wraps it in a new container that
 * takes over the target's index, layout params and background. attachToGroup then adds the overlay
 * as a later child, so it draws on top. The overlay's tag points back to this object, and
 * Tips.hideTips reads it to decide whether the target must stay hidden.
 */
package com.kuaishou.athena.widget.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velbeno.utility.ViewInflater;

public final class TipsView {
    public final View tipsView;

    public final boolean hideTarget;

    /**
     * Params used when adding the overlay: those of the inflated layout root if they are
     * FrameLayout params, otherwise match-parent on both axes.
     */
    public final FrameLayout.LayoutParams layoutParams;

    View targetView;

    public TipsView(final Context context, int layoutRes) {
        this(context, layoutRes, true);
    }

    public TipsView(final Context context, int layoutRes, boolean hideTarget) {
        this(ViewInflater.inflate(new FrameLayout(context), layoutRes), hideTarget);
    }

    private TipsView(View tipsView, boolean hideTarget) {
        this.hideTarget = hideTarget;
        this.tipsView = tipsView;
        // Tips.hideTips reads this tag back to check hideTarget.
        tipsView.setTag(this);
        ViewGroup.LayoutParams params = tipsView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            layoutParams = (FrameLayout.LayoutParams) params;
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    private View attachToGroup(View targetView, ViewGroup targetParent, int id) {
        // If the container already holds an overlay with this id, that overlay is only raised to
        // the front, and this object's view is never added.
        View tipsRoot = Tips.findChildById(targetParent, id);
        if (tipsRoot != null) {
            tipsRoot.bringToFront();
        } else {
            tipsView.setId(id);
            FrameLayout.LayoutParams targetLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            if (hideTarget) {
                targetView.setVisibility(View.INVISIBLE);
            }
            // The target is added when it is not yet a child, as in a freshly made container;
            // otherwise it is only refitted to match-parent.
            if (targetParent.indexOfChild(targetView) == -1) {
                targetParent.addView(targetView, targetLayoutParams);
            } else {
                targetView.setLayoutParams(targetLayoutParams);
            }
            // Added after the target, so the overlay draws above it.
            targetParent.addView(tipsView, layoutParams);
            tipsRoot = tipsView;
        }
        return tipsRoot;
    }

    public final View attachTo(View targetView, int id) {
        this.targetView = targetView;
        ViewGroup targetParent = (ViewGroup) targetView.getParent();
        View tips = null;
        // A target without a parent cannot be wrapped, so no overlay is shown and null is
        // returned.
        if (targetParent == null) {
            tips = null;
        } else if (targetParent instanceof TipsContainer) {
            tips = attachToGroup(targetView, targetParent, id);
        } else {
            TipsContainer tipsContainer = new TipsContainer(targetView.getContext());
            ViewGroup.LayoutParams targetLayoutParams = targetView.getLayoutParams();
            int index = targetParent.indexOfChild(targetView);
            // The container takes the target's exact index and layout params, so the parent's
            // layout is unchanged while the target fills the container.
            targetParent.removeViewAt(index);
            targetParent.addView(tipsContainer, index, targetLayoutParams);
            // The target's background is also set on the container, which spans both the target
            // and the overlay.
            Drawable background = targetView.getBackground();
            if (background != null) {
                tipsContainer.setBackgroundDrawable(background);
            }
            tips = attachToGroup(targetView, tipsContainer, id);
        }
        return tips;
    }

}

/*
 * Shows a full-screen, dimmed popup that holds a dislike icon and a text line, with a pop-in
 * animation when it appears. A tap on the backdrop closes it. A tap on the icon plays a 500 ms
 * pulse-and-fade, swaps the text to a success message and fades it, then calls dislikeListener
 * once the icon animation ends and closes the popup. The icon disables itself while animating, so
 * repeated taps start no second run.
 */
package com.kuaishou.athena.business.detail.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvivo.uget.R;

public final class DislikePopupWindow extends PopupWindow {
    private TextView dislikeText;
    private ImageView dislikeIcon;
    DislikeListener dislikeListener;

    @SuppressLint("InflateParams")
    public DislikePopupWindow(final Activity activity) {
        // Inflated with no parent, because the popup window itself sizes the content below.
        View content = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.detail_popupwindow_dislike, null);
        // With clipping off, the popup window is allowed to extend past the screen bounds.
        setClippingEnabled(false);
        setContentView(content);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the full width and
        // height.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 0x99000000 is black at alpha 0x99 (153 of 255, about 60%), dimming whatever is behind
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0x99000000));

        // The root view may be missing from the layout; then this listener is not set and backdrop
        // taps do not close the popup here.
        View root = content.findViewById(R.id.root);
        if (root != null) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dismiss();
                }
            });
        }

        dislikeText = (TextView) content.findViewById(R.id.dislike_tv);
        dislikeIcon = (ImageView) content.findViewById(R.id.dislike_iv);
        if (dislikeIcon != null) {
            dislikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    // The first tap disables the icon in onAnimationStart, so further taps fail
                    // this check until the popup is gone.
                    if (v.isEnabled()) {
                        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
                        alphaOut.setDuration(500);
                        // false means each child keeps its own interpolator and timing instead of
                        // sharing the set's.
                        AnimationSet set1 = new AnimationSet(false);
                        set1.addAnimation(alphaOut);
                        // Pivot type 1 is Animation.RELATIVE_TO_SELF with 0.5f, so scaling is
                        // about the icon's centre. The timeline: scale 1.0 to 1.2 over 0 to 250
                        // ms, then back to 1.0 over 250 to 500 ms, while alpha fades 1 to 0 across
                        // all 500 ms.
                        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
                        scaleIn.setDuration(250);
                        scaleIn.setInterpolator(new AccelerateInterpolator());
                        set1.addAnimation(scaleIn);
                        ScaleAnimation scaleOut = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, 1, 0.5f, 1, 0.5f);
                        scaleOut.setDuration(250);
                        scaleOut.setStartOffset(250);
                        scaleOut.setInterpolator(new DecelerateInterpolator());
                        set1.addAnimation(scaleOut);
                        // Keeps the final, fully transparent state, so the icon stays hidden until
                        // the popup is dismissed.
                        set1.setFillAfter(true);
                        set1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationStart(Animation animation) {
                                v.setEnabled(false);
                            }

                            @Override
                            public final void onAnimationEnd(Animation animation) {
                                // The listener runs before dismiss. A null listener still lets the
                                // popup close.
                                if (dislikeListener != null) {
                                    dislikeListener.onDislike();
                                }
                                dismiss();
                            }

                            @Override
                            public final void onAnimationRepeat(Animation animation) {
                            }
                        });

                        // Clears the entry animation in case it is still running, so the pulse
                        // starts from a clean state.
                        dislikeIcon.clearAnimation();
                        dislikeIcon.startAnimation(set1);

                        // The text fades from 300 ms to 500 ms, ending together with the icon.
                        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                        alpha.setStartOffset(300);
                        alpha.setDuration(200);

                        dislikeText.clearAnimation();
                        // The success message shows at once and is visible for the first 300 ms
                        // before it fades.
                        dislikeText.setText(R.string.feed_dislike_success);
                        dislikeText.startAnimation(alpha);
                    }
                }
            });
        }
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first, so its views are attached when the animations start.
        super.showAtLocation(parent, gravity, x, y);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200);
        // Grows the icon from zero to full size about its centre over 200 ms while it fades in.
        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        scale.setDuration(200);
        scale.setInterpolator(new AccelerateInterpolator());
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        if (dislikeIcon != null) {
            dislikeIcon.startAnimation(set);
        }
        if (dislikeText != null) {
            // The text only fades in; it does not scale.
            dislikeText.startAnimation(alpha);
        }
    }

    public interface DislikeListener {
        /**
         * Called once the dislike animation has ended, just before the popup dismisses itself.
         */
        void onDislike();
    }
}

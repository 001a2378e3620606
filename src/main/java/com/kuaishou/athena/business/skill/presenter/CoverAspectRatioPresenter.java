/*
 * Sets the bound cover view's height from its layout width and a ratio fixed at construction,
 * which is square by default.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;

public class CoverAspectRatioPresenter extends BasePresenter {
    private float aspectRatio;
    @BindView(R.id.feed_cover)
    View imageView;

    public CoverAspectRatioPresenter() {
        this(1.0f);
    }

    public CoverAspectRatioPresenter(float f) {
        this.aspectRatio = f;
    }

    // Height follows the width scaled by the aspect ratio.
    @Override
    protected final void onCreate() {
        super.onCreate();
        // Example: a width of 300 with ratio 0.75 gives a height of 225, and the int cast
        // truncates any fraction.
        this.imageView.getLayoutParams().height = (int) (this.imageView.getLayoutParams().width * this.aspectRatio);
    }
}

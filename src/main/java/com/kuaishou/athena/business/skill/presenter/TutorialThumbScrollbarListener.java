/*
 * Redraws a TutorialThumbScrollbarPresenter's scrollbar drawable whenever the over-scroll layer
 * reports a ratio. It reads the recycler view's horizontal scroll extent, offset and range, turns
 * them into a position and a size as fractions of the range, and passes both with the ratio to the
 * drawable's update.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.business.skill.widget.OverScrollLayer;

final class TutorialThumbScrollbarListener implements OverScrollLayer.OverScrollListener {
    private final TutorialThumbScrollbarPresenter presenter;

    @Override
    public final void onOverScroll(float ratio) {
        TutorialThumbScrollbarPresenter tutorialThumbScrollbarPresenter = presenter;
        float computeHorizontalScrollExtent = tutorialThumbScrollbarPresenter.recyclerView.computeHorizontalScrollExtent();
        float computeHorizontalScrollOffset = tutorialThumbScrollbarPresenter.recyclerView.computeHorizontalScrollOffset();
        float computeHorizontalScrollRange = tutorialThumbScrollbarPresenter.recyclerView.computeHorizontalScrollRange();
        // Nothing is updated until both the drawable and an adapter exist, since the threshold
        // below needs the item count.
        if (tutorialThumbScrollbarPresenter.scrollbarDrawable != null && tutorialThumbScrollbarPresenter.recyclerView.getAdapter() != null) {
            // The gradient threshold is (count - 1) / count, so 4 items give 0.75. With 0 or 1 items it
            // is 1.
            tutorialThumbScrollbarPresenter.scrollbarDrawable.gradientThreshold = tutorialThumbScrollbarPresenter.recyclerView.getAdapter().getItemCount() > 1 ? (tutorialThumbScrollbarPresenter.recyclerView.getAdapter().getItemCount() - 1) * 1.0F / tutorialThumbScrollbarPresenter.recyclerView.getAdapter().getItemCount() : 1.0F;
            // Offset 200, extent 400 and range 1000 give a position of 0.2 and a size of 0.4; a
            // zero range makes both 1 instead of dividing by zero.
            tutorialThumbScrollbarPresenter.scrollbarDrawable.update(computeHorizontalScrollRange == 0.0f ? 1.0F : computeHorizontalScrollOffset / computeHorizontalScrollRange, computeHorizontalScrollRange != 0.0f ? computeHorizontalScrollExtent / computeHorizontalScrollRange : 1.0F, ratio);
        }
    }

    TutorialThumbScrollbarListener(TutorialThumbScrollbarPresenter tutorialThumbScrollbarPresenter) {
        this.presenter = tutorialThumbScrollbarPresenter;
    }
}

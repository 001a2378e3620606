/*
 * Contract for a view that shows the no-more, empty or loading tip, or hides all of them.
 */
package com.kuaishou.athena.business.detail.ui;

public interface DetailTipsView {

    void showNoMoreTip();

    void showEmptyTip();

    void hideTips();

    void showLoadingTip();
}

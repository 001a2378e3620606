package com.kuaishou.athena.business.detail.presenter;

import io.reactivex.functions.Consumer;

/**
 * Refreshes the video debug info text with the player's current info while the text is visible.
 */
final class DebugInfoRefreshConsumer implements Consumer<Object> {
    private final DetailDebugInfoPresenter$1 listener;

    @Override
    public final void accept(Object obj) {
        DetailDebugInfoPresenter$1 detailDebugInfoPresenter$1 = this.listener;
        // Skips the refresh when there is no player or the text is not VISIBLE (0). This avoids a
        // null dereference and skips work for a hidden view.
        if (detailDebugInfoPresenter$1.presenter.player != null && detailDebugInfoPresenter$1.presenter.mVideoDebugInfoText.getVisibility() == 0) {
            detailDebugInfoPresenter$1.presenter.updateDebugInfo(detailDebugInfoPresenter$1.presenter.player.getDebugInfo());
        }
    }

    DebugInfoRefreshConsumer(DetailDebugInfoPresenter$1 detailDebugInfoPresenter$1) {
        this.listener = detailDebugInfoPresenter$1;
    }
}

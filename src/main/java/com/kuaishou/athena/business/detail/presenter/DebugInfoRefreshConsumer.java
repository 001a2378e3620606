package com.kuaishou.athena.business.detail.presenter;

import io.reactivex.functions.Consumer;

/**
 * Refreshes the video debug info text with the player's current info while the text is visible.
 */
final class DebugInfoRefreshConsumer implements Consumer<Object> {
    private final DetailDebugInfoPresenter presenter;

    @Override
    public final void accept(Object obj) {
        // Skips the refresh when there is no player or the text is not VISIBLE (0). This avoids a
        // null dereference and skips work for a hidden view.
        if (presenter.player != null && presenter.mVideoDebugInfoText.getVisibility() == 0) {
            presenter.updateDebugInfo(presenter.player.getCurrentPosition());
        }
    }

    DebugInfoRefreshConsumer(DetailDebugInfoPresenter presenter) {
        this.presenter = presenter;
    }
}

/*
 * Listens to play events for a DetailStudyPresenter. On a manual pause change it records whether
 * the function buttons are shown: true restores the controls, and false schedules them to hide
 * automatically. Other events are ignored.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.event.PlayEvent;

import io.reactivex.functions.Consumer;

final class StudyPlayEventHandler implements Consumer {
    private final DetailStudyPresenter presenter;

    @Override
    public final void accept(Object data) {
        DetailStudyPresenter presenter = this.presenter;
        switch ((PlayEvent) data) {
            case MANUAL_PAUSE_CHANGED:
                // For this event the tag must be a non-null Boolean, since it is cast and unboxed
                // directly.
                presenter.funcBtnShown = ((Boolean) ((PlayEvent) data).getTag()).booleanValue();
                if (presenter.funcBtnShown) {
                    presenter.restoreControls(true);
                    break;
                }
                presenter.scheduleAutoHide();
                break;
            default:
                break;
        }

    }

    StudyPlayEventHandler(final DetailStudyPresenter presenter) {
        this.presenter = presenter;
    }
}

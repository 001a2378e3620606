/*
 * Applies behaviour events for one FeedDetailItemFragment by writing the fragment's feed, player
 * and mode fields and forwarding to its listener. A feed change rebuilds the player holder and
 * rebinds the presenters. Mode switches record currentMode, which the container's back handling
 * reads, and report the fullscreen state. An avatar click asks the listener to show the author,
 * and a long press may open the dislike popup.
 */
package com.kuaishou.athena.business.detail.ui;

import android.view.Gravity;
import android.view.Surface;

import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.model.FeedInfo;

import io.reactivex.functions.Consumer;

final class FeedDetailItemEventConsumer implements Consumer<BehaviorEvent> {
    private final FeedDetailItemFragment fragment;

    FeedDetailItemEventConsumer(FeedDetailItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(BehaviorEvent event) throws Exception {
        switch (event) {
            case CHANG_FEED_PLAY: {
                // Events whose tag is not a FeedInfo are ignored entirely.
                if (event.getTag() instanceof FeedInfo) {
                    fragment.feedInfo = (FeedInfo) event.getTag();
                    //更新ProfileFrgament <- 更新FeedInfo

                    if (fragment.listener != null) {
                        // The listener is told before the player is rebuilt, so the selected
                        // author is recorded even if a later step throws.
                        fragment.listener.onFeedSelected(fragment.feedInfo);
                    }
                    if (fragment.detailModel != null) {
                        if (fragment.detailModel.detailPanel != null) {
                            // The surface is detached before the old holder is released. Listeners
                            // are cleared before a new MediaPlayerHolder for the new feed takes
                            // its place, so listeners from the old feed are not carried over.
                            fragment.detailModel.detailPanel.player.setSurface((Surface) null);
                            fragment.detailModel.detailPanel.release();
                        }
                        fragment.detailModel.clearListeners();
                        fragment.detailModel.detailPanel = new MediaPlayerHolder(fragment.feedInfo);
                        fragment.detailModel.detailPanel.refreshLength();
                    }
                    // This runs even when there is no detailModel, and passes it as null.
                    fragment.presenterManager.bind(fragment.feedInfo, fragment.detailModel);
                }
                break;
            }
            case CLICK_AVATAR:
                if (fragment.listener != null) {
                    fragment.listener.onDetailShown();
                }
                break;
            case SWITCH_MODE_NORMAL:
                fragment.currentMode = BehaviorEvent.SWITCH_MODE_NORMAL;
                // Tab visibility is posted only while the fragment is visible and its displayMode
                // is 0. The fullscreen callback below is sent regardless, true for normal mode and
                // false for study and tutorial.
                if (fragment.fragmentVisible) {
                    if (fragment.displayMode == 0) {
                        MainActivity.TabVisibilityEvent e = new MainActivity.TabVisibilityEvent(true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(e);
                    }
                }
                if (fragment.listener != null) {
                    fragment.listener.onFullscreenChanged(true);
                }
                break;
            case SWITCH_MODE_STUDY:
                fragment.currentMode = BehaviorEvent.SWITCH_MODE_STUDY;
                if (fragment.fragmentVisible) {
                    if (fragment.displayMode == 0) {
                        MainActivity.TabVisibilityEvent e = new MainActivity.TabVisibilityEvent(false);
                        org.greenrobot.eventbus.EventBus.getDefault().post(e);
                    }
                }
                if (fragment.listener != null) {
                    fragment.listener.onFullscreenChanged(false);
                }
                break;
            case SWITCH_MODE_TUTORIAL:
                fragment.currentMode = BehaviorEvent.SWITCH_MODE_TUTORIAL;
                if (fragment.fragmentVisible) {
                    if (fragment.displayMode == 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MainActivity.TabVisibilityEvent(false));
                    }
                }
                if (fragment.listener != null) {
                    fragment.listener.onFullscreenChanged(false);
                }
                break;
            case LONG_CLICK_DISLIKE:
                // the dislike popup is only offered in normal mode and outside display modes 2 to 5
                if (fragment.currentMode != BehaviorEvent.SWITCH_MODE_NORMAL) {
                    break;
                }
                if (fragment.displayMode == 2
                        || fragment.displayMode == 3
                        || fragment.displayMode == 4) {
                    break;
                }
                if (fragment.displayMode == 5) {
                    break;
                }
                DislikePopupWindow window = new DislikePopupWindow(fragment.getActivity());
                window.dislikeListener = new FeedDetailItemFragment.DislikeReporter(fragment);
                // The popup is placed at offset 0,0 from the top-left of the window that holds
                // rootView.
                window.showAtLocation(fragment.rootView, Gravity.LEFT | Gravity.TOP, 0, 0);
                break;
            default:
                break;
        }
    }
}

/*
 * Handles a click on a feed item by logging a Kanas click event and then opening the item.
 * Unlocked feeds go straight to openDetail. Locked feeds first show a cancellable loading dialog
 * and request the tutorial detail, whose result goes to the presenter's TutorialDetailConsumer or
 * TutorialDetailErrorConsumer. Every value it reads or writes lives on the presenter: feed,
 * tutorialListener, position, loadingDialog and requestDisposable.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

/**
 * Holds no state of its own, so each click sees whatever the presenter's fields hold at that
 * moment.
 */
final class FeedClickConsumer
  implements Consumer<Object> {
  private final FeedClickPresenter presenter;
  
  FeedClickConsumer(FeedClickPresenter paramFeedClickPresenter) {
    this.presenter = paramFeedClickPresenter;
  }
  
  @Override
  public final void accept(Object paramObject) {
    // The emitted value is never read.
    // With no bound feed there is nothing to log or open, so the click is dropped.
    if (this.presenter.feed == null) {
      return;
    }
    // With a tutorial listener bound, the click is logged as CLICK_TUTORIAL_SUBPHOTO. Tutorial
    // fields go under plain keys and the feed's own fields under sub_ keys. Without a listener, a
    // plain CLICK_PHOTO event is logged.
    if (this.presenter.tutorialListener != null) {
      Bundle bundle = new Bundle();
      if (this.presenter.tutorialListener.info != null) {
        bundle.putString("tutorial_id", this.presenter.tutorialListener.info.id);
        bundle.putBoolean("pick", this.presenter.tutorialListener.info.pick);
      }
      if (this.presenter.tutorialListener.position != null) {
        // Positions are zero-based but the logged index is one-based: position 0 is logged as
        // index 1, and the same holds for sub_index below.
        bundle.putInt("index", this.presenter.tutorialListener.position.intValue() + 1);
      }
      bundle.putString("sub_photo_id", this.presenter.feed.mItemId);
      bundle.putString("sub_author_id", this.presenter.feed.getAuthorId());
      bundle.putBoolean("sub_locked", this.presenter.feed.mLocked);
      if (this.presenter.position != null) {
        bundle.putInt("sub_index", this.presenter.position.intValue() + 1);
      }
      KanasLog.logEvent("CLICK_TUTORIAL_SUBPHOTO", bundle);
      // Timber.tag sets a one-shot tag that only the next log call on this thread uses.
      timber.log.Timber.tag("LOG_SDK_TAG");
      timber.log.Timber.d("CLICK_TUTORIAL_SUBPHOTO -- " + bundle.toString(), new Object[0]);
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("photo_id", this.presenter.feed.mItemId);
      bundle.putString("author_id", this.presenter.feed.getAuthorId());
      bundle.putBoolean("locked", this.presenter.feed.mLocked);
      if (this.presenter.position != null) {
        bundle.putInt("index", this.presenter.position.intValue() + 1);
      }
      KanasLog.logEvent("CLICK_PHOTO", bundle);
      timber.log.Timber.tag("LOG_SDK_TAG");
      timber.log.Timber.d("CLICK_PHOTO -- " + bundle.toString(), new Object[0]);
    } 
    // Only locked feeds need the tutorial detail request below; an unlocked feed opens at once and
    // skips the dialog entirely.
    if (!this.presenter.feed.mLocked) {
      this.presenter.openDetail();
      return;
    } 
    // The dialog is created once and kept on the presenter, so one still showing from an earlier
    // click is dismissed before being shown again.
    if (this.presenter.loadingDialog != null && this.presenter.loadingDialog.isShowing())
      this.presenter.loadingDialog.dismiss(); 
    if (this.presenter.loadingDialog == null) {
      this.presenter.loadingDialog = LoadingDialog2.create(this.presenter.getContext());
    } 
    this.presenter.loadingDialog.setCancelable(true);
    // Cancelling the dialog is handed to the presenter's RequestCancelListener.
    this.presenter.loadingDialog.setOnCancelListener(new FeedClickPresenter.RequestCancelListener(this.presenter));
    this.presenter.loadingDialog.show();
    // Disposes any request still pending from an earlier click, so only the newest request's
    // result reaches the consumers.
    if (this.presenter.requestDisposable != null) {
      this.presenter.requestDisposable.dispose();
      this.presenter.requestDisposable = null;
    } 
    // The subscription is kept on the presenter so the next click, or the cancel listener, can
    // dispose it.
    this.presenter.requestDisposable = KwaiApp.getApiService().turtorialDetail(this.presenter.feed.mTutorialId)
        .subscribe(new FeedClickPresenter.TutorialDetailConsumer(this.presenter), new FeedClickPresenter.TutorialDetailErrorConsumer(this.presenter));
  }
}

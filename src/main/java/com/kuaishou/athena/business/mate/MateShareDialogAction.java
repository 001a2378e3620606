package com.kuaishou.athena.business.mate;

import android.widget.TextView;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.widget.dialog.DialogGuard;

import io.reactivex.Observable;

/**
 * Guards the sending of a feed share to one mate. Each confirm() returns a new Observable, so
 * nothing is sent until it is subscribed, and every subscription sends again.
 */
public final class MateShareDialogAction implements DialogGuard {
  private final MateInfo mateInfo;
  private final FeedInfo feedInfo;
  private final TextView timeView;
  private final BaseActivity activity;
  private final int index;

  public MateShareDialogAction(MateInfo mateInfo, FeedInfo feedInfo,
      TextView timeView, BaseActivity activity, int index) {
    this.mateInfo = mateInfo;
    this.feedInfo = feedInfo;
    this.timeView = timeView;
    this.activity = activity;
    this.index = index;
  }

  @Override public final Observable<Boolean> confirm() {
    return Observable.create(new MateShareSubscriber(mateInfo, feedInfo, timeView, activity, index));
  }
}

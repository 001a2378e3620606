package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.athena.business.mate.MateManager;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kuaishou.athena.utils.ErrorToaster;
import com.galvivo.uget.R;

import io.reactivex.disposables.Disposable;

/**
 * The mates row of the feed share dialog: up to four mates to send the feed to, the last one
 * "more" when there are more. It follows the mate list until the dialog closes.
 */
public class MateSharePresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  ViewGroup container;
  View divider;
  View title;
  Dialog dialog;
  FeedInfo feedInfo;
  int selectedIndex = -1;
  String shareEventName;
  Disposable disposable;

  @Override
  protected final void onCreate() {
    super.onCreate();
    container = (ViewGroup) rootView.findViewById(R.id.mate_container);
    divider = rootView.findViewById(R.id.mate_divider);
    title = rootView.findViewById(R.id.mate_title);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    if (dialog != null) {
      dialog.setOnDismissListener(new MateShareDismissListener(this));
    }
    DisposableUtils.disposeQuietly(disposable);
    disposable = MateManager.MateManagerHolder.INSTANCE.mateObservable
      .subscribe(new MateShareUsersConsumer(this), e -> ErrorToaster.handle((Throwable) e));
  }

  void onShareDialogDismiss() {
    DisposableUtils.disposeQuietly(disposable);
  }

  /**
   * The "more" slot: opens the full mate list to choose from.
   */
  public static class ShareUserMorePresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
    Dialog dialog;
    FeedInfo feedInfo;

    @Override
    protected final void onBind() {
      super.onBind();
      ((TextView) rootView.findViewById(R.id.name)).setText("更多");
      rootView.findViewById(R.id.skill_tag).setVisibility(View.INVISIBLE);
      rootView.setOnClickListener(new MateShareMoreClickListener(this));
    }
  }
}

/*
 * Handles a tap on one mate in the share panel. It closes the enclosing dialog and logs a
 * CLICK_MATE event with the current user and the mate's cpId. It then builds and shows a second
 * dialog for sending the feed to that mate. Every input comes from fields the presenter got by
 * injection, so mateInfo, feedInfo and the activity must be set before the tap.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.mate.MateDismissListener;
import com.kuaishou.athena.business.mate.MateShareCancelListener;
import com.kuaishou.athena.business.mate.MateShareDialogAction;
import com.kuaishou.athena.business.mate.ShareSendCallback;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.widget.dialog.DialogBuilder;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;

final class MateShareClickListener implements View.OnClickListener {
  private final MateShareClickPresenter presenter;

  MateShareClickListener(MateShareClickPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    MateShareClickPresenter clickPresenter = this.presenter;
    // The injected dialog may be absent, and only a present one is dismissed before the send
    // dialog opens.
    if (clickPresenter.dialog != null) {
      clickPresenter.dialog.dismiss();
    }

    Bundle params = new Bundle();
    params.putString("user_id", KwaiApp.currentUser.getId());
    params.putString("cp_id", clickPresenter.mateInfo.cpId);
    KanasLog.logEvent("CLICK_MATE", params);

    // Shows the dialog that sends the feed to the chosen mate
    BaseActivity activity = (BaseActivity)clickPresenter.getActivity();
    MateInfo mate = clickPresenter.mateInfo;
    FeedInfo feed = clickPresenter.feedInfo;
    int detailFrom = clickPresenter.detailFrom;
    String sessionId = clickPresenter.sessionId;
    View dialogView = LayoutInflater.from(activity).inflate(R.layout.mate_share_dialog, null);
    TextView input = (TextView)dialogView.findViewById(R.id.input);
    DialogBuilder builder = DialogBuilders.createDialogBuilder(activity);
    ShareSendCallback viewBinder = new ShareSendCallback(dialogView, feed);
    builder.params.contentView = dialogView;
    // The content-view binder passes its second argument to ShareSendCallback, which was built
    // with the same inflated view and feed.
    builder.params.contentViewBinder = (d, v) -> viewBinder.call(v);
    // The title ends with the mate's user name, so mate.user must be non-null at this point.
    DialogBuilder sendBuilder = (DialogBuilder)builder.setTitle("\u53d1\u9001\u7ed9\uff1a" + mate.user.name)
        .setPositiveButton("\u53d1\u9001", new MateShareCancelListener(activity));
    // The send action gets the text field from the same inflated view, so whatever is typed there
    // reaches it along with the mate, feed, activity and detailFrom.
    MateShareDialogAction sendCallback = new MateShareDialogAction(mate, feed, input, activity, detailFrom);
    sendBuilder.params.positiveAction = sendCallback;
    // The negative button has no listener, and the dialog is marked not cancelable.
    DialogBuilder cancelBuilder = (DialogBuilder)sendBuilder.setNegativeButton("\u53d6\u6d88", null).setCancelable(false);
    // The dismiss listener gets the session id that the presenter settled on in onBind.
    MateDismissListener dialogListener = new MateDismissListener(sessionId);
    cancelBuilder.params.dismissListener = dialogListener;
    cancelBuilder.show();
  }
}

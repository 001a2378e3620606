/*
 * Handles a choice from a dialog menu for one message. The clicked index picks an Integer
 * string-resource id from the options list, and that id selects one action: save an image to the
 * album, copy the body to the clipboard, confirm deletion, or resend through ImManager with the
 * fragment's send callback.
 */
package com.kuaishou.athena.business.im.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.chattask.ChatImageUtils;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

import java.util.List;

final class MessageMenuClickListener implements DialogInterface.OnClickListener {
  private final MessageFragment fragment;
  private final BaseMessage message;
  private final List options;

  MessageMenuClickListener(MessageFragment fragment, BaseMessage message, List options) {
    this.fragment = fragment;
    this.message = message;
    this.options = options;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    final MessageFragment fragment = this.fragment;
    final BaseMessage message = this.message;
    List options = this.options;
    // The click is ignored when the fragment is detached, the message is null, or the index falls
    // outside the options list. As a result, the activity lookups and casts below run only for an
    // attached fragment.
    if (fragment.isAdded() && message != null && i >= 0 && i < options.size()) {
      int id = ((Integer) options.get(i)).intValue();
      if (id == R.string.save) {
        // Save acts only on ImageMessage; for other message types the choice does nothing.
        if (message instanceof ImageMessage) {
          ChatImageUtils.saveImageToAlbum(fragment.activityHelper, (BaseActivity) fragment.getActivity(), (ImageMessage) message, false);
        }
      } else if (id == R.string.copy) {
        try {
          ((ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(message.getBody());
          ToastUtil.showToast("已将内容复制到剪切板");
        } catch (Throwable e) {
          ThrowableExtension.printStackTrace(e);
        }
      } else if (id == R.string.remove) {
        // The confirm dialog opens when computeState() returns 2 or the network is connected;
        // otherwise only a network-unavailable toast appears. MessageFragment$11 receives the
        // fragment and the message.
        if (2 == message.computeState() || NetworkUtils.isNetworkConnected(fragment.getContext())) {
          DialogBuilders.createConfirmDialog((BaseActivity) fragment.getContext()).setTitle("删除消息").setMessage("是否删除这条消息？")
              .setPositiveText((CharSequence) "确定").setOkListener(new MessageFragment$11(fragment, message))
              .setSingleButtonMessage("取消").setOkListener((DialogInterface.OnClickListener) null).show();
        } else {
          ToastUtil.showToast(R.string.network_unavailable);
        }
      } else if (id == R.string.pro_resend) {
        ImManager.getInstance();
        ImManager.sendMessage(message, fragment.sendCallback);
      }
    }
  }
}

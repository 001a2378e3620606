/*
 * Shows text for messages the app can't render. For an UnknownMessage it displays the attachment,
 * or a fixed upgrade prompt when the attachment is empty.
 */
package com.kuaishou.athena.business.im.presenter;

import butterknife.BindView;

import com.kuaishou.athena.widget.EmojiTextView;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.UnknownMessage;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

public class UnsupportMsgPresenter extends RecyclerPresenter {
  @BindView(R.id.message) EmojiTextView messageView;

  BaseMessage message;

  @Override
  protected final void onBind() {
    // Any other message type leaves the text view untouched.
    if (message != null && message instanceof UnknownMessage) {
      messageView.setText(StringUtils.isEmpty(message.getAttachment()) ? "[暂不支持查看此类型消息，请升级到最新版本查看。]" : message.getAttachment());
    }
  }
}

/*
 * Shows a conversation's messages in a RecyclerView in reverse order and encodes each row's view
 * type as a signed number. The sign tells whether the current user sent the message, and the
 * magnitude is the message type plus one. onCreateItemView decodes that number to pick a layout
 * and, except for notices and task rows, nests it in a send or receive wrapper. onCreatePresenter
 * decodes the same number for MsgPresenter, and getCallerContext gives presenters the conversation
 * listener and id.
 */
package com.kuaishou.athena.business.im.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.business.im.presenter.MessageOperationContext;
import com.kuaishou.athena.business.im.presenter.MsgPresenter;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.StringMessage;
import com.galvivo.uget.R;
import com.velbeno.utility.ViewInflater;

public final class MessageAdapter extends FeedAdapter {
  String conversationId;
  AlbumItemListener conversation;

  @Override
  protected final View onCreateItemView(ViewGroup parent, int viewType) {
    int resId;
    // Subtracting one undoes the +1 from getItemViewType, and the offset keeps type 0 apart by
    // sign, because -0 equals 0. For example, a received image (type 1) arrives as -2 and gives
    // itemType 1.
    final int itemType = Math.abs(viewType) - 1;
    // Notice and task rows use the same layout for both directions and return without the outer
    // wrapper.
    if (itemType == 10) {
      return ViewInflater.inflate(parent, R.layout.message_list_item_notice);
    }
    if (itemType == 1001) {
      return ViewInflater.inflate(parent, R.layout.message_list_item_task);
    }
    boolean isSend = viewType > 0;
    if (isSend) {
      switch (itemType) {
        case 0:
          resId = R.layout.message_list_item_text_send;
          break;
        case 1:
          resId = R.layout.message_list_item_image_send;
          break;
        case 10:
          resId = R.layout.message_list_item_notice;
          break;
        case 1000:
          resId = R.layout.message_list_item_sharevideo_send;
          break;
        case 1001:
          resId = R.layout.message_list_item_task;
          break;
        default:
          resId = R.layout.message_list_item_text_send;
          break;
      }
    } else {
      switch (itemType) {
        case 0:
          resId = R.layout.message_list_item_text_receiver;
          break;
        case 1:
          resId = R.layout.message_list_item_image_receiver;
          break;
        case 10:
          resId = R.layout.message_list_item_notice;
          break;
        case 1000:
          resId = R.layout.message_list_item_sharevideo_receiver;
          break;
        case 1001:
          resId = R.layout.message_list_item_task;
          break;
        default:
          resId = R.layout.message_list_item_text_receiver;
          break;
      }
    }
    View messageView = ViewInflater.inflate(parent, resId);
    // The outer layout supplies the send or receive frame, and the type-specific view goes into
    // its message_wrapper FrameLayout.
    View view = ViewInflater.inflate(parent, isSend ? R.layout.message_list_item_send : R.layout.message_list_item_receiver);
    ((FrameLayout) view.findViewById(R.id.message_wrapper)).addView(messageView);
    return view;
  }

  @Override
  protected final RecyclerPresenter onCreatePresenter(int viewType) {
    return new MsgPresenter(viewType > 0, Math.abs(viewType) - 1);
  }

  @Override
  public final Object getCallerContext() {
    return new MessageOperationContext(this.conversation, this.conversationId);
  }

  @Override
  public final Object getItemAt(int position) {
    return getItem(position);
  }

  // Sign marks who sent the message (positive: current user), magnitude is the message type + 1.
  @Override
  public final int getItemViewType(int position) {
    BaseMessage entry = getItem(position);
    // A null message or a null sender counts as received.
    boolean isSend = entry != null && entry.getSender() != null && entry.getSender().equals(KwaiApp.currentUser.getId());
    int typeIndex;
    if (entry != null) {
      // Type-2 StringMessages use their index field as the type, so that field picks the layout
      // and presenter.
      if (entry.getType() == 2 && (entry instanceof StringMessage)) {
        typeIndex = ((StringMessage) entry).index + 1;
      } else {
        typeIndex = entry.getType() + 1;
      }
    } else {
      // A null entry becomes type 0 (text), shown as received.
      typeIndex = 1;
    }
    if (isSend) {
      return typeIndex;
    }
    return -typeIndex;
  }

  // Items are shown in reverse order.
  public final BaseMessage getItem(int position) {
    // With five items, position 0 reads underlying index 4 and position 4 reads index 0.
    return (BaseMessage) super.getItemAt((getItemCount() - position) - 1);
  }
}

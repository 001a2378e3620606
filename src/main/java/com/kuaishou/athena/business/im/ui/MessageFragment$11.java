package com.kuaishou.athena.business.im.ui;

import android.content.DialogInterface;

import com.kwai.imsdk.ActionCallback;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.ImManager.BooleanSuccessConsumer;
import com.kwai.imsdk.ImManager.DeleteMessageCallable;
import com.kwai.imsdk.internal.FailedRequestConsumer;
import com.kwai.imsdk.internal.util.ImSchedulers;
import com.kwai.imsdk.message.BaseMessage;

import io.reactivex.Observable;

/**
 * Click handler for a dialog about one message. It acts on its message regardless of which button
 * was pressed.
 */
final class MessageFragment$11 implements DialogInterface.OnClickListener {
  final MessageFragment fragment;
  final BaseMessage message;

  MessageFragment$11(MessageFragment fragment, BaseMessage message) {
    this.fragment = fragment;
    this.message = message;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ImManager imManager = ImManager.getInstance();
    ActionCallback callback = new ActionCallback() {
      @Override
      public void onError(int code, String msg) {
      }

      @Override
      public void onSuccess() {
        MessageFragment$11.this.fragment.reloadMessages();
      }
    };
    // DeleteMessageCallable runs on the IM worker scheduler. Only success, delivered on main,
    // reloads the list; errors are ignored.
    Observable.fromCallable(new DeleteMessageCallable(imManager, message)).subscribeOn(ImSchedulers.WORKER)
        .observeOn(ImSchedulers.MAIN)
        .subscribe(new BooleanSuccessConsumer(imManager, callback), new FailedRequestConsumer(callback));
  }
}

/*
 * Bridges the IM SDK's callback-based session load into an RxJava emitter, shared as one stateless
 * singleton.
 */
package com.kuaishou.athena.business.im.chattask;

import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.ResultCallback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

final class ConversationListOnSubscribe implements ObservableOnSubscribe<List<MessageHolder>> {
    static final ObservableOnSubscribe<List<MessageHolder>> INSTANCE = new ConversationListOnSubscribe();

    private ConversationListOnSubscribe() {
    }

    @Override
    public void subscribe(final ObservableEmitter<List<MessageHolder>> emitter) {
        ImManager.getInstance().loadSessions(new ResultCallback<List<MessageHolder>>() {
            @Override
            public void onResult(List<MessageHolder> result) {
                // Success emits the list without completing, so the stream stays open.
                emitter.onNext(result);
            }

            @Override
            public void onError(String error) {
                // Failure becomes an empty list followed by completion, so subscribers never see
                // onError.
                emitter.onNext(new ArrayList<MessageHolder>());
                emitter.onComplete();
            }
        });
    }
}

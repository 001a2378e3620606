package com.kuaishou.athena.business.im.widget;

import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InputPanelManager$4 implements View.OnClickListener {
    final InputPanelManager manager;

    public InputPanelManager$4(InputPanelManager manager) {
        this.manager = manager;
    }

    public final void onClick(View it) {
        if (manager.editText != null) {
            String text = manager.editText.getText().toString();
            // Only the empty check applies here; untrimmed text, including whitespace-only text,
            // is sent as typed.
            if (!TextUtils.isEmpty(text)) {
                if (manager.messageSender != null) {
                    List<BaseMessage> messages = new ArrayList<>();
                    JSONObject extra = new JSONObject();

                    try {
                        // With a null cpId, JSONObject.put removes the key instead of storing
                        // null.
                        extra.put("cpId", manager.cpId);
                        extra.put("topic", false);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    // The extra data is passed as a JSON string.
                    messages.add(new TextMessage(manager.targetType, manager.targetId, text, extra.toString()));
                    manager.messageSender.onMessagesLoaded(messages);
                }
            }

            // The field is cleared even when nothing was sent, for empty text or a missing
            // messageSender.
            manager.editText.setText("");
        }
    }
}

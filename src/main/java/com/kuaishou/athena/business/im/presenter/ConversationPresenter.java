/*
 * Fills a conversation row's two text views from a MessageHolder: a short relative time and a
 * one-line preview chosen by precedence. A non-empty draft comes first, then the message summary,
 * then a fixed bracketed label picked from the message type or StringMessage index; otherwise the
 * preview is cleared.
 */
package com.kuaishou.athena.business.im.presenter;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.chattask.TimeFormatter;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.StringMessage;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

public class ConversationPresenter extends PresenterV2 {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView time;

    MessageHolder message;

    @Override
    protected final void onBind() {
        super.onBind();

        // With no holder, both views keep whatever an earlier bind put in them.
        if (message == null) {
            return;
        }
        time.setText(TimeFormatter.formatRelativeTimeShort(KwaiApp.getInstance(), message.getTimestamp()));

        MessageHolder messageHolder = message;
        final String draft = messageHolder.draft != null ? messageHolder.draft.getText() : null;
        // A draft takes precedence over the stored message. Its text follows a bracketed label
        // wrapped in an HTML font tag, so Html.fromHtml renders only the label in color.
        if (!StringUtils.isEmpty(draft)) {
            content.setText(Html.fromHtml(String.format("<font color='#FF4242'>[\u8349\u7a3f]</font> %s", draft)));
            return;
        }

        BaseMessage baseMessage = messageHolder.message;
        String s = null;
        if (baseMessage != null) {

            s = baseMessage.getSummary();
            if (!StringUtils.isEmpty(s)) {
                content.setText(s);
                return;
            }

            // Reached only when the summary is null or empty. For a type 2 StringMessage the index
            // picks the label: index 1 gives the same label as a type 1 message, and an unlisted
            // index clears the text.
            if (baseMessage.getType() == 2 && baseMessage instanceof StringMessage) {
                switch (((StringMessage) baseMessage).index) {
                    case 0:
                    case 10:
                        content.setText(baseMessage.getSummary());
                        return;
                    case 1:
                        content.setText("[\u56fe\u7247]");
                        return;
                    case 1000:
                        content.setText("[\u89c6\u9891]");
                        return;
                    case 1001:
                        content.setText("[\u4efb\u52a1]");
                        return;
                    default:
                        content.setText(null);
                        return;
                }
            } else if (baseMessage.getType() == 1) {
                content.setText("[\u56fe\u7247]");
                return;
            }
        }

        // Reached with no message, or with a type that matched neither branch, which includes type
        // 2 messages that are not StringMessages.
        content.setText(null);
    }
}

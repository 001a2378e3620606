/*
 * Shows a text message with tappable web links and an optional topic mode. onBind reads a "topic"
 * flag from the message proto's extra JSON, which switches the topic wrapper and the chat icon on
 * or off. It then sets the text with web-URL auto-linking enabled. When that produces a Spannable,
 * linkifyUrls rebuilds the text so that http and https links open in the in-app web view. A long
 * press goes to TextMsgLongClickListener along with the bound message.
 */
package com.kuaishou.athena.business.im.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.business.im.widget.TopicLayoutWrapper;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.widget.EmojiTextView;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.TextMessage;
import com.galvivo.uget.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMsgPresenter extends RecyclerPresenter {

    BaseMessage message;

    @BindView(R.id.message)
    EmojiTextView messageView;

    @BindView(R.id.message_topic_wrapper)
    TopicLayoutWrapper mTopicLayoutWrapper;

    @BindView(R.id.chat_iv)
    View mChatIcon;

    AlbumItemListener listener;

    @Override
    protected final void onBind() {
        if (this.message == null || !(this.message instanceof TextMessage)) {
            return;
        }

        TextMessage textMessage = (TextMessage) this.message;
        // A null proto gives an empty body, which skips parsing and leaves topic mode off.
        String body = textMessage.proto != null ? textMessage.proto.extra : "";
        boolean isEnableTopic = false;

        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // getBoolean throws when "topic" is missing or not a boolean, and the catch then
                // leaves isEnableTopic false. For example, {"other":1} turns topic mode off.
                isEnableTopic = jsonObject.getBoolean("topic");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        if (isEnableTopic) {
            mTopicLayoutWrapper.setEnable(true);
            mChatIcon.setVisibility(View.VISIBLE);
        } else {
            mTopicLayoutWrapper.setEnable(false);
            mChatIcon.setVisibility(View.GONE);
        }

        final BaseMessage imMessage = this.message;
        // This local shadows the message field; imMessage keeps the BaseMessage for the long-click
        // listener.
        final String message = this.message.getText();

        // The auto-link mask has to be set before setText so that the text is scanned for web URLs
        // and given URLSpans.
        messageView.setAutoLinkMask(Linkify.WEB_URLS);
        messageView.setLinksClickable(true);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.getKSTextDisplayHandler().setDisplayMode(5);
        messageView.getKSTextDisplayHandler().enabled = true;

        messageView.setText(message);
        // Only spannable text carries the link spans that linkifyUrls reads.
        if (messageView.getText() instanceof Spannable) {
            linkifyUrls(messageView);
        }

        messageView.setOnLongClickListener(new TextMsgLongClickListener(this, imMessage));
    }

    // Replaces http(s) link spans with spans that open the in-app web view.
    private void linkifyUrls(TextView textView) {
        String text = textView.getText().toString();
        Spannable sp = (Spannable) textView.getText();
        URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
        // With no links, the auto-linked text is kept as it is.
        if (urls.length == 0) {
            return;
        }
        // A new SpannableString built from the plain string has no spans, so only http and https
        // links are carried over and any other link is dropped. The offsets still match because
        // the text is identical.
        SpannableString spannable = new SpannableString(text);
        for (URLSpan span : urls) {
            final String url = span.getURL();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                URLSpan sp0 = new URLSpan(url) {

                    @Override
                    public void onClick(View widget) {
                        IntentLauncher.openWebView(getActivity(), url);
                    }
                };
                spannable.setSpan(sp0, sp.getSpanStart(span), sp.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // With the mask at 0, setText does not run Linkify again, which would replace these custom
        // spans. The mask is restored afterwards for the next setText.
        textView.setAutoLinkMask(0);
        textView.setText(spannable);
        textView.setAutoLinkMask(Linkify.WEB_URLS);
    }
}

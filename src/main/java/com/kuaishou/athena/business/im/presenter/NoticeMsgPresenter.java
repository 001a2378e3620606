package com.kuaishou.athena.business.im.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.widget.EmojiTextView;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.PlainTextMessage;
import com.galvivo.uget.R;

public class NoticeMsgPresenter extends RecyclerPresenter {
    BaseMessage message;
    @BindView(R.id.notice)
    EmojiTextView messageView;

    @Override
    protected final void onBind() {
        // A null message, or any type other than PlainTextMessage, leaves the view exactly as it
        // was.
        if (this.message != null && (this.message instanceof PlainTextMessage)) {
            messageView.setLineSpacing(0, 1.2f);
            messageView.setLinksClickable(true);
            messageView.getKSTextDisplayHandler().setDisplayMode(5);
            messageView.getKSTextDisplayHandler().enabled = true;

            Spanned htmlText = Html.fromHtml(this.message.getText());
            SpannableStringBuilder htmlSpannable = new SpannableStringBuilder(htmlText);
            // Copying into a builder makes the spans editable. The builder has the same length as
            // htmlText, so this range covers the whole text.
            URLSpan[] spans = htmlSpannable.getSpans(0, htmlText.length(), URLSpan.class);
            int length = spans.length;

            for (int i = 0; i < length; ++i){
                final URLSpan span = spans[i];
                // Start, end and flags are read before removal so that the replacement span covers
                // exactly the link text with the same span behavior.
                int start = htmlSpannable.getSpanStart(span);
                int end = htmlSpannable.getSpanEnd(span);
                int flags = htmlSpannable.getSpanFlags(span);

                ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String url = span.getURL();
                        // Any URL beginning with "http", https included, opens in the in-app web
                        // view.
                        if (url.startsWith("http") || url.startsWith("https")) {
                            IntentLauncher.openWebView(getActivity(), url);
                        }else{
                            if(url.startsWith("kwai://")){
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Pinning the intent to this app's package and checking
                                // resolveActivity means only this app's own activities can open
                                // the link. When none matches, the tap is simply ignored.
                                intent.setPackage(KwaiApp.getInstance().getPackageName());
                                if (intent.resolveActivity(KwaiApp.getInstance().getPackageManager()) != null) {
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Opaque blue (alpha FF) with no underline replaces the default link
                        // styling.
                        ds.linkColor = 0xFF2882D7;
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };

                // The URLSpan is removed so that the custom ClickableSpan is the only span left to
                // receive the tap on this range.
                htmlSpannable.removeSpan(span);
                htmlSpannable.setSpan(clickable, start, end, flags);

            }

            messageView.setText(htmlSpannable);
            // LinkMovementMethod dispatches touches to the ClickableSpans; without it the links
            // would not respond.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


}

/*
 * Keeps the caller's full text and shows in its place either that text or a trimmed copy built for
 * the current width. setText stores the text and buffer type, then displayText lays the text out
 * with the view's paint and line spacing. When the text runs past trimLines, displayText returns
 * either the first lines ending in "… " plus a clickable link, or the whole text plus a link.
 * Clicking the link flips the collapsed flag and calls applyTrim, which rebuilds the copy from the
 * stored text. A width change reruns applyTrim after layout, since a view with no width shows the
 * text untrimmed.
 */
package com.kuaishou.athena.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text view that shows at most trimLines lines followed by a "more" link (trimMode 0); the
 * link expands the whole text, which then ends with a "less" link.
 */
public class ReadMoreTextView extends AppCompatTextView {
  /**
   * The untrimmed text; every shown copy is rebuilt from it, so the shown text is never read back.
   */
  private CharSequence fullText;
  private BufferType bufferType = BufferType.NORMAL;
  /**
   * Read only by displayText; the link flips it, and resetTrimState sets it back without redrawing
   * until applyTrim or setText runs.
   */
  private boolean collapsed = true;
  private int trimLines = 2;
  private int trimMode;
  private int colorClickableText;
  private CharSequence trimCollapsedText = "";
  private CharSequence trimExpandedText = "";

  public ReadMoreTextView(Context context) {
    super(context);
  }

  public ReadMoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setColorClickableText(int color) {
    colorClickableText = color;
  }

  public void setTrimCollapsedText(CharSequence text) {
    trimCollapsedText = text;
  }

  public void setTrimExpandedText(CharSequence text) {
    trimExpandedText = text;
  }

  public void setTrimLines(int lines) {
    trimLines = lines;
  }

  public void setTrimMode(int mode) {
    trimMode = mode;
  }

  /** Back to the collapsed state, as for a new text. */
  public void resetTrimState() {
    collapsed = true;
  }

  /** Lays the current text out again with the current settings. */
  public void applyTrim() {
    // Calls super directly, skipping the override, so fullText keeps the untrimmed text instead of
    // the trimmed copy.
    super.setText(displayText(), bufferType);
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    fullText = text;
    bufferType = type;
    super.setText(displayText(), type);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only the width changes where lines break; posting runs the trim after the current layout
    // pass, when getWidth already returns the new size.
    if (w != oldw) {
      post(this::applyTrim);
    }
  }

  private CharSequence displayText() {
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    // Before the first layout the width is 0 or less, so the text is shown whole until
    // onSizeChanged retrims it.
    if (fullText == null || trimMode != 0 || width <= 0) {
      return fullText;
    }
    Layout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
        getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    if (layout.getLineCount() <= trimLines) {
      return fullText;
    }
    setMovementMethod(LinkMovementMethod.getInstance());
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (collapsed) {
      // Room for "… " and the link is taken from the end of the last shown line.
      int end = layout.getLineEnd(trimLines - 1) - trimCollapsedText.length() - 2;
      builder.append(fullText.subSequence(0, Math.max(0, end))).append("… ");
      appendLink(builder, trimCollapsedText);
    } else {
      builder.append(fullText).append(' ');
      appendLink(builder, trimExpandedText);
    }
    return builder;
  }

  private void appendLink(SpannableStringBuilder builder, CharSequence link) {
    int start = builder.length();
    builder.append(link);
    builder.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // Each click toggles the state, and applyTrim rebuilds the text from fullText, so the new
        // link replaces the old one.
        collapsed = !collapsed;
        applyTrim();
      }

      @Override
      public void updateDrawState(TextPaint paint) {
        paint.setColor(colorClickableText);
      }
    }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }
}

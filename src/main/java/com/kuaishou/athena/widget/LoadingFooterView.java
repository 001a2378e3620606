package com.kuaishou.athena.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.uget.R;

/** The footer row of a paged list while its next page loads: a spinner and an optional text. */
public class LoadingFooterView extends LinearLayout {
  private final TextView textView;

  public LoadingFooterView(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.loading_footer, this, true);
    textView = findViewById(R.id.loading_text);
  }

  /** The text beside the spinner; null or empty shows the spinner alone. */
  public void setStyle(String text) {
    textView.setText(text);
    textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
  }
}

/*
 * Renders one tutorial feed item: its caption, a duration and a view-count text. The bold title
 * and the description's visibility are fixed per instance by the constructor and applied once in
 * onCreate; onBind fills the text from feedInfo each time it runs.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class TutorialFeedItemPresenter extends Presenter {
  @BindView(R.id.title)
  TextView titleView;
  @BindView(R.id.desc)
  TextView descView;
  @BindView(R.id.time)
  TextView timeView;

  private boolean bold;
  private boolean showDesc;

  public TutorialFeedItemPresenter(boolean bold, boolean showDesc) {
    this.bold = bold;
    this.showDesc = showDesc;
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    titleView.setTypeface(null, bold? Typeface.BOLD : Typeface.NORMAL);
    descView.setVisibility(showDesc? View.VISIBLE : View.GONE);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    titleView.setText(feedInfo.mCaption);

    // When the layout has a separate time view, the duration goes there and the description holds
    // only the view count. Without it, both are joined in the description, for example 1'5"
    // followed by a slash and the view-count text.
    if (timeView != null) {
      if (showDesc)
        descView.setText(feedInfo.mViewCnt + "次浏览");
      timeView.setText(formatDuration(feedInfo.mVideoInfo.mDuration));
    } else {
      if (showDesc)
        descView.setText(formatDuration(feedInfo.mVideoInfo.mDuration)+ "/" + feedInfo.mViewCnt + "次浏览");
    }
  }

  /**
   * Splits milliseconds into whole minutes and leftover seconds with no zero padding. For example,
   * 125000 ms gives min 2 and sec 5, printed as 2'5".
   */
  private static String formatDuration(long duration) {
    int min = (int) (duration / 1000L / 60);
    int sec = (int) (duration / 1000L - (min * 60));
    return String.format("%s'%s\"", min, sec);
  }

  FeedInfo feedInfo;
}

/*
 * Fills a user header with an avatar, a name and an optional description. The description view may
 * be absent. When it is present and is a ReadMoreTextView, it is set up to collapse to three lines
 * with expand and collapse labels before the text is applied.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.widget.ReadMoreTextView;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class UserBriefPresenter extends Presenter {
  @BindView(R.id.avatar)
  KwaiImageView avatarView;
  @BindView(R.id.name)
  TextView nameView;
  @BindView(R.id.desc)
  TextView descView;

  User user;

  @Override
  protected void onBind() {
    super.onBind();
    if (user == null) { return; }
    // A non-null but empty avatar list still goes to bindUrls; only a null list clears the image.
    if (user.avatars != null) {
      avatarView.bindUrls(user.avatars);
    } else {
      avatarView.bindUrl((String) null);
    }
    nameView.setText(user.name);
    if (descView != null) {
      if (descView instanceof ReadMoreTextView) {
        ReadMoreTextView readMoreTextView = (ReadMoreTextView) descView;
        readMoreTextView.setColorClickableText(0xFFC6C6C6);
        readMoreTextView.setTrimCollapsedText("更多");
        readMoreTextView.setTrimExpandedText("收起");
        readMoreTextView.resetTrimState();
        readMoreTextView.setTrimLines(3);
        readMoreTextView.setTrimMode(0);
        readMoreTextView.applyTrim();
      }
      // An empty or null description hides the view entirely.
      if (!TextUtils.isEmpty(user.desc)) {
        descView.setVisibility(View.VISIBLE);
        descView.setText(user.desc);
      } else {
        descView.setVisibility(View.GONE);
      }
    }
  }
}

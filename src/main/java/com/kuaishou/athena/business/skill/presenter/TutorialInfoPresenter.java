/*
 * Shows a tutorial's header: its title, its cover image and a lesson-count line. The constructor
 * adds four child presenters for the other parts of the header. The presenter registers on the
 * default EventBus in onCreate and onBind when not already registered, and unregisters in
 * onUnbind. A TutorialInfo posted on the main thread is accepted when its id matches the held
 * tutorial's id, or, while no tutorial is held, the tutorialId field; it is then passed to bind
 * together with its own id.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.TutorialInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TutorialInfoPresenter extends Presenter {
  public TutorialInfoPresenter() {
    add(new UserBriefPresenter());
    add(new UserClickPresenter());
    add(new TutorialStudentsPresenter());
    add(new TutorialPickPresenter());
  }

  @BindView(R.id.background_iv)
  KwaiImageView background;
  @BindView(R.id.title_layout)
  View titleLayout;
  @BindView(R.id.pick)
  View pickView;
  @BindView(R.id.tutorial_title)
  TextView titleView;
  @BindView(R.id.course_time)
  TextView courseTime;
  @Override
  protected final void onBind() {
    super.onBind();
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    if (tutorialInfo != null) {
      titleView.setText(tutorialInfo.name);

      // A null or empty cover list binds a null URL to the image view instead of leaving the
      // previous image in place.
      if (tutorialInfo.coverImg != null && !tutorialInfo.coverImg.isEmpty()) {
        background.bindUrls(tutorialInfo.coverImg);
      } else {
        background.bindUrl((String) null);
      }
      courseTime.setText("课时详情 " + tutorialInfo.contentCnt);
    }
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    // bringToFront moves each view to the end of its parent's child order, so it is drawn over its
    // siblings.
    titleLayout.bringToFront();
    pickView.bringToFront();
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(TutorialInfo tutorialInfo) {
    // The incoming id must be non-null, because equals is called on it.
    if ((this.tutorialInfo != null && tutorialInfo.id.equals(this.tutorialInfo.id)) || (this.tutorialInfo == null && tutorialInfo.id.equals(tutorialId))) {
      bind(tutorialInfo, tutorialInfo.id);
    }
  }

  TutorialInfo tutorialInfo;
  String tutorialId;
}

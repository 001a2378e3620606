/*
 * Full-screen avatar preview for a user passed as a parcel under extra_editable. onCreate picks
 * the best avatar list to show and offers the title bar button only to the logged-in owner. Two
 * static helpers stand apart. One builds square crop options for ImagePicker, and the other copies
 * a user's avatars onto the current user and announces the change on EventBus.
 */
package com.kuaishou.athena.business.mine;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.UserListWrapper;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.ImagePicker;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class AvatarPreviewActivity
  extends SwipeBackActivity
{
  User user;
  @BindView(R.id.preview)
  KwaiImageView preview;
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  
  static final ImagePicker.CropOptions createTitleBarConfig()
  {
    // An aspect ratio of 1:1 gives a square crop.
    ImagePicker.CropOptions localCropOptions = new ImagePicker.CropOptions();
    localCropOptions.aspectX = 1;
    localCropOptions.aspectY = 1;
    localCropOptions.scaleUp = true;
    return localCropOptions;
  }
  
  static final void updateAvatar(User paramUser)
  {
    KwaiApp.currentUser.updateAvatar(paramUser.avatars, paramUser.HDAvatars);
    // The event carries a one-element list holding the current user, not the user passed in, so
    // subscribers receive the updated avatars.
    List<User> localList = new ArrayList<>();
    localList.add(KwaiApp.currentUser);
    EventBus.getDefault().post(new UserListWrapper(localList));
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.avatar_preview);
    ActivityUtils.setupStatusBar(this);
    // Binding must follow setContentView, because ButterKnife looks the views up in the content
    // view.
    ButterKnife.bind(this);
    this.titleBar.setNavIcon(R.drawable.nav_btn_back_white);
    // With no user in the intent there is nothing to show, so the activity closes at once.
    this.user = ((User)Parcels.unwrap(getIntent().getParcelableExtra("extra_editable")));
    if (this.user == null)
    {
      finish();
      return;
    }
    // HD avatars are used when present. If both lists are null or empty, the preview stays
    // unbound.
    if ((this.user.HDAvatars != null) && (!this.user.HDAvatars.isEmpty())) {
      this.preview.bindUrls(this.user.HDAvatars);
    } else if ((this.user.avatars != null) && (!this.user.avatars.isEmpty())) {
      this.preview.bindUrls(this.user.avatars);
    }
    // Only the owner of the avatar gets the edit button
    if ((!StringUtils.isEmpty(this.user.userId)) && (this.user.userId.equals(KwaiApp.currentUser.getId()))) {
      this.titleBar.setButtonClickListner(new AvatarPreviewClickListener(this));
    } else {
      this.titleBar.setButton(null);
    }
  }
  
  @Override
  protected final String getPageName()
  {
    return "AVATOR_PREVIEW";
  }
}

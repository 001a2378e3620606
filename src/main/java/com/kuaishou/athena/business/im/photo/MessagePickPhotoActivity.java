/*
 * Hosts the album picker and its full-screen preview, and returns the chosen photo paths to the
 * caller. onCreate shows MessagePickPhotoFragment. Its onPhotosSelected callback hands the photo
 * list, the selection and the current photo to one reused FullscreenPickPhotoFragment, which is
 * added over the content with a back-stack entry. onSendClicked finishes the activity with the
 * paths and the from value as its result. onStart logs an ALBUM page-enter event with the user id
 * and the optional CP_ID.
 */
package com.kuaishou.athena.business.im.photo;

import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.model.LocalMediaItem;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;

import java.util.ArrayList;
import java.util.List;

public class MessagePickPhotoActivity extends BaseActivity
    implements MessagePickPhotoFragment.PhotoSelectListener, MessagePickPhotoFragment.SendListener {
  private MessagePickPhotoFragment photoFragment;
  private FullscreenPickPhotoFragment previewFragment;
  private boolean previewShown = false;

  @Override
  public final void onSendClicked(List<LocalMediaItem> photos, int from) {
    Intent data = new Intent();
    ArrayList<String> paths = new ArrayList<>();
    for (LocalMediaItem item : photos) {
      // Null items are skipped, so the path list can be shorter than photos.
      if (item != null) {
        paths.add(item.path);
      }
    }
    data.putExtra("PHOTO_FROM", from);
    data.putStringArrayListExtra("SELECTED_MEDIA", paths);

    // -1 is Activity.RESULT_OK.
    setResult(-1, data);
    finish();
  }

  @Override
  public final void onPhotosSelected(
      List<LocalMediaItem> photos, List<LocalMediaItem> selectedPhotos, LocalMediaItem currentPhoto) {
    // previewShown blocks a second preview until onBackPressed clears it.
    if (previewShown) {
      return;
    }
    previewShown = true;
    if (previewFragment == null) {
      previewFragment = new FullscreenPickPhotoFragment();
    }
    previewFragment.photos = photos;
    previewFragment.currentPhoto = currentPhoto;
    previewFragment.selectedPhotos = selectedPhotos;
    // The fragment instance is reused. Its fields are refreshed every time, but it is added only
    // when it is not already attached.
    if (!previewFragment.isAdded()) {
      getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_right,
          R.anim.slide_out_to_right).add(android.R.id.content, previewFragment, "photo_preview").addToBackStack(null).commitAllowingStateLoss();
    }
  }

  @Override
  public void onBackPressed() {
    if (previewFragment != null && previewFragment.isAdded()) {
      // When the preview is closed, the picker's send button and adapter are refreshed so they
      // show changes made in the preview. super.onBackPressed runs afterwards in every case.
      getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_right,
          R.anim.slide_out_to_right).remove(previewFragment).commitAllowingStateLoss();
      photoFragment.updateSendButton();
      if (photoFragment.adapter != null) {
        photoFragment.adapter.reload();
      }
      previewShown = false;
    }
    super.onBackPressed();
  }

  @Override
  public void finish() {
    super.finish();
    // The exit animation is set right after finish so that it applies to every way this activity
    // closes.
    overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    photoFragment = new MessagePickPhotoFragment();
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, photoFragment).commitAllowingStateLoss();
  }

  @Override
  protected void onStart() {
    super.onStart();

    Bundle bundle = new Bundle();
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    String illegalCpId;
    if (getIntent().hasExtra("CP_ID")) {
      illegalCpId = getIntent().getStringExtra("CP_ID");
    } else {
      illegalCpId = null;
    }
    // cp_id goes into the log bundle only when the CP_ID extra is present and not null.
    if (illegalCpId != null) {
      bundle.putString("cp_id", illegalCpId);
    }

    KanasLog.logPageEnter("ALBUM", bundle);

    Timber.tag("LOG_SDK_TAG");
    Timber.d("ALBUM ENTER -- " + bundle, new Object[0]);
  }
}

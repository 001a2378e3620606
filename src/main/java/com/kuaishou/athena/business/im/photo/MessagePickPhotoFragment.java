/*
 * Photo picker screen for chat: a four-column grid of an album's media whose first cell opens the
 * camera. A tap on a photo's preview area opens a preview through the host's PhotoSelectListener,
 * and other taps toggle selection of up to nine photos. The send button hands the selection to the
 * host's SendListener with type 2, while a camera shot is sent alone with type 1. The root view is
 * built once and reused across onCreateView calls, and the adapter reloads after storage
 * permission is granted and on every resume.
 */
package com.kuaishou.athena.business.im.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.im.album.MediaAlbum;
import com.kuaishou.athena.business.im.model.CollatedNameItem;
import com.kuaishou.athena.business.im.model.LocalMediaItem;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.utils.PermissionUtils;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.NpaGridLayoutManager;
import com.kuaishou.athena.widget.recycler.ItemClickListener;
import com.kuaishou.athena.widget.recycler.SpaceItemDecoration;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.retrofit.utils.RetrofitSchedulers;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.callback.ActivityResultListener;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessagePickPhotoFragment extends BaseFragment {

  @BindView(R.id.appbar)
  LinearLayout mAppBarLayout;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.left_btn)
  ImageButton mLeftBtn;

  @BindView(R.id.title_tv)
  TextView mTitleTv;

  @BindView(R.id.album_indicator)
  ImageView mAlbumIndicator;

  @BindView(R.id.title_tv_wrapper)
  LinearLayout mTitleTvWrapper;

  @BindView(R.id.right_btn)
  Button mRightBtn;

  /**
   * Kept across view recreation so the grid, adapter and selection survive; onCreateView only
   * inflates when it is null.
   */
  View rootView;

  MessagePickPhotoAdapter adapter;

  SendListener sendListener;

  PhotoSelectListener selectListener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity is expected to implement both listeners. A failed cast is a
    // RuntimeException, so it is only logged, and any listener not yet assigned stays null; if the
    // first cast fails the second is skipped. The click handlers check both for null.
    try {
      selectListener = (PhotoSelectListener) getActivity();
      sendListener = (SendListener) getActivity();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.message_photo_picker, container, false);
      ButterKnife.bind(this, rootView);

      mLeftBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (getActivity() != null) {
            getActivity().finish();
          }
        }
      });

      // A 4dp gap between the four columns; the cell width is the screen width minus three gaps,
      // split in four.
      int mInterval = DisplayUtil.dip2px(getContext(), 4);

      int width = DisplayUtil.getScreenWidth(getActivity()) - 3 * mInterval;

      // Example: a 1082px screen with a 12px gap gives width 1082-36 = 1046, remainder 2, so the
      // gap becomes 13 while cells stay 1046/4 = 261px.
      if (width % 4 != 0) {
        mInterval += 1;
      }

      mRightBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (sendListener != null) {
            // Type 2 marks a send of the grid selection, as opposed to type 1 for a camera shot.
            sendListener.onSendClicked(adapter.selectedPhotos, 2);
          }
        }
      });
      // Starts disabled; updateSendButton enables it once anything is selected.
      mRightBtn.setEnabled(false);

      SpaceItemDecoration decoration = new SpaceItemDecoration(mInterval);
      decoration.includeEdge = false;
      mRecyclerView.addItemDecoration(decoration);

      mRecyclerView.setLayoutManager(new NpaGridLayoutManager(getActivity(), 4));
      adapter = new MessagePickPhotoAdapter(getActivity(), mRecyclerView, width / 4, new ItemClickListener() {
        @Override
        public void onItemClick(View rootView, RecyclerView.ViewHolder holder) {
          MessagePickPhotoItemViewHolder viewHolder = (MessagePickPhotoItemViewHolder) holder;
          if (getActivity() == null
              || viewHolder == null
              || viewHolder.getAdapterPosition() < 0) {
            return;
          }

          // the first cell opens the camera
          if (viewHolder.getAdapterPosition() == 0) {
            // Camera and both storage permissions are requested together; the consumer below runs
            // for each value the request emits.
            PermissionUtils.requestPermissions((BaseActivity) getActivity(),
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .doOnNext(PermissionDeniedConsumer.instance)
                .doOnError(PermissionErrorConsumer.instance)
                .subscribeOn(RetrofitSchedulers.MAIN)
                .subscribe(new Consumer() {
                  @Override
                  public void accept(Object o) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", KwaiApp.currentUser.getId());
                    // cp_id is logged only when the host intent carries a CP_ID extra.
                    String cpIdStr = getActivity().getIntent().getStringExtra("CP_ID");
                    if (cpIdStr != null) {
                      bundle.putString("cp_id", cpIdStr);
                    }
                    KanasLog.logEvent("CLICK_SHOOT", bundle);
                    // Unqualified hashCode() here belongs to the anonymous Consumer, so the file
                    // name is tied to that callback object.
                    final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        + "/image-" + hashCode() + ".jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera app write the full image to this file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    IntentLauncher.startActivityWithCallback(getActivity(), intent, new ActivityResultListener() {
                      @Override
                      public void onActivityResult(int resultCode, Intent data) {
                        // Only a successful capture sends and closes the picker; a cancelled
                        // capture leaves the grid open.
                        if (resultCode == Activity.RESULT_OK) {
                          List<LocalMediaItem> itemList = new ArrayList<>();
                          // Only the path carries data; the other constructor arguments are zero.
                          itemList.add(new LocalMediaItem(0L, file.getAbsolutePath(), 0L, 0L, 0));
                          if (sendListener != null) {
                            sendListener.onSendClicked(itemList, 1);
                          }
                          // The media scan broadcast lets the new file show up in the device
                          // gallery.
                          getContext().sendBroadcast(new Intent(
                              Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                          getActivity().finish();
                        }
                      }
                    }, CameraOpenErrorHandler.INSTANCE);
                  }
                }, Functions.emptyConsumer());
            return;
          }

          LocalMediaItem item = adapter.getItem(viewHolder.getAdapterPosition());
          // rootView here is the clicked view passed by the adapter, not the fragment's field. A
          // click on the preview area opens the preview, and any other click toggles selection.
          if (rootView.getId() == R.id.preview_wrapper) {
            // Items whose disable mask is visible ignore preview taps.
            if (viewHolder.mDisableMask.getVisibility() == View.VISIBLE) {
              // masked items cannot be opened
            } else {
              // The copy drops position 0, the camera cell, so the preview list holds only media
              // items.
              List<LocalMediaItem> itemList = new ArrayList<LocalMediaItem>();
              itemList.addAll(adapter.items);
              if (itemList.size() > 0) {
                itemList.remove(0);
              }

              if (selectListener != null) {
                selectListener.onPhotosSelected(itemList, adapter.selectedPhotos, item);
              }
            }
          } else {
            // A selected photo is removed; an unselected one is added unless nine are already
            // chosen, in which case only the toast shows.
            if (!adapter.selectedPhotos.contains(item)) {
              if (adapter.selectedPhotos.size() < 9) {
                adapter.selectedPhotos.add(item);
              } else {
                ToastUtil.showToast("最多只能选择 %d 张照片", 9);
              }
            } else {
              adapter.selectedPhotos.remove(item);
            }
            // Every cell is redrawn, then the button text is refreshed below.
            adapter.notifyDataSetChanged();
          }
          updateSendButton();
        }
      });


      mRecyclerView.setHasFixedSize(true);
      mRecyclerView.setAdapter(adapter);

      CollatedNameItem item = null;
      // The album arrives as JSON under the "album" argument; with no arguments or an empty string
      // the all-media bucket is used.
      String json = "";
      if (getArguments() != null) {
        json = getArguments().getString("album", "");
      }
      if (!StringUtils.isEmpty(json)) {

        item = new Gson().fromJson(json, CollatedNameItem.class);
      } else {
        item = MediaAlbum.getPhotoVideoAlbum().getAllBucket();
      }

      // Compared by reference, not by content; a different album clears any selection before the
      // adapter switches to it.
      if (adapter != null && item != adapter.conversation) {
        // album changed, reset selected photos
        adapter.selectedPhotos.clear();
        adapter.conversation = item;
      }

      mTitleTv.setText(item.sortKey);
    } else {
      // A reused root view must leave its old parent before it is returned, or adding it to the
      // new container fails.
      if (rootView.getParent() != null
          && rootView.getParent() instanceof ViewGroup) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
    }

    // Asked on every onCreateView, including reuse; the adapter reloads only when write-storage
    // permission is granted, and errors go to the empty consumer.
    PermissionUtils.requestPermission((BaseActivity) getActivity(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new Consumer() {
          @Override
          public void accept(Object o) {
            if (((com.permissions.rx.PermissionResult) o).granted) {
              adapter.reload();
            }
          }
        }, Functions.emptyConsumer());

    return rootView;
  }

  /**
   * Example: with three photos selected and a send string of "Send", the button reads "Send(3)";
   * Locale.US keeps the count in ASCII digits.
   */
  void updateSendButton() {
    if (adapter.selectedPhotos.size() > 0) {
      mRightBtn.setEnabled(true);
      mRightBtn.setText(String.format(Locale.US, "%s(%d)", getResources().getString(R.string.send),
          adapter.selectedPhotos.size()));
    } else {
      mRightBtn.setEnabled(false);
      mRightBtn.setText(R.string.send);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The adapter is null until onCreateView has run.
    if (adapter != null) {
      adapter.reload();
    }
  }

  public interface SendListener {
    /**
     * type is 2 for the grid selection and 1 for a single camera shot, per the calls in this
     * class.
     */
    void onSendClicked(List<LocalMediaItem> selectedPhotos, int type);
  }

  public interface PhotoSelectListener {
    /**
     * photoList leaves out the camera cell; current is the tapped item.
     */
    void onPhotosSelected(List<LocalMediaItem> photoList, List<LocalMediaItem> selectedList, LocalMediaItem current);
  }
}

/*
 * Full-screen horizontal pager over album photos, where the user checks up to nine photos and
 * sends them. The host sets photos, selectedPhotos and currentPhoto before the fragment is added.
 * onCreateView gives photos to the adapter and scrolls to currentPhoto on the first draw that has
 * children. After every scroll, it works out the photo now on screen again and updates the
 * selection icon for it. Selection toggles edit the selectedPhotos list in place, and send passes
 * that list to the host's SendListener. onItemClick slides the top and bottom bars out of view, or
 * back in.
 */
package com.kuaishou.athena.business.im.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.im.model.LocalMediaItem;
import com.kuaishou.athena.business.im.widget.SnappyLinearLayoutManager;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.recycler.ItemClickListener;
import com.kuaishou.athena.widget.recycler.SpaceItemDecoration;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FullscreenPickPhotoFragment extends BaseFragment
    implements ItemClickListener {
  FullscreenPhotoAdapter adapter;
  int bottomBarHeight;
  LocalMediaItem currentPhoto;
  SnappyLinearLayoutManager layoutManager;
  @BindView(R.id.bottom_bar) ViewGroup mBottomBar;
  @BindView(R.id.icon) ImageView mIcon;
  @BindView(R.id.left_btn) ImageButton mLeftBtn;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.right_btn) Button mRightBtn;
  @BindView(R.id.select_wrapper) ViewGroup mSelectedWrapper;
  @BindView(R.id.top_bar) ViewGroup mTopBar;
  List<LocalMediaItem> photos = new ArrayList<>();
  MessagePickPhotoFragment.SendListener listener;
  List<LocalMediaItem> selectedPhotos = new ArrayList<>();
  int topBarHeight;

  // The first child is current unless more than half of it has scrolled out of view.
  final LocalMediaItem getCurrentPhoto() {
    // The recycler must have at least one laid-out child here. With a 1080 px child whose left is
    // -600, 600 > 540, so the next adapter position is returned.
    View view = mRecyclerView.getChildAt(0);
    int offset = mRecyclerView.getChildAdapterPosition(view);
    if (Math.abs(view.getLeft()) > view.getMeasuredWidth() / 2) {
      offset += 1;
    }
    return (LocalMediaItem) adapter.getItem(offset);
  }

  private void updateSelection(LocalMediaItem item) {
    boolean isSelected = selectedPhotos.contains(item);
    // The plain | works as a boolean or. The icon stays enabled while fewer than 9 photos are
    // chosen, or when the current photo is already chosen so it can be unchecked. With 9 chosen
    // and this photo not among them, the icon is disabled and the wrapper fades to 0.4 alpha.
    boolean enable = selectedPhotos.size() < 9 | isSelected;
    mIcon.setEnabled(enable);
    mSelectedWrapper.setAlpha(enable ? 1.0f : 0.4f);
    mIcon.setSelected(isSelected);
  }

  private void updateSendButton() {
    if (selectedPhotos.size() > 0) {
      mRightBtn.setEnabled(true);
      // With three selected, the button reads the send string followed by (3). Locale.US keeps the
      // count in ASCII digits.
      mRightBtn.setText(String.format(Locale.US, "%s(%d)", getResources().getString(R.string.send),
          selectedPhotos.size()));
      return;
    }
    mRightBtn.setEnabled(false);
    mRightBtn.setText(R.string.send);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // If the cast fails, the error is only printed and listener stays null, so the send button
      // does nothing.
      this.listener = (MessagePickPhotoFragment.SendListener) getActivity();
    } catch (Exception ex) {
      ThrowableExtension.printStackTrace(ex);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fullscreen_pick_photo, container, false);
    view.setSystemUiVisibility(4);
    ButterKnife.bind(this, view);
    layoutManager = new SnappyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new FullscreenPhotoAdapter(this, getActivity());
    // photos must be assigned before the view is created; otherwise the adapter gets the empty
    // default list.
    adapter.setItems(photos);
    mRecyclerView.addItemDecoration(
        new SpaceItemDecoration(DisplayUtil.dpToPx(KwaiApp.getInstance(), 10.0f)));
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(adapter);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        updateSelection(getCurrentPhoto());
      }

      @Override
      public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateSelection(getCurrentPhoto());
      }
    });

    mLeftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (getActivity() != null) {
          getActivity().onBackPressed();
        }
      }
    });

    mRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (listener != null) {
          // 2 is the from value that the activity returns under PHOTO_FROM.
          listener.onSendClicked(selectedPhotos, 2);
        }
      }
    });

    // Both bar heights are read once, after the first layout, and then the listeners remove
    // themselves. Until then the heights are 0, so onItemClick would slide the bars by nothing.
    mTopBar.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public final void onGlobalLayout() {
            topBarHeight = mTopBar.getHeight();
            mTopBar.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
          }
        });

    mBottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public final void onGlobalLayout() {
        bottomBarHeight = mBottomBar.getHeight();
        mBottomBar.getViewTreeObserver()
            .removeGlobalOnLayoutListener(this);
      }
    });

    // Returning false cancels each draw until the recycler has children. Then the listener removes
    // itself and jumps to currentPhoto's adapter position, so the first frame shown is that photo
    // and not position 0.
    mRecyclerView.getViewTreeObserver()
        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public final boolean onPreDraw() {
            if (mRecyclerView.getChildCount() > 0) {
              mRecyclerView.getViewTreeObserver()
                  .removeOnPreDrawListener(this);
              layoutManager.scrollToPosition(
                  adapter.positionOf(currentPhoto));
              return true;
            }
            return false;
          }
        });
    updateSendButton();
    return view;
  }

  @OnClick(R.id.select_wrapper)
  void onSelectMedia() {
    LocalMediaItem item = getCurrentPhoto();
    // contains and remove match by LocalMediaItem.equals, that is, by id and path, so an equal
    // item from another load counts as the same photo.
    if (selectedPhotos.contains(item)) {
      selectedPhotos.remove(item);
    } else if (selectedPhotos.size() < 9) {
      selectedPhotos.add(item);
    } else {
      // At the cap of nine, the selection is left unchanged and only a toast is shown.
      ToastUtil.showToast("最多只能选择 %d 张照片", 9);
    }
    // Both updates follow every click, including a rejected one, so the icon and button always
    // match selectedPhotos.
    updateSelection(item);
    updateSendButton();
  }

  @OnClick({R.id.top_bar, R.id.bottom_bar}) void onHideBars() {
  }

  @Override
  public final void onItemClick(View view, RecyclerView.ViewHolder vh) {
    // A top-bar Y of exactly 0 means the bars are shown, so they slide out by their own heights:
    // the top bar up, the bottom bar down. Any other Y, including one caught mid-animation, slides
    // both back to 0.
    if (mTopBar.getY() == 0) {
      mTopBar.animate().translationY(-topBarHeight)
          .start();
      mBottomBar.animate()
          .translationY(bottomBarHeight)
          .start();
      return;
    }
    mTopBar.animate().translationY(0).start();
    mBottomBar.animate().translationY(0).start();
  }
}

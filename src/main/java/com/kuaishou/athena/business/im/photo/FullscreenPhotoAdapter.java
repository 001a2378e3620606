/*
 * Pager-style adapter showing local media files full screen, one per item. The screen size
 * captured at construction sets each item's width and is passed to bindFile. Each bind sets up the
 * holder's zoomable preview with fit-centre scaling, automatic minimum scale and a black
 * background. It also adds a single-tap listener that reports the tap and its holder to the
 * caller's listener.
 */
package com.kuaishou.athena.business.im.photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kuaishou.athena.business.im.model.LocalMediaItem;
import com.kuaishou.athena.image.ThumbnailLoadCallback;
import com.kuaishou.athena.image.zoom.PhotoAttacher;
import com.kuaishou.athena.image.zoom.PhotoTapListener;
import com.kuaishou.athena.widget.recycler.BaseRecyclerAdapter;
import com.kuaishou.athena.widget.recycler.ItemClickListener;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import java.io.File;

public final class FullscreenPhotoAdapter extends BaseRecyclerAdapter<LocalMediaItem, FullscreenPhotoViewHolder> {

  /**
   * Screen dimensions are read once, in the constructor.
   */
  private int itemWidth;
  private int itemHeight;
  final ItemClickListener<FullscreenPhotoViewHolder> itemListener;

  public FullscreenPhotoAdapter(ItemClickListener<FullscreenPhotoViewHolder> listener,
      Activity activity) {
    this.itemListener = listener;
    itemWidth = DisplayUtil.getScreenWidth(activity);
    itemHeight = DisplayUtil.getScreenHeight(activity);
  }

  @Override
  public FullscreenPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.message_photo_list_item_preview, parent, false);
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // Only the width is forced to the screen width; the height stays as the layout defines it.
    lp.width = this.itemWidth;
    view.setLayoutParams(lp);
    return new FullscreenPhotoViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final FullscreenPhotoViewHolder holder, final int position) {
    final LocalMediaItem date = getItem(position);
    // The screen size is passed with the file so bindFile has target dimensions for this page.
    holder.mPreview.bindFile(new File(date.path), itemWidth, itemHeight, new ThumbnailLoadCallback(holder.mPreview));
    PhotoAttacher attacher = holder.mPreview.getAttacher();
    attacher.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    // A new listener on every bind captures this holder, so after recycling a tap reports the
    // holder that now shows the item.
    attacher.tapListener = new PhotoTapListener() {

      @Override
      public void onPhotoTap(View view) {
        itemListener.onItemClick(view, holder);
      }
    };
    holder.mPreview.setAutoSetMinScale(true);
    holder.mPreview.setBackgroundColor(android.graphics.Color.BLACK);
  }
}

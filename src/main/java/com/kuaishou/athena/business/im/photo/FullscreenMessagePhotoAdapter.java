/*
 * Backs a full-screen image viewer for chat image messages, with each page stretched to the screen
 * width. The message list is stored in the reverse of display order. getItem and positionOf
 * translate between adapter positions and list indexes by counting from the end, so position 0 is
 * the last stored message. Binding uses a cached original-image URI when one exists and otherwise
 * hands loading and failure display to ChatImageUtils. Each bind also rewires the zoom attacher,
 * so a single tap goes to clickListener and a long press reports the message to longClickListener.
 */
package com.kuaishou.athena.business.im.photo;

import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.chattask.ChatImageUtils;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.image.zoom.PhotoAttacher;
import com.kuaishou.athena.image.zoom.PhotoTapListener;
import com.kuaishou.athena.widget.recycler.ItemClickListener;
import com.kwai.imsdk.internal.util.MediaUriCache;
import com.kwai.imsdk.internal.util.MessageKeyUtils;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public final class FullscreenMessagePhotoAdapter extends RecyclerView.Adapter {
  final ItemClickListener<FullscreenPhotoViewHolder> clickListener;
  final OnPhotoLongClickListener longClickListener;
  /**
   * Kept in reverse of display order; read it only through getItem and positionOf.
   */
  List<BaseMessage> items = new ArrayList<>();
  /**
   * Screen size captured once in the constructor and used as the decode size for every page; it
   * does not follow later rotation.
   */
  private final int photoWidth;
  private final int photoHeight;

  public FullscreenMessagePhotoAdapter(ItemClickListener<FullscreenPhotoViewHolder> clickListener, OnPhotoLongClickListener longClickListener) {
    this.clickListener = clickListener;
    this.longClickListener = longClickListener;
    KwaiApp app = KwaiApp.getInstance();
    photoWidth = DisplayUtil.getScreenWidth(app);
    photoHeight = DisplayUtil.getScreenHeight(app);
  }

  /** Items are stored newest last, so positions are counted from the end of the list. */
  public BaseMessage getItem(int position) {
    if (position >= 0 && position < items.size()) {
      // With 5 items, position 0 reads index 4 and position 4 reads index 0.
      return items.get(getItemCount() - position - 1);
    }
    // Out-of-range positions give null, which onBindViewHolder skips without binding.
    return null;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public int positionOf(BaseMessage message) {
    // Inverse of getItem's mapping. For a message that is not in the list, indexOf gives -1 and
    // the result equals getItemCount(), one past the last valid position.
    return getItemCount() - 1 - items.indexOf(message);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_photo_list_item_preview, parent, false);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    // Forces every page to exactly the screen width, whatever width the inflated layout declares.
    layoutParams.width = DisplayUtil.getScreenWidth(KwaiApp.getInstance());
    view.setLayoutParams(layoutParams);
    return new FullscreenPhotoViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final FullscreenPhotoViewHolder holder = (FullscreenPhotoViewHolder) viewHolder;
    // Every item is cast to ImageMessage, so any other BaseMessage subtype in items throws
    // ClassCastException here.
    final ImageMessage imageMessage = (ImageMessage) getItem(position);
    if (imageMessage != null) {
      // Cleared on every bind because a recycled holder may still show the failure label from an
      // earlier message.
      holder.mTvDownloadFailed.setVisibility(View.GONE);
      KwaiImageView preview = holder.mPreview;
      TextView downloadFailedView = holder.mTvDownloadFailed;
      Point size = new Point(photoWidth, photoHeight);
      if (imageMessage != null) {
        // Use the cached original image if it is already known, otherwise load it
        MediaUriCache uriCache = MediaUriCache.getInstance();
        // The cache is read directly through its uriMap, keyed by the message key plus an
        // _original suffix.
        String key = MessageKeyUtils.getMessageKey(imageMessage) + "_original";
        Uri uri = uriCache.uriMap.get(key);
        if (uri != null) {
          preview.bindUri(uri, size.x, size.y);
          // displayMode is set to 1 only on this cached path; the loader path does not set it
          // here.
          imageMessage.displayMode = 1;
        } else {
          ChatImageUtils.loadImageWithPlaceholder(imageMessage, preview, downloadFailedView, size, true);
        }
      }
      PhotoAttacher attacher = holder.mPreview.getAttacher();
      attacher.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      // Listeners are replaced on each bind so they capture this holder and message rather than
      // those from an earlier bind.
      attacher.tapListener = new PhotoTapListener() {
        @Override
        public void onPhotoTap(View view) {
          clickListener.onItemClick(view, holder);
        }
      };
      attacher.onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          longClickListener.onPhotoLongClick(imageMessage);
          // Returning false reports the long press as not consumed.
          return false;
        }
      };
      holder.mPreview.setAutoSetMinScale(true);
      holder.mPreview.setOnDoubleTapListener(new DoubleTapZoomListener(holder.mPreview.getAttacher()));
      holder.mPreview.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
    }
  }

  public interface OnPhotoLongClickListener {
    void onPhotoLongClick(BaseMessage message);
  }
}

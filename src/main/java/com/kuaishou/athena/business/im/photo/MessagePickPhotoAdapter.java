/*
 * Grid adapter for picking local photos to send in a chat, with media loaded in the background
 * through AsyncLoadAdapter. setItems puts a synthetic camera entry at position 0, which uses view
 * type 0 and the take-picture layout; every later position is a photo cell of view type 1.
 * selectedPhotos holds picked items in pick order. A photo's index in that list becomes its
 * numbered badge, nine picks mask the unpicked cells, and any pick dims the camera cell. Clicks on
 * either cell type are forwarded to the shared clickListener with the holder.
 */
package com.kuaishou.athena.business.im.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kuaishou.athena.business.im.album.MediaAlbum;
import com.kuaishou.athena.business.im.model.CollatedNameItem;
import com.kuaishou.athena.business.im.model.LocalMediaItem;
import com.kuaishou.athena.image.ThumbnailLoadCallback;
import com.kuaishou.athena.widget.recycler.ItemClickListener;
import com.galvivo.uget.R;
import com.velbeno.utility.AsyncTask;
import com.velbeno.utility.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MessagePickPhotoAdapter extends AsyncLoadAdapter<LocalMediaItem, RecyclerView.ViewHolder> {

  /**
   * Its label is passed to the album loader when set; when null, null is passed.
   */
  CollatedNameItem conversation;
  /**
   * Picked items in pick order, searched with indexOf, so matching depends on LocalMediaItem
   * equality.
   */
  List<LocalMediaItem> selectedPhotos = new ArrayList<>();
  ItemClickListener<MessagePickPhotoItemViewHolder> clickListener;
  private RecyclerView recyclerView;
  /**
   * While false, setItems removes every item whose mediaType is 1 before adding the camera entry.
   */
  private boolean filtered = false;
  /**
   * Fixed pixel height for every cell, also used as the thumbnail decode height.
   */
  private int thumbnailHeight;

  private Context context2;



  public MessagePickPhotoAdapter(Context context, RecyclerView recyclerView, int thumbnailHeight, ItemClickListener<MessagePickPhotoItemViewHolder> clickListener) {
    super(context);
    this.recyclerView = recyclerView;
    this.thumbnailHeight = thumbnailHeight;
    this.clickListener = clickListener;
    this.context2 = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    if (viewType == 0) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_take_picture, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message_pick_media, parent, false);
    }
    final MessagePickPhotoItemViewHolder holder = new MessagePickPhotoItemViewHolder(view);
    // Every cell fills its column and takes the same fixed height, so grid rows stay uniform.
    holder.mPreviewWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    holder.mPreviewWrapper.getLayoutParams().height = thumbnailHeight;
    return holder;
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    MessagePickPhotoItemViewHolder holder = (MessagePickPhotoItemViewHolder) viewHolder;
    super.onViewRecycled(holder);
    // Restores the placeholder and crop scaling so a holder's next bind does not briefly show its
    // previous image or the camera cell's CENTER_INSIDE scaling.
    holder.mPreview.setImageResource(R.drawable.placeholder);
    holder.mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    final MessagePickPhotoItemViewHolder holder = (MessagePickPhotoItemViewHolder) viewHolder;
    final LocalMediaItem media = getItem(position);
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (clickListener != null) {
          clickListener.onItemClick(v, holder);
        }
      }
    };
    if (position == 0) {
      holder.mPreview.setImageResource(R.drawable.album_img_takephotob_xxxl_default);
      holder.mPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      // Any pick at all dims the camera icon to alpha 100 of 255; with nothing picked it stays
      // fully opaque.
      boolean mutualExclusionMode = selectedPhotos.size() > 0;

      holder.mPreview.getDrawable().setAlpha(mutualExclusionMode ? 100 : 255);
    } else {
      int index = selectedPhotos.indexOf(media);
      // With 9 picked, a photo whose index is -1 gets the mask and a picked one does not; below 9
      // no cell is masked.
      holder.mDisableMask.setVisibility(index < 0 && selectedPhotos.size() >= 9 ? View.VISIBLE : View.GONE);

      if (index >= 0) {
        holder.mSelectBtn.setSelected(true);
        // The badge shows the 1-based pick order, so the third picked photo has index 2 and shows
        // 3.
        holder.mSelectBtn.setText(String.valueOf(index + 1));
      } else {
        holder.mSelectBtn.setSelected(false);
        holder.mSelectBtn.setText("");
      }

      if (holder.mPreview.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
        holder.mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
      }

      // Only mediaType 0 gets a thumbnail. The request width is one eighth of the screen width
      // (135 on a 1080-pixel screen) and the height is thumbnailHeight.
      if (media != null && media.mediaType == 0) {
        holder.mPreview.bindFile(new File(media.path), DisplayUtil.getScreenWidth(context)/ 8, thumbnailHeight, new ThumbnailLoadCallback(holder.mPreview));
      }
      holder.mSelectBtn.setOnClickListener(listener);
      holder.mSelectWrapper.setOnClickListener(listener);
    }
    // Set for both cell types, so tapping the camera cell also reaches clickListener.
    holder.mPreviewWrapper.setOnClickListener(listener);
  }

  @Override
  protected Collection<LocalMediaItem> loadInBackground(AsyncTask task) {
    // Each item the album reports during loading is placed in the inherited pendingUpdate and
    // posted to handler, but only while dataSource is non-null.
    return MediaAlbum.getPhotoVideoAlbum().loadMedia(conversation != null ? conversation.label : null, task, new MediaAlbum.AlbumCallback() {
      @Override
      public void onItemLoaded(Object item) {
        LocalMediaItem localMediaItem = (LocalMediaItem) item;
        if (dataSource != null) {
          pendingUpdate.setValue(localMediaItem);
          handler.post(pendingUpdate);
        }
      }
    });
  }

  @Override
  public void setItems(Collection<LocalMediaItem> items) {
    // super stores the collection first; this.items is then rebuilt through replaceItems, once
    // without videos and once with the camera entry.
    super.setItems(items);
    if (!filtered) {
      // Drop videos, only photos can be picked here
      List<LocalMediaItem> list = new ArrayList<>();
      for (LocalMediaItem item : this.items) {
        if (item.mediaType != 1) {
          list.add(item);
        }
      }
      replaceItems(list);
    }
    // Placeholder entry for the "take picture" cell, kept at position 0
    List<LocalMediaItem> withCamera = new ArrayList<>();
    // The entry has an empty path and mediaType -1, so it never matches the mediaType 0 thumbnail
    // check.
    withCamera.add(new LocalMediaItem(0L, "", 0L, 0L, -1));
    for (LocalMediaItem item : this.items) {
      withCamera.add(item);
    }
    replaceItems(withCamera);
  }

  @Override
  public int getItemViewType(int position) {
    // Must agree with the position 0 branch in onBindViewHolder and the layout choice in
    // onCreateViewHolder.
    return position == 0 ? 0 : 1;
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    // Clears all of Fresco's in-memory image caches, not only the images decoded for this grid.
    com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
  }
}

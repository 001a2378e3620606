/*
 * Builds the chat card for a shared feed from the feed's item id and its thumbnail data.
 */
package com.kuaishou.athena.business.im.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;

/**
 * A feed shared into the chat: its id and its thumbnail with the thumbnail's size.
 */
public class ShareVideoCard {
  @SerializedName("itemId")
  public String itemId;
  @SerializedName("thumbnailUrl")
  public String thumbnailUrl;
  @SerializedName("width")
  public int width;
  @SerializedName("height")
  public int height;

  public static ShareVideoCard buildFromFeedInfo(FeedInfo feedInfo) {
    ShareVideoCard card = new ShareVideoCard();
    card.itemId = feedInfo.mItemId;
    // Without thumbnail info, width and height stay 0 and thumbnailUrl stays null.
    if (feedInfo.mThumbnailInfo != null) {
      card.width = feedInfo.mThumbnailInfo.mWidth;
      card.height = feedInfo.mThumbnailInfo.mHeight;
      // Only the first URL is used; a null or empty list leaves thumbnailUrl null while the size
      // is still copied.
      if (feedInfo.mThumbnailInfo.mUrls != null && !feedInfo.mThumbnailInfo.mUrls.isEmpty()) {
        card.thumbnailUrl = feedInfo.mThumbnailInfo.mUrls.get(0).mUrl;
      }
    }
    return card;
  }
}

/*
 * Holds one feed item. Gson fills it from JSON using the @SerializedName keys, and the generated
 * FeedInfo$$Parcelable reads and writes its public fields directly through the no-argument
 * constructor. When a nested object is absent, the getters return defaults: 0 for width, height
 * and color, null for URL lists and caption text, and an empty string for author fields. Two items
 * count as the same when their item ids match; findUnlockFeed relies on that to find this item's
 * unlocked entry in a TutorialInfo.
 */
package com.kuaishou.athena.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.velbeno.utility.StringUtils;

import java.io.File;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FeedInfo {

  public static final float maxAspectRatio = (16f / 9f);
  public static final int TYPE_VIDEO = 1;

  @SerializedName("authorInfo")
  public User mAuthorInfo;
  @SerializedName("thumbnailInfo")
  public ThumbnailInfo mThumbnailInfo;

  @SerializedName("itemType")
  public int mItemType;
  @SerializedName("itemId")
  public String mItemId;

  @SerializedName("bgmInfo")
  public BgmInfo mBgmInfo;

  @SerializedName("tagInfos")
  public List<TagInfo> mTagInfos;

  @SerializedName("captionBarInfo")
  public CaptionBarInfo captionBarInfo;

  @SerializedName("likeCnt")
  public long mLikeCnt;
  @SerializedName("cmtCnt")
  public long mCmtCnt;
  @SerializedName("liked")
  public boolean mLiked;

  @SerializedName("llsid")
  public String mLlsid;
  @SerializedName("recoReason")
  public String mRecoReason;

  @SerializedName("caption")
  public String mCaption;

  @SerializedName("videoInfo")
  public VideoInfo mVideoInfo;

  @SerializedName("shareUrl")
  public String mShareUrl;

  @SerializedName("shareCnt")
  public long mShareCnt;

  @SerializedName("skillId")
  public String mSkillId;
  @SerializedName("plantCnt")
  public long mPlantCnt;
  @SerializedName("planted")
  public boolean mPlanted;

  @SerializedName("tutorialId")
  public String mTutorialId;
  @SerializedName("tutorialDesired")
  public boolean mTutorialDesired;
  @SerializedName("tutorialDesiredCnt")
  public long mTutorialDesiredCnt;

  @SerializedName("publishTs")
  public long mPublishTs;

  @SerializedName("viewCnt")
  public long mViewCnt;
  @SerializedName("forwardCnt")
  public long mForwardCnt;

  @SerializedName("poiInfo")
  public PoiInfo mPoiInfo;

  @SerializedName("locked")
  public boolean mLocked;


  public String getFeedId() {
    return mItemId;
  }

  public int getFeedType() {
    return mItemType;
  }

  public int getWidth() {
    return mThumbnailInfo != null ? mThumbnailInfo.mWidth : 0;
  }

  public int getHeight() {
    return mThumbnailInfo != null ? mThumbnailInfo.mHeight : 0;
  }

  public int getColor() {
    // A '#' is added in front of the stored value before parsing; for example, a stored "ff8800"
    // is parsed as "#ff8800".
    return mThumbnailInfo != null ? StringUtils.parseColor("#" + mThumbnailInfo.mColor) : 0;
  }

  public List<CDNUrl> getThumbnailUrls() {
    return mThumbnailInfo != null ? mThumbnailInfo.mUrls : null;
  }

  public List<CDNUrl> getAuthorAvatarUrls() {
    return mAuthorInfo != null ? mAuthorInfo.avatars : null;
  }

  public String getAuthorId() {
    return mAuthorInfo != null ? mAuthorInfo.userId : "";
  }

  public String getAuthorName() {
    return mAuthorInfo != null ? mAuthorInfo.name : "";
  }

  public List<CDNUrl> getVideoCDNURLs() {
    return mVideoInfo != null ? mVideoInfo.mVideoUrls : null;
  }

  public CDNUrl getDefaultVideoCDNURL() {
    List<CDNUrl> urls = getVideoCDNURLs();
    // When there are no video URLs, this returns a CDNUrl with empty strings instead of null, so
    // isLocalVideo can call getUrl on the result directly.
    return (urls != null && urls.size() > 0) ? urls.get(0) : new CDNUrl("", "");
  }

  public boolean isLocalVideo() {
    CDNUrl url = getDefaultVideoCDNURL();
    if (url != null) {
      String uri = url.getUrl();
      if (!StringUtils.isEmpty(uri)) {
        if ("file".equals(Uri.parse(uri).getScheme())) {
          return new File(Uri.parse(uri).getPath()).exists();
        }
      }
    }
    return false;
  }

  /**
   * Two items are equal when they share a non-empty feed id, and all other fields are ignored. An
   * item whose id is null or empty equals nothing, not even itself.
   */
  @Override
  public boolean equals(Object obj) {
    return obj != null && obj instanceof FeedInfo
        && !StringUtils.isEmpty(((FeedInfo) obj).getFeedId())
        && ((FeedInfo) obj).getFeedId().equals(getFeedId());
  }

  /**
   * Returns the first unlocked entry in the tutorial whose id matches this item. It returns null
   * if this item is not locked, if the tutorial is null or locked, or if it has no feed list.
   */
  public FeedInfo findUnlockFeed(TutorialInfo tutorialInfo) {
    if (!mLocked || tutorialInfo == null || tutorialInfo.locked) {
      return null;
    }

    if (tutorialInfo.feedInfos == null) {
      return null;
    }

    for (int i = 0; i < tutorialInfo.feedInfos.size(); i++) {
      FeedInfo feedInfo = tutorialInfo.feedInfos.get(i);
      if (feedInfo != null && feedInfo.equals(this) && !feedInfo.mLocked) {
        return feedInfo;
      }
    }
    return null;
  }

  public String getCaptionBarText() {
    return captionBarInfo != null ? captionBarInfo.text : null;
  }

}

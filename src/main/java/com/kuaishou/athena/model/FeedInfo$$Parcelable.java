/*
 * Flattens a FeedInfo into an Android Parcel and rebuilds it, so that a feed item can be carried
 * inside a Parcelable. CREATOR and writeToParcel each start a new IdentityCollection and pass it
 * to the static write and read methods. Those methods pass the same collection down into the
 * nested wrappers for CaptionBarInfo, BgmInfo, PoiInfo, User, ThumbnailInfo, TagInfo and
 * VideoInfo. The collection gives each object an integer key, so an object reached twice is
 * written in full once and read back as one instance. write and read must visit the fields in
 * exactly the same order, because the parcel stores values without names.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedInfo$$Parcelable
    implements Parcelable, ParcelWrapper<FeedInfo> {
  /**
   * The wrapped instance, set by the constructor or rebuilt through CREATOR; getParcel returns it
   * as is.
   */
  private FeedInfo feedInfo;

  public static final Creator<FeedInfo$$Parcelable> CREATOR = new Creator<FeedInfo$$Parcelable>() {
    public FeedInfo$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel gets its own identity collection, because the keys only have
      // meaning within one parcel.
      return new FeedInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public FeedInfo$$Parcelable[] newArray(int size) {
      return new FeedInfo$$Parcelable[size];
    }
  };

  public FeedInfo$$Parcelable(FeedInfo info) {
    feedInfo = info;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(feedInfo, parcel, flags, new IdentityCollection());
  }

  /**
   * The first int is always an identity key. getKey returns -1 for an object not yet seen; put
   * then registers it, and its new key comes before every field. For example, writing the same
   * FeedInfo twice with one collection emits the key plus all fields the first time and only the
   * key the second time.
   */
  public static void write(FeedInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(info);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(info));
      // Nested objects go through their own static writers with the same identity map, so an
      // object referenced from several places in this parcel is written in full once.
      CaptionBarInfo$$Parcelable.write(info.captionBarInfo, parcel, flags, identityMap);
      parcel.writeString(info.mLlsid);
      BgmInfo$$Parcelable.write(info.mBgmInfo, parcel, flags, identityMap);
      parcel.writeString(info.mSkillId);
      parcel.writeLong(info.mTutorialDesiredCnt);
      PoiInfo$$Parcelable.write(info.mPoiInfo, parcel, flags, identityMap);
      // Booleans are stored as ints, 1 for true and 0 for false; read treats only 1 as true.
      parcel.writeInt(info.mLocked ? 1 : 0);
      parcel.writeLong(info.mForwardCnt);
      User$$Parcelable.write(info.mAuthorInfo, parcel, flags, identityMap);
      parcel.writeInt(info.mItemType);
      ThumbnailInfo$$Parcelable.write(info.mThumbnailInfo, parcel, flags, identityMap);
      parcel.writeLong(info.mLikeCnt);
      parcel.writeLong(info.mCmtCnt);
      parcel.writeInt(info.mLiked ? 1 : 0);
      // A null list is marked with size -1 so that read can tell it apart from an empty list,
      // which is written as size 0 with no elements after it.
      if (info.mTagInfos == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(info.mTagInfos.size());
        for (TagInfo tagInfo : info.mTagInfos) {
          TagInfo$$Parcelable.write(tagInfo, parcel, flags, identityMap);
        }
      }
      parcel.writeLong(info.mPlantCnt);
      parcel.writeInt(info.mTutorialDesired ? 1 : 0);
      parcel.writeString(info.mRecoReason);
      parcel.writeString(info.mItemId);
      parcel.writeString(info.mCaption);
      parcel.writeInt(info.mPlanted ? 1 : 0);
      parcel.writeString(info.mShareUrl);
      VideoInfo$$Parcelable.write(info.mVideoInfo, parcel, flags, identityMap);
      parcel.writeLong(info.mViewCnt);
      parcel.writeLong(info.mPublishTs);
      parcel.writeString(info.mTutorialId);
      parcel.writeLong(info.mShareCnt);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FeedInfo getParcel() {
    return feedInfo;
  }

  /**
   * The key is read first. If the map already has that key and it holds a finished object, that
   * same instance is returned. If the key is only reserved, the object refers to itself through a
   * path that cannot be resolved, so a ParcelerRuntimeException is thrown. Otherwise the fields
   * follow in write order.
   */
  public static FeedInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      else return (FeedInfo) identityMap.get(identity);
    else {
      int reservation = identityMap.reserve();
      FeedInfo info = new FeedInfo();
      // The empty instance is stored under the reservation before any nested read, so a nested
      // record that points back to this FeedInfo gets this object rather than a copy.
      identityMap.put(reservation, info);
      info.captionBarInfo = CaptionBarInfo$$Parcelable.read(parcel, identityMap);
      info.mLlsid = parcel.readString();
      info.mBgmInfo = BgmInfo$$Parcelable.read(parcel, identityMap);
      info.mSkillId = parcel.readString();
      info.mTutorialDesiredCnt = parcel.readLong();
      info.mPoiInfo = PoiInfo$$Parcelable.read(parcel, identityMap);
      info.mLocked = parcel.readInt() == 1;
      info.mForwardCnt = parcel.readLong();
      info.mAuthorInfo = User$$Parcelable.read(parcel, identityMap);
      info.mItemType = parcel.readInt();
      info.mThumbnailInfo = ThumbnailInfo$$Parcelable.read(parcel, identityMap);
      info.mLikeCnt = parcel.readLong();
      info.mCmtCnt = parcel.readLong();
      info.mLiked = parcel.readInt() == 1;
      // A negative size means the list was null. Otherwise exactly that many TagInfo records
      // follow; for example, size 2 produces a two-element ArrayList built from the next two
      // records.
      int size = parcel.readInt();
      List<TagInfo> tagInfos;
      if (size < 0) {
        tagInfos = null;
      } else {
        tagInfos = new ArrayList<TagInfo>(size);
        for (int i = 0; i < size; i++) {
          TagInfo tagInfo;
          tagInfo = TagInfo$$Parcelable.read(parcel, identityMap);
          tagInfos.add(tagInfo);
        }
      }
      info.mTagInfos = tagInfos;
      info.mPlantCnt = parcel.readLong();
      info.mTutorialDesired = parcel.readInt() == 1;
      info.mRecoReason = parcel.readString();
      info.mItemId = parcel.readString();
      info.mCaption = parcel.readString();
      info.mPlanted = parcel.readInt() == 1;
      info.mShareUrl = parcel.readString();
      info.mVideoInfo = VideoInfo$$Parcelable.read(parcel, identityMap);
      info.mViewCnt = parcel.readLong();
      info.mPublishTs = parcel.readLong();
      info.mTutorialId = parcel.readString();
      info.mShareCnt = parcel.readLong();
      // The finished object is registered under the key read from the parcel, so later references
      // that carry that key resolve to this instance.
      identityMap.put(identity, info);
      return info;
    }
  }
}

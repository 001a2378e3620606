/*
 * Writes a TagInfo into an Android Parcel and rebuilds it. Each object is keyed through the shared
 * IdentityCollection, and FeedInfo$$Parcelable calls write and read once for each element of its
 * tag list.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TagInfo$$Parcelable
    implements Parcelable, ParcelWrapper<TagInfo> {
  private TagInfo tagInfo;

  public static final Creator<TagInfo$$Parcelable> CREATOR = new Creator<TagInfo$$Parcelable>() {
    public TagInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new TagInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public TagInfo$$Parcelable[] newArray(int size) {
      return new TagInfo$$Parcelable[size];
    }
  };

  public TagInfo$$Parcelable(TagInfo info) {
    tagInfo = info;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(tagInfo, parcel, flags, new IdentityCollection());
  }

  /**
   * For example, a list that holds the same TagInfo twice writes the key, mCategory and mTag for
   * the first element and only the key for the second.
   */
  public static void write(TagInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(info);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(info));
      parcel.writeString(info.mCategory);
      parcel.writeString(info.mTag);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public TagInfo getParcel() {
    return tagInfo;
  }

  /**
   * For the example above, the second key is found in the map, so the list receives the same
   * TagInfo instance twice rather than two copies.
   */
  public static TagInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      else return (TagInfo) identityMap.get(identity);
    else {
      int reservation = identityMap.reserve();
      TagInfo info = new TagInfo();
      // Storing the object before reading its fields means the key is no longer only reserved, so
      // a back-reference to it does not raise the loop exception.
      identityMap.put(reservation, info);
      info.mCategory = parcel.readString();
      info.mTag = parcel.readString();
      identityMap.put(identity, info);
      return info;
    }
  }
}

/*
 * Writes a PoiInfo into an Android Parcel and rebuilds it with the identity-keyed scheme. Each
 * object is preceded by an int key from the shared IdentityCollection, and an object already
 * written appears again only as that key. FeedInfo$$Parcelable calls the static write and read
 * directly for its nested PoiInfo.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PoiInfo$$Parcelable
    implements Parcelable, ParcelWrapper<PoiInfo> {
  private PoiInfo poiInfo;

  public static final Creator<PoiInfo$$Parcelable> CREATOR = new Creator<PoiInfo$$Parcelable>() {
    public PoiInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new PoiInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public PoiInfo$$Parcelable[] newArray(int size) {
      return new PoiInfo$$Parcelable[size];
    }
  };

  public PoiInfo$$Parcelable(PoiInfo info) {
    poiInfo = info;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(poiInfo, parcel, flags, new IdentityCollection());
  }

  /**
   * The order here is mProv, mLat, mCity, mLon, with strings and floats interleaved. read must
   * follow the same order, or it would read float bytes as a string.
   */
  public static void write(PoiInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(info);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(info));
      parcel.writeString(info.mProv);
      // The coordinates are written as floats, so they keep exactly the precision the fields hold.
      parcel.writeFloat(info.mLat);
      parcel.writeString(info.mCity);
      parcel.writeFloat(info.mLon);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public PoiInfo getParcel() {
    return poiInfo;
  }

  public static PoiInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      else return (PoiInfo) identityMap.get(identity);
    else {
      // The slot is reserved and filled before the fields are read. The object is then registered
      // under the parcel's key, so a later back-reference returns this instance.
      int reservation = identityMap.reserve();
      PoiInfo info = new PoiInfo();
      identityMap.put(reservation, info);
      info.mProv = parcel.readString();
      info.mLat = parcel.readFloat();
      info.mCity = parcel.readString();
      info.mLon = parcel.readFloat();
      identityMap.put(identity, info);
      return info;
    }
  }
}

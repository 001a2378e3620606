/*
 * Parcels a BgmInfo as an identity number that an IdentityCollection tracks. An instance seen
 * before is written as its existing key. On reading, a known key returns the instance already
 * built, and a new key creates a fresh BgmInfo.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper of BgmInfo: write() and read() handle the fields in the same order.
 */
public class BgmInfo$$Parcelable implements Parcelable, ParcelWrapper<BgmInfo> {
  private BgmInfo bgmInfo;

  /**
   * Each parcel gets a new IdentityCollection, so keys are only shared within one parcel.
   */
  public static final Creator<BgmInfo$$Parcelable> CREATOR = new Creator<BgmInfo$$Parcelable>() {
    public BgmInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new BgmInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public BgmInfo$$Parcelable[] newArray(int size) {
      return new BgmInfo$$Parcelable[size];
    }
  };

  public BgmInfo$$Parcelable(BgmInfo bgmInfo) {
    this.bgmInfo = bgmInfo;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(bgmInfo, parcel, flags, new IdentityCollection());
  }

  public static void write(BgmInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance has not been written to this parcel yet.
    int identity = identityMap.getKey(info);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put gives the instance a new key, and that key is what gets written.
      parcel.writeInt(identityMap.put(info));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public BgmInfo getParcel() {
    return bgmInfo;
  }

  public static BgmInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an instance that is still being built, so returning it would
      // give back an object that is not ready.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The slot is reserved before the object is built, then filled with it. The object is also
    // stored under the key read from the parcel, so a later reference to that key returns this
    // same object.
    int reservation = identityMap.reserve();
    BgmInfo info = new BgmInfo();
    identityMap.put(reservation, info);
    identityMap.put(identity, info);
    return info;
  }
}

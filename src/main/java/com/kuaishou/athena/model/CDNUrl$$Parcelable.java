/*
 * Flattens a CDNUrl into a Parcel and rebuilds it, tracking instances in an IdentityCollection so
 * an object met twice in one pass is written once and read back as one shared object.
 * writeToParcel and createFromParcel each start a fresh collection, so this sharing holds only
 * within a single top-level write or read.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper of CDNUrl: write() and read() handle the fields in the same order.
 */
public class CDNUrl$$Parcelable implements Parcelable, ParcelWrapper<CDNUrl> {
  private CDNUrl cdnUrl;

  public static final Creator<CDNUrl$$Parcelable> CREATOR = new Creator<CDNUrl$$Parcelable>() {
    public CDNUrl$$Parcelable createFromParcel(Parcel parcel) {
      return new CDNUrl$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public CDNUrl$$Parcelable[] newArray(int size) {
      return new CDNUrl$$Parcelable[size];
    }
  };

  public CDNUrl$$Parcelable(CDNUrl cdnUrl) {
    this.cdnUrl = cdnUrl;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(cdnUrl, parcel, flags, new IdentityCollection());
  }

  public static void write(CDNUrl info, Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result of -1 means this instance has not been written yet in this pass; a repeat writes
    // only its id.
    int identity = identityMap.getKey(info);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The strings must stay in the order read() takes them, cdn and then url; a field added to
      // CDNUrl must go here and in read() at the same place.
      parcel.writeInt(identityMap.put(info));
      parcel.writeString(info.mCdn);
      parcel.writeString(info.mUrl);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public CDNUrl getParcel() {
    return cdnUrl;
  }

  public static CDNUrl read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    // The slot is taken before the fields are read, so the new object has an id while it is still
    // being filled.
    int reservation = identityMap.reserve();
    CDNUrl info = new CDNUrl();
    identityMap.put(reservation, info);
    info.mCdn = parcel.readString();
    info.mUrl = parcel.readString();
    // Registering the object under the id read from the parcel lets later repeats of that id in
    // this pass return this same object.
    identityMap.put(identity, info);
    return info;
  }
}

/*
 * Moves a CaptionBarInfo through a Parcel by hand, tracking each instance in an IdentityCollection
 * so that one met twice in a single pass is written in full once and afterwards only as its id.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper of CaptionBarInfo: write() and read() handle the fields in the same order.
 */
public class CaptionBarInfo$$Parcelable implements Parcelable, ParcelWrapper<CaptionBarInfo> {
  private CaptionBarInfo captionBarInfo;

  public static final Creator<CaptionBarInfo$$Parcelable> CREATOR = new Creator<CaptionBarInfo$$Parcelable>() {
    public CaptionBarInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new CaptionBarInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public CaptionBarInfo$$Parcelable[] newArray(int size) {
      return new CaptionBarInfo$$Parcelable[size];
    }
  };

  public CaptionBarInfo$$Parcelable(CaptionBarInfo captionBarInfo) {
    this.captionBarInfo = captionBarInfo;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(captionBarInfo, parcel, flags, new IdentityCollection());
  }

  public static void write(CaptionBarInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(info);
    // A known instance writes just its id; for example, the same caption written twice costs id
    // and text, then the id alone, and read() hands back one object for both.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(info));
      // text is the only field; a field added to CaptionBarInfo must be written here and read in
      // read() at the same point in the sequence.
      parcel.writeString(info.text);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public CaptionBarInfo getParcel() {
    return captionBarInfo;
  }

  public static CaptionBarInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(identity);
    }
    int reservation = identityMap.reserve();
    CaptionBarInfo info = new CaptionBarInfo();
    identityMap.put(reservation, info);
    info.text = parcel.readString();
    // Registering the object under the id read from the parcel lets later repeats of that id in
    // this pass resolve to it.
    identityMap.put(identity, info);
    return info;
  }
}

/*
 * Writes a MateInfo into an Android Parcel and rebuilds it, using the same identity-keyed scheme
 * as the other wrappers. A per-parcel IdentityCollection gives each object a key, so an instance
 * referenced more than once is written in full once and read back as one object. The nested User
 * goes through User$$Parcelable with the shared collection. The other fields are stored directly
 * as strings, a long, an int, and a boolean encoded as 1 or 0.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MateInfo$$Parcelable
    implements Parcelable, ParcelWrapper<MateInfo> {
  private MateInfo mateInfo;

  public static final Creator<MateInfo$$Parcelable> CREATOR = new Creator<MateInfo$$Parcelable>() {
    public MateInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new MateInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public MateInfo$$Parcelable[] newArray(int size) {
      return new MateInfo$$Parcelable[size];
    }
  };

  public MateInfo$$Parcelable(MateInfo info) {
    mateInfo = info;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(mateInfo, parcel, flags, new IdentityCollection());
  }

  /**
   * The first int is the key. A MateInfo already in the collection is written as its key alone; a
   * new one is written as its key followed by all eleven fields, in the order read expects.
   */
  public static void write(MateInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(info);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(info));
      parcel.writeString(info.skillName);
      parcel.writeString(info.battle);
      parcel.writeString(info.skillId);
      parcel.writeString(info.mateReason);
      parcel.writeString(info.distance);
      parcel.writeString(info.cpId);
      parcel.writeLong(info.mateTime);
      parcel.writeInt(info.initiator);
      parcel.writeInt(info.viewProfile ? 1 : 0);
      // The same identity map is passed on, so a User already written elsewhere in this parcel
      // appears here only as its key.
      User$$Parcelable.write(info.user, parcel, flags, identityMap);
      parcel.writeString(info.skillLevel);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MateInfo getParcel() {
    return mateInfo;
  }

  /**
   * A known key returns the existing instance, or throws if that key is only reserved. A new key
   * reserves a slot and stores the empty object before the fields are read, so any nested read
   * that refers back to this MateInfo gets this same instance.
   */
  public static MateInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      else return (MateInfo) identityMap.get(identity);
    else {
      int reservation = identityMap.reserve();
      MateInfo info = new MateInfo();
      identityMap.put(reservation, info);
      info.skillName = parcel.readString();
      info.battle = parcel.readString();
      info.skillId = parcel.readString();
      info.mateReason = parcel.readString();
      info.distance = parcel.readString();
      info.cpId = parcel.readString();
      info.mateTime = parcel.readLong();
      info.initiator = parcel.readInt();
      // Only 1 is read as true, matching the 1 or 0 that write stores for viewProfile.
      info.viewProfile = parcel.readInt() == 1;
      info.user = User$$Parcelable.read(parcel, identityMap);
      info.skillLevel = parcel.readString();
      identityMap.put(identity, info);
      return info;
    }
  }
}

/*
 * Writes a SkillTipsInfo into an Android Parcel and rebuilds it. The object is keyed through an
 * IdentityCollection, so the same instance written twice into one parcel is stored once and read
 * back as one object. It has seven string fields and no nested objects, so the collection only
 * comes into play when the SkillTipsInfo itself repeats.
 */
package com.kuaishou.athena.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SkillTipsInfo$$Parcelable
    implements Parcelable, ParcelWrapper<SkillTipsInfo> {
  private SkillTipsInfo skillTipsInfo;

  public static final Creator<SkillTipsInfo$$Parcelable> CREATOR = new Creator<SkillTipsInfo$$Parcelable>() {
    public SkillTipsInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new SkillTipsInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public SkillTipsInfo$$Parcelable[] newArray(int size) {
      return new SkillTipsInfo$$Parcelable[size];
    }
  };

  public SkillTipsInfo$$Parcelable(SkillTipsInfo info) {
    skillTipsInfo = info;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(skillTipsInfo, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the key first, then the seven strings when the object is new. Parcel.writeString
   * accepts null, so null fields come back as null.
   */
  public static void write(SkillTipsInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(info);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(info));
      parcel.writeString(info.learnTime);
      parcel.writeString(info.materialText);
      parcel.writeString(info.material);
      parcel.writeString(info.learnTimeText);
      parcel.writeString(info.tipsKey);
      parcel.writeString(info.toolText);
      parcel.writeString(info.tool);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SkillTipsInfo getParcel() {
    return skillTipsInfo;
  }

  /**
   * A known key returns the stored instance, or throws when it is only reserved. A new key builds
   * the object and reads the strings in write order, then registers it under that key.
   */
  public static SkillTipsInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
      if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      else return (SkillTipsInfo) identityMap.get(identity);
    else {
      int reservation = identityMap.reserve();
      SkillTipsInfo info = new SkillTipsInfo();
      identityMap.put(reservation, info);
      info.learnTime = parcel.readString();
      info.materialText = parcel.readString();
      info.material = parcel.readString();
      info.learnTimeText = parcel.readString();
      info.tipsKey = parcel.readString();
      info.toolText = parcel.readString();
      info.tool = parcel.readString();
      identityMap.put(identity, info);
      return info;
    }
  }
}

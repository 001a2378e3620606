/*
 * Parceler wrapper that lets a PushMateInfo be written to and read from an Android Parcel. write
 * gives each instance an int identity through an IdentityCollection and writes cpId and eventType
 * only the first time that instance is seen. read follows the same order and returns the stored
 * object when it meets an identity it already knows. CREATOR and writeToParcel each start a fresh
 * IdentityCollection, so identities are shared only within one parcel operation.
 */
package com.kuaishou.athena.business.mate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PushMateInfo$$Parcelable implements Parcelable, ParcelWrapper<PushMateInfo> {
    public static final Parcelable.Creator<PushMateInfo$$Parcelable> CREATOR;
    private PushMateInfo pushMateInfo;

    static {
        CREATOR = new Parcelable.Creator<PushMateInfo$$Parcelable>() {
            public PushMateInfo$$Parcelable createFromParcel(Parcel parcel) {
                return new PushMateInfo$$Parcelable(PushMateInfo$$Parcelable.read(parcel, new IdentityCollection()));
            }

            public PushMateInfo$$Parcelable[] newArray(int size) {
                return new PushMateInfo$$Parcelable[size];
            }
        };
    }

    public PushMateInfo$$Parcelable(PushMateInfo info) {
        super();
        this.pushMateInfo = info;
    }

    public int describeContents() {
        return 0;
    }

    public PushMateInfo getParcel() {
        return this.pushMateInfo;
    }

    public static PushMateInfo read(Parcel parcel, IdentityCollection identityMap) {
        PushMateInfo info;
        // The leading int is the identity written by write; the fields must then be read in
        // write's order, long cpId before String eventType.
        int identity = parcel.readInt();
        if(!identityMap.containsKey(identity)) {
            // Reserve an identity first so that a loop back to this instance is detected.
            int reservation = identityMap.reserve();
            info = new PushMateInfo();
            identityMap.put(reservation, info);
            info.cpId = parcel.readLong();
            info.eventType = parcel.readString();
            // Filed under the stream's identity, so later references to it reach the final else
            // branch.
            identityMap.put(identity, info);
        }
        else if(identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        else {
            info = (PushMateInfo) identityMap.get(identity);
        }

        return info;
    }

    public static void write(PushMateInfo info, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(info);
        // -1 marks an instance not yet in the map; a known instance is written as its identity
        // only.
        if(identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            // Registers the instance and writes the identity it receives ahead of the fields.
            parcel.writeInt(identityMap.put(info));
            parcel.writeLong(info.cpId);
            parcel.writeString(info.eventType);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        PushMateInfo$$Parcelable.write(this.pushMateInfo, parcel, flags, new IdentityCollection());
    }
}

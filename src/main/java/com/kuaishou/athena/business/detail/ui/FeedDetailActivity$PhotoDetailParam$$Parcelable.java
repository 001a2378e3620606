/*
 * Writes a PhotoDetailParam to an Android Parcel and reads it back using Parceler's identity
 * scheme, so an instance referenced several times is written once and comes back as one shared
 * object. The CREATOR rebuilds the wrapper from a parcel with a fresh IdentityCollection, and
 * writeToParcel starts its own. write and read must keep the same order: an int id, then
 * mDataFetchId, then mFeedId.
 */
package com.kuaishou.athena.business.detail.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.athena.business.detail.ui.FeedDetailActivity.PhotoDetailParam;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedDetailActivity$PhotoDetailParam$$Parcelable implements Parcelable, ParcelWrapper<PhotoDetailParam> {
    public static final Parcelable.Creator<FeedDetailActivity$PhotoDetailParam$$Parcelable> CREATOR = new Parcelable.Creator<FeedDetailActivity$PhotoDetailParam$$Parcelable>() {
        @Override
        public final FeedDetailActivity$PhotoDetailParam$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedDetailActivity$PhotoDetailParam$$Parcelable(FeedDetailActivity$PhotoDetailParam$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public final FeedDetailActivity$PhotoDetailParam$$Parcelable[] newArray(int i) {
            return new FeedDetailActivity$PhotoDetailParam$$Parcelable[i];
        }
    };
    private PhotoDetailParam photoDetailParam;

    public FeedDetailActivity$PhotoDetailParam$$Parcelable(PhotoDetailParam photoDetailParam) {
        this.photoDetailParam = photoDetailParam;
    }

    @Override
    public PhotoDetailParam getParcel() {
        return this.photoDetailParam;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.photoDetailParam, parcel, i, new IdentityCollection());
    }

    public static void write(PhotoDetailParam photoDetailParam, Parcel parcel, int i, IdentityCollection identityMap) {
        // A param already in the map is written only as its id; for example, the second occurrence
        // of the same instance writes just its key, and read returns the object it has already
        // built for that key.
        int key = identityMap.getKey(photoDetailParam);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        parcel.writeInt(identityMap.put(photoDetailParam));
        parcel.writeString(photoDetailParam.mDataFetchId);
        parcel.writeString(photoDetailParam.mFeedId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static PhotoDetailParam read(Parcel parcel, IdentityCollection identityMap) {
        PhotoDetailParam photoDetailParam;
        int readInt = parcel.readInt();
        // An id that is known but still reserved means the param is referenced from inside its own
        // construction, which cannot be resolved.
        if (identityMap.containsKey(readInt)) {
            if (identityMap.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            photoDetailParam = (PhotoDetailParam) identityMap.get(readInt);
        } else {
            // Reserve an id while the instance is being built.
            int reservation = identityMap.reserve();
            photoDetailParam = new PhotoDetailParam();
            identityMap.put(reservation, photoDetailParam);
            photoDetailParam.mDataFetchId = parcel.readString();
            photoDetailParam.mFeedId = parcel.readString();
            // The instance is also registered under the id read from the parcel, so later
            // back-references to that id resolve to it.
            identityMap.put(readInt, photoDetailParam);
        }
        return photoDetailParam;
    }
}

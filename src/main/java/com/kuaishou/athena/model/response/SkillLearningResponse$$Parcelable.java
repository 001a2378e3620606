/*
 * Writes a SkillLearningResponse into an Android Parcel and rebuilds it, using org.parceler
 * identity maps so an object met twice in one pass is written once and later referenced by key.
 * The write and read methods must handle fields in exactly the same order: cursor, skillInfo, then
 * the recommended and learning tutorial lists, whose elements go through TutorialInfo$$Parcelable
 * with the same identity map. CREATOR is the entry point Android uses to restore the wrapper.
 */
package com.kuaishou.athena.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.TutorialInfo$$Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;

public class SkillLearningResponse$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<SkillLearningResponse> {
  private SkillLearningResponse skillLearningResponse;

  public SkillLearningResponse$$Parcelable(SkillLearningResponse skillLearningResponse$$1) {
    skillLearningResponse = skillLearningResponse$$1;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    // Each top-level write starts a fresh IdentityCollection, so shared references are only
    // detected within one parcel.
    write(skillLearningResponse, parcel$$1, flags, new org.parceler.IdentityCollection());
  }

  public static void write(SkillLearningResponse skillLearningResponse$$2, Parcel parcel$$2, int flags$$1, org.parceler.IdentityCollection identityMap) {
    // getKey returns -1 for an object not yet written; otherwise only its key is written and the
    // fields are skipped.
    int identity = identityMap.getKey(skillLearningResponse$$2);
    if (identity != -1) {
      parcel$$2.writeInt(identity);
    } else {
      // The key from put is written before the fields, and read consumes it first as the identity.
      parcel$$2.writeInt(identityMap.put(skillLearningResponse$$2));
      parcel$$2.writeString(skillLearningResponse$$2.cursor);
      // skillInfo goes through Java serialization rather than a parcel wrapper, so SkillInfo must
      // be Serializable at runtime.
      parcel$$2.writeSerializable(skillLearningResponse$$2.skillInfo);
      // A null list is written as -1 and an empty one as 0, so read can restore null and empty
      // distinctly; two tutorials write 2 followed by two entries.
      if (skillLearningResponse$$2.recommendTutorialInfos == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(skillLearningResponse$$2.recommendTutorialInfos.size());
        for (TutorialInfo tutorialInfo$$1 : skillLearningResponse$$2.recommendTutorialInfos) {
          TutorialInfo$$Parcelable.write(tutorialInfo$$1, parcel$$2, flags$$1, identityMap);
        }
      }
      if (skillLearningResponse$$2.learningTutorials == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(skillLearningResponse$$2.learningTutorials.size());
        for (TutorialInfo tutorialInfo$$2 : skillLearningResponse$$2.learningTutorials) {
          TutorialInfo$$Parcelable.write(tutorialInfo$$2, parcel$$2, flags$$1, identityMap);
        }
      }
    }
  }

  @Override
  public SkillLearningResponse getParcel() {
    return skillLearningResponse;
  }

  public static final Parcelable.Creator<SkillLearningResponse$$Parcelable> CREATOR = new Parcelable.Creator<SkillLearningResponse$$Parcelable>() {
    public SkillLearningResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Reading starts its own identity map, matching the one used by the write side.
      return new SkillLearningResponse$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    public SkillLearningResponse$$Parcelable[] newArray(int size) {
      return new SkillLearningResponse$$Parcelable[size];
    }
  };

  public static SkillLearningResponse read(Parcel parcel$$4, org.parceler.IdentityCollection identityMap$$1) {
    SkillLearningResponse skillLearningResponse$$3;
    int identity$$1 = parcel$$4.readInt();
    // An identity already in the map is either a finished instance, returned as is, or still
    // reserved, which throws ParcelerRuntimeException.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      skillLearningResponse$$3 = (SkillLearningResponse) identityMap$$1.get(identity$$1);
    } else {
      // The empty instance is registered under a reserved key before its fields are read, so
      // nested reads run while it is still being filled.
      int key$$1 = identityMap$$1.reserve();
      skillLearningResponse$$3 = new SkillLearningResponse();
      identityMap$$1.put(key$$1, skillLearningResponse$$3);
      skillLearningResponse$$3.cursor = parcel$$4.readString();
      skillLearningResponse$$3.skillInfo = (SkillInfo) parcel$$4.readSerializable();
      int count$$1 = parcel$$4.readInt();
      ArrayList<TutorialInfo> recommendTutorialInfos$$1;
      // A negative count restores null, mirroring the -1 that write stores for a null list.
      if (count$$1 < 0) {
        recommendTutorialInfos$$1 = null;
      } else {
        recommendTutorialInfos$$1 = new ArrayList<>(count$$1);
        for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
          recommendTutorialInfos$$1.add(TutorialInfo$$Parcelable.read(parcel$$4, identityMap$$1));
        }
      }
      skillLearningResponse$$3.recommendTutorialInfos = recommendTutorialInfos$$1;
      int count$$2 = parcel$$4.readInt();
      ArrayList<TutorialInfo> learningTutorials$$1;
      if (count$$2 < 0) {
        learningTutorials$$1 = null;
      } else {
        learningTutorials$$1 = new ArrayList<>(count$$2);
        for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
          learningTutorials$$1.add(TutorialInfo$$Parcelable.read(parcel$$4, identityMap$$1));
        }
      }
      skillLearningResponse$$3.learningTutorials = learningTutorials$$1;
      // Registers the finished object under the identity read from the parcel, so later references
      // to that key resolve to this instance.
      identityMap$$1.put(identity$$1, skillLearningResponse$$3);
    }
    return skillLearningResponse$$3;
  }
}

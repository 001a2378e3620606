/*
 * Gson- and Parceler-mapped tutorial holding cover images, feeds, a teacher and lock state. equals
 * compares by id and falls back to reference identity when both ids are null. unlockTutorial uses
 * equals to take the unlocked state from a matching copy and push it into each feed.
 */
package com.kuaishou.athena.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TutorialInfo
    implements Serializable
{

    public TutorialInfo()
    {
    }

    /**
     * Returns false for null or for anything that is not a TutorialInfo. If either id is set, both
     * ids must be equal, so one null and one non-null id compare unequal. When both ids are null,
     * only the same reference matches.
     */
    public boolean equals(Object obj)
    {
        boolean flag = true;
        if (!(obj instanceof TutorialInfo))
        {
            flag = false;
        } else
        if (((TutorialInfo)obj).id != null || id != null)
        {
            if (id == null || !id.equals(((TutorialInfo)obj).id))
            {
                return false;
            }
        } else
        {
            return this == obj;
        }
        return flag;
    }

    /**
     * Acts only when tutorialinfo has the same id, this copy is locked and that copy is not. It
     * then clears locked and replaces each non-null feed for which findUnlockFeed returns a
     * non-null result. Returns true exactly when locked was cleared.
     */
    public boolean unlockTutorial(TutorialInfo tutorialinfo)
    {
        if (tutorialinfo == null || !tutorialinfo.equals(this) || !locked || tutorialinfo.locked)
        {
            return false;
        }
        locked = false;
        if (feedInfos != null)
        {
            for (int i = 0; i < feedInfos.size(); i++)
            {
                FeedInfo feedinfo = feedInfos.get(i);
                if (feedinfo != null)
                {
                    feedinfo = feedinfo.findUnlockFeed(tutorialinfo);
                    if (feedinfo != null)
                    {
                        feedInfos.set(i, feedinfo);
                    }
                }
            }

        }
        return true;
    }

    @SerializedName("contentCnt")
    public int contentCnt;
    @SerializedName("coverImgs")
    public List<CDNUrl> coverImg;
    @SerializedName("desc")
    public String desc;
    @SerializedName("feedInfos")
    public List<FeedInfo> feedInfos;
    @SerializedName("id")
    public String id;
    @SerializedName("latestFeedId")
    public String latestFeedId;
    @SerializedName("latestFeedIndex")
    public int latestFeedIndex;
    @SerializedName("learnFinishCount")
    public int learnFinishCount;
    @SerializedName("lockText")
    public String lockText;
    @SerializedName("locked")
    public boolean locked;
    @SerializedName("name")
    public String name;
    @SerializedName("pick")
    public boolean pick;
    @SerializedName("pickedUserCount")
    public String pickedUserCount;
    @SerializedName("skillId")
    public String skillId;
    @SerializedName("teacherInfo")
    public User teacherInfo;
    @SerializedName("unLockText")
    public String unLockText;
}

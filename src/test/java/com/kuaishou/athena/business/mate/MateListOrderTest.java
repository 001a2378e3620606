/*
 * Checks that MateSortCombiner orders mates newest first by the later of each mate's match time
 * and the update time of the chat session whose target is that mate's user id. The mate and chat
 * helpers build the two inputs, and the one test runs three mates and two sessions through a
 * single apply call.
 */
package com.kuaishou.athena.business.mate;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.User;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.imsdk.MessageHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mate list's order as MateManager refreshes it: newest first, by the later of the match time
 * and the last chat with that mate.
 */
@RunWith(RobolectricTestRunner.class)
public class MateListOrderTest {

    /**
     * Builds a mate with the given match time. A null userId leaves user unset, so the combiner
     * also gets a mate with no user to match a chat against.
     */
    private static MateInfo mate(String userId, long mateTime) {
        MateInfo mate = new MateInfo();
        mate.mateTime = mateTime;
        if (userId != null) {
            mate.user = new User();
            mate.user.userId = userId;
        }
        return mate;
    }

    /**
     * Builds a chat session whose "target" is the user id and whose "updatedTime" is the time the
     * order compares.
     */
    private static MessageHolder chat(String userId, long time) {
        ContentValues values = new ContentValues();
        values.put("target", userId);
        values.put("updatedTime", time);
        return new MessageHolder(new Conversation(values));
    }

    @Test
    public void newestMatchOrChatFirst() throws Exception {
        MateInfo chattedLately = mate("1001", 100);
        MateInfo matchedLately = mate("1002", 200);
        MateInfo noUser = mate(null, 150);
        List<MateInfo> mates = new ArrayList<>(Arrays.asList(matchedLately, noUser, chattedLately));

        // Trace: 1001 matched at 100 but chatted at 300, so it counts as 300. 1002 has no chat and
        // stays at 200. The mate with no user keeps 150. The chat for 1009 belongs to no mate and
        // does not show in the result, which gives 300, 200, 150.
        Object sorted = MateSortCombiner.instance.apply(mates, Arrays.asList(chat("1001", 300), chat("1009", 999)));

        assertEquals(Arrays.asList(chattedLately, matchedLately, noUser), sorted);
    }
}

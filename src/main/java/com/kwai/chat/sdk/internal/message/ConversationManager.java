package com.kwai.chat.sdk.internal.message;

import android.content.ContentValues;
import android.util.Pair;

import com.kwai.chat.common.event.dispatch.EventDispatcher;
import com.kwai.chat.sdk.internal.biz.ConversationBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.data.ChatEntry;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.data.TypedRecord;
import com.kwai.chat.sdk.internal.event.ClearUnreadEvent;
import com.kwai.chat.sdk.internal.event.ConversationsChangedEvent;
import com.kwai.chat.sdk.internal.event.DatabaseChangedEvent;
import com.kwai.chat.sdk.internal.event.FakeDeleteEvent;
import com.kwai.chat.sdk.internal.event.SetSessionDataEvent;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.internal.model.db.ConversationData;
import com.kwai.chat.sdk.internal.util.IntChecks;
import com.kwai.chat.tracer.KwaiLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationManager {

    // 单例
    private static ConversationManager instance = null;

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds each (targetType, target) conversation from its newest stored message. It is
     * synchronized with the other writers here, so the read-modify-save of one conversation cannot
     * interleave. Null or empty targets only log.
     */
    private synchronized void updateConversations(final Set<Pair<Integer, String>> targets, final HashMap<Pair<Integer, String>, Integer> unreads, boolean isDelete) {
        int sw = KwaiLog.begin("updateKwaiConversation");
        if(targets != null && !targets.isEmpty()) {
            Set<Integer> refreshCategory = new HashSet<>();

            //session要保存的集合
            final ArrayList<Conversation> saveConversations = new ArrayList<>(targets.size());

            //jumpCategory 要保存的集合
            List<TypedRecord<Conversation>> jumpMergeCategories = new ArrayList<>();
            for(final Pair<Integer, String> target : targets) {
                //取最后一条消息
                List<ChatMessage> messages = MessageBiz.queryMessages(target.second, target.first, "seq DESC , _id DESC ", "1");
                if(messages != null && !messages.isEmpty()) {
                    KwaiLog.info("KwaiConversationManager updateKwaiConversation target " + messages.get(0).getTarget() + " lastMsgSeq :" + messages.get(0).getSeq());
                    boolean isChangeCategory = false;
                    Conversation conversation = ConversationBiz.getByTarget(target.second, target.first);
                    if(conversation == null) {
                        conversation = new Conversation();
                        conversation.setTarget(target.second);
                        conversation.setTargetType(target.first);
                        if (messages.get(0).getCategory() >= 0) {
                            conversation.setCategory(messages.get(0).getCategory());
                        }
                    } else if(!isDelete && !conversation.isPinned() && messages.get(0).getCategory() >= 0
                            && conversation.getLastMessageData() != null
                            && conversation.getLastMessageData().seq < messages.get(0).getSeq()
                            && conversation.getCategory() != messages.get(0).getCategory()) {
                        //跟之前的分类不一致，并且不是置顶
                        isChangeCategory = true;
                        // A conversation moves category only when this is not a delete, it is not
                        // pinned, the message category is non-negative, the stored last message
                        // has a lower seq and the categories differ. The record keeps the old
                        // category, while the same object gets the new category further down.
                        jumpMergeCategories.add(new TypedRecord<>(conversation.getCategory(), conversation));
                    }

                    // Unread counts are added to the stored count, not replacing it. A target
                    // absent from unreads keeps its count.
                    if(unreads != null) {
                        Integer unreadCount = unreads.get(target);
                        if (unreadCount != null) {
                            conversation.setUnreadCount(conversation.getUnreadCount() + unreadCount);
                        }
                    }
                    // The update time always follows the newest message.
                    conversation.setUpdateTime(messages.get(0).getTimestamp());
                    // A negative session status leaves the stored status. Flags below override
                    // only when positive, so 0 keeps the stored flags.
                    if (messages.get(0).getSessionStatus() >= 0) {
                        conversation.setStatus(messages.get(0).getSessionStatus());
                    }

                    // This is the move guard without the category comparison, so an unchanged
                    // category is set to itself. A delete never changes the category; it only
                    // queues that category for an aggregate refresh.
                    if(!isDelete && !conversation.isPinned() && messages.get(0).getCategory() >= 0
                            && conversation.getLastMessageData() != null
                            && conversation.getLastMessageData().seq < messages.get(0).getSeq()) {
                        conversation.setCategory(messages.get(0).getCategory());
                    } else if(isDelete) {
                        //删除消息时，收集需要刷新的分类
                        refreshCategory.add(conversation.getCategory());
                    }

                    // Always replaced, so after a delete the conversation shows whichever message
                    // is now newest.
                    conversation.setLastMessageData(toConversationData(messages.get(0)));
                    if (messages.get(0).getSessionFlags() > 0) {
                        conversation.setFlags(messages.get(0).getSessionFlags());
                    }

                    //需要mergejumpCategory的就不保存了
                    if (!isChangeCategory) {
                        saveConversations.add(conversation);
                    }
                } else {
                    // When no messages are left, the row is kept and rewritten from its stored
                    // values with an empty lastContent.
                    Conversation conversation = ConversationBiz.getByTarget(target.second, target.first);
                    if(conversation != null) {
                        ContentValues values = conversation.toContentValues();
                        values.put("lastContent", "");
                        ConversationDao.getInstance().updateRows(values, "target=? AND targetType=? ",
                                new String[]{target.second, String.valueOf(target.first)});
                    }
                }
            }

            // Regular conversations are saved with true. Category movers are saved with false,
            // followed by one event carrying their previous categories.
            if(!saveConversations.isEmpty()) {
                ConversationBiz.saveAll(saveConversations, true);
            }


            if(!jumpMergeCategories.isEmpty()) {
                List<Conversation> mergeCategorySessions = new ArrayList<>(jumpMergeCategories.size());
                for (TypedRecord<Conversation> record : jumpMergeCategories) {
                    mergeCategorySessions.add(record.message);
                }
                ConversationBiz.saveAll(mergeCategorySessions, false);
                EventDispatcher.post(new ConversationsChangedEvent(jumpMergeCategories));
            }

            // Runs after both saves, so aggregates are computed from the updated rows.
            if (!refreshCategory.isEmpty()) {
                refreshConversations(refreshCategory);
            }
        }
        KwaiLog.end(sw);
    }

    /**
     * 设置会话数据并保存，分类变化的会话另外保存并发送通知
     */
    private synchronized void setSessionData(final HashMap<Pair<Integer, String>, ChatEntry> itemMap, boolean startMode, int toCategory) {
        // Entry fields overwrite rather than merge: unread count, times, flags, status and
        // category all come from the entry.
        int sw = KwaiLog.begin("setKwaiConversationSessionData");
        //需要存储的数据
        HashMap<Pair<Integer, String>, Conversation> saveDatas = new HashMap<>();
        Map<Pair<Integer, String>, TypedRecord<Conversation>> changeCategory = new HashMap<>();
        if (itemMap != null && itemMap.size() > 0) {
            Set<Pair<Integer, String>> keySet = itemMap.keySet();
            List<String> tgts = new ArrayList<>(keySet.size());
            for (Pair<Integer, String> k : keySet) {
                tgts.add(k.second);
            }
            // The lookup uses target strings only. Results are keyed by joinWithIndex(target,
            // targetType), so the read below must build the key the same way.
            Map<String, Conversation> ms = ConversationBiz.getByTargets(tgts);

            for (Pair<Integer, String> k : keySet) {
                ChatEntry c = itemMap.get(k);
                Conversation conversation = ms.get(IntChecks.joinWithIndex(k.second, k.first));
                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.setTarget(k.second);
                    conversation.setTargetType(k.first);
                } else if(conversation.getCategory() != toCategory) {
                    // An existing conversation in another category is recorded with that old
                    // category, then saved a second time with false plus an event. Both saves
                    // write toCategory because they share the object.
                    changeCategory.put(k, new TypedRecord<>(conversation.getCategory(), conversation));
                }

                // c.type is stored as the unread count and c.seq as the update time. The update
                // time is replaced below when range data is applied. A session answered before a
                // read made here meanwhile (local readSeq up to maxSeq) brings no unread back.
                MsgSeqInfo seqInfo = MsgSeqCache.getInstance().getMsgSeqInfo(k.second, k.first);
                conversation.setUnreadCount(seqInfo != null && seqInfo.getReadSeq() >= seqInfo.getMaxSeq() ? 0 : c.type);
                conversation.setUpdateTime(c.seq);
                conversation.setFlags(c.flags);
                conversation.setStatus(c.status);
                conversation.setSessionTarget(c.target);
                conversation.setDeleted(c.isDeleted());
                conversation.setPriority(c.getPriority());

                if (c.seqRange != null) {
                    boolean setExtra = true;
                    // A stored last message newer than the range wins unless the entry is deleted.
                    // Example: stored seq 120 and range seq 100 keeps the stored data; the same
                    // numbers with a deleted entry replace it.
                    if (!c.isDeleted() && conversation.getLastMessageData() != null && conversation.getLastMessageData().seq > c.seqRange.getSeq()) {
                        setExtra = false;
                    }

                    if (setExtra) {
                        conversation.setLastMessageData(toConversationData(c.seqRange));
                        conversation.setUpdateTime(c.seqRange.getTimestamp());
                    }
                }

                // Every entry, new or existing, ends in toCategory.
                conversation.setCategory(toCategory);
                saveDatas.put(k, conversation);
            }
        }

        if (!saveDatas.isEmpty()) {
            ArrayList<Conversation> saveSessions = new ArrayList<>(saveDatas.values());
            ConversationBiz.saveAll(saveSessions, startMode);
        }

        if(!changeCategory.isEmpty()) {
            List<TypedRecord<Conversation>> changeSessions = new ArrayList<>(changeCategory.values());
            List<Conversation> conversations = new ArrayList<>();
            for (TypedRecord<Conversation> t : changeSessions) {
                conversations.add(t.message);
            }
            ConversationBiz.saveAll(conversations, false);
            EventDispatcher.post(new ConversationsChangedEvent(changeSessions));
        }

        KwaiLog.end(sw);
    }

    //-------------------- 刷新跳转分类的聚合session

    public final synchronized void refreshConversations(Set<Integer> jumpCategories) {
        // Only positive categories are handled; zero and negatives are skipped.
        if (jumpCategories != null && jumpCategories.size() > 0) {
            List<Conversation> rather = new ArrayList<>();
            List<Pair<Integer, String>> existChecks = new ArrayList<>(2);
            for (Integer in : jumpCategories) {
                if (in > 0) {
                    // The first conversation returned for the category supplies the last message
                    // shown by that category's aggregate conversation.
                    List<Conversation> topSessions = ConversationBiz.getByCategoryPriorityAtLeast(0, in, 1);
                    Conversation portrayal = ConversationBiz.getAggregateByJumpCategory(in);
                    if (portrayal != null) {
                        // When the category has no conversations, the aggregate is not updated but
                        // collected to be deleted in one batched existAny call.
                        if (topSessions == null || topSessions.size() == 0) {
                            existChecks.add(Pair.create(portrayal.getTargetType(), portrayal.getTarget()));
                            continue;
                        }
                        // The save is skipped when send time and read status both match the top
                        // conversation's.
                        if (topSessions.get(0).getLastMessageData() != null && topSessions.get(0).getLastMessageData().sendTime == portrayal.getLastMessageData().sendTime && topSessions.get(0).getLastMessageData().readStatus == portrayal.getLastMessageData().readStatus) {
                            //最后一条消息没有变化，不需要保存
                            continue;
                        }
                        // The aggregate now shares the top conversation's last message data
                        // object.
                        portrayal.setLastMessageData(topSessions.get(0).getLastMessageData());
                        rather.add(portrayal);
                    }
                }
            }

            if(rather.size() > 0) {
                ConversationBiz.saveAll(rather, true);
            }

            if (existChecks.size() > 0) {
                ConversationBiz.existAny(existChecks);
            }
        }
    }

    // 清空未读数
    private synchronized void clearUnreadCount(String target, int targetType) {
        // Nothing is written when the conversation is missing or its count is already zero.
        Conversation conversation = ConversationBiz.getByTarget(target, targetType);
        if(conversation != null && conversation.getUnreadCount() > 0) {
            conversation.setUnreadCount(0);
            ConversationBiz.hasConversation(conversation);
        }
    }

    //-------------------- 事件监听

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DatabaseChangedEvent event) {
        if (event != null) {
            KwaiLog.info("onEvent KwaiMessageDatabaseChangedEvent eventType=" + event.type);
            // POSTING runs on the poster's thread and holds it during the synchronized update.
            // Only eventType 3 takes the deletion path.
            updateConversations(event.messagePairs, event.counts, 3 == event.type);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SetSessionDataEvent event) {
        if (event != null) {
            KwaiLog.info("onEvent SetKwaiConversaitonSessionDataEvent");
            setSessionData(event.sessionDataMap, event.startMode, event.category);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FakeDeleteEvent event) {
        if (event != null) {
            KwaiLog.info("onEvent FakeDeleteMessageEvent");
            Conversation conversation = ConversationBiz.getByTarget(event.target, event.targetType);
            // Uses the same positive-category filter as refreshConversations.
            if (conversation != null && conversation.getCategory() > 0) {
                Set<Integer> cs = new HashSet<>(1);
                cs.add(conversation.getCategory());
                refreshConversations(cs);
            }
        }
    }

    /**
     * BACKGROUND moves the lookup and write off the main thread when the event is posted from it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ClearUnreadEvent event) {
        if (event != null) {
            KwaiLog.info("onEvent ClearKwaiConversationUnreadCountEvent");
            clearUnreadCount(event.target, event.targetType);
        }
    }

    //-------------------- toSession扩展字段

    private static ConversationData toConversationData(ChatMessage msg) {
        // A null message gives null. Otherwise the result is a field-by-field snapshot taken at
        // call time.
        if (msg != null) {
            ConversationData re = new ConversationData();
            re.clientSeq = msg.getClientSeq();
            re.sender = msg.getSender();
            re.seq = msg.getSeq();
            re.sendTime = msg.getSendTime();
            re.msgType = msg.getMsgType();
            re.text = msg.getText();
            re.readStatus = msg.getReadStatus();
            re.content = msg.getContent();
            re.extra = msg.getExtra();
            re.status = msg.getStatus();
            re.timestamp = msg.getTimestamp();
            return re;
        } else {
            return null;
        }
    }
}

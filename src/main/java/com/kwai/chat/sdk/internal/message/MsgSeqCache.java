/*
 * Holds each conversation's MsgSeqInfo in memory, backed by key-value rows of type 2002 through
 * KvtBiz. Keys come from IntChecks.joinWithIndex of target and targetType for both reads and
 * writes. A read checks the LRU cache first, then loads from the store and caches the result. A
 * single save updates the cache and persists on the calling thread. A batch save updates the cache
 * at once and persists on a thread pool.
 */
package com.kwai.chat.sdk.internal.message;

import android.util.LruCache;

import com.kwai.chat.sdk.internal.biz.KvtBiz;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.threadpool.ThreadPools;
import com.kwai.chat.sdk.internal.model.KeyValueEntity;
import com.kwai.chat.sdk.internal.util.IntChecks;

import java.util.ArrayList;
import java.util.List;

public class MsgSeqCache {

    // 单例
    private static MsgSeqCache instance = null;

    private MsgSeqCache() {
    }

    /**
     * Creates the single instance on first call, checking again under the class lock.
     */
    public static MsgSeqCache getInstance() {
        if (instance == null) {
            synchronized (MsgSeqCache.class) {
                if (instance == null) {
                    instance = new MsgSeqCache();
                }
            }
        }
        return instance;
    }

    /**
     * Holds at most 500 entries and evicts the least recently used; an evicted entry is reloaded
     * from the store on its next read.
     */
    public final LruCache<String, MsgSeqInfo> cache = new LruCache<>(500);

    /**
     * 获取收发范围信息
     */
    public final MsgSeqInfo getMsgSeqInfo(String target, int targetType) {
        String key = IntChecks.joinWithIndex(target, targetType);
        MsgSeqInfo i = cache.get(key);
        if (i == null) {
            // A miss in both cache and store returns null and caches nothing, so repeated misses
            // query the store again.
            KeyValueEntity entity = KvtBiz.getByTypeAndKey(2002, key);
            if (entity != null) {
                i = new MsgSeqInfo(entity.getValue());
                cache.put(entity.getKey(), i);
            }
        }

        return i;
    }

    // 保存范围信息
    public final void saveMsgSeqInfo(MsgSeqInfo seqInfo) {
        // Null or invalid info is ignored entirely, with no cache update and no write.
        if (seqInfo != null && seqInfo.isValid()) {
            String key = IntChecks.joinWithIndex(seqInfo.getTarget(), seqInfo.getTargetType());
            cache.put(key, seqInfo);

            String rsrs = seqInfo.toJSONString();
            KvtBiz.save(new KeyValueEntity(key, rsrs, 2002));
        }
    }

    public final void saveMsgSeqInfos(final List<MsgSeqInfo> seqInfos) {
        // The list must be non-null; an empty list does nothing, and null or invalid elements are
        // skipped.
        if (!seqInfos.isEmpty()) {
            final ArrayList<KeyValueEntity> kvs = new ArrayList<>(seqInfos.size());
            String key;
            MsgSeqInfo msgSeqInfo;
            for (int i = 0; i < seqInfos.size(); i++) {
                msgSeqInfo = seqInfos.get(i);
                if(msgSeqInfo == null || !msgSeqInfo.isValid()) {
                    continue;
                }
                key = IntChecks.joinWithIndex(msgSeqInfo.getTarget(), msgSeqInfo.getTargetType());
                // 更新数据库中的内容
                kvs.add(new KeyValueEntity(key, msgSeqInfo.toJSONString(), 2002));
                // The cache is updated right away, so reads see new values before the background
                // write completes.
                cache.put(key, msgSeqInfo);
            }
            if(!kvs.isEmpty()) {
                // The write runs on the pool only when at least one entry was valid.
                ThreadPools.submit(new Runnable() {
                    @Override
                    public void run() {
                        KvtBiz.saveAll(kvs);
                    }
                });
            }

        }
    }

}

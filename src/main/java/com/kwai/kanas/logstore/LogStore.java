package com.kwai.kanas.logstore;

import com.kuaishou.protobuf.log.event.EventProto.LogEvent;

/**
 * Ids are LOG_RECORD row keys. LogRecordStore returns -1, empty arrays or 0 instead of throwing
 * when storage is unavailable, and returns 0 for unknown ids in the failure getters.
 */
public interface LogStore {

    /**
     * 把事件 add 到 store 中。如果失败了会返回 -1。生成的 id 是递增的唯一id。
     *
     * @param data 事件
     * @return 事件的 id
     */
    long insert(byte[] data);

    /**
     * @return 最多是 limit 个事件 {@link LogEvent}。如果 store 为空，返回空数组
     */
    LogEvent[] queryLimit(int limit);

    /**
     * @return id 小于传递参数的事件。如果 store 为空，返回空数组
     */
    LogEvent[] queryBefore(long id);

    /**
     * 将一条事件标记为 upload 失败，一旦 upload 失败，就会在这条事件上增加一个计数。同时记录第一次上传失败的时间戳。
     *
     * @param id 上传失败的事件 id
     */
    void markUploadFailed(long id);

    /**
     * 事件第一次上传失败时的时间，时间戳格式。如果没有上传失败过，那么返回 0
     *
     * @param id 上传失败事件的 id
     * @return 返回第一次上传失败的时间戳。如果没有，返回 0
     */
    long getFirstUploadFailedTime(long id);

    /**
     * 事件上传失败的次数，如果没有上传失败过，则返回 0。
     *
     * @param id 上传失败事件的 id
     * @return 返回上传失败的次数。如果没有，返回 0
     */
    int getUploadFailedCount(long id);

    /**
     * 根据 id 把事件删掉。
     */
    void delete(long id);

    /**
     * 删除一组事件，按它们的 id 删除。
     */
    void deleteByIds(LogEvent[] ids);

    /**
     * 删掉整个 store。
     */
    void clear();
}

/*
 * Builds the conversation list from the key-value store by passing each stored value string to the
 * TargetInfo constructor, keeping the order that KvtBiz.queryAll returns.
 */
package com.kwai.chat.sdk.internal.biz;

import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.sdk.internal.data.TargetInfo;
import com.kwai.chat.sdk.internal.model.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

public final class TargetBiz {

    /**
     * 将所有键值记录的值转换为会话信息列表 没有记录时返回null
     */
    public static List<TargetInfo> getTargetInfoList() {
        try {
            List<KeyValueEntity> keyValueEntityList = KvtBiz.queryAll();
            if (keyValueEntityList != null && keyValueEntityList.size() > 0) {
                List<TargetInfo> list = new ArrayList<>(keyValueEntityList.size());
                for (KeyValueEntity keyValueEntity : keyValueEntityList) {
                    list.add(new TargetInfo(keyValueEntity.getValue()));
                }
                return list;
            } else {
                return null;
            }
        } catch (Throwable e) {
            // An exception is logged and then reported as null, the same result as an empty store,
            // so callers cannot tell the two apart.
            KwaiLog.logThrowable(e);
        }

        return null;
    }
}

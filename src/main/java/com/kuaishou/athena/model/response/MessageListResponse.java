/*
 * Paged message list read by Gson: messages are the items, and the "nextCursor" value is kept raw
 * in cursor, with getCursor and hasMore each treating null and "-1" as the end.
 */
package com.kuaishou.athena.model.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.MessageInfo;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.velbeno.utility.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MessageListResponse implements PageModel<MessageInfo>, Serializable {

    @SerializedName("msgInfos")
    public List<MessageInfo> messages;

    @SerializedName("nextCursor")
    public String cursor;

    public String getCursor() {
        // Normalises null and "-1" to "", so callers get a plain string for the next request; "55"
        // is returned as is.
        return cursor == null || cursor.equals("-1") ? "" : cursor;
    }

    @Override
    public boolean hasMore() {
        // The "-1".equals form avoids dereferencing a null cursor.
        return !StringUtils.isEmpty(cursor) && !"-1".equals(cursor);
    }

    @Override
    public List<MessageInfo> getItems() {
        return messages;
    }


}

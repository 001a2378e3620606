/*
 * Gson model for the chat options reply, exposed to the paging layer as a single page of
 * MsgTypeEntry items.
 */
package com.kuaishou.athena.business.im.response;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.business.im.model.MsgTypeEntry;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;

import java.util.List;

public final class ChatOptionsResponse implements PageModel<MsgTypeEntry> {
    @SerializedName("optionInfos")
    public List<MsgTypeEntry> optionInfos;

    @Override
    public final List<MsgTypeEntry> getItems() {
        // Null when the reply has no "optionInfos" field, since the field has no default value.
        return this.optionInfos;
    }

    @Override
    public final boolean hasMore() {
        // Always false, so the paging layer never asks for a second page.
        return false;
    }
}

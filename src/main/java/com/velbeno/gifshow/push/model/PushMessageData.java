package com.velbeno.gifshow.push.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One push message, as the providers deliver it (JSON with these keys). mPayloadJson keeps the
 * raw text for the app's own fields.
 */
public class PushMessageData implements Serializable {
    @SerializedName("id")
    public String mId;
    @SerializedName("push_msg_id")
    public String mPushId;
    @SerializedName("uri")
    public String mUri;
    @SerializedName("title")
    String mTitle;
    @SerializedName("body")
    String mBody;
    @SerializedName("sound")
    public String mSound;
    @SerializedName("server_key")
    public String mServerKey;
    @SerializedName("push_back")
    public String mPushInfo;
    @SerializedName("push_badge")
    public int mBadgeCount;
    @SerializedName("click_payload")
    public boolean mPayloadToPushChannel;
    @SerializedName("push_notification")
    Content mPushContent;
    public String mPayloadJson;

    /** The notification's own title and text, which win over the message's. */
    public static class Content implements Serializable {
        @SerializedName("title")
        public String mTitle;
        @SerializedName("body")
        public String mBody;
    }

    public String getTitle() {
        return mPushContent != null && !TextUtils.isEmpty(mPushContent.mTitle) ? mPushContent.mTitle : mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBody() {
        return mPushContent != null && !TextUtils.isEmpty(mPushContent.mBody) ? mPushContent.mBody : mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setPushContent(Content content) {
        mPushContent = content;
    }
}

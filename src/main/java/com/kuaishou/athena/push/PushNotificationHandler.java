/*
 * Handles incoming push messages and builds the intent opened when one is tapped. handleMessage
 * parses the JSON payload and either dispatches mate events directly or sends mate and common
 * pushes out as broadcasts. It then returns a flag that depends only on its boolean argument and
 * on foreground state. buildIntent first tries, through resolveIntent, an activity in this app's
 * own package that the message URI resolves to. If there is none, it falls back to MainActivity
 * with the URI as data.
 */
package com.kuaishou.athena.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.TransientPreferences;
import com.kuaishou.athena.business.mate.MateEventDispatcher;
import com.kuaishou.athena.business.mate.model.PushMateMessage;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.velbeno.gifshow.push.callback.MessageHandler;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.utility.StringUtils;

import java.net.URISyntaxException;
import java.util.List;

import org.parceler.Parcels;

public final class PushNotificationHandler implements MessageHandler {
    @Override
    public boolean handleMessage(PushMessageData pushMessageData, boolean z) {
        Intent intent;
        boolean z2 = false;
        // Gson returns null for a null payload string, which skips both branches below; malformed
        // JSON throws out of this method.
        PushMateMessage pushMateMessage = GsonProvider.skipAutoSyncGson.fromJson(pushMessageData.mPayloadJson, PushMateMessage.class);
        if (pushMateMessage != null && "MATE_EVENT".equals(pushMateMessage.type) && pushMateMessage.mateInfo != null) {
            // Only in the main process is the dispatcher called directly; other processes send the
            // mate info, wrapped by Parcels, as the "data" extra of a broadcast.
            if (KwaiApp.isMainProcess) {
                MateEventDispatcher.onMateEvent(pushMateMessage.mateInfo);
            } else {
                intent = new Intent("com.galvivo.uget.action.MATE_PUSH");
                intent.putExtra("data", Parcels.wrap(pushMateMessage.mateInfo));
                KwaiApp.getInstance().sendBroadcast(intent);
            }
        } else if (pushMateMessage != null && "COMMON".equalsIgnoreCase(pushMateMessage.type)) {
            intent = new Intent("com.galvivo.uget.action.COMMON_PUSH");
            if (!(pushMessageData.mBadgeCount == 0)) {
                intent.putExtra("data", pushMessageData.mBadgeCount);
            }
            KwaiApp.getInstance().sendBroadcast(intent);
        }
        // The result ignores the payload: true only when z is false and the app is in the
        // foreground, even for messages that matched neither branch.
        if (!z && TransientPreferences.isAppOnForeground()) {
            z2 = true;
        }
        return z2;
    }

    @Override // com.velbeno.gifshow.push.callback.MessageHandler
    public Intent buildIntent(PushMessageData pushMessageData) {
        Intent intent = null;
        // Null data or an empty URI skip resolution and go straight to the fallback.
        if (!(pushMessageData == null || StringUtils.isEmpty(pushMessageData.mUri))) {
            intent = resolveIntent(KwaiApp.getInstance(), Uri.parse(pushMessageData.mUri));
        }
        if (intent == null) {
            intent = new Intent(KwaiApp.getInstance(), MainActivity.class);
            // Example: a URI that matches only another app's activity makes resolveIntent return
            // null, so MainActivity opens with that URI as data; an empty but non-null URI is also
            // set as data.
            if (pushMessageData != null && pushMessageData.mUri != null) {
                intent.setData(Uri.parse(pushMessageData.mUri));
            }
        }
        intent.setFlags(268435456);
        return intent;
    }

    @Override // com.velbeno.gifshow.push.callback.MessageHandler
    public String getMessageId(PushMessageData pushMessageData) {
        return pushMessageData.mPushId;
    }

    /**
     * Parses the URI string into an intent and returns it pinned to the first matching activity
     * from this app's own package; returns null when the URI is null or unparsable, when nothing
     * matches, or when only other packages match.
     */
    private static Intent resolveIntent(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            Intent parseUri = Intent.parseUri(uri.toString(), 3);
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(parseUri, 65536);
            if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
                return null;
            }
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                    // Setting the class name makes the intent explicit, so only that component of
                    // this app receives it.
                    parseUri.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    return parseUri;
                }
            }
            return null;
        } catch (URISyntaxException e) {
            return null;
        }
    }
}

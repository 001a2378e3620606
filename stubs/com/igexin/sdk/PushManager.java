/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which isn't served: only the calls the app's
 * Getui channel makes. Registering the app's intent service hands it a client id (one per install,
 * kept in preferences); sendMessage and clickNotification deliver to that service what the Getui
 * server would (a test or the README's start sends them).
 */
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userServiceClass) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        service = serviceClass;
        String id = this.context.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("cid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            this.context.getSharedPreferences("getui", Context.MODE_PRIVATE).edit().putString("cid", id).apply();
        }
        service().onReceiveClientId(this.context, id);
    }

    /** A pass-through message from the Getui server. */
    public void sendMessage(byte[] payload) {
        service().onReceiveMessageData(context, new GTTransmitMessage(payload));
    }

    /** The user tapped a Getui notification that carried this content. */
    public void clickNotification(String content) {
        service().onNotificationMessageClicked(context, new GTNotificationMessage(content));
    }

    private GTIntentService service() {
        try {
            return service.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

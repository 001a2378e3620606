package com.kuaishou.athena.business.im;

import static com.galvivo.uget.server.ServerTests.find;
import static com.galvivo.uget.server.ServerTests.linkLogin;
import static com.galvivo.uget.server.ServerTests.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvivo.uget.R;
import com.galvivo.uget.linkserver.LinkServer;
import com.galvivo.uget.server.UgetServer;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.TokenInfo;
import com.kuaishou.athena.business.im.model.LocalMediaItem;
import com.kuaishou.athena.business.im.photo.MessagePickPhotoActivity;
import com.kuaishou.athena.business.im.photo.MessagePickPhotoAdapter;
import com.kuaishou.athena.business.im.ui.ConversationActivity2;
import com.kuaishou.athena.business.im.ui.MessageActivity;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.kuaishou.protobuf.im.basic.PbUserId;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.kuaishou.protobuf.im.message.ImageContent;
import com.kuaishou.protobuf.im.message.PbMessage;
import com.kuaishou.protobuf.im.message.StringContent;
import com.kuaishou.protobuf.im.message.TextContent;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.service.KwaiLinkService;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.linkadapter.KwaiLinkAdapter;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Chat between two mates through the chat screens, the link service and the two server stand-ins:
 * the signed-in user sends a text, an emoji from the emoji panel and a photo that the mate's
 * client receives, the mate's reply shows in the conversation list as unread, clearing the history
 * empties the conversation, and a chat task started from the task tab reaches the mate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatScreensTest.ChatApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatScreensTest {
    /** KwaiApp with KwaiLinkService bound as Android binds it (Robolectric creates no bound services). */
    public static class ChatApp extends KwaiApp {
        @Override
        public void onCreate() {
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, KwaiLinkService.class),
                    Robolectric.setupService(KwaiLinkService.class).onBind(null));
            super.onCreate();
        }
    }

    private static LinkServer link;

    @BeforeClass
    public static void startServers() throws Exception {
        SoLoader.setInTestMode();
        UgetServer.start();
        link = LinkServer.start(0);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        link.stop();
        UgetServer.stop();
    }

    @Test
    public void textReachesMateReplyIsUnreadAndHistoryClears() throws Exception {
        JsonObject alice = signIn("13800000001");
        JsonObject bob = signIn("13800000003");
        call("feed-server/api/v1/mate/match?skills=guitar", alice);
        call("feed-server/api/v1/mate/match?skills=guitar", bob);
        String cpId = call("feed-server/api/v1/mate/list", alice).getAsJsonArray("mateInfos").get(0)
                .getAsJsonObject().get("cpId").getAsString();
        shadowOf(Looper.getMainLooper()).idle(); // the app has started: the link service is bound
        KwaiApp.currentUser.saveToken(GsonProvider.gson.fromJson(alice, TokenInfo.class));
        // As the sign-in's user info step does: the profile, then the account change event.
        KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>()).subscribe(KwaiApp.currentUser::updateUserInfo);
        await(() -> "1001".equals(KwaiApp.currentUser.getId()));
        EventBus.getDefault().post(new EmptyMarker());
        KwaiLinkClient client = KwaiLinkClient.getInstance(KwaiApp.getInstance(),
                KwaiLinkAdapter.getInstance().serviceConnectionListener, KwaiLinkAdapter.getInstance().serviceDeathListener);
        await(() -> KwaiLinkClient.isConnectedState(client.getStatus()));
        Socket mate = new Socket("127.0.0.1", link.getPort());
        mate.setSoTimeout(10000);
        DataInputStream mateIn = new DataInputStream(new BufferedInputStream(mate.getInputStream()));
        DataOutputStream mateOut = new DataOutputStream(mate.getOutputStream());
        linkLogin(mateIn, mateOut, 1003, bob.get("nova.api_st").getAsString(), bob.get("ssecurity").getAsString());

        // Alice opens the chat with her mate: nothing typed, nothing to send; then a text.
        Intent intent = new Intent(KwaiApp.getInstance(), MessageActivity.class).putExtra("userId", "1003").putExtra("cpId", cpId);
        ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View sendButton = chat.get().findViewById(R.id.send_button);
        assertFalse(sendButton.isEnabled());
        ((TextView) chat.get().findViewById(R.id.editor)).setText("hello");
        sendButton.performClick();
        LinkServer.Frame push = LinkServer.Frame.read(mateIn);
        assertEquals("Push.Message", push.command);
        assertEquals("hello", TextContent.parseFrom(PbMessage.parseFrom(push.data).content).text);
        // The emoji button opens the emoji grid; the first emoji goes into the editor and is sent.
        chat.get().findViewById(R.id.input_emotion_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(chat.get().findViewById(R.id.panel_extend_layout), GridView.class).performItemClick(null, 0, 0);
        sendButton.performClick();
        assertEquals("\uD83D\uDE00", TextContent.parseFrom(PbMessage.parseFrom(LinkServer.Frame.read(mateIn).data).content).text);
        // A photo from the picker is uploaded beside the link and sent as an image message.
        chat.get().findViewById(R.id.input_send_image_btn).performClick();
        Intent pick = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        assertEquals(MessagePickPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(KwaiApp.getInstance().getCacheDir(), "photo.png");
        Files.copy(new File("stubs/server/files/avatar.png").toPath(), photo.toPath());
        // The picker's grid lists the camera cell first, then the album's photos.
        MessagePickPhotoAdapter grid = new MessagePickPhotoAdapter(chat.get(), null, 100, null);
        grid.setItems(Collections.singletonList(new LocalMediaItem(1L, photo.getPath(), 0L, 1L, 0)));
        assertEquals(-1, grid.getItem(0).mediaType);
        shadowOf(chat.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_MEDIA",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ImageContent image = ImageContent.parseFrom(PbMessage.parseFrom(LinkServer.Frame.read(mateIn).data).content);
        assertTrue(image.uri.startsWith("ks://"));
        assertEquals(8, image.width); // decoded from the file (native graphics)
        chat.pause().stop().destroy();

        // The mate's reply arrives while the chat is closed: the conversation list shows it unread.
        PbMessage reply = new PbMessage();
        reply.toUser = new PbUserId();
        reply.toUser.appId = 1;
        reply.toUser.uid = 1001;
        reply.clientSeqId = 7;
        TextContent text = new TextContent();
        text.text = "hi";
        reply.content = MessageNano.toByteArray(text);
        send(mateOut, "Message.Send", MessageNano.toByteArray(reply));
        await(() -> MessageSDKClient.getConversation("1003", 0) != null
                && MessageSDKClient.getConversation("1003", 0).getUnreadCount() == 1);
        // The mates' "all messages" entry opens this list: three header rows, then one row per mate.
        ConversationActivity2 list = Robolectric.buildActivity(ConversationActivity2.class).setup().get();
        RecyclerView conversations = list.findViewById(R.id.recycler_view);
        await(() -> conversations.getChildCount() > 3
                && "hi".equals(((TextView) conversations.getChildAt(3).findViewById(R.id.content)).getText().toString()));
        View row = conversations.getChildAt(3);
        assertEquals("1", ((TextView) row.findViewById(R.id.tips)).getText().toString());

        // The row opens the chat; clear history from its menu: the first sheet item, then the confirm button.
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ActivityController<MessageActivity> chatAgain = Robolectric.buildActivity(MessageActivity.class, open).setup();
        MessageActivity again = chatAgain.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = again.findViewById(R.id.recycler_view);
        await(() -> messages.getAdapter().getItemCount() == 4);
        again.findViewById(R.id.nav_more_btn).performClick();
        // The sheet opens at once, or 50 ms later when the keyboard has to close first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        sheet.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_positive_button).performClick();
        await(() -> messages.getAdapter().getItemCount() == 0);

        // Tab 任务 shows the pair's offered tasks; the first is started through its dialog. The mate gets
        // its card through the link server and accepts it; his card back turns Alice's slot to "去完成".
        RecyclerView options = find(again.findViewById(R.id.input_task_panel), RecyclerView.class);
        await(() -> options.getChildCount() == 2);
        options.getChildAt(1).findViewById(R.id.task_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View slot = again.findViewById(R.id.task_container_1).findViewById(R.id.root);
        await(() -> slot.getVisibility() == View.VISIBLE);
        assertEquals("0/3", ((TextView) again.findViewById(R.id.task_state)).getText().toString());
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        LinkServer.Frame card = LinkServer.Frame.read(mateIn);
        while (!"Push.Message".equals(card.command)) card = LinkServer.Frame.read(mateIn);
        JsonObject task = new JsonParser().parse(StringContent.parseFrom(PbMessage.parseFrom(card.data).content).content)
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals("一起打卡", task.get("title").getAsString());
        assertEquals(0, task.get("status").getAsInt());
        call("feed-server/api/v1/mate/task/response?type=2&taskId=" + task.get("taskId").getAsString(), bob);
        TextView slotButton = slot.findViewById(R.id.bottom);
        await(() -> "去完成".equals(slotButton.getText().toString()));
        // Leaving the chat marks the conversation read.
        chatAgain.pause();
        await(() -> MessageSDKClient.getConversation("1003", 0).getUnreadCount() == 0);
        mate.close();
    }

    /** Signs a phone user in at the back-end stand-in as the app's login does; answers the tokens. */
    private static JsonObject signIn(String phone) throws Exception {
        call("pass/nova/sms/code?countryCode=%2B86&phone=" + phone, null);
        return call("pass/nova/login/mobileCode?countryCode=%2B86&phone=" + phone + "&smsCode="
                + UgetServer.smsCode("+86", phone), null);
    }

    private static JsonObject call(String path, JsonObject token) throws Exception {
        String[] parts = path.split("\\?");
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(UgetServer.URL_PROPERTY) + parts[0]).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Cookie", "nova.api_st=" + token.get("nova.api_st").getAsString());
        }
        c.getOutputStream().write((parts.length > 1 ? parts[1] : "").getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}

/*
 * Runs the chat SDK on the JVM. Each test gets a fresh LinkServer on a free port; the main test
 * binds KwaiLinkService in-process through the application shadow, signs users in through
 * MessageSDKClient, and uses a raw Socket logged in as user 1002 as the mate, reading and writing
 * frames directly. Calls that wait for a link answer go through background because they block;
 * state that changes later is polled with the local await, which idles the main looper between
 * checks. The smaller tests only point the SDK's storage at a user through useDatabaseOf and call
 * the biz, DAO or table-definition classes directly.
 */
package com.kwai.chat.sdk.client;

import static com.galvivo.uget.server.ServerTests.linkLogin;
import static com.galvivo.uget.server.ServerTests.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Pair;

import com.galvivo.uget.linkserver.LinkServer;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.athena.business.im.ImManager;
import com.kuaishou.protobuf.im.basic.PbUserId;
import com.kuaishou.protobuf.im.message.PbMessage;
import com.kuaishou.protobuf.im.message.StringContent;
import com.kuaishou.protobuf.im.message.TextContent;
import com.kwai.chat.database.definition.IndexDef;
import com.kwai.chat.database.definition.TableDef;
import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.packet.ClientAppInfo;
import com.kwai.chat.kwailink.service.KwaiLinkService;
import com.kwai.chat.sdk.internal.biz.ConversationBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.biz.TargetBiz;
import com.kwai.chat.sdk.internal.dao.MessageDao;
import com.kwai.chat.sdk.internal.data.RawData;
import com.kwai.chat.sdk.internal.linkadapter.KwaiLinkAdapter;
import com.kwai.chat.sdk.internal.message.MsgSeqCache;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.imsdk.internal.MessageFactory;
import com.kwai.imsdk.message.UnknownMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Chat between two mates through the link service, the SDK's SQLite storage and the link server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSDKClientTest {
    private LinkServer server;
    /**
     * Opened only by the chat test, so tearDown closes it only when set.
     */
    private Socket mate;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back through getPort.
        server = LinkServer.start(0);
    }

    @After
    public void tearDown() throws Exception {
        if (mate != null) {
            mate.close();
        }
        server.stop();
    }

    @Test
    public void textReachesMateAndTheReplyIsStoredUnreadUntilHistoryIsCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppInfo info = new ClientAppInfo();
        // appId 1 matches the toUser.appId the mate's reply uses below.
        info.appId = 1;
        info.appName = "uget";
        info.packageName = app.getPackageName();
        KwaiLinkService service = Robolectric.setupService(KwaiLinkService.class);
        // Binding to KwaiLinkService now returns this in-process service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KwaiLinkService.class),
                service.onBind(null));
        MessageSDKClient.init(app, info, new KwaiLinkDefaultServerInfo(), new LinkConfig(new File(app.getFilesDir(), "log")),
                new LogReportConfig(), null, false);
        KwaiLinkAdapter adapter = KwaiLinkAdapter.getInstance();
        // a read ack that could not be sent yet waits to be sent again
        useDatabaseOf("1001");
        assertFalse(MessageSDKClient.markConversationRead("1002", 0));
        assertEquals(1, TargetBiz.getTargetInfoList().size());
        final KwaiLinkClient client = KwaiLinkClient.getInstance(app, adapter.serviceConnectionListener, adapter.serviceDeathListener);
        // Idling lets the bind's connection callback run.
        shadowOf(Looper.getMainLooper()).idle();

        MessageSDKClient.login("1001", "alice", "alice-token", "alice-security");
        await(() -> KwaiLinkClient.isConnectedState(client.getStatus()));

        mate = new Socket("127.0.0.1", server.getPort());
        DataInputStream mateIn = new DataInputStream(new BufferedInputStream(mate.getInputStream()));
        DataOutputStream mateOut = new DataOutputStream(mate.getOutputStream());
        // The mate signs in as uid 1002 over its own socket.
        linkLogin(mateIn, mateOut, 1002, "bob-token", "bob-security");

        // Alice's text is stored, sent, and pushed to her mate
        final ChatMessage sent = MessageSDKClient.sendMessage(0, "", text("hello"), "1002", 0, true);
        // sendMessage stores the message; sendMessageSync blocks on the link, hence background,
        // and returns type 0 for this successful send.
        RawData result = background(() -> MessageSDKClient.sendMessageSync(sent));
        assertEquals(0, result.type);
        // The next frame on the mate's socket is the server's push of Alice's message.
        LinkServer.Frame push = LinkServer.Frame.read(mateIn);
        assertEquals("Push.Message", push.command);
        PbMessage pushed = PbMessage.parseFrom(push.data);
        assertEquals(1001, pushed.fromUser.uid);
        assertEquals("hello", TextContent.parseFrom(pushed.content).text);
        ChatMessage stored = MessageSDKClient.getMessagesDesc("1002", 0, -1, 0, 10).get(0);
        // The stored copy took the seq the server assigned, and its status is 1 after sending.
        assertEquals(pushed.seqId, stored.getSeq());
        assertEquals(1, stored.getStatus());

        // the mate's reply arrives, is stored and counts as unread in the conversation list
        PbMessage reply = new PbMessage();
        reply.toUser = new PbUserId();
        reply.toUser.appId = 1;
        reply.toUser.uid = 1001;
        reply.clientSeqId = 7;
        reply.content = text("hi");
        // The reply is sent as a raw Message.Send frame addressed to uid 1001.
        send(mateOut, "Message.Send", MessageNano.toByteArray(reply));
        // Polls until both the second message and an unread count of 1 are stored.
        await(() -> MessageSDKClient.getMessagesDesc("1002", 0, -1, 0, 10).size() == 2
                && MessageSDKClient.getConversation("1002", 0).getUnreadCount() == 1);
        // The Pair's second holds the conversations.
        List<Conversation> conversations = MessageSDKClient.getConversationsOrderByTime(Long.MAX_VALUE, 0).second;
        assertEquals(1, conversations.size());
        assertEquals("1002", conversations.get(0).getTarget());
        assertEquals("hi", TextContent.parseFrom(conversations.get(0).getLastMessageData().content).text);

        // each user's history is a database file of its own, opened again at the next sign-in (as after a restart)
        MessageSDKClient.logout();
        // Carol's database has no conversation with 1002, so the history is null, not empty.
        MessageSDKClient.login("1004", "carol", "carol-token", "carol-security");
        assertEquals(null, MessageSDKClient.getMessagesDesc("1002", 0, -1, 0, 10));
        MessageSDKClient.login("1001", "alice", "alice-token", "alice-security");
        // Newest first: Bob's reply "hi" comes before Alice's "hello".
        assertEquals("hi", TextContent.parseFrom(MessageSDKClient.getMessagesDesc("1002", 0, -1, 0, 10).get(0).getContent()).text);
        // The read ack below needs the link, so it waits for reconnection first.
        await(() -> KwaiLinkClient.isConnectedState(client.getStatus()));

        // clearing: the unread count goes to 0 and the history is deleted
        assertTrue(background(() -> {
            MessageSDKClient.notifyConversationChanged("1002", 0);
            return MessageSDKClient.markConversationRead("1002", 0);
        }));
        await(() -> MessageSDKClient.getConversation("1002", 0).getUnreadCount() == 0);
        // Clearing deletes the history, so the query returns null rather than an empty list.
        assertEquals(null, MessageSDKClient.getMessagesDesc("1002", 0, -1, 0, 10));
        assertEquals(null, TargetBiz.getTargetInfoList());

        // deleting: the conversation leaves the list
        assertTrue(background(() -> MessageSDKClient.deleteConversation("1002", 0)));
        // After a successful delete the conversation lookup returns null.
        assertEquals(null, MessageSDKClient.getConversation("1002", 0));
    }

    @Test
    public void stringMessageThatIsNoCardShowsAsUnknown() {
        // getInstance is called for its side effect of installing the card filter.
        ImManager.getInstance(); // sets the card filter
        // Plain text and a card whose width isn't a number both become UnknownMessage.
        assertTrue(new MessageFactory().toKwaiMessage(stringMessage("hello")) instanceof UnknownMessage);
        assertTrue(new MessageFactory().toKwaiMessage(stringMessage(
                "{\"type\":\"SHARE_VIDEO_CARD\",\"data\":{\"width\":\"wide\"}}")) instanceof UnknownMessage);
    }

    private static ChatMessage stringMessage(String value) {
        ChatMessage message = new ChatMessage(1);
        message.setType(2);
        StringContent content = new StringContent();
        content.content = value;
        message.setContent(MessageNano.toByteArray(content));
        return message;
    }

    @Test
    public void elevenConversationsUpdatedAtTheSameTimeAreListed() {
        // Ties on update time must not cut the page short: with 11 conversations at 1000, the
        // first page holds 10 and first is true.
        useDatabaseOf("1005");
        List<Conversation> conversations = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            Conversation conversation = new Conversation();
            conversation.setTarget(String.valueOf(2000 + i));
            conversation.setUpdateTime(1000);
            conversations.add(conversation);
        }
        ConversationBiz.saveAll(conversations, false);
        Pair<Boolean, List<Conversation>> page = MessageSDKClient.getConversationsOrderByTime(Long.MAX_VALUE, 0);
        assertTrue(page.first);
        assertEquals(10, page.second.size());
    }

    @Test
    public void messagesWhoseSeqsReadAlikeWhenJoinedAreBothStored() {
        useDatabaseOf("1006");
        // Joining clientSeq and seq as text gives "1"+"23" = "123" and "12"+"3" = "123"; both
        // messages must still be stored, so two rows come back.
        MessageBiz.storeMessagesBackward(Arrays.asList(message(1, 1, 23), message(2, 12, 3)));
        assertEquals(2, MessageDao.getInstance().queryList("target=?", new String[]{"1002"}, null, null).size());
    }

    @Test
    public void indexesOfTwoTablesOnTheSameColumnAreBothCreated() {
        // A null path creates an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String name : new String[]{"kwai_message", "kwai_conversation"}) {
            // Each table gets an index on target; two entries in sqlite_master show the index
            // names don't collide between tables.
            TableDef table = new TableDef(name).addColumn("target", " TEXT ").addConstraint(new IndexDef().addColumn("target"));
            db.execSQL(table.getCreateTableSql());
            db.execSQL(table.getCreateIndexSql(table.indexes.get(0)));
        }
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='index'"));
    }

    @Test
    public void readAckForAConversationWithoutSeqsIsKeptAsNotSent() {
        useDatabaseOf("1007");
        // With no seqs for 1003 the ack is not sent and the seq info records it as not sent.
        assertFalse(MessageSDKClient.markConversationRead("1003", 0));
        assertFalse(MsgSeqCache.getInstance().getMsgSeqInfo("1003", 0).isSendReadAckSuccess());
    }

    /** The SDK's storage of a signed-in user, without the link. */
    private static void useDatabaseOf(String userId) {
        // Sets the context and user id directly, so storage works without a link sign-in.
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        KwaiLinkAdapter.getInstance().userId = userId;
    }

    private static ChatMessage message(long id, long clientSeq, long seq) {
        ChatMessage message = new ChatMessage(id);
        message.setClientSeq(clientSeq);
        message.setSeq(seq);
        message.setSender("1002");
        message.setTarget("1002");
        return message;
    }

    private static byte[] text(String value) {
        TextContent content = new TextContent();
        content.text = value;
        return MessageNano.toByteArray(content);
    }

    /** Link requests wait for their answer, which must not happen on the main thread. */
    private static <T> T background(Callable<T> work) throws Exception {
        // A new single-thread executor per call; get blocks the test thread and rethrows a failure
        // wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s, idling the main looper and sleeping 50 ms between checks, then
        // fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}

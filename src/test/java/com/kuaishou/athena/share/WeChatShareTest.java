package com.kuaishou.athena.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.galvivo.uget.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A feed link shared to a WeChat friend: WeChat's answer comes back through WXEntryActivity to the
 * share's own callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void shareToAFriendRunsTheCallbackOfTheShare() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareRequest request = new ShareRequest((byte) 0);
        request.content = new ShareRequest.ShareContent("吉他入门", "你热爱的，都在这里", "http://uget.example/share?feedId=f1");
        request.result = new ShareRequest.PendingResult();
        request.result.data = "f1";
        Object[] completed = new Object[1];
        request.result.callback = data -> completed[0] = data;

        new WeChatFriendChannel().share(host, request);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("f1", completed[0]);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("分享成功", message.getText().toString());
    }
}

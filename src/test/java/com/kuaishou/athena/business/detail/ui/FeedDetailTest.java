package com.kuaishou.athena.business.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.galvivo.uget.R;
import com.facebook.soloader.SoLoader;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.account.login.LoginHelper;
import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.api.AccountResponse;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {
    private static int users;

    @BeforeClass
    public static void startServer() throws Exception {
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T> T await(Observable<T> request) throws InterruptedException {
        List<T> result = new ArrayList<>();
        request.subscribe(result::add, e -> { throw new AssertionError(e); });
        await(() -> !result.isEmpty());
        return result.get(0);
    }

    @Before
    public void signIn() throws InterruptedException {
        // The host has no native libraries; Fresco's loader then loads none (its test mode).
        SoLoader.setInTestMode();
        String phone = "1360000" + String.format("%04d", ++users);
        await(AccountClient.getApi().sendSmsCode(1, phone, "+86"));
        AccountResponse response = await(AccountClient.getApi()
                .loginWithMobileCode("+86", phone, UgetServer.smsCode("+86", phone)).map(new ResultUnwrapper<>()));
        LoginHelper.saveResponseToken(response);
    }

    @Test
    public void opensAFeedAndLikesIt() throws Exception {
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("uget://feed/detail?id=f1"))).setup().get();
        await(() -> activity.findViewById(R.id.like_count) != null
                && "12".contentEquals(((TextView) activity.findViewById(R.id.like_count)).getText()));
        activity.findViewById(R.id.like_container).performClick();
        await(() -> "13".contentEquals(((TextView) activity.findViewById(R.id.like_count)).getText()));
    }
}

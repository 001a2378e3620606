package com.kuaishou.athena.business.mine;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.find;
import static com.galvivo.uget.server.ServerTests.result;
import static com.galvivo.uget.server.ServerTests.signIn;
import static com.galvivo.uget.server.ServerTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.R;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.time.Duration;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Profile editing: a saved nickname is stored by the server and comes back with the profile; an
 * empty or taken nickname is refused with the app's message. The edit button shows only on the
 * user's own profile, and the Mine tab's login guide follows a sign-out and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private ProfileEditActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        SoLoader.setInTestMode();
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @Test
    public void savedNicknameComesBackFromTheServer() throws Exception {
        ProfileEditFragment.EntryHolder row = openNicknameEditor("13800000003");
        save("小雨同学");
        await(500, () -> "小雨同学".equals(row.content.getText().toString()));
        assertEquals("小雨同学", KwaiApp.currentUser.name);
        assertEquals("小雨同学", result(500, KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>())).name);
    }

    @Test
    public void emptyOrTakenNicknameIsRefused() throws Exception {
        openNicknameEditor("13800000001");
        save("");
        assertEquals("内容不能为空", toast());
        // 阿杰 is another user's name: the server refuses it (255) and the editor stays open.
        save("阿杰");
        await(500, () -> "…晚了一步，昵称被占用了".equals(toast()));
        assertEquals("林老师", result(500, KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>())).name);
        assertTrue(editor().isVisible());
    }

    @Test
    public void anotherUsersProfileHasNoEditButton() throws Exception {
        signIn("13800000003");
        User other = new User();
        other.userId = "someone-else";
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("extra_user", Parcels.wrap(other))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void mineTabFollowsAnAccountChangeMadeOnAnotherPage() throws Exception {
        signIn("13800000003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("extra_router", 2)).setup();
        MineFragment mine = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) mine = (MineFragment) fragment;
        }
        // Signed out on the settings page, above the main screen: the login guide covers the tab.
        main.pause().stop();
        KwaiApp.currentUser.logout();
        EventBus.getDefault().post(new EmptyMarker());
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(mine.getChildFragmentManager().findFragmentByTag("login_guide"));
        // Back on the Mine tab (as a link to it opens), signed in on the login page the guide opens:
        // the guide goes away.
        ((ViewPager) main.get().findViewById(R.id.mViewPager)).setCurrentItem(2);
        main.pause().stop();
        signIn("13800000003");
        EventBus.getDefault().post(new EmptyMarker());
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mine.getChildFragmentManager().findFragmentByTag("login_guide"));
    }

    /** Signs in, loads the profile as the Mine tab does, opens the editor and taps the nickname row. */
    private ProfileEditFragment.EntryHolder openNicknameEditor(String phone) throws Exception {
        signIn(phone);
        KwaiApp.currentUser.updateUserInfo(result(500, KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<User>())));
        activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileEditFragment fragment = (ProfileEditFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit");
        ProfileEditFragment.EntryHolder row = (ProfileEditFragment.EntryHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    private DialogFragment editor() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editor");
    }

    private void save(String text) throws InterruptedException {
        find(editor().getView(), EditText.class).setText(text);
        ArrayList<View> button = new ArrayList<>();
        editor().getView().findViewsWithText(button, "保存", View.FIND_VIEWS_WITH_TEXT);
        // the save button ignores taps within 500 ms of the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

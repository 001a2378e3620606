/*
 * Tests SkillTutorialsRequest and the all-tutorials screen against a local UgetServer. The @Before
 * method signs in with a new phone number for each test, so picks made in one test are not there
 * in the next. Each test waits with await for the asynchronous load, then compares tutorial ids in
 * order through ids.
 */
package com.kuaishou.athena.business.skill;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.result;
import static org.junit.Assert.assertEquals;
import com.facebook.soloader.SoLoader;
import static org.junit.Assert.assertTrue;

import com.galvivo.uget.server.ServerTests;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.skill.request.SkillTutorialsRequest;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A skill's tutorials tab with its teachers, and the all-tutorials screen sorted by recent study
 * and by pick time, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillTutorialsTest {
    /**
     * Counts sign-ins across tests. It is static because JUnit builds a new test instance for
     * every test method.
     */
    private static int users;

    @BeforeClass
    public static void startServer() throws Exception {
        SoLoader.setInTestMode();
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @Before
    public void signIn() throws Exception {
        // %04d pads the counter to four digits, so the first test signs in as 13700000001 and the
        // second as 13700000002.
        ServerTests.signIn("1370000" + String.format("%04d", ++users));
    }

    private static List<String> ids(List<TutorialInfo> tutorials) {
        List<String> ids = new ArrayList<>();
        for (TutorialInfo tutorial : tutorials) {
            ids.add(tutorial.id);
        }
        return ids;
    }

    @Test
    public void skillTabListsTutorialsAndTeachers() throws InterruptedException {
        SkillTutorialsRequest request = new SkillTutorialsRequest("guitar");
        request.refresh();
        // lastPage is set once the first page has been received, so the asserts below read a
        // loaded response.
        await(400, () -> request.lastPage != null);
        assertEquals(List.of("t1", "t2"), ids(request.getItems()));
        assertTrue(request.getItems().get(1).locked);
        assertEquals(3, request.getItems().get(0).feedInfos.size());
        assertTrue(request.lastPage.response.hasTutorial);
        assertEquals("林老师", request.lastPage.response.teacherInfos.get(0).name);
    }

    @Test
    public void allTutorialsSortByPickTime() throws InterruptedException {
        result(400, KwaiApp.getApiService().pick("t1", 1));
        // Keeps the two picks from sharing a timestamp, so the pick-time order puts the later
        // pick, t3, first.
        Thread.sleep(5);
        result(400, KwaiApp.getApiService().pick("t3", 1));
        AllTutorialsActivity activity = Robolectric.buildActivity(AllTutorialsActivity.class).setup().get();
        AllTutorialsFragment fragment = (AllTutorialsFragment) activity.getSupportFragmentManager().findFragmentByTag("all_tutorials");
        await(400, () -> fragment.getDataSource().getItems().size() == 2);
        assertEquals(List.of("t1", "t3"), ids(fragment.getDataSource().getItems()));
        assertEquals("最近学习", fragment.sortTypeText.getText().toString());

        // The second entry of the sort menu.
        new AllTutorialsSortClickListener(fragment).onClick(null, 1);
        await(400, () -> "t3".equals(fragment.getDataSource().getItems().get(0).id));
        assertEquals(List.of("t3", "t1"), ids(fragment.getDataSource().getItems()));
        // After the re-sort, pageList still holds two items: the reload replaced the earlier list
        // rather than adding to it.
        assertEquals(2, fragment.pageList.getItemCount());
        assertEquals("收藏时间", fragment.sortTypeText.getText().toString());
    }

    @Test
    public void newlyPickedTutorialShowsFirst() throws InterruptedException {
        result(400, KwaiApp.getApiService().pick("t1", 1));
        AllTutorialsActivity activity = Robolectric.buildActivity(AllTutorialsActivity.class).setup().get();
        AllTutorialsFragment fragment = (AllTutorialsFragment) activity.getSupportFragmentManager().findFragmentByTag("all_tutorials");
        await(400, () -> fragment.getDataSource().getItems().size() == 1);
        // A pick made on another page.
        TutorialInfo picked = new TutorialInfo();
        picked.id = "t3";
        // The assert below runs with no wait, so the fragment must handle this event while post
        // runs on this thread.
        EventBus.getDefault().post(new TutorialFlagWrappers.TutorialFlagWrapper(picked, true));
        // The pick from elsewhere is put in front of the t1 that came from the server.
        assertEquals(List.of("t3", "t1"), ids(fragment.pageList.items));
    }
}

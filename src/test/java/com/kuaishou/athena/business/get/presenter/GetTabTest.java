/*
 * Each test signs in a new phone user against a UgetServer that is started once per class, picks
 * tutorials through the API service, and then reads the list MixPagePresenter builds. loadGetTab
 * creates a fresh presenter on every call, refreshes it and waits for lastPage, so each read
 * reflects the server's current state. A filled list has the order TutorialSection, SkillHeader,
 * one SkillInfo per skill, NoMoreFooter, and the assertions index into that order. In the removal
 * test the instance is registered on the default EventBus only for the span of the click.
 */
package com.kuaishou.athena.business.get.presenter;

import static com.galvivo.uget.server.ServerTests.await;
import static com.galvivo.uget.server.ServerTests.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivo.uget.server.ServerTests;
import com.galvivo.uget.server.UgetServer;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.get2.list.MixPage;
import com.kuaishou.athena.business.get2.list.MixPagePresenter;
import com.kuaishou.athena.business.get2.list.NoMoreFooter;
import com.kuaishou.athena.business.get2.list.SkillHeader;
import com.kuaishou.athena.business.get2.list.TutorialSection;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.SkillWrappers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Get tab's list (MixPagePresenter) for a signed-in user against the back-end stand-in: empty
 * until a tutorial is picked, then the recent tutorials and the skill; and removing a skill as the
 * long-click menu's confirm button does.
 */
@RunWith(RobolectricTestRunner.class)
public class GetTabTest {
    /**
     * Incremented before each test, so the phones are 13900000001, 13900000002 and so on.
     */
    private static int users;
    /**
     * Collects the SkillInfo of each skill-change event received by onSkillChanged.
     */
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    /** A new user signs in by phone, so each test starts with nothing learned. */
    @Before
    public void signIn() throws Exception {
        ServerTests.signIn("1390000" + String.format("%04d", ++users));
    }

    private static List<Object> loadGetTab() throws InterruptedException {
        MixPagePresenter list = new MixPagePresenter();
        list.refresh();
        // lastPage is only set once the refresh's response is handled; reading the items earlier
        // could not tell "not loaded yet" apart from an empty result.
        await(400, () -> list.lastPage != null);
        return list.getItems();
    }

    @Test
    public void listsRecentTutorialsAndSkillsOncePicked() throws InterruptedException {
        // A user who has picked nothing gets no rows at all, not even the header or footer.
        assertTrue(loadGetTab().isEmpty());

        // One pick of t1 gives four rows; t1 belongs to the guitar skill, whose picked count is
        // therefore 1.
        result(400, KwaiApp.getApiService().pick("t1", 1));
        List<Object> items = loadGetTab();
        assertEquals(4, items.size());
        assertEquals("t1", ((TutorialSection) items.get(0)).tutorials.get(0).id);
        assertTrue(items.get(1) instanceof SkillHeader);
        SkillInfo guitar = (SkillInfo) items.get(2);
        assertEquals("吉他", guitar.name);
        assertEquals(1, guitar.userPickedTutorialCount);
        assertTrue(items.get(3) instanceof NoMoreFooter);
    }

    /** A next page is merged with the tutorials that the first one put in the tutorial row. */
    @Test
    public void nextPageKeepsTheTutorialsShown() {
        MixPagePresenter list = new MixPagePresenter();
        List<Object> items = new ArrayList<>();
        // Appending to an empty list creates the TutorialSection holding t1. Setting lastPage to a
        // page with t1 then mimics a loaded first page, so appending the page with t2 merges into
        // that section and gives 2 tutorials rather than a second row.
        list.appendItems(page("t1"), items);
        list.lastPage = page("t1");
        list.appendItems(page("t2"), items);
        assertEquals(2, ((TutorialSection) items.get(0)).tutorials.size());
    }

    /**
     * Builds a page with one tutorial of the given id and no skills.
     */
    private static MixPage page(String tutorialId) {
        MixPage page = new MixPage();
        page.tutorialInfos = new ArrayList<>();
        page.tutorialInfos.add(new TutorialInfo());
        page.tutorialInfos.get(0).id = tutorialId;
        page.skillInfos = new ArrayList<>();
        return page;
    }

    @Subscribe
    public void onSkillChanged(SkillWrappers.SkillSourceWrapper wrapper) {
        events.add(wrapper.skillInfo);
    }

    @Test
    public void removesSkillWithItsTutorials() throws InterruptedException {
        // t1 belongs to guitar and t3 to drawing, so removing drawing should leave one tutorial
        // and one skill.
        result(400, KwaiApp.getApiService().pick("t1", 1));
        result(400, KwaiApp.getApiService().pick("t3", 1));
        SkillLongClickPresenter presenter = new SkillLongClickPresenter();
        for (Object item : loadGetTab()) {
            // Makes the drawing skill the long-click presenter's target, as a long click on its
            // row would.
            if (item instanceof SkillInfo && "drawing".equals(((SkillInfo) item).id)) {
                presenter.skillInfo = (SkillInfo) item;
            }
        }
        // Registers only around the click and unregisters in finally, so no other test receives
        // the events, even when the await fails.
        EventBus.getDefault().register(this);
        try {
            // The same call the menu's confirm button makes; no dialog is passed and 0 is the
            // button index.
            new RemoveSkillClickListener(presenter).onClick(null, 0);
            await(400, () -> !events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The event carries the very SkillInfo object that was removed.
        assertEquals(presenter.skillInfo, events.get(0));

        List<Object> items = loadGetTab();
        // After the removal only t1 is left in the tutorial row, guitar is the only skill at index
        // 2, and the footer moves up to index 3.
        assertEquals(1, ((TutorialSection) items.get(0)).tutorials.size());
        assertEquals("guitar", ((SkillInfo) items.get(2)).id);
        assertTrue(items.get(3) instanceof NoMoreFooter);
    }
}

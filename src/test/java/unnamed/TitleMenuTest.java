/*
 * Exercises MainMenuScreen through keys and taps on the running MIDlet, taking the current screen
 * from the emulator in every test. Tests run in name order: a answers the music question, later
 * tests expect the main page and reach items by their index fields with choose, and i, which
 * starts the game, runs last. Printed output is captured to see the link being opened, and a
 * record store is created and deleted around the overwrite check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The title menu, driven with keys and taps through the running MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleMenuTest {

    /**
     * The screen returned by Emulator.current is cast to the title screen.
     */
    private static MainMenuScreen menu() throws Exception {
        Emulator.start();
        return (MainMenuScreen) Emulator.current();
    }

    private static void choose(MainMenuScreen m, int item) {
        // Down wraps from the last item to the first, as a checks, so any index from 0 to 8 is
        // reached before fire picks it.
        while (m.selected != item) {
            m.keyPressed(GameConfig.keyDown);
        }
        m.keyPressed(GameConfig.keyFire);
    }

    @Test
    public void a_startAsksForMusicThenListsTheItems() throws Exception {
        MainMenuScreen m = menu();
        // The music question comes first and down doesn't leave it; left soft answers it with
        // music on.
        assertEquals(MenuBase.PAGE_MUSIC, m.current);
        m.keyPressed(GameConfig.keyDown);
        assertEquals(MenuBase.PAGE_MUSIC, m.current);
        m.keyPressed(GameConfig.keyLeftSoft);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
        assertTrue(Flags.musicOn);
        assertTrue(m.soundPlayer.soundOn);
        // Up from item 0 wraps to 8 and down from 8 back to 0, so there are nine items.
        m.keyPressed(GameConfig.keyUp);
        assertEquals(8, m.selected);
        m.keyPressed(GameConfig.keyDown);
        assertEquals(0, m.selected);
    }

    @Test
    public void b_helpAndAboutShowTheirPagesAndGoBack() throws Exception {
        MainMenuScreen m = menu();
        choose(m, m.itemHelp);
        assertEquals(MenuBase.PAGE_HELP, m.current);
        m.keyPressed(GameConfig.keyRightSoft);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
        choose(m, m.itemAbout);
        assertEquals(MenuBase.PAGE_ABOUT, m.current);
        m.keyPressed(GameConfig.keyFire);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
    }

    @Test
    public void c_settingsTurnsTheMusicOffAndOn() throws Exception {
        MainMenuScreen m = menu();
        choose(m, m.itemSettings);
        assertEquals(MenuBase.PAGE_SETTINGS, m.current);
        boolean before = Flags.musicOn;
        // Left flips the music flag and the player's sound together, and number key 6 flips both
        // back.
        m.keyPressed(GameConfig.keyLeft);
        assertEquals(!before, Flags.musicOn);
        assertEquals(!before, m.soundPlayer.soundOn);
        m.keyPressed(GameConfig.keyNum6);
        assertEquals(before, Flags.musicOn);
        m.keyPressed(GameConfig.keyRightSoft);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
    }

    @Test
    public void d_gameCenterPushPageOpensTheJadLinkAndReturns() throws Exception {
        MainMenuScreen m = menu();
        // System.out is swapped for a buffer and restored in finally, even when an assertion
        // fails.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            choose(m, m.itemGameCenter);
            assertEquals(MenuBase.PAGE_PUSH, m.current);
            assertFalse(m.exitOnBack);
            m.keyPressed(GameConfig.keyUp);
            assertEquals(MenuBase.PAGE_PUSH, m.current);
            m.keyPressed(GameConfig.keyLeftSoft);
            // The launch completes outside the key handler, so the test polls up to 100 times at
            // 20 ms, first for pendingLaunch to clear, then for the link in the output.
            for (int i = 0; i < 100 && m.pendingLaunch; i++) {
                Thread.sleep(20);
            }
            assertFalse(m.pendingLaunch);
            for (int i = 0; i < 100 && seen.toString().indexOf("http://localhost/") < 0; i++) {
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
        }
        assertTrue(seen.toString(), seen.toString().indexOf("http://localhost/") >= 0);
        // Waits for cooldown to clear before right soft returns to the main page.
        for (int i = 0; i < 100 && m.cooldown; i++) {
            Thread.sleep(20);
        }
        m.keyPressed(GameConfig.keyRightSoft);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
        seen.reset();
        System.setOut(new PrintStream(seen, true));
        try {
            choose(m, m.itemCommunity);
            choose(m, m.itemRanking);
            // Each of the two items prints the link once, so the output splits into three pieces;
            // the limit -1 keeps a trailing empty piece when the output ends with the link.
            for (int i = 0; i < 100 && seen.toString().split("http://localhost/").length < 3; i++) {
                Thread.sleep(20);
            }
        } finally {
            System.setOut(out);
        }
        assertEquals("QQ社区 and 积分榜单 open the link", 3, seen.toString().split("http://localhost/", -1).length);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
    }

    @Test
    public void e_keysTheMenuDoesNotUseAreHarmless() throws Exception {
        MainMenuScreen m = menu();
        int selected = m.selected;
        // None of these keys may change the page or the selection, and 200 ms later the screen
        // must still be active.
        int[] keys = {GameConfig.keyRightSoft, GameConfig.keyLeft, GameConfig.keyRight, 35, -8};
        for (int i = 0; i < keys.length; i++) {
            m.keyPressed(keys[i]);
            assertEquals(MenuBase.PAGE_MAIN, m.current);
            assertEquals(selected, m.selected);
        }
        Thread.sleep(200);
        assertTrue(m.active);
    }

    @Test
    public void f_tappingARowChoosesIt() throws Exception {
        MainMenuScreen m = menu();
        // Rows are the font height plus 2, row k starting at 283 - (9 - k) * row, and 3 more lands
        // inside it; with a row of 16 and item 5 that is 283 - 64 + 3 = 222.
        int row = GameConfig.font.getHeight() + 2;
        m.pointerPressed(120, 283 - (9 - m.itemHelp) * row + 3);
        assertEquals(MenuBase.PAGE_HELP, m.current);
        m.pointerPressed(220, 310);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
    }

    @Test
    public void g_loadWithoutASaveSaysSo() throws Exception {
        // No record store exists at this point, so loading shows the no-save page.
        MainMenuScreen m = menu();
        choose(m, m.itemLoadGame);
        assertEquals(MenuBase.PAGE_NOSAVE, m.current);
        m.keyPressed(GameConfig.keyRightSoft);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
    }

    @Test
    public void h_newGameOverASaveAsksFirst() throws Exception {
        MainMenuScreen m = menu();
        // A single one-byte record is enough for a new game to ask before overwriting; the store
        // is deleted in finally so no later test finds it.
        RecordStore rs = RecordStore.openRecordStore(Flags.recordStoreName, true);
        rs.addRecord(new byte[1], 0, 1);
        rs.closeRecordStore();
        try {
            choose(m, m.itemNewGame);
            assertEquals(MenuBase.PAGE_OVERWRITE, m.current);
            m.keyPressed(GameConfig.keyRightSoft);
            assertEquals(MenuBase.PAGE_MAIN, m.current);
        } finally {
            RecordStore.deleteRecordStore(Flags.recordStoreName);
        }
    }

    @Test
    public void i_newGameStartsTheGameCanvas() throws Exception {
        MainMenuScreen m = menu();
        choose(m, m.itemNewGame);
        // waitFor returns once a StageScreen is current; the title is then inactive and the game
        // sits in its intro state.
        StageScreen s = (StageScreen) Emulator.waitFor(StageScreen.class);
        assertFalse(m.active);
        assertEquals(s.introState, s.current);
        assertTrue(s.keepAlive);
    }
}

package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import billing.SmsBilling;

/** The 秘术 menu from the map, its SMS purchase through the billing stand-in, and flying. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpellMenuTest {
    private static StageScreen screen;

    private static void press(int key) {
        screen.keyPressed(key);
        Emulator.frames(1);
    }

    private static SpellMenu open() throws Exception {
        if (screen == null) {
            screen = Emulator.newGame();
        }
        press(GameConfig.keyRightSoft);
        Emulator.frames(1);
        assertEquals(screen.spellState, screen.current);
        return screen.spellMenu;
    }

    private static void back() {
        press(GameConfig.keyRightSoft);
        Emulator.frames(1);
        assertEquals(screen.mapState, screen.current);
    }

    @Test
    public void a_theOffersFollowTheStoryAndTheLevelCap() throws Exception {
        GameState.progress = 8;
        SpellMenu menu = open();
        assertArrayEquals("every member at the cap hides 3; 0 waits for the story", new int[]{1, 2}, menu.choices);
        press(GameConfig.keyDown);
        assertEquals(1, menu.selectedIndex);
        press(GameConfig.keyDown);
        assertEquals(0, menu.selectedIndex);
        press(GameConfig.keyFire);
        Emulator.frames(1);
        assertTrue(menu.detailOpen);
        press(GameConfig.keyRightSoft);
        assertFalse(menu.detailOpen);
        back();
        GameState.progress = GameConfig.requiredProgress;
        CreatureTable.level[3] = 50;
        menu = open();
        assertArrayEquals(new int[]{0, 1, 2, 3}, menu.choices);
        back();
    }

    @Test
    public void b_anUnpaidPurchaseGrantsNothing() throws Exception {
        SpellMenu menu = open();
        press(GameConfig.keyFire);
        Emulator.frames(1);
        int money = screen.money;
        int level = CreatureTable.level[3];
        press(GameConfig.keyLeftSoft);
        Emulator.frames(2);
        assertEquals(screen.smsState, screen.current);
        assertEquals(0, screen.offer);
        press(GameConfig.keyLeftSoft);
        assertEquals("购买失败!", screen.smsScreen.notice);
        assertFalse(screen.restricted);
        assertEquals(money, screen.money);
        assertEquals(level, CreatureTable.level[3]);
        for (int i = 0; i < 10 && screen.current != screen.spellState; i++) {
            press(GameConfig.keyFire);
        }
        Emulator.frames(1);
        assertEquals(screen.spellState, screen.current);
        back();
    }

    @Test
    public void c_flyingNeedsThePurchaseAndALandingPlace() throws Exception {
        press(GameConfig.keyNum0);
        Emulator.frames(1);
        StageInfoPanel map = screen.infoPanel;
        press(GameConfig.keyFire);
        assertEquals("请在[秘术]选单购买[妖兽飞行].", map.notice);
        map.notice = null;
        press(GameConfig.keyRightSoft);
        Emulator.frames(1);
        SmsBilling.answerPaid(true);
        try {
            open();
            press(GameConfig.keyFire);
            Emulator.frames(1);
            press(GameConfig.keyLeftSoft);
            Emulator.frames(2);
            press(GameConfig.keyLeftSoft);
            assertEquals("(∩_∩)购买成功!", screen.smsScreen.notice);
            assertTrue(screen.restricted);
        } finally {
            SmsBilling.answerPaid(false);
        }
        for (int i = 0; i < 10 && screen.current != screen.spellState; i++) {
            press(GameConfig.keyFire);
        }
        Emulator.frames(1);
        assertArrayEquals("bought once, the offer is gone", new int[]{1, 2, 3}, screen.spellMenu.choices);
        back();
        press(GameConfig.keyNum0);
        Emulator.frames(1);
        map = screen.infoPanel;
        press(GameConfig.keyDown);
        press(GameConfig.keyFire);
        assertEquals("此处不能落地!", map.notice);
        map.notice = null;
        press(GameConfig.keyUp);
        press(GameConfig.keyFire);
        Emulator.frames(2);
        assertEquals(screen.mapState, screen.current);
        assertEquals(4, screen.storyScreen.stageId);
    }

    @Test
    public void d_blockCipherDecryptsTheIdeaTestVector() {
        BlockCipher cipher = new BlockCipher();
        cipher.setKey("\u0000\u0001\u0000\u0002\u0000\u0003\u0000\u0004\u0000\u0005\u0000\u0006\u0000\u0007\u0000\u0008");
        assertTrue(cipher.decrypt("11FBED2B01986DE5").startsWith("\u0000\u0000\u0000\u0001\u0000\u0002\u0000\u0003"));
    }
}

/*
 * Drives the map screen's menu with key presses on one StageScreen shared by the tests, which run
 * in name order because each starts where the last left the game, with progress 8 and member 0 at
 * level 65. Tests set GameState, CreatureTable, StageQueues and bag contents directly, open a tab
 * with menu, press through its rows, then read notices, stats and counts before backing out with
 * close. After g the screen has gone to the title, so h builds a new game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The in-game menu's tabs, the stage map and the pause screen, from the map. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * Created by the first menu call and reused by every later test until g sets it to null.
     */
    private static StageScreen screen;

    /**
     * One emulated frame runs after every key.
     */
    private static void press(int key) {
        screen.keyPressed(key);
        Emulator.frames(1);
    }

    private static void fire() {
        press(GameConfig.keyFire);
    }

    /** the menu from the map, on a tab, with its body focused */
    private static MenuPanel menu(int tab) throws Exception {
        // Closes a menu left open and lets the game settle, so each call starts from the map; left
        // soft opens tab 0, each right press moves one tab on, and the last fire moves focus into
        // the tab's body.
        if (screen == null) {
            screen = Emulator.newGame();
        }
        if (screen.menuPanel != null) {
            close(screen.menuPanel);
        }
        Emulator.settle();
        press(GameConfig.keyLeftSoft);
        Emulator.frames(1);
        MenuPanel m = screen.menuPanel;
        for (int i = 0; i < tab; i++) {
            press(GameConfig.keyRight);
        }
        fire();
        return m;
    }

    private static void close(MenuPanel m) {
        // Each right soft press backs out one level, so nested views need several; the loop stops
        // once the screen leaves the menu state, or after ten presses.
        for (int i = 0; i < 10 && screen.current == screen.menuState; i++) {
            m.notice = null;
            press(GameConfig.keyRightSoft);
        }
        Emulator.frames(1);
    }

    @Test
    public void a_theMenuKeyOpensTheTabsAndTheGoal() throws Exception {
        MenuPanel m = menu(0);
        // Progress is raised after opening, and the hint read below is the one for progress 12.
        GameState.progress = 12;
        assertEquals(screen.menuState, screen.current);
        assertEquals("深入阴间.", screen.storyScreen.currentHint());
        // Right soft returns focus to the tab row, where left from tab 0 wraps to the last tab, 4.
        press(GameConfig.keyRightSoft);
        press(GameConfig.keyLeft);
        assertEquals(4, m.tab);
        press(GameConfig.keyRightSoft);
        Emulator.frames(1);
        assertEquals(screen.mapState, screen.current);
        // The tests that follow expect progress 8.
        GameState.progress = 8;
    }

    @Test
    public void b_equippingAndUnequippingChangeTheStats() throws Exception {
        // Item 14 goes into the bag; after menu, two fires open member 0's slot and its choices,
        // and a third equips it, taking it out of the bag and adding 80 attack.
        CatalogList.add("14");
        int attack = CreatureTable.getAttack(0);
        MenuPanel m = menu(0);
        fire();
        fire();
        assertEquals("葵水枪", m.choiceOptions[0]);
        fire();
        assertEquals(14, SkillTable.learned[0][0]);
        assertEquals(attack + 80, CreatureTable.getAttack(0));
        assertEquals(0, MenuPanel.count("14"));
        // Firing on the equipped slot and picking the second option unequips, giving back the item
        // and the 80 attack.
        fire();
        press(GameConfig.keyDown);
        fire();
        assertEquals(-1, SkillTable.learned[0][0]);
        assertEquals(attack, CreatureTable.getAttack(0));
        assertEquals(1, MenuPanel.count("14"));
        close(m);
    }

    @Test
    public void c_equipmentOfAnotherClassSlotOrLevelIsRefused() throws Exception {
        // With 14 gone only 20 and 38 are candidates, and neither can be equipped here, so the
        // slot shows the no-equipment notice.
        CatalogList.items.removeElement("14");
        CatalogList.add("20");
        CatalogList.add("38");
        MenuPanel m = menu(0);
        fire();
        fire();
        assertEquals("<没有可用装备>", m.notice);
        m.notice = null;
        // Item 19 is listed but refused at level 30: nothing is equipped and it stays in the bag.
        CatalogList.add("19");
        CreatureTable.level[0] = 30;
        fire();
        fire();
        assertEquals("破天", m.choiceOptions[0]);
        fire();
        assertEquals("大侠~您人物等级不够哦!", m.notice);
        assertEquals(-1, SkillTable.learned[0][0]);
        assertEquals(1, MenuPanel.count("19"));
        CreatureTable.level[0] = 65;
        close(m);
    }

    @Test
    public void d_learningAndUpgradingSkillsCostLevelAndSpirit() throws Exception {
        // Member 0's skill and level rows are kept aside and restored at the end, while three
        // skills at level 9 are used instead.
        int[] skills = StageQueues.skills[0];
        int[] levels = StageQueues.levels[0];
        StageQueues.skills[0] = new int[]{0, 1, 2};
        StageQueues.levels[0] = new int[]{9, 9, 9};
        screen.spirit = 2000;
        MenuPanel m = menu(1);
        // Three presses down land on the fourth row, past the three known skills, where two fires
        // try to learn it.
        for (int i = 0; i < 3; i++) {
            press(GameConfig.keyDown);
        }
        fire();
        fire();
        // 2000 spirit fails the spirit check; then level 10 with 5000 spirit fails the level
        // check, so both must pass.
        assertEquals("大侠~您人物元神不够哦!", m.notice);
        m.notice = null;
        CreatureTable.level[0] = 10;
        screen.spirit = 5000;
        fire();
        fire();
        assertEquals("大侠~您人物等级不够哦!", m.notice);
        m.notice = null;
        CreatureTable.level[0] = 65;
        fire();
        fire();
        // At level 65 learning takes 5000 - 2000 = 3000 spirit and adds a fourth skill.
        assertEquals("技能修炼成功!", m.notice);
        assertEquals(2000, screen.spirit);
        assertEquals(4, StageQueues.skills[0].length);
        m.notice = null;
        screen.spirit = 100;
        fire();
        fire();
        assertEquals("元神不够!(您当前物品里有渡厄金丹可以使用哦~)", m.notice);
        screen.spirit = 10000;
        m.notice = null;
        // Up moves to the third skill, level 9; raising it to 10 costs 4500, leaving 10000 - 4500
        // = 5500.
        press(GameConfig.keyUp);
        fire();
        fire();
        assertEquals("技能升级成功!", m.notice);
        assertEquals(10, StageQueues.levels[0][2]);
        assertEquals(10000 - 4500, screen.spirit);
        StageQueues.skills[0] = skills;
        StageQueues.levels[0] = levels;
        close(m);
    }

    @Test
    public void e_aMedicineHealsAMemberAndTheLastOfAKindSells() throws Exception {
        // Three fires pick the first bag row, item 0, use it, and pick the member, who goes from
        // 100 to 500 hp for one herb.
        CreatureTable.hp[0] = 100;
        int herbs = MenuPanel.count("0");
        MenuPanel m = menu(2);
        assertEquals("0", MenuPanel.bagItems(-1).elementAt(0));
        fire();
        fire();
        fire();
        assertEquals(500, CreatureTable.hp[0]);
        assertEquals(herbs - 1, MenuPanel.count("0"));
        CreatureTable.hp[0] = CreatureTable.getMaxHp(0);
        fire();
        fire();
        fire();
        assertEquals("当前人物生命已满!", m.notice);
        m.notice = null;
        CatalogList.add("2");
        // Moves to item 2's row; fire opens its options, and the second one sells it for half its
        // price, after which the only copy is gone from the list.
        int row = MenuPanel.bagItems(-1).indexOf("2");
        for (int i = 0; i < row; i++) {
            press(GameConfig.keyDown);
        }
        int money = screen.money;
        fire();
        press(GameConfig.keyDown);
        fire();
        assertEquals("(∩_∩)出售成功!", m.notice);
        assertEquals(money + ItemLoader.price(2) / 2, screen.money);
        assertFalse(MenuPanel.bagItems(-1).contains("2"));
        close(m);
    }

    /** holds a key for some frames; the tooltip's scroll after it */
    private static int hold(MenuPanel m, int key, int frames) {
        // The offset is negative once the text has scrolled up and 0 at the top.
        Emulator.hold(screen, key, frames);
        return m.dialog.scrollOffset;
    }

    @Test
    public void e_bTheRealmTooltipScrollsToItsQuestionAndBack() throws Exception {
        GameState.progress = 8;
        MenuPanel m = menu(3);
        int end = hold(m, GameConfig.keyUp, 20);
        assertTrue("the text moves up to the question", end < 0);
        // Another 20 frames of up leave the offset unchanged, so scrolling stops at the text's
        // end.
        assertEquals("and stops at its last line", end, hold(m, GameConfig.keyUp, 20));
        press(GameConfig.keyRightSoft);
        fire();
        assertEquals("opening the tooltip again resets its scroll", 0, m.dialog.scrollOffset);
        hold(m, GameConfig.keyUp, 20);
        assertEquals(0, hold(m, GameConfig.keyDown, 20));
        // A press held 20 frames on the upper area scrolls to the same end as holding up.
        screen.pointerPressed(120, 60);
        Emulator.frames(20);
        screen.pointerReleased(10, 10);
        Emulator.frames(1);
        assertEquals("a tap on the upper area scrolls too", end, m.dialog.scrollOffset);
        close(m);
    }

    @Test
    public void f_trainingTheRealmAddsItsRowUpToTheLastLayer() throws Exception {
        // At progress 2 tab 3 is closed; at progress 8 it can be trained.
        GameState.progress = 2;
        MenuPanel m = menu(3);
        assertEquals("<真元暂未开启>", m.notice);
        close(m);
        GameState.progress = 8;
        screen.spirit = 100;
        m = menu(3);
        fire();
        fire();
        assertEquals("元神不够!(您当前物品里有渡厄金丹可以使用哦~)", m.notice);
        m.notice = null;
        screen.spirit = 1000;
        // Layer 1 takes 500 spirit (1000 to 500) and gives member 3 60 attack and 1 evade bonus.
        int attack = CreatureTable.getAttack(3);
        fire();
        fire();
        assertEquals("真元修炼成功!", m.notice);
        assertEquals(1, MenuPanel.realmLayer);
        assertEquals(500, screen.spirit);
        assertEquals(attack + 60, CreatureTable.getAttack(3));
        assertEquals(1, CreatureTable.evadeBonus[3]);
        m.notice = null;
        // From layer 9 with 5000 spirit the next layer takes all 5000 and reaches 10, after which
        // fire opens no choice.
        MenuPanel.realmLayer = 9;
        screen.spirit = 5000;
        fire();
        fire();
        assertEquals(10, MenuPanel.realmLayer);
        assertEquals(0, screen.spirit);
        m.notice = null;
        fire();
        assertNull("no layer after the last", m.choice);
        close(m);
    }

    @Test
    public void g_theSystemTabOpensThePortableShopAndSaves() throws Exception {
        // Row 0 of the system tab opens the portable shop; fire enters it on tab 0, and right
        // shows a tab whose first entry is named 葵水枪.
        MenuPanel m = menu(4);
        fire();
        assertEquals(MenuPanel.PORTABLE_SHOP, m.shop);
        fire();
        assertEquals(0, m.shopTab);
        press(GameConfig.keyRight);
        assertEquals("葵水枪", ItemLoader.itemFields[Integer.parseInt((String) m.list.elementAt(0))][1]);
        // Backing out and choosing the row above closes the shop into the menu; one row down, two
        // fires save.
        press(GameConfig.keyRightSoft);
        press(GameConfig.keyUp);
        fire();
        assertEquals(0, m.shop);
        assertEquals(screen.menuState, screen.current);
        press(GameConfig.keyDown);
        fire();
        fire();
        assertEquals("保存成功!", m.notice);
        m.notice = null;
        // Two rows further, fire toggles the music; the next row shows help, closed by fire, and
        // the last returns to the title with keepAlive cleared.
        press(GameConfig.keyDown);
        press(GameConfig.keyDown);
        boolean music = Flags.musicOn;
        fire();
        assertEquals(!music, Flags.musicOn);
        press(GameConfig.keyDown);
        fire();
        assertTrue(m.helpShown);
        press(GameConfig.keyFire);
        press(GameConfig.keyDown);
        fire();
        Emulator.waitFor(MainMenuScreen.class);
        assertFalse(screen.keepAlive);
        screen = null;
    }

    @Test
    public void h_theStageMapMarksThePlaceAndTheGoal() throws Exception {
        // Stage 4, entry 1, at progress 30; number key 0 opens the stage map, whose first cell is
        // 映石镜台.
        screen = Emulator.newGame();
        GameState.progress = 30;
        screen.storyScreen.changeStage(4, 1);
        Emulator.frames(2);
        press(GameConfig.keyNum0);
        Emulator.frames(1);
        StageInfoPanel p = screen.infoPanel;
        assertEquals("映石镜台", p.names[0]);
        assertEquals(1, p.cellState(0));
        assertEquals(2, p.cellState(1));
        press(GameConfig.keyRightSoft);
        Emulator.frames(1);
        assertEquals(screen.mapState, screen.current);
        GameState.progress = 8;
    }

    @Test
    public void i_hidingTheGamePausesItAndAKeyResumes() throws Exception {
        // hideNotify pauses the screen within two frames and sets the pause label; number key 5
        // returns to the map.
        screen.hideNotify();
        Emulator.frames(2);
        assertEquals(screen.pauseState, screen.current);
        assertEquals("<游戏暂停>", Flags.menuLabels[1]);
        press(GameConfig.keyNum5);
        Emulator.frames(1);
        assertEquals(screen.mapState, screen.current);
    }
}

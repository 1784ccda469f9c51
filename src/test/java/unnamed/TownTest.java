/*
 * Plays through stage 11 on one StageScreen that town creates at progress 40, with tests in name
 * order because each continues from the screen the last one left: a opens the merchant's shop that
 * b and c use, c returns to the map, and f saves, goes to the title and loads. Positions are
 * camera-relative and become sprite positions by adding the camera offset, and dismiss waits out
 * each message before the next key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Talk, shops, chests and the save point of 安霞镇 (stage 11), then save and load. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TownTest {
    private static StageScreen screen;

    /**
     * Builds the game once and moves it to stage 11, entry 1; later calls return the same screen.
     */
    private static StageScreen town() throws Exception {
        if (screen == null) {
            screen = Emulator.newGame();
            GameState.progress = 40;
            screen.storyScreen.changeStage(11, 1);
            Emulator.frames(2);
        }
        return screen;
    }

    /** puts the leader just below a map point, facing up */
    private static void faceFromBelow(StoryScreen map, int x, int y) {
        // The sprite goes 14 pixels below the point, shifted by the camera, with action 5 and
        // leader direction 1; one frame lets the map act on the new position.
        map.sprite.setPosition(x + map.camera.x, y + 14 + map.camera.y);
        map.sprite.setAction(5);
        map.gameData.party.leaderDirection = 1;
        Emulator.frames(1);
    }

    private static void fire(StageScreen s) {
        press(s, GameConfig.keyFire);
    }

    private static void press(StageScreen s, int key) {
        s.keyPressed(key);
        Emulator.frames(1);
    }

    private static int bag(int item) {
        return MenuPanel.count(String.valueOf(item));
    }

    /** waits out a message box */
    private static void dismiss(StageScreen s) {
        // Stops as soon as the notice is gone, or after 60 frames.
        for (int i = 0; i < 60 && s.storyScreen.notice != null; i++) {
            Emulator.frames(1);
        }
    }

    @Test
    public void a_talkingToAMerchantOpensItsShop() throws Exception {
        StageScreen s = town();
        StoryScreen map = s.storyScreen;
        // The merchant stands at (273, 150); fire starts the talk, and up to 200 more fires page
        // through it until shop 2 opens.
        faceFromBelow(map, 273, 150);
        assertNotNull(map.messages);
        assertEquals("药品商", map.messages[0][1]);
        fire(s);
        assertNotNull(map.talk);
        for (int i = 0; i < 200 && s.current != s.menuState; i++) {
            fire(s);
        }
        assertEquals(s.menuState, s.current);
        Emulator.frames(1);
        assertEquals(2, s.menuPanel.shop);
    }

    @Test
    public void b_buyingThenSellingChangesMoneyAndBag() throws Exception {
        StageScreen s = town();
        MenuPanel shop = s.menuPanel;
        int money = s.money;
        int herbs = bag(0);
        fire(s);
        // Continues in a's shop: the first entry, item 0, costs 80; a second buy is refused, so
        // the starting money was under 160.
        assertEquals("止刃草", ItemLoader.itemFields[Integer.parseInt((String) shop.list.elementAt(0))][1]);
        fire(s);
        assertEquals("(∩_∩)购买成功!", shop.notice);
        assertEquals(money - 80, s.money);
        assertEquals(herbs + 1, bag(0));
        fire(s);
        fire(s);
        assertEquals("大侠~您的银两不够哦!", shop.notice);
        assertEquals(money - 80, s.money);
        fire(s);
        press(s, GameConfig.keyRightSoft);
        // Backing out and moving down switches the shop to selling; the herb sells for 40, half of
        // 80, so the net loss is 40.
        press(s, GameConfig.keyDown);
        fire(s);
        assertTrue(shop.selling);
        fire(s);
        assertEquals("(∩_∩)出售成功!", shop.notice);
        assertEquals(money - 40, s.money);
        assertEquals(herbs, bag(0));
    }

    @Test
    public void c_anEmptySellListAndAFullBagRefuse() throws Exception {
        StageScreen s = town();
        MenuPanel shop = s.menuPanel;
        fire(s);
        // The sell tab is empty here, and fire on it shows nothing and spends nothing.
        press(s, GameConfig.keyRight);
        assertEquals(0, shop.list.size());
        int money = s.money;
        fire(s);
        assertNull(shop.notice);
        assertEquals(money, s.money);
        press(s, GameConfig.keyRightSoft);
        fire(s);
        s.money = 10000;
        // The bag is filled with item 2 until bagFull; buying is then refused even with 10000
        // money, and the loop below removes every copy, one per call.
        while (!MenuPanel.bagFull()) {
            CatalogList.add("2");
        }
        fire(s);
        assertEquals("大侠~您装备栏已满,购买失败!", shop.notice);
        assertEquals(10000, s.money);
        while (CatalogList.items.removeElement("2")) {
        }
        fire(s);
        press(s, GameConfig.keyRightSoft);
        // Up then fire leaves the shop, and two frames later the screen is back on the map.
        press(s, GameConfig.keyUp);
        fire(s);
        Emulator.frames(2);
        assertEquals(s.mapState, s.current);
    }

    @Test
    public void d_aChestGivesItsItemOnceAndStaysOpen() throws Exception {
        StageScreen s = town();
        StoryScreen map = s.storyScreen;
        // The chest at (69, 174) refuses while the bag is full, then gives one item 1, then only
        // reports that it is open.
        int potions = bag(1);
        while (!MenuPanel.bagFull()) {
            CatalogList.add("2");
        }
        faceFromBelow(map, 53 + 16, 146 + 28);
        fire(s);
        assertEquals("大侠~您的装备栏已满,无法打开宝箱!", map.notice);
        while (CatalogList.items.removeElement("2")) {
        }
        dismiss(s);
        fire(s);
        assertEquals("获得明心露", map.notice);
        assertEquals(potions + 1, bag(1));
        dismiss(s);
        fire(s);
        assertEquals("宝箱已经开启.", map.notice);
        assertEquals(potions + 1, bag(1));
        dismiss(s);
        // Reloading the stage keeps the chest's entry unlocked.
        map.changeStage(11, 1);
        Emulator.frames(2);
        assertTrue(map.entries[0].unlocked);
    }

    @Test
    public void e_healingAtASavePointCostsMoneyAboveAverageLevelFifteen() throws Exception {
        StageScreen s = town();
        StoryScreen map = s.storyScreen;
        // At the save point with 1 hp and 100 money, fire opens the choice and fire picks healing,
        // priced at 1950; confirming is refused and hp stays 1.
        CreatureTable.hp[0] = 1;
        s.money = 100;
        faceFromBelow(map, 300 + 10, 473 + 19 + 20);
        fire(s);
        assertNotNull(map.choice);
        fire(s);
        assertEquals("全体恢复需要1950银两,是否恢复?", map.choiceTitle);
        fire(s);
        assertEquals("大侠~您的银两不够哦!", map.notice);
        assertEquals(1, CreatureTable.hp[0]);
        dismiss(s);
        int[] levels = {CreatureTable.level[0], CreatureTable.level[1], CreatureTable.level[3]};
        // Members 0, 1 and 3 at level 10 make healing free, leaving money at 100; their levels are
        // restored at the end.
        CreatureTable.level[0] = 10;
        CreatureTable.level[1] = 10;
        CreatureTable.level[3] = 10;
        fire(s);
        fire(s);
        assertEquals("平均等级小于15级,免费恢复.", map.notice);
        assertEquals(CreatureTable.getMaxHp(0), CreatureTable.hp[0]);
        assertEquals(100, s.money);
        dismiss(s);
        // With everyone full, a third try only reports that nothing needs healing.
        fire(s);
        fire(s);
        assertEquals("当前所有人物生命真气全满,无需恢复.", map.notice);
        dismiss(s);
        CreatureTable.level[0] = levels[0];
        CreatureTable.level[1] = levels[1];
        CreatureTable.level[3] = levels[2];
    }

    @Test
    public void f_aSaveIsLoadedBackFromTheTitleMenu() throws Exception {
        StageScreen s = town();
        StoryScreen map = s.storyScreen;
        faceFromBelow(map, 300 + 10, 473 + 19 + 20);
        // The leader's camera-relative position is kept to compare after loading.
        int x = map.sprite.x - map.camera.x;
        int y = map.sprite.y - map.camera.y;
        int items = CatalogList.items.size();
        fire(s);
        // Down selects the save point's second option, and two more fires save.
        s.keyPressed(GameConfig.keyDown);
        fire(s);
        fire(s);
        assertEquals("保存成功!", map.notice);
        // Progress and bag are changed after saving, so the checks below pass only if loading
        // restores them.
        GameState.progress = 2;
        CatalogList.items.removeAllElements();
        s.toTitle();
        MainMenuScreen menu = (MainMenuScreen) Emulator.waitFor(MainMenuScreen.class);
        // One row down from the first title item and fire starts the load; adopt takes the
        // StageScreen it creates.
        menu.keyPressed(GameConfig.keyDown);
        menu.keyPressed(GameConfig.keyFire);
        StageScreen loaded = Emulator.adopt();
        Emulator.frames(2);
        assertEquals(loaded.mapState, loaded.current);
        assertEquals(40, GameState.progress);
        assertEquals(11, loaded.storyScreen.stageId);
        assertEquals(items, CatalogList.items.size());
        assertEquals(x, loaded.storyScreen.sprite.x - loaded.storyScreen.camera.x);
        assertEquals(y, loaded.storyScreen.sprite.y - loaded.storyScreen.camera.y);
    }
}

/*
 * Drives roaming and story fights in the emulator by calling keyPressed and painting frames by
 * hand, then checks damage, skills, items, rewards, crits, dodges, the in-battle shop and a lost
 * fight. The methods run in name order and share the static screen. a_ opens a fight that b_
 * through e_ keep playing. e_b, e_c and f_ each start a new roaming fight through roamingFight. g_
 * replaces the game with a fresh one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Roaming and story fights, from the map through the battle state and back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    /**
     * created by the first roamingFight and replaced in g_ by a new game that has no settle.
     */
    private static StageScreen screen;

    private static void press(StageScreen s, int key) {
        s.keyPressed(key);
        // the painted frame lets the game act on the key before the next assertion.
        Emulator.frames(1);
    }

    /** fire until the messages of the battle are read */
    private static void read(StageScreen s) {
        // capped at 100 presses, so a queue that never empties shows up in the later assertions
        // instead of hanging the run.
        for (int i = 0; i < 100 && s.battleScreen.lines.size() > 0; i++) {
            press(s, GameConfig.keyFire);
        }
    }

    /** walks into a roaming monster of stage 3 and waits for the fight */
    private static BattleScreen roamingFight() throws Exception {
        if (screen == null) {
            screen = Emulator.newGame();
        }
        StageScreen s = screen;
        Emulator.settle();
        // stage 3 holds the roaming monster that walkers[0] stands for; the two frames let the
        // reload finish.
        s.storyScreen.changeStage(3, 1);
        Emulator.frames(2);
        NpcWalker walker = s.storyScreen.walkers[0];
        // the monster must move to meet the leader; a_ later checks that the fight paused it
        // again.
        walker.paused = false;
        for (int i = 0; i < 50 && s.current != s.battleState; i++) {
            // keeps the leader 8 right and 30 below the walker each frame, for up to 50 frames,
            // until contact switches to the battle state.
            s.storyScreen.sprite.setPosition(walker.x + 8, walker.y + 30);
            Emulator.frames(1);
        }
        Emulator.frames(1);
        assertEquals(s.battleState, s.current);
        for (int i = 0; i < s.battleScreen.enemies.length; i++) {
            // attack 1 keeps the party almost unhurt through the scripted turns that follow.
            s.battleScreen.enemies[i].attack = 1;
        }
        return s.battleScreen;
    }

    /** the monsters left at 1 HP, attacks until the fight is over and read */
    private static void winAndLeave(StageScreen s, BattleScreen b) {
        for (int i = 0; i < b.enemies.length; i++) {
            // at 1 HP any blow kills, so repeated fire, which attacks the first enemy, ends the
            // fight within the loop's 100 presses.
            b.enemies[i].hp = 1;
        }
        for (int i = 0; i < 100 && s.current == s.battleState; i++) {
            press(s, GameConfig.keyFire);
        }
    }

    @Test
    public void a_touchingAMonsterStartsAFightWithTheStagesGroup() throws Exception {
        BattleScreen b = roamingFight();
        assertFalse(b.story);
        assertFalse(BattleScene.useLowerTable);
        assertTrue(b.enemies.length >= 1 && b.enemies.length <= 3);
        for (int i = 0; i < b.enemies.length; i++) {
            // ids 33 to 35 are this stage's group; column 1 of the stage table row is the max HP
            // each enemy starts with.
            assertTrue(b.enemies[i].id >= 33 && b.enemies[i].id <= 35);
            assertEquals(BattleScreen.row(b.stageTable, b.enemies[i].id)[1], b.enemies[i].maxHp);
            assertTrue("enemies on the left", b.enemySprites[i].x < 120);
        }
        assertTrue("the party on the right", b.members[0].x > 120);
        assertTrue(screen.storyScreen.walkers[0].paused);
    }

    @Test
    public void b_anAttackTakesTheAttackersAttackLessTheDefence() throws Exception {
        StageScreen s = screen;
        BattleScreen b = s.battleScreen;
        // from COMMAND the first fire opens target selection and the second fire attacks enemy 0.
        assertEquals(BattleScreen.COMMAND, b.phase);
        int hp = b.enemies[0].hp;
        press(s, GameConfig.keyFire);
        assertEquals(BattleScreen.TARGET, b.phase);
        press(s, GameConfig.keyFire);
        // the expected loss assumes the enemy's defence is 0.
        assertEquals(hp - BattleScreen.damage(CreatureTable.getAttack(0), 0), b.enemies[0].hp);
        // damage never drops below 1, even when the defence of 250 exceeds the attack of 100.
        assertEquals(1, BattleScreen.damage(100, 250));
    }

    @Test
    public void c_tooLittleMpRefusesASkillAndDeadMembersSkipTheirTurn() throws Exception {
        StageScreen s = screen;
        BattleScreen b = s.battleScreen;
        read(s);
        // empties the MP of the member now acting, unit 1, or unit 0 when the party has only one
        // member.
        CreatureTable.mp[b.members.length > 1 ? 1 : 0] = 0;
        assertEquals(1, b.acting);
        // Up then fire picks the skill command; two more fires pick a skill and a target, and the
        // MP check refuses the skill.
        press(s, GameConfig.keyUp);
        press(s, GameConfig.keyFire);
        assertEquals(BattleScreen.SKILL, b.phase);
        press(s, GameConfig.keyFire);
        press(s, GameConfig.keyFire);
        assertEquals("真气不够!", b.lines.elementAt(0));
        assertEquals(BattleScreen.COMMAND, b.phase);
        // a refused skill costs no turn, so the same member is still acting.
        assertEquals(1, b.acting);
        read(s);
        // unit 3 is the party's third member; at 0 HP it is passed over and the turn comes back to
        // the first member.
        CreatureTable.hp[3] = 0;
        press(s, GameConfig.keyDown);
        press(s, GameConfig.keyFire);
        press(s, GameConfig.keyFire);
        read(s);
        assertEquals("the dead third member was skipped", 0, b.acting);
        // restores the HP and MP changed above so the later methods start whole.
        CreatureTable.hp[3] = CreatureTable.getMaxHp(3);
        CreatureTable.mp[1] = CreatureTable.getMaxMp(1);
    }

    @Test
    public void d_aMedicineHealsByItsCode() throws Exception {
        StageScreen s = screen;
        BattleScreen b = s.battleScreen;
        // at 100 HP the first medicine, item code "0", heals up to 500 but never above max HP.
        CreatureTable.hp[0] = 100;
        int herbs = MenuPanel.count("0");
        // Down then fire opens the item list; fire picks the medicine and the ally, and the third
        // fire uses it on member 0.
        press(s, GameConfig.keyDown);
        press(s, GameConfig.keyFire);
        assertEquals(BattleScreen.ITEM, b.phase);
        press(s, GameConfig.keyFire);
        assertEquals(BattleScreen.ALLY, b.phase);
        press(s, GameConfig.keyFire);
        assertEquals(Math.min(500, CreatureTable.getMaxHp(0)), CreatureTable.hp[0]);
        assertEquals(herbs - 1, MenuPanel.count("0"));
        read(s);
        CreatureTable.hp[3] = 100;
        // medicine code 12 on slot 2, unit 3, heals 90% of max HP; with a max of 1000 HP that is
        // 100 + 900 = 1000.
        b.medicine(12, 2);
        assertEquals(100 + CreatureTable.getMaxHp(3) * 90 / 100, CreatureTable.hp[3]);
    }

    @Test
    public void e_aWonFightGrantsItsRewardsAndCanLevelUp() throws Exception {
        StageScreen s = screen;
        BattleScreen b = s.battleScreen;
        read(s);
        int money = s.money;
        int spirit = s.spirit;
        int exp = 0, gold = 0, yuan = 0;
        for (int i = 0; i < b.enemies.length; i++) {
            int[] row = BattleScreen.row(b.stageTable, b.enemies[i].id);
            // row columns 5, 6 and 7 are the experience, the spirit (yuan) and the gold that the
            // won fight adds.
            exp += row[5];
            yuan += row[6];
            gold += row[7];
            b.enemies[i].hp = 1;
        }
        StoryScene.refreshSlot(1);
        // level 30 with the experience one short of the next level, so any reward must print
        // 升到31级.
        CreatureTable.level[0] = 30;
        CreatureTable.expCounter[0] = CreatureTable.expNeeded[0] - 1;
        for (int i = 0; i < 100 && !b.over; i++) {
            press(s, GameConfig.keyFire);
        }
        assertTrue(b.won);
        assertTrue(b.lines.contains("<战斗胜利>"));
        assertTrue(b.lines.contains("获得经验:" + exp));
        assertTrue(b.lines.contains("获得银两:" + gold));
        assertTrue(b.lines.toString(), b.lines.toString().indexOf("升到31级") >= 0);
        assertEquals(money + gold, s.money);
        assertEquals(spirit + yuan, s.spirit);
        read(s);
        // after the messages, fire leaves the fight; two frames bring back the map of stage 3.
        press(s, GameConfig.keyFire);
        Emulator.frames(2);
        assertEquals(s.mapState, s.current);
        assertEquals(3, s.storyScreen.stageId);
    }

    @Test
    public void e_bFullZhiMingDoublesEveryBlowAndFullShanBiDodgesEveryMonster() throws Exception {
        StageScreen s = screen;
        BattleScreen b = roamingFight();
        int[] units = {0, 1, 3};
        int[] hp = new int[units.length];
        for (int i = 0; i < units.length; i++) {
            // bonuses of 100 for units 0, 1 and 3 make every blow a crit and every enemy blow a
            // miss.
            CreatureTable.critBonus[units[i]] = 100;
            CreatureTable.evadeBonus[units[i]] = 100;
            hp[i] = CreatureTable.hp[units[i]];
        }
        for (int i = 0; i < b.enemies.length; i++) {
            // huge attack and HP: any enemy blow that landed would kill, and one crit can't end
            // the fight.
            b.enemies[i].attack = 100000;
            b.enemies[i].hp = 1000000;
        }
        press(s, GameConfig.keyFire);
        press(s, GameConfig.keyFire);
        // a crit is worth twice the normal damage to enemy 0.
        assertEquals(1000000 - 2 * BattleScreen.damage(CreatureTable.getAttack(0), 0), b.enemies[0].hp);
        assertTrue(b.lines.elementAt(0).toString().indexOf("致命") >= 0);
        String said = "";
        // steps turns, up to 50 presses, until a dodge message appears; the HP check below proves
        // that no enemy blow landed.
        for (int i = 0; i < 50 && said.indexOf("闪避") < 0; i++) {
            said = b.lines.toString();
            press(s, GameConfig.keyFire);
        }
        assertTrue(said, said.indexOf("闪避") >= 0);
        for (int i = 0; i < units.length; i++) {
            assertEquals(hp[i], CreatureTable.hp[units[i]]);
            CreatureTable.critBonus[units[i]] = 0;
            CreatureTable.evadeBonus[units[i]] = 0;
        }
        winAndLeave(s, b);
    }

    @Test
    public void e_cTheShopOfARoamingFightSellsIntoItsMedicinesAndGoesBackToIt() throws Exception {
        StageScreen s = screen;
        BattleScreen b = roamingFight();
        Creature[] enemies = b.enemies;
        int hp = enemies[0].hp;
        // removes every "2" from the catalog so that only the item bought here can make it show up
        // later.
        while (CatalogList.items.removeElement("2")) {
        }
        s.money = 1000;
        // Up, Up, fire on the command menu opens the portable shop.
        press(s, GameConfig.keyUp);
        press(s, GameConfig.keyUp);
        press(s, GameConfig.keyFire);
        Emulator.frames(2);
        assertEquals(s.menuState, s.current);
        MenuPanel m = s.menuPanel;
        assertEquals(MenuPanel.PORTABLE_SHOP, m.shop);
        press(s, GameConfig.keyFire);
        // moves down the list, up to 10 rows, until item "2" is under the cursor.
        for (int i = 0; i < 10 && !m.list.elementAt(m.row).equals("2"); i++) {
            press(s, GameConfig.keyDown);
        }
        press(s, GameConfig.keyFire);
        assertTrue(MenuPanel.bagItems(0).contains("2"));
        // clears the purchase notice so that the soft keys leave the shop instead of closing the
        // notice.
        m.notice = null;
        press(s, GameConfig.keyRightSoft);
        press(s, GameConfig.keyRightSoft);
        Emulator.frames(2);
        assertEquals(s.battleState, s.current);
        // leaving the shop resumes the same fight object with the same enemies, their HP and the
        // first member's turn.
        assertTrue("the same fight", b == s.battleScreen && enemies == b.enemies);
        assertEquals(hp, enemies[0].hp);
        assertEquals(0, b.acting);
        press(s, GameConfig.keyDown);
        press(s, GameConfig.keyDown);
        press(s, GameConfig.keyDown);
        // the item command now lists the medicine just bought.
        press(s, GameConfig.keyFire);
        assertTrue(b.choices.contains("2"));
        press(s, GameConfig.keyRightSoft);
        press(s, GameConfig.keyUp);
        winAndLeave(s, b);
    }

    @Test
    public void f_aLostFightReturnsToTheTitle() throws Exception {
        StageScreen s = screen;
        BattleScreen b = roamingFight();
        // 1 HP each against attacks of 100000 means the enemies' first round ends the fight.
        CreatureTable.hp[0] = 1;
        CreatureTable.hp[1] = 1;
        CreatureTable.hp[3] = 1;
        for (int i = 0; i < b.enemies.length; i++) {
            b.enemies[i].attack = 100000;
            b.enemies[i].hp = 1000000;
        }
        for (int i = 0; i < 200 && !b.over; i++) {
            press(s, GameConfig.keyFire);
        }
        assertFalse(b.won);
        assertTrue(b.lines.contains("<战斗失败>"));
        read(s);
        press(s, GameConfig.keyFire);
        // after a loss, the last fire ends on the title menu.
        Emulator.waitFor(MainMenuScreen.class);
    }

    @Test
    public void g_aStoryFightShowsItsStartDialogueFirst() throws Exception {
        screen = Emulator.newGame(false);
        StageScreen s = screen;
        // fires through the intro until the first story fight opens, for up to 200 presses.
        for (int i = 0; i < 200 && s.current != s.battleState; i++) {
            press(s, GameConfig.keyFire);
        }
        Emulator.frames(1);
        BattleScreen b = s.battleScreen;
        assertTrue(b.story);
        // a story fight reads its enemies from the lower table; enemy id 1 is 魍魉.
        assertTrue(BattleScene.useLowerTable);
        assertEquals(1, b.enemies[0].id);
        assertEquals("魍魉", b.enemies[0].name);
        assertEquals(BattleScreen.START, b.phase);
        assertEquals("小东西！让爷给你瞧瞧冥界的力量吧！", b.talk[0][1]);
        // two fires page through the opening dialogue to COMMAND.
        press(s, GameConfig.keyFire);
        press(s, GameConfig.keyFire);
        assertEquals(BattleScreen.COMMAND, b.phase);
        press(s, GameConfig.keyUp);
        press(s, GameConfig.keyUp);
        // the shop command, Up, Up, fire, is refused in a story fight and the battle stays on.
        press(s, GameConfig.keyFire);
        assertEquals("当前战斗不可使用!", b.lines.elementAt(0));
        assertEquals(s.battleState, s.current);
    }
}

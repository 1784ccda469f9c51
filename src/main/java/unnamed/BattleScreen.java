/*
 * Runs one turn-based fight. The constructor loads stage tables and texts through GameData,
 * chooses the enemies (a story fight by progress, otherwise random picks from the stage's group),
 * and places monster and party sprites. The fight moves through the phase constants: START shows
 * the opening dialogue; COMMAND, SKILL, ITEM, TARGET and ALLY collect one member's choice; each
 * finished action passes the turn to the next living member, and once none is left all monsters
 * act and the round restarts. Messages queue in lines and block input until the text box has shown
 * each one. RESULT waits for fire, then finish returns to the map or the title.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The battle state: the party (right) against a group of monsters (left), turn by turn.
 * Its tables and texts come from GameData; a story fight's enemies are the tail of its
 * getIdPairs() row, a roaming fight's come from the stage's getMonsterGroups() row.
 */
public final class BattleScreen extends GameComponent {
    public BattleScreen battleInfo = this;
    public int partyCount = 1, frontCount = 1, rowCount = 2, battleMode = 0;
    public GameData data;
    public int[][] stageTable;
    public String intro, combo;
    public String[] escapeTexts, rewardLabels, itemTexts, spellTexts, actionTexts, levelTexts;

    public static final int START = 0, COMMAND = 1, SKILL = 2, ITEM = 3, TARGET = 4, ALLY = 5, RESULT = 6;
    public boolean story;
    public Creature[] enemies;
    public Sprite[] enemySprites, members;
    public int phase;
    /**
     * This is the party slot, from 0 to partyCount - 1, of the member whose command is being
     * chosen.
     */
    public int acting;
    /**
     * Its range depends on the phase; see count.
     */
    public int cursor;
    /**
     * It holds the command row chosen in COMMAND (1 skill, 2 attack); right soft and refused
     * actions put the cursor back on it.
     */
    public int action;
    /**
     * In SKILL this is the chosen skill slot; in ITEM it is the chosen item id.
     */
    public int chosen;
    public boolean won, over;
    public String[][] talk;
    public int talkLine;
    /**
     * While this queue is not empty, every key goes to the text box only.
     */
    public Vector lines = new Vector();
    /**
     * It holds skill slots or bag item ids, as strings.
     */
    public Vector choices;
    private TextBox2 box = new TextBox2();
    private String[] statNames = new GameText().combatStatNames;

    public BattleScreen(BaseScreen screen) {
        super(screen);
        partyCount = owner.party.size();
        data = new GameData(this);
        data.initStageTable();
        data.showBattleText();
        // The story flag is read and cleared, so a later roaming fight is not taken for a story
        // fight.
        story = owner.storyScreen.storyFight;
        owner.storyScreen.storyFight = false;
        BattleScene.useLowerTable = story;
        // Story enemies come from the row keyed by progress, roaming ones from the row keyed by
        // the stage id; a key that is not found gives an empty row and so no enemies.
        int[] ids = story ? row(GameData.getIdPairs(), GameState.progress) : roamingGroup(row(GameData.getMonsterGroups(), owner.storyScreen.stageId));
        enemies = new Creature[ids.length];
        enemySprites = new Sprite[ids.length];
        // The slot layout depends on how many enemies there are.
        int[][] slots = data.getSlotPositions(ids.length);
        for (int i = 0; i < ids.length; i++) {
            // In the stat row, index 0 is attack, 1 is hp and 2 goes to the template; win reads 5,
            // 6 and 7 as exp, spirit and money.
            int[] stats = row(stageTable, ids[i]);
            MonsterTemplate m = new MonsterTemplate(new SpawnInfo(slots[i][0], slots[i][1]), ids[i], stats[2], 0);
            m.init();
            // The table's hp and attack override whatever init set.
            m.hp = stats[1];
            m.maxHp = stats[1];
            m.attack = stats[0];
            enemies[i] = m;
            // For example, spriteId 3 loads /monster/3.sprite and /monster/3.png.
            enemySprites[i] = new Sprite(new StringBuffer("/monster/").append(m.spriteId).append(".sprite").toString(), new StringBuffer("/monster/").append(m.spriteId).append(".png").toString());
            enemySprites[i].setPosition(slots[i][0], slots[i][1]);
        }
        int[][] places = data.getDefaultPositions();
        members = new Sprite[partyCount];
        for (int i = 0; i < partyCount; i++) {
            String[] files = Flags.creatureDefs[owner.party.unit(i)];
            members[i] = new Sprite(files[0], files[1]);
            members[i].setAction(6);
            members[i].setPosition(places[i][0], places[i][1]);
        }
        // Only story fights have opening dialogue; without it, the first member's turn starts at
        // once.
        talk = story ? GameData.getStartDialogue() : null;
        phase = START;
        if (talk == null) {
            nextTurn(0);
        }
    }

    /** the row whose first value is the key, without that value */
    public static int[] row(int[][] table, int key) {
        for (int i = 0; i < table.length; i++) {
            if (table[i][0] == key) {
                int[] tail = new int[table[i].length - 1];
                System.arraycopy(table[i], 1, tail, 0, tail.length);
                return tail;
            }
        }
        return new int[0];
    }

    /** one to three monsters of the stage's group */
    private static int[] roamingGroup(int[] group) {
        // The count is capped by the group size, so a one-monster group gives one enemy and an
        // empty group gives none. Each pick is independent, so the same id can appear more than
        // once.
        int n = Math.min(group.length, GameUtil.randomRange(1, 4));
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) {
            ids[i] = group[GameUtil.randomRange(0, group.length)];
        }
        return ids;
    }

    public final void setStageTable(int[][] table) {
        stageTable = table;
    }

    public final void setBattleTexts(String intro, String[] escape, String[] rewards, String[] items, String[] spells, String[] actions, String[] levels, String combo) {
        this.intro = intro;
        escapeTexts = escape;
        rewardLabels = rewards;
        itemTexts = items;
        spellTexts = spells;
        actionTexts = actions;
        levelTexts = levels;
        this.combo = combo;
    }

    private int unit(int slot) {
        return owner.party.unit(slot);
    }

    /**
     * Aliveness comes from the shared creature table, so hp lost here stays lost after the battle.
     */
    private boolean alive(int slot) {
        return CreatureTable.hp[unit(slot)] > 0;
    }

    private boolean anyEnemy() {
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i].hp > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean anyMember() {
        for (int i = 0; i < partyCount; i++) {
            if (alive(i)) {
                return true;
            }
        }
        return false;
    }

    private void say(String text) {
        lines.addElement(text);
    }

    /** the next living member from a slot on; the enemies act when none is left */
    private void nextTurn(int from) {
        // It skips fallen members from the given slot; for example, with three members and slot 1
        // down, nextTurn(1) lands on slot 2.
        acting = from;
        while (acting < partyCount && !alive(acting)) {
            acting++;
        }
        // Past the last member, the monsters act, and a new round then starts at slot 0 unless the
        // fight is over.
        if (acting >= partyCount) {
            enemiesAct();
            if (!over) {
                nextTurn(0);
            }
            return;
        }
        phase = COMMAND;
        // The cursor starts on row 2, which choose treats as the attack command.
        cursor = 2;
    }

    /** damage of an attack: the attack less the defence, at least 1 */
    public static int damage(int attack, int defence) {
        // For example, attack 5 against defence 8 still deals 1.
        return Math.max(1, attack - defence);
    }

    /** a member's 致命 in %: its chance (equipment) plus its critBonus (真元) */
    public static int critRate(int u) {
        return CreatureTable.chance[u] + CreatureTable.critBonus[u];
    }

    /** a critical hit, at the member's 致命, doubles the damage; the line says 致命 */
    private int critical(int u, int dealt, StringBuffer line) {
        // The label from statNames[2] is appended to the line before the damage number is added.
        if (GameUtil.randomRange(0, 100) < critRate(u)) {
            line.append(' ').append(statNames[2]);
            return dealt * 2;
        }
        return dealt;
    }

    public final void attack(int target) {
        Creature e = enemies[target];
        StringBuffer line = new StringBuffer(Flags.partyNames[unit(acting)]).append(actionTexts[2]).append(e.name);
        // Party attacks pass defence 0, so monster defence never reduces them.
        int dealt = critical(unit(acting), damage(CreatureTable.getAttack(unit(acting)), 0), line);
        // HP is clamped at 0 so the hp > 0 checks see a dead monster.
        e.hp = Math.max(0, e.hp - dealt);
        say(line.append(" -").append(dealt).toString());
        endAction();
    }

    /** a member's skill: damage skills hit their targets, type-4 skills heal the party */
    public final void cast(int slot, int target) {
        int u = unit(acting);
        // The skill row holds 0 type, 1 name, 2 slash-separated numbers (v[0] the number of
        // targets, v[1] base power, v[2] growth) and 3 mp cost.
        String[] skill = TableLoader.skills[StageQueues.skills[u][slot]];
        int[] v = Sprite.parseInts(skill[2].replace('/', ' '));
        int level = StageQueues.levels[u][slot];
        int cost = Integer.parseInt(skill[3]);
        // With too little mp, the turn is not used and the command menu reopens on the same row.
        if (CreatureTable.mp[u] < cost) {
            say(spellTexts[1]);
            phase = COMMAND;
            cursor = action;
            return;
        }
        CreatureTable.mp[u] -= cost;
        // This is integer math; for example, v[1] = 100, v[2] = 20 and level 6 give 100 + 20*5/10
        // = 110.
        int power = v[1] + v[2] * (level - 1) / 10;
        // Type "4" heals up to v[0] living members, from slot 0 on, by power.
        if (skill[0].equals("4")) {
            for (int i = 0; i < partyCount && i < v[0]; i++) {
                if (alive(i)) {
                    CreatureTable.healHp(unit(i), power);
                }
            }
            say(skill[1]);
        } else {
            int hits = 0;
            // It hits up to v[0] living monsters, starting at the target and wrapping; for
            // example, target 2 of 3 tries 2, 0, 1.
            for (int i = 0; i < enemies.length && hits < v[0]; i++) {
                Creature e = enemies[(target + i) % enemies.length];
                if (e.hp > 0) {
                    StringBuffer line = new StringBuffer(skill[1]).append(' ').append(e.name);
                    // Power scales the attack as a percent; for example, attack 40 with power 110
                    // gives 44 before the critical roll.
                    int dealt = critical(u, damage(CreatureTable.getAttack(u) * power / 100, 0), line);
                    e.hp = Math.max(0, e.hp - dealt);
                    say(line.append(" -").append(dealt).toString());
                    hits++;
                }
            }
        }
        endAction();
    }

    /** a medicine from the bag on a member, by its code */
    public final void medicine(int item, int slot) {
        int u = unit(slot);
        // Field 3 of the item is the heal code and its first value the amount; if MenuPanel.heal
        // refuses, the item is kept and the turn is not spent.
        int code = Integer.parseInt(ItemLoader.itemFields[item][3]);
        int value = ItemLoader.itemValues[item][0];
        if (!MenuPanel.heal(code, u, value)) {
            say(data.itemPrompts[2]);
            phase = COMMAND;
            cursor = action;
            return;
        }
        // Only the first matching id string is removed from the bag.
        CatalogList.items.removeElement(String.valueOf(item));
        say(new StringBuffer(Flags.partyNames[u]).append(' ').append(ItemLoader.itemFields[item][1]).toString());
        endAction();
    }

    public final void escape() {
        // Story fights can never be escaped; a roaming escape succeeds only on a roll of 0, and a
        // failed attempt uses up the member's turn.
        if (!story && GameUtil.randomRange(0, 2) == 0) {
            say(escapeTexts[0]);
            phase = RESULT;
            over = true;
            won = false;
            return;
        }
        say(escapeTexts[1]);
        endAction();
    }

    private void endAction() {
        // This is checked after every party action, so the monsters never act once all of them are
        // down.
        if (!anyEnemy()) {
            win();
            return;
        }
        nextTurn(acting + 1);
    }

    /** each living monster attacks a living member or casts one of its spells */
    private void enemiesAct() {
        // The loop stops as soon as no member lives; otherwise the slot search below would never
        // find a living target.
        for (int i = 0; i < enemies.length && anyMember(); i++) {
            Creature e = enemies[i];
            if (e.hp <= 0) {
                continue;
            }
            // A random slot is picked, then the next living one by wrapping; the loop condition
            // ensures one exists.
            int slot = GameUtil.randomRange(0, partyCount);
            while (!alive(slot)) {
                slot = (slot + 1) % partyCount;
            }
            int u = unit(slot);
            int attack = e.attack;
            String what = actionTexts[2];
            // A monster with spells casts one on a roll of 0; spell field 4 is a damage percent
            // and field 1 its name.
            if (e.spellIds != null && GameUtil.randomRange(0, 3) == 0) {
                String[] spell = TableLoader.spells[e.spellIds[GameUtil.randomRange(0, e.spellIds.length)]];
                attack = attack * Integer.parseInt(spell[4]) / 100;
                what = spell[1];
            }
            StringBuffer line = new StringBuffer(e.name).append(' ').append(what).append(' ').append(Flags.partyNames[u]);
            // evadeBonus is a percent chance to dodge the whole hit.
            if (GameUtil.randomRange(0, 100) < CreatureTable.evadeBonus[u]) {
                say(line.append(' ').append(statNames[3]).toString());
                continue;
            }
            // Unlike party attacks, monster hits are reduced by the member's defence.
            int dealt = damage(attack, CreatureTable.getDefense(u));
            CreatureTable.hp[u] = Math.max(0, CreatureTable.hp[u] - dealt);
            say(line.append(" -").append(dealt).toString());
        }
        if (!anyMember()) {
            lose();
        }
    }

    private void win() {
        int exp = 0, spirit = 0, money = 0;
        for (int i = 0; i < enemies.length; i++) {
            // On a win every enemy is dead, so each one's row adds its exp, spirit and money.
            int[] stats = row(stageTable, enemies[i].id);
            exp += stats[5];
            spirit += stats[6];
            money += stats[7];
        }
        say(actionTexts[5]);
        say(new StringBuffer(rewardLabels[0]).append(exp).toString());
        say(new StringBuffer(rewardLabels[1]).append(spirit).toString());
        say(new StringBuffer(rewardLabels[2]).append(money).toString());
        owner.spirit += spirit;
        owner.money += money;
        for (int i = 0; i < partyCount; i++) {
            // Only living members gain exp, and each gets the full total rather than a share; a
            // return of 1 from gainExp is announced as a level-up.
            if (alive(i) && CreatureTable.gainExp(unit(i), exp, true) == 1) {
                say(new StringBuffer(Flags.partyNames[unit(i)]).append(levelTexts[0]).append(CreatureTable.getLevel(unit(i))).append(levelTexts[1]).toString());
            }
        }
        phase = RESULT;
        over = true;
        won = true;
    }

    private void lose() {
        say(actionTexts[6]);
        int[] special = GameData.getSpecialIds();
        boolean scripted = false;
        // Only story fights are checked against the special progress ids; losing one of those
        // counts as a win, and each member's slot is refreshed by unit id + 1.
        for (int i = 0; story && i < special.length; i++) {
            scripted |= special[i] == GameState.progress;
        }
        if (scripted) {
            won = true;
            for (int i = 0; i < partyCount; i++) {
                StoryScene.refreshSlot(unit(i) + 1);
            }
        } else {
            // Otherwise a story fight prints its closing dialogue as "speaker: text" lines.
            String[][] end = story ? GameData.getEndDialogue() : null;
            for (int i = 0; end != null && i < end.length; i++) {
                say(new StringBuffer(end[i][0]).append(": ").append(end[i][1]).toString());
            }
        }
        phase = RESULT;
        over = true;
    }

    /** the battle is read out: back to the map, or to the title after a real loss */
    private void finish() {
        // A story loss or a total wipe ends at the title; a roaming escape (won false, members
        // alive) returns to the map.
        if (!won && story || !won && !anyMember()) {
            owner.toTitle();
            return;
        }
        if (story) {
            // Story fights reload the current stage before the map resumes.
            owner.storyScreen.changeStage(owner.storyScreen.stageId, owner.storyScreen.variant);
        }
        owner.switchTo(owner.mapState);
    }

    /**
     * SKILL and ITEM fall through to the size of choices.
     */
    private int count() {
        if (phase == COMMAND) {
            return data.menuLabels.length;
        } else if (phase == TARGET) {
            return enemies.length;
        } else if (phase == ALLY) {
            return partyCount;
        }
        return choices.size();
    }

    public final void keyPressed(int key) {
        boolean fire = key == GameConfig.keyFire || key == GameConfig.keyFireAlt || key == GameConfig.keyLeftSoft;
        // Queued messages take every key until the box has finished with them.
        if (lines.size() > 0) {
            box.onKey(key);
            return;
        }
        if (phase == START) {
            // Fire advances the opening dialogue, and after the last line the first turn starts.
            if (fire && ++talkLine >= talk.length) {
                nextTurn(0);
            }
            return;
        }
        if (phase == RESULT) {
            if (fire) {
                finish();
            }
            return;
        }
        // Right soft escapes from the command menu; in any other phase it backs out to the command
        // menu with the cursor on the last command.
        if (key == GameConfig.keyRightSoft) {
            if (phase == COMMAND) {
                escape();
            } else {
                phase = COMMAND;
                cursor = action;
            }
            return;
        }
        int n = count();
        if (key == GameConfig.keyUp || key == GameConfig.keyUpAlt) {
            // Math.max prevents a modulo by zero on an empty list; for example, cursor 0 of 5
            // wraps up to 4.
            cursor = (cursor + n - 1) % Math.max(1, n);
            skipDead(-1);
        } else if (key == GameConfig.keyDown || key == GameConfig.keyDownAlt) {
            cursor = (cursor + 1) % Math.max(1, n);
            skipDead(1);
        } else if (fire && n > 0) {
            choose();
        }
    }

    private void skipDead(int step) {
        // In TARGET only, it moves past dead monsters in the step direction, at most
        // enemies.length times.
        for (int i = 0; phase == TARGET && i < enemies.length && enemies[cursor].hp <= 0; i++) {
            cursor = (cursor + enemies.length + step) % enemies.length;
        }
    }

    private void choose() {
        if (phase == COMMAND) {
            action = cursor;
            // In story fights row 0 only shows a prompt; in roaming fights it opens the menu in
            // PORTABLE_SHOP mode with battle as the return state, and BattleScene keeps this
            // battle alive through that switch.
            if (cursor == 0 && story) {
                say(data.battleUsePrompt);
            } else if (cursor == 0) {
                owner.currentMode = MenuPanel.PORTABLE_SHOP;
                owner.previousState = owner.battleState;
                owner.switchTo(owner.menuState);
            } else if (cursor == 4) {
                say(data.timingPrompt);
            } else if (cursor == 2) {
                phase = TARGET;
                cursor = 0;
                skipDead(1);
            } else if (cursor == 1) {
                choices = new Vector();
                int u = unit(acting);
                for (int i = 0; i < StageQueues.skills[u].length; i++) {
                    choices.addElement(String.valueOf(i));
                }
                phase = SKILL;
                cursor = 0;
            } else {
                // An empty bag shows a prompt and stays in COMMAND.
                choices = MenuPanel.bagItems(0);
                if (choices.size() == 0) {
                    say(data.itemPrompts[1]);
                    return;
                }
                phase = ITEM;
                cursor = 0;
            }
        } else if (phase == SKILL) {
            chosen = cursor;
            phase = TARGET;
            cursor = 0;
            skipDead(1);
        } else if (phase == ITEM) {
            // Choices hold item ids as strings; the ally cursor starts on the acting member.
            chosen = Integer.parseInt((String) choices.elementAt(cursor));
            phase = ALLY;
            cursor = acting;
        } else if (phase == TARGET) {
            // action records whether TARGET came from the attack row (2) or from a skill.
            if (action == 2) {
                attack(cursor);
            } else {
                cast(chosen, cursor);
            }
        } else if (phase == ALLY) {
            medicine(chosen, cursor);
        }
    }

    public final void pointerEvent(int x, int y) {
        // A touch anywhere outside the right soft area acts as fire.
        if (GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            keyPressed(GameConfig.keyRightSoft);
        } else {
            keyPressed(GameConfig.keyFire);
        }
    }

    public final void paint(Graphics g) {
        int w = GameConfig.screenWidth;
        g.setColor(0x202030);
        g.fillRect(0, 0, w, GameConfig.screenHeight);
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i].hp > 0) {
                enemySprites[i].paint(g);
                enemySprites[i].nextFrame();
                GameUtil.drawString(g, enemies[i].name, enemySprites[i].x, enemySprites[i].y, Graphics.TOP | Graphics.HCENTER, phase == TARGET && cursor == i ? 0xffff00 : 0xffffff, 0);
            }
        }
        for (int i = 0; i < partyCount; i++) {
            members[i].visible = alive(i);
            members[i].paint(g);
        }
        int lh = GameConfig.font.getHeight() + 2;
        for (int i = 0; i < partyCount; i++) {
            int u = unit(i);
            GameUtil.drawString(g, new StringBuffer(Flags.partyNames[u]).append(' ').append(CreatureTable.hp[u]).append('/').append(CreatureTable.mp[u]).toString(), w - 2, 2 + i * lh, Graphics.TOP | Graphics.RIGHT, phase != START && phase != RESULT && i == acting ? 0xffff00 : 0xffffff, 0);
        }
        if (phase == START) {
            UiPainter.drawDialogBox(g, 0);
            // Fields 0 and 2 of the dialogue row go to the text box, and field 1 is drawn as the
            // line.
            UiPainter.drawTextBox(g, talk[talkLine][0], talk[talkLine][2].equals("0"));
            GameUtil.drawString(g, talk[talkLine][1], 6, GameConfig.screenHeight - 2 * lh - 6, Graphics.TOP | Graphics.LEFT, 0xffffff, 0);
        } else if (phase == COMMAND || phase == SKILL || phase == ITEM || phase == ALLY) {
            String[] rows = new String[count()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = phase == COMMAND ? data.menuLabels[i]
                        : phase == ALLY ? Flags.partyNames[unit(i)]
                        : phase == SKILL ? TableLoader.skills[StageQueues.skills[unit(acting)][i]][1]
                        : ItemLoader.itemFields[Integer.parseInt((String) choices.elementAt(i))][1];
            }
            GameUtil.drawString(g, new StringBuffer(Flags.partyNames[unit(acting)]).append(' ').append(actionTexts[0]).toString(), 4, 2, Graphics.TOP | Graphics.LEFT, 0xffffff, 0);
            // At most six rows are shown, scrolled so the cursor is the last visible row once it
            // is past row 5; for example, cursor 7 shows rows 2 to 7.
            int top = GameConfig.screenHeight - Math.min(rows.length, 6) * lh - 10;
            UiPainter.drawFrame(g, 0, top - 4, w, GameConfig.screenHeight - top + 4, true);
            int first = Math.max(0, cursor - 5);
            for (int i = first; i < rows.length && i < first + 6; i++) {
                GameUtil.drawString(g, rows[i], 12, top + (i - first) * lh, Graphics.TOP | Graphics.LEFT, i == cursor ? 0xffff00 : 0xffffff, 0);
            }
        } else if (phase == TARGET) {
            GameUtil.drawString(g, actionTexts[1], 4, 2, Graphics.TOP | Graphics.LEFT, 0xffff00, 0);
        } else if (phase == RESULT && lines.size() == 0) {
            GameUtil.drawString(g, won ? actionTexts[5] : actionTexts[6], w >> 1, GameConfig.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER, 0xffff00, 0);
        }
        // Each frame draws the first queued message, which is removed once drawMessage reports
        // that it has finished.
        if (lines.size() > 0 && box.drawMessage((String) lines.elementAt(0), g, false)) {
            lines.removeElementAt(0);
            box.reset();
        }
    }

    public final void update() {
        // BattleScene calls this when it releases the fight; it drops the data and the sprite
        // arrays.
        data.release();
        enemies = null;
        enemySprites = null;
        members = null;
    }
}

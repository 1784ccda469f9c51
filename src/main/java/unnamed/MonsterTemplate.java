/*
 * Turns a numeric monster id into a configured creature by looking it up in one of two hard-coded
 * tables. init reads the static BattleScene.useLowerTable flag and dispatches to setupLowerTable
 * (ids 1 to 32) or setupUpperTable (ids 33 to 86). Each entry calls the inherited setProfile, then
 * applyStats with a template number from 1 to 18, and some lower-table entries also set the
 * inherited isBoss flag. applyStats fills an anchor, an offset and a value table that are shared
 * by every id using the same template. Ids not listed in the selected table get no profile and no
 * stats.
 */
package unnamed;

/**
 * Declares no fields of its own; all state it writes (profile, anchor, offset, value table,
 * isBoss) goes through members inherited from Creature, and its own job is the id-to-template
 * mapping.
 */
public final class MonsterTemplate extends Creature {
    /**
     * Forwards all four arguments to Creature unchanged; no table lookup happens here, so the id
     * only takes effect once init runs.
     */
    public MonsterTemplate(SpawnInfo spawnInfo, int id, int level, int variant) {
        super(spawnInfo, id, level, variant);
    }

    // The global flag picks which of the two monster tables this id belongs to.
    public final void init() {
        // The flag is read at call time, so the same id can yield different results: with the flag
        // false, id 33 gets a template 14 profile, but with it true, id 33 matches no case and the
        // creature stays unconfigured.
        if (BattleScene.useLowerTable) {
            setupLowerTable();
        } else {
            setupUpperTable();
        }
    }

    /**
     * Covers ids 33 to 86 in blocks that repeat the same entries: 36 to 38 copy 33 to 35, and 44
     * to 46 copy 41 to 43. The triple at 53 to 55 recurs at 56 to 58 and 59 to 61, the quadruple
     * at 65 to 68 recurs three more times up to 80, and 81 to 83 recurs at 84 to 86. Every entry
     * passes 1 as the third argument and true as the last, and none touches isBoss.
     */
    private void setupUpperTable() {
        switch(id) {
            case 33:
                // In every case of both tables, the first setProfile argument is the same number,
                // as a string, that the following applyStats call receives (here "14" and 14).
                // Editing one without the other breaks that pairing.
                setProfile("14", "剑武者", 1, new int[] { 41 }, true);
                applyStats(14);
                break;
            case 34:
                setProfile("15", "御剑行者", 1, new int[] { 42 }, true);
                applyStats(15);
                break;
            case 35:
                setProfile("5", "仙虎", 1, new int[] { 43 }, true);
                applyStats(5);
                break;
            case 36:
                setProfile("14", "剑武者", 1, new int[] { 41 }, true);
                applyStats(14);
                break;
            case 37:
                setProfile("15", "御剑行者", 1, new int[] { 42 }, true);
                applyStats(15);
                break;
            case 38:
                setProfile("5", "仙虎", 1, new int[] { 43 }, true);
                applyStats(5);
                break;
            case 39:
                // Ids 39, 42, 45, 47, 51, 53, 56, 59, 63, 65, 69, 73, 77, 81 and 84 pass null here
                // instead of an int array, while the other ids pass arrays of one or two values.
                setProfile("14", "修真者", 1, null, true);
                applyStats(14);
                break;
            case 40:
                setProfile("16", "枪魔妖", 1, new int[] { 44 }, true);
                applyStats(16);
                break;
            case 41:
                setProfile("16", "刺魂妖", 1, new int[] { 45 }, true);
                applyStats(16);
                break;
            case 42:
                setProfile("15", "魔剑客", 1, null, true);
                applyStats(15);
                break;
            case 43:
                setProfile("2", "噬心魂", 1, new int[] { 46, 47 }, true);
                applyStats(2);
                break;
            case 44:
                setProfile("16", "刺魂妖", 1, new int[] { 45 }, true);
                applyStats(16);
                break;
            case 45:
                setProfile("15", "魔剑客", 1, null, true);
                applyStats(15);
                break;
            case 46:
                setProfile("2", "噬心魂", 1, new int[] { 46, 47 }, true);
                applyStats(2);
                break;
            case 47:
                setProfile("13", "炼魂尸", 1, null, true);
                applyStats(13);
                break;
            case 48:
                setProfile("16", "勾魂妖", 1, new int[] { 48 }, true);
                applyStats(16);
                break;
            case 49:
                setProfile("3", "冤符鬼", 1, new int[] { 49, 50 }, true);
                applyStats(3);
                break;
            case 50:
                setProfile("13", "铜甲尸", 1, new int[] { 51 }, true);
                applyStats(13);
                break;
            case 51:
                setProfile("3", "断魄镰鬼", 1, null, true);
                applyStats(3);
                break;
            case 52:
                setProfile("8", "吞霞巨蟒", 1, new int[] { 52, 53 }, true);
                applyStats(8);
                break;
            case 53:
                setProfile("14", "炼仙守卫", 1, null, true);
                applyStats(14);
                break;
            case 54:
                setProfile("15", "炼仙统领", 1, new int[] { 54 }, true);
                applyStats(15);
                break;
            case 55:
                setProfile("7", "咒魂", 1, new int[] { 55, 56 }, true);
                applyStats(7);
                break;
            case 56:
                setProfile("14", "炼仙守卫", 1, null, true);
                applyStats(14);
                break;
            case 57:
                setProfile("15", "炼仙统领", 1, new int[] { 54 }, true);
                applyStats(15);
                break;
            case 58:
                setProfile("7", "咒魂", 1, new int[] { 55, 56 }, true);
                applyStats(7);
                break;
            case 59:
                setProfile("14", "炼仙守卫", 1, null, true);
                applyStats(14);
                break;
            case 60:
                setProfile("15", "炼仙统领", 1, new int[] { 54 }, true);
                applyStats(15);
                break;
            case 61:
                setProfile("7", "咒魂", 1, new int[] { 55, 56 }, true);
                applyStats(7);
                break;
            case 62:
                setProfile("7", "怨魔", 1, new int[] { 57 }, true);
                applyStats(7);
                break;
            case 63:
                setProfile("15", "牢狱守卫", 1, null, true);
                applyStats(15);
                break;
            case 64:
                setProfile("9", "怨灵蛛王", 1, new int[] { 58 }, true);
                applyStats(9);
                break;
            case 65:
                setProfile("13", "幽冥尸", 1, null, true);
                applyStats(13);
                break;
            case 66:
                setProfile("3", "夺魄使者", 1, new int[] { 59 }, true);
                applyStats(3);
                break;
            case 67:
                setProfile("7", "搜魂冥卫", 1, new int[] { 60 }, true);
                applyStats(7);
                break;
            case 68:
                setProfile("9", "炼魂狼蛛", 1, new int[] { 61 }, true);
                applyStats(9);
                break;
            case 69:
                setProfile("13", "幽冥尸", 1, null, true);
                applyStats(13);
                break;
            case 70:
                setProfile("3", "夺魄使者", 1, new int[] { 59 }, true);
                applyStats(3);
                break;
            case 71:
                setProfile("7", "搜魂冥卫", 1, new int[] { 60 }, true);
                applyStats(7);
                break;
            case 72:
                setProfile("9", "炼魂狼蛛", 1, new int[] { 61 }, true);
                applyStats(9);
                break;
            case 73:
                setProfile("13", "幽冥尸", 1, null, true);
                applyStats(13);
                break;
            case 74:
                setProfile("3", "夺魄使者", 1, new int[] { 59 }, true);
                applyStats(3);
                break;
            case 75:
                setProfile("7", "搜魂冥卫", 1, new int[] { 60 }, true);
                applyStats(7);
                break;
            case 76:
                setProfile("9", "炼魂狼蛛", 1, new int[] { 61 }, true);
                applyStats(9);
                break;
            case 77:
                setProfile("13", "幽冥尸", 1, null, true);
                applyStats(13);
                break;
            case 78:
                setProfile("3", "夺魄使者", 1, new int[] { 59 }, true);
                applyStats(3);
                break;
            case 79:
                setProfile("7", "搜魂冥卫", 1, new int[] { 60 }, true);
                applyStats(7);
                break;
            case 80:
                setProfile("9", "炼魂狼蛛", 1, new int[] { 61 }, true);
                applyStats(9);
                break;
            case 81:
                setProfile("16", "迷心水妖", 1, null, true);
                applyStats(16);
                break;
            case 82:
                setProfile("2", "幽魂魔", 1, new int[] { 62 }, true);
                applyStats(2);
                break;
            case 83:
                setProfile("8", "食魄蟒", 1, new int[] { 63 }, true);
                applyStats(8);
                break;
            case 84:
                setProfile("16", "迷心水妖", 1, null, true);
                applyStats(16);
                break;
            case 85:
                setProfile("2", "幽魂魔", 1, new int[] { 62 }, true);
                applyStats(2);
                break;
            case 86:
                setProfile("8", "食魄蟒", 1, new int[] { 63 }, true);
                applyStats(8);
                break;
            // Ids outside 33 to 86 fall through silently: no exception is thrown, and no profile
            // or stats are set.
            default:
        }
    }

    /**
     * Covers ids 1 to 32 and is the only place that sets isBoss, doing so for ids 1, 2, 5, 6, 14,
     * 23, 25, 26, 27, 28, 29 and 31. The fifth setProfile argument is false for exactly ids 1, 5,
     * 14, 25, 27, 28 and 29, and all of these are also bosses; the other bosses pass true.
     */
    private void setupLowerTable() {
        switch(id) {
            case 1:
                setProfile("4", "魍魉", 1, new int[] { 0, 1, 2 }, false);
                applyStats(4);
                // isBoss is assigned after setProfile and applyStats, and this class only ever
                // sets it to true, so a flag that is already true is never cleared here, whatever
                // the id.
                isBoss = true;
                break;
            case 2:
                // The same name and template can come with different arrays: ids 2 and 31 pass {3,
                // 4, 5}, id 23 passes only {3, 4}, and id 24 passes null where ids 7 to 9 each
                // pass one value.
                setProfile("18", "袁补天", 1, new int[] { 3, 4, 5 }, true);
                applyStats(18);
                isBoss = true;
                break;
            case 3:
                setProfile("3", "黑无常", 1, new int[] { 6 }, true);
                applyStats(3);
                break;
            case 4:
                setProfile("2", "白无常", 1, new int[] { 7 }, true);
                applyStats(2);
                break;
            case 5:
                setProfile("4", "魍魉", 1, new int[] { 0, 1, 2 }, false);
                applyStats(4);
                isBoss = true;
                break;
            case 6:
                setProfile("1", "青阎罗", 1, new int[] { 8, 9, 10 }, true);
                applyStats(1);
                isBoss = true;
                break;
            case 7:
                setProfile("14", "炼仙阁弟子", 1, new int[] { 11 }, true);
                applyStats(14);
                break;
            case 8:
                setProfile("14", "炼仙阁弟子", 1, new int[] { 12 }, true);
                applyStats(14);
                break;
            case 9:
                setProfile("14", "炼仙阁弟子", 1, new int[] { 13 }, true);
                applyStats(14);
                break;
            case 10:
                setProfile("7", "勾魂使", 1, new int[] { 14, 15 }, true);
                applyStats(7);
                break;
            case 11:
                setProfile("13", "鬼少年", 1, new int[] { 16, 17 }, true);
                applyStats(13);
                break;
            case 12:
                setProfile("13", "鬼少年", 1, new int[] { 16, 17 }, true);
                applyStats(13);
                break;
            case 13:
                setProfile("5", "白晴天虎", 1, new int[] { 18, 19 }, true);
                applyStats(5);
                break;
            case 14:
                setProfile("6", "血蛟龙", 1, new int[] { 20, 21 }, false);
                applyStats(6);
                isBoss = true;
                break;
            case 15:
                setProfile("15", "炼仙阁守卫", 1, new int[] { 22, 23 }, true);
                applyStats(15);
                break;
            case 16:
                setProfile("15", "炼仙阁守卫", 1, new int[] { 22, 23 }, true);
                applyStats(15);
                break;
            case 17:
                setProfile("15", "炼仙阁守卫", 1, new int[] { 23, 24 }, true);
                applyStats(15);
                break;
            case 18:
                setProfile("9", "遁地蜘蛛", 1, new int[] { 25, 26 }, true);
                applyStats(9);
                break;
            case 19:
                setProfile("17", "燕绯霏", 1, new int[] { 27, 28 }, true);
                applyStats(17);
                break;
            case 20:
                setProfile("15", "地牢守卫", 1, new int[] { 22, 23 }, true);
                applyStats(15);
                break;
            case 21:
                setProfile("15", "地牢守卫", 1, new int[] { 23, 24 }, true);
                applyStats(15);
                break;
            case 22:
                setProfile("15", "炼仙阁高手", 1, new int[] { 23, 24 }, true);
                applyStats(15);
                break;
            case 23:
                setProfile("18", "袁补天", 1, new int[] { 3, 4 }, true);
                applyStats(18);
                isBoss = true;
                break;
            case 24:
                setProfile("14", "炼仙阁弟子", 1, null, true);
                applyStats(14);
                break;
            case 25:
                setProfile("4", "魍魉", 1, new int[] { 0, 1, 2 }, false);
                applyStats(4);
                isBoss = true;
                break;
            case 26:
                setProfile("1", "青阎罗", 1, new int[] { 8, 9, 10 }, true);
                applyStats(1);
                isBoss = true;
                break;
            case 27:
                setProfile("11", "上古龙魂", 1, new int[] { 30, 31, 32 }, false);
                applyStats(11);
                isBoss = true;
                break;
            case 28:
                setProfile("10", "无天狂魔", 1, new int[] { 33, 34, 35 }, false);
                applyStats(10);
                isBoss = true;
                break;
            case 29:
                setProfile("12", "鬼帝", 1, new int[] { 36, 37, 38 }, false);
                applyStats(12);
                isBoss = true;
                break;
            case 30:
                setProfile("17", "燕绯霏", 1, new int[] { 27, 28, 29 }, true);
                applyStats(17);
                break;
            case 31:
                setProfile("18", "袁补天", 1, new int[] { 3, 4, 5 }, true);
                applyStats(18);
                isBoss = true;
                break;
            case 32:
                setProfile("8", "刚玉地蟒", 1, new int[] { 39, 40 }, true);
                applyStats(8);
                break;
            // As in the upper table, ids outside 1 to 32 leave everything untouched, isBoss
            // included.
            default:
        }
    }

    /**
     * Maps a template number from 1 to 18 to three setter calls. Every template sets an anchor, an
     * offset whose second value is always negative, and a value table whose rows hold four ints
     * each. There is no default case, so any other t changes nothing. Templates are shared, so
     * editing one case changes every id that uses it: template 14 serves ids 7, 8, 9 and 24 in the
     * lower table, and ids 33, 36, 39, 53, 56 and 59 in the upper table.
     */
    private void applyStats(int t) {
        switch(t) {
            // Template 1 is reached only through ids 6 and 26 of the lower table, both of which
            // are bosses.
            case 1:
                setAnchor(15, 36);
                setOffset(0, -52);
                setValueTable(new int[][] {{78,75,73,56},{82,73,75,84}});
                break;
            case 2:
                setAnchor(4, 24);
                setOffset(2, -64);
                setValueTable(new int[][] {{64,76,70,53},{52,56,57,54}});
                break;
            case 3:
                setAnchor(4, 32);
                setOffset(-6, -61);
                setValueTable(new int[][] {{70,68,68,58},{66,63,64,62}});
                break;
            case 4:
                setAnchor(17, 29);
                setOffset(9, -77);
                // A single-row table, like those of templates 6, 10, 11, 12 and 18. Every id that
                // uses a one-row template is marked isBoss (here ids 1, 5 and 25), though boss
                // template 1 still has two rows.
                setValueTable(new int[][] {{72,74,76,63}});
                break;
            case 5:
                setAnchor(2, 20);
                setOffset(4, -39);
                setValueTable(new int[][] {{87,81,81,68},{72,65,75,64}});
                break;
            case 6:
                setAnchor(0, 14);
                setOffset(5, -81);
                setValueTable(new int[][] {{66,63,72,59}});
                break;
            case 7:
                setAnchor(7, 24);
                setOffset(4, -45);
                setValueTable(new int[][] {{76,67,70,54},{58,55,63,54}});
                break;
            case 8:
                setAnchor(2, 6);
                setOffset(1, -47);
                setValueTable(new int[][] {{72,72,67,54},{65,61,60,61}});
                break;
            case 9:
                setAnchor(0, 22);
                setOffset(-6, -26);
                setValueTable(new int[][] {{61,57,65,54},{58,56,61,55}});
                break;
            case 10:
                setAnchor(0, 48);
                setOffset(-2, -63);
                setValueTable(new int[][] {{72,69,76,64}});
                break;
            case 11:
                setAnchor(0, 10);
                setOffset(0, -66);
                setValueTable(new int[][] {{75,85,84,84}});
                break;
            case 12:
                setAnchor(10, 7);
                setOffset(6, -83);
                setValueTable(new int[][] {{64,70,59,60}});
                break;
            case 13:
                setAnchor(10, 4);
                setOffset(0, -40);
                setValueTable(new int[][] {{58,71,66,55},{58,57,55,49}});
                break;
            case 14:
                setAnchor(0, 4);
                setOffset(-3, -52);
                setValueTable(new int[][] {{61,61,59,55},{61,58,63,56}});
                break;
            case 15:
                setAnchor(2, 36);
                setOffset(3, -52);
                setValueTable(new int[][] {{75,78,73,62},{62,64,66,67}});
                break;
            case 16:
                // Template 16 is used only by upper-table ids 40, 41, 44, 48, 81 and 84; no
                // lower-table id reaches it.
                setAnchor(4, 4);
                setOffset(0, -61);
                setValueTable(new int[][] {{67,61,61,53},{54,45,57,50}});
                break;
            case 17:
                // Templates 17 and 18 share the anchor (2, 15) but differ in offset and in row
                // count, so changing the anchor of one does not affect the other.
                setAnchor(2, 15);
                setOffset(6, -55);
                setValueTable(new int[][] {{67,75,70,56},{57,61,58,53}});
                break;
            case 18:
                setAnchor(2, 15);
                setOffset(0, -66);
                // Template 18 is reached only from the lower table (ids 2, 23 and 31), so no
                // upper-table id ever receives this single-row table.
                setValueTable(new int[][] {{63,80,59,55}});
                break;
        }
    }
}

/*
 * Registers fixed game data with TableLoader: a 24-row skill table and its grouping, a 64-row
 * spell table and an 18-row drop table, each passed as a literal array. loadAll is the only public
 * entry point, and it runs the three private loaders in a fixed order. The rows hold no state
 * here; whatever keeps them lives in TableLoader. Row labels come from GameUtil.getText, which is
 * called while each array is built, so text lookup must already work when loadAll runs.
 */
package unnamed;

public final class SpellTableInit {

    /**
     * Loads skills first, then spells, then drops, making one TableLoader call per table plus the
     * skill grouping; no table depends on values computed here.
     */
    public final void loadAll() {
        loadSkillTable();
        loadSpellTable();
        loadDropTable();
    }

    /**
     * Skill rows take two shapes. Rows tagged getText(2) or getText(4) have six fields: the tag,
     * the name, a slash-wrapped string of three numbers, and three numeric strings whose fifth
     * field is always "0". The 13 getText(2) rows end in a non-zero value and the 4 getText(4)
     * rows end in "0". The 7 rows tagged getText(1) have nine fields: the slash string holds five
     * numbers, the fifth field is "5", then "0", a second label (getText 101, 102 or 103) and two
     * more numeric strings.
     */
    private static void loadSkillTable() {
        TableLoader.loadSkills(new String[][]{
            {GameUtil.getText(2), "裂魂刃", "/3/100/50/", "10", "0", "7"},
            {GameUtil.getText(2), "山崩术", "/2/150/100/", "15", "0", "4"},
            {GameUtil.getText(1), "三味真火", "/1/200/20/3/150/", "20", "5", "0", GameUtil.getText(102), "0", "11"},
            {GameUtil.getText(2), "寒焰封神", "/3/200/200/", "20", "0", "2"},
            {GameUtil.getText(1), "乙木青雷", "/2/300/20/2/250/", "30", "5", "0", GameUtil.getText(101), "1", "3"},
            {GameUtil.getText(2), "地心离火", "/1/400/300/", "40", "0", "13"},
            {GameUtil.getText(2), "火龙卷", "/2/150/50/", "15", "0", "8"},
            {GameUtil.getText(4), "回心咒", "/1/500/100/", "50", "0", "0"},
            {GameUtil.getText(2), "太乙神雷", "/3/100/150/", "10", "0", "14"},
            {GameUtil.getText(1), "灭狱雷闪", "/1/250/20/3/200/", "25", "5", "0", GameUtil.getText(103), "2", "10"},
            {GameUtil.getText(4), "愈神箴言", "/3/1500/250/", "300", "0", "0"},
            {GameUtil.getText(1), "玄雷焰", "/3/200/20/2/300/", "20", "5", "0", GameUtil.getText(102), "3", "6"},
            {GameUtil.getText(2), "耀世狂雷", "/1/200/50/", "5", "0", "15"},
            {GameUtil.getText(2), "结魄寒雷", "/2/150/100/", "15", "0", "6"},
            {GameUtil.getText(2), "烈阳炙魂", "/3/100/150/", "10", "0", "1"},
            {GameUtil.getText(1), "雷罡劲气", "/2/300/20/3/200/", "30", "5", "0", GameUtil.getText(103), "2", "7"},
            {GameUtil.getText(2), "冥炎噬魂", "/1/400/250/", "40", "0", "5"},
            {GameUtil.getText(2), "佛怒天火", "/3/200/300/", "20", "0", "11"},
            {GameUtil.getText(2), "烈阳焚心", "/2/150/50/", "15", "0", "8"},
            {GameUtil.getText(4), "清心咒", "/1/2000/100/", "250", "0", "0"},
            {GameUtil.getText(2), "狂焰彻地", "/3/100/150/", "10", "0", "13"},
            {GameUtil.getText(1), "灭世雷光", "/1/250/20/3/200/", "25", "5", "0", GameUtil.getText(101), "4", "10"},
            {GameUtil.getText(4), "滋阳术", "/3/1500/250/", "300", "0", "0"},
            {GameUtil.getText(1), "紫雷追魂", "/3/200/20/2/300/", "20", "5", "0", GameUtil.getText(102), "5", "14"}
        });
        // Called after loadSkills. The four groups of six consecutive indices cover 0 through 23
        // exactly once, matching the 24 skill rows above. Adding or removing a skill row means
        // these indices need re-checking.
        TableLoader.loadSkillGroups(new int[][]{new int[]{0, 1, 2, 3, 4, 5}, new int[]{6, 7, 8, 9, 10, 11}, new int[]{12, 13, 14, 15, 16, 17}, new int[]{18, 19, 20, 21, 22, 23}});
    }

    /**
     * Spell rows also take two shapes, and the third field is "1" in every row. The 53 getText(2)
     * rows have seven fields: tag, name, "1", a value from 1 to 3, a value from 110 to 160, "0"
     * and a final value. The 11 getText(1) rows have twelve fields: the same first five, then "80"
     * or "60", "0", "0", a getText(101) or getText(102) label, "2" or "3", and two more values.
     * Two names here also appear in the skill table.
     */
    private static void loadSpellTable() {
        TableLoader.loadSpells(new String[][]{
            {GameUtil.getText(2), "冥域灵火", "1", "3", "110", "0", "1"},
            {GameUtil.getText(2), "幽魂雷鸣", "1", "2", "130", "0", "14"},
            {GameUtil.getText(2), "啖月雷罡", "1", "3", "140", "0", "3"},
            {GameUtil.getText(2), "神威雷域", "1", "3", "120", "0", "15"},
            {GameUtil.getText(2), "天火焚心", "1", "2", "140", "0", "8"},
            {GameUtil.getText(1), "帝殒", "1", "1", "160", "80", "0", "0", GameUtil.getText(101), "3", "4", "13"},
            {GameUtil.getText(2), "夺魄雷", "1", "2", "120", "0", "3"},
            {GameUtil.getText(2), "往生冥炎", "1", "2", "130", "0", "2"},
            {GameUtil.getText(2), "断魂雷", "1", "3", "120", "0", "6"},
            {GameUtil.getText(2), "离魄咒", "1", "2", "140", "0", "5"},
            {GameUtil.getText(1), "灭魂咒", "1", "3", "160", "80", "0", "0", GameUtil.getText(102), "2", "3", "10"},
            {GameUtil.getText(2), "天雷噬魂", "1", "1", "120", "0", "14"},
            {GameUtil.getText(2), "狂焰斩", "1", "2", "130", "0", "8"},
            {GameUtil.getText(2), "落石术", "1", "3", "140", "0", "4"},
            {GameUtil.getText(2), "夺魄神雷", "1", "2", "120", "0", "10"},
            {GameUtil.getText(2), "烈焰炙魂", "1", "1", "140", "0", "11"},
            {GameUtil.getText(2), "啖魂焰火", "1", "2", "110", "0", "5"},
            {GameUtil.getText(2), "雷光震体", "1", "3", "130", "0", "6"},
            {GameUtil.getText(2), "天虎雷啸", "1", "2", "110", "0", "3"},
            {GameUtil.getText(2), "冥月魔焰", "1", "3", "130", "0", "2"},
            {GameUtil.getText(2), "血光炽阳", "1", "2", "120", "0", "1"},
            {GameUtil.getText(2), "龙阳真雷", "1", "3", "140", "0", "14"},
            {GameUtil.getText(2), "天焰斩", "1", "1", "110", "0", "5"},
            {GameUtil.getText(2), "狂雷斩", "1", "2", "130", "0", "6"},
            {GameUtil.getText(2), "落岩术", "1", "3", "140", "0", "4"},
            {GameUtil.getText(2), "雷光蛛网", "1", "3", "120", "0", "3"},
            {GameUtil.getText(2), "兽丹雷炎", "1", "1", "140", "0", "14"},
            {GameUtil.getText(2), "冰焰咒", "1", "3", "110", "0", "6"},
            {GameUtil.getText(2), "焚日焰", "1", "3", "130", "0", "11"},
            {GameUtil.getText(1), "狂炎焚日", "1", "2", "150", "80", "0", "0", GameUtil.getText(101), "2", "1", "1"},
            {GameUtil.getText(2), "天劫焰", "1", "1", "120", "0", "5"},
            {GameUtil.getText(2), "龙魂劫", "1", "2", "140", "0", "15"},
            {GameUtil.getText(2), "龙炎焚天", "1", "3", "160", "0", "13"},
            {GameUtil.getText(2), "灭魂焰", "1", "1", "120", "0", "8"},
            {GameUtil.getText(2), "魔雷撼地", "1", "2", "140", "0", "10"},
            {GameUtil.getText(2), "魔焰焚天", "1", "3", "160", "0", "2"},
            {GameUtil.getText(2), "山崩术", "1", "2", "120", "0", "4"},
            {GameUtil.getText(2), "寒焰封神", "1", "3", "140", "0", "2"},
            {GameUtil.getText(1), "灭世青雷", "1", "3", "160", "80", "0", "0", GameUtil.getText(101), "3", "4", "3"},
            {GameUtil.getText(2), "蛇丹青雷", "1", "3", "110", "0", "15"},
            {GameUtil.getText(1), "烈焰吐息", "1", "1", "130", "80", "0", "0", GameUtil.getText(102), "2", "0", "11"},
            {GameUtil.getText(2), "焰符咒", "1", "2", "130", "0", "11"},
            {GameUtil.getText(2), "寒炎斩", "1", "3", "130", "0", "2"},
            {GameUtil.getText(2), "天陨咆哮", "1", "3", "130", "0", "3"},
            {GameUtil.getText(2), "唤雷斩", "1", "3", "120", "0", "14"},
            {GameUtil.getText(2), "岩落咒", "1", "1", "150", "0", "4"},
            {GameUtil.getText(2), "夺魂惊雷", "1", "2", "140", "0", "6"},
            {GameUtil.getText(1), "天焰冥魂", "1", "3", "110", "60", "0", "0", GameUtil.getText(102), "2", "0", "1"},
            {GameUtil.getText(2), "焰心噬", "1", "1", "130", "0", "8"},
            {GameUtil.getText(2), "炙魂冥炎", "1", "2", "140", "0", "1"},
            {GameUtil.getText(1), "镇魂雷", "1", "3", "120", "60", "0", "0", GameUtil.getText(102), "2", "5", "10"},
            {GameUtil.getText(2), "尸焰刺", "1", "1", "120", "0", "5"},
            {GameUtil.getText(2), "青雷勾魄", "1", "2", "140", "0", "6"},
            {GameUtil.getText(1), "烈火焚霞", "1", "3", "120", "60", "0", "0", GameUtil.getText(102), "2", "0", "13"},
            {GameUtil.getText(2), "炼仙冥火", "1", "1", "120", "0", "8"},
            {GameUtil.getText(2), "冥雷葬魂", "1", "2", "140", "0", "14"},
            {GameUtil.getText(1), "毒焰焚天", "1", "3", "120", "60", "0", "0", GameUtil.getText(102), "2", "5", "2"},
            {GameUtil.getText(2), "鬼火炼魂", "1", "2", "130", "0", "11"},
            {GameUtil.getText(2), "噬灵狂雷", "1", "3", "120", "0", "3"},
            {GameUtil.getText(1), "夺魄青雷", "1", "3", "120", "60", "0", "0", GameUtil.getText(102), "2", "5", "6"},
            {GameUtil.getText(2), "冥炎", "1", "2", "130", "0", "13"},
            {GameUtil.getText(1), "炼魂雷", "1", "3", "130", "60", "0", "0", GameUtil.getText(102), "2", "3", "10"},
            {GameUtil.getText(2), "迷魂雷", "1", "2", "130", "0", "15"},
            {GameUtil.getText(2), "炼魄焰", "1", "3", "130", "0", "5"}
        });
    }

    private static void loadDropTable() {
        // Each row is {index, marker, value}. The index runs 0 to 17 in row order. The marker is
        // -1 except for rows 14 to 16, where it is -2. The value ranges from 4 to 11.
        TableLoader.loadDrops(new int[][]{new int[]{0, -1, 5}, new int[]{1, -1, 5}, new int[]{2, -1, 4}, new int[]{3, -1, 4}, new int[]{4, -1, 11}, new int[]{5, -1, 5}, new int[]{6, -1, 5}, new int[]{7, -1, 7}, new int[]{8, -1, 5}, new int[]{9, -1, 4}, new int[]{10, -1, 4}, new int[]{11, -1, 5}, new int[]{12, -1, 4}, new int[]{13, -1, 9}, new int[]{14, -2, 6}, new int[]{15, -2, 5}, new int[]{16, -2, 5}, new int[]{17, -1, 5}});
    }
}

/*
 * Holds four loaded tables in static fields. Each load method stores the array it receives,
 * replacing any earlier table of that kind, for other code to read through the fields.
 */
package unnamed;

/** The skill, skill-group, monster-spell and drop tables. */
public final class TableLoader {
    public static String[][] skills;
    public static int[][] skillGroups;
    public static String[][] spells;
    public static int[][] drops;

    public static void loadSkills(String[][] rows) {
        skills = rows;
    }

    public static void loadSkillGroups(int[][] rows) {
        skillGroups = rows;
    }

    public static void loadSpells(String[][] rows) {
        spells = rows;
    }

    public static void loadDrops(int[][] rows) {
        drops = rows;
    }
}

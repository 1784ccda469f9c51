/*
 * Keeps, for each of four units, a growing list of skill ids with a parallel list of levels. write
 * and read save and restore both lists in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/** Each party member's skills (TableLoader rows) and the level of each. */
public final class StageQueues {
    public static int[][] skills = new int[4][0];
    public static int[][] levels = new int[4][0];

    public static void addQueue(int unit, int skill) {
        // Grows both arrays by one and copies the old entries, so skills[unit] and levels[unit]
        // stay the same length. The new skill starts at level 0.
        int[] s = new int[skills[unit].length + 1];
        int[] l = new int[s.length];
        System.arraycopy(skills[unit], 0, s, 0, s.length - 1);
        System.arraycopy(levels[unit], 0, l, 0, l.length - 1);
        s[s.length - 1] = skill;
        skills[unit] = s;
        levels[unit] = l;
    }

    public static void addEntry(int unit, int slot) {
        // slot must index an existing skill of that unit, otherwise an
        // ArrayIndexOutOfBoundsException is thrown.
        levels[unit][slot]++;
    }

    public static void write(DataOutputStream out) throws Exception {
        for (int u = 0; u < skills.length; u++) {
            // Each unit is written as a count, then count pairs of skill and level. read expects
            // exactly this layout for all four units.
            out.writeInt(skills[u].length);
            for (int i = 0; i < skills[u].length; i++) {
                out.writeInt(skills[u][i]);
                out.writeInt(levels[u][i]);
            }
        }
    }

    public static void read(DataInputStream in) throws Exception {
        for (int u = 0; u < skills.length; u++) {
            int n = in.readInt();
            skills[u] = new int[n];
            levels[u] = new int[n];
            for (int i = 0; i < n; i++) {
                skills[u][i] = in.readInt();
                levels[u][i] = in.readInt();
            }
        }
    }
}

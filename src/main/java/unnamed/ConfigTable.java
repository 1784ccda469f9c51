/*
 * Holds mutable lookup tables: expTable with six int pairs, statTable with ten rows of four ints,
 * and the baseCost and maxCost values. releaseTables nulls every row and then both table
 * references, so any later read of either table throws NullPointerException.
 */
package unnamed;

public final class ConfigTable {

    public int[][] expTable = {{1, 1}, {10, 1000}, {15, 2000}, {20, 3000}, {30, 4000}, {40, 5000}};

    public int baseCost = 500;
    public int maxCost = 5000;

    public int[][] statTable = {
            {60, 30, 1, 1},
            {100, 50, 1, 1},
            {160, 80, 1, 1},
            {200, 100, 1, 1},
            {240, 120, 1, 1},
            {300, 150, 1, 1},
            {340, 170, 1, 1},
            {380, 190, 2, 2},
            {420, 210, 2, 2},
            {500, 250, 4, 4}
    };

    public final void releaseTables() {
        if (expTable != null) {
            for (int i = 0; i < expTable.length; ++i) {
                expTable[i] = null;
            }
            expTable = null;
        }
        if (statTable != null) {
            for (int i = 0; i < statTable.length; ++i) {
                statTable[i] = null;
            }
            statTable = null;
        }
    }

} // class ConfigTable

package unnamed;

/** The item table: each row's text fields and its parsed "a/b/c" numbers. */
public final class ItemLoader {
    public static String[][] itemFields;
    public static int[][] itemValues;
    public static int[][] itemInfo;

    public static void load(String[][] rows, int[][] info) {
        itemFields = rows;
        itemInfo = info;
        itemValues = new int[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            String[] parts = Sprite.split(rows[i][2], '/');
            itemValues[i] = new int[parts.length];
            for (int j = 0; j < parts.length; j++) {
                itemValues[i][j] = Integer.parseInt(parts[j]);
            }
        }
    }

    /** the price: the last number of the item's values */
    public static int price(int item) {
        return itemValues[item][itemValues[item].length - 1];
    }
}

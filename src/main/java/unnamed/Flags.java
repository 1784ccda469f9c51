/*
 * Holds the game's settings as static fields, which the set methods fill by storing the given
 * arrays and strings as they are, without copying them. Several setters also write fields
 * inherited from GameConfig: frame colours, skill entries, and frame, bubble and highlight sizes.
 * GameCanvas reads from here its probe boxes, marker and chest sizes, shop texts, heal prices and
 * bag limit.
 */
package unnamed;

/** The game's settings, filled by GameSetup. */
public class Flags extends GameConfig {
    public static String gameCode;
    public static boolean battleMode;
    public static boolean soundOn;
    public static boolean vibrateOn;
    public static boolean musicOn;
    public static boolean effectsOn;
    public static boolean quickStart;
    public static boolean dirty;
    /**
     * GameCanvas sets this while a cutscene screen is being drawn and clears it on the frame after
     * the cutscene ends.
     */
    public static boolean cutsceneActive;
    public static int keyCodeA, keyCodeB, keyCodeC, keyCodeD, keyCodeE, keyCodeF, keyCodeG;
    public static String recordStoreName;
    public static String smsCodeB;
    public static int maxSlots;
    public static int noneIndex;
    public static int slotA, slotB, slotC, slotD;
    public static int panelWidth;
    public static int panelMargin;
    public static int scrollLimit;
    public static int scrollPos;
    public static String[] currentDialog;
    public static int barStep;
    /**
     * The bag limit: a chest whose item count would take CatalogList.items past it stays closed.
     */
    public static int maxItems;
    /**
     * The price per level of the party's average level when healing at a save point.
     */
    public static int healCost;
    public static int levelUpTicks;
    public static int moveSpeed;
    public static int jumpHeight;
    public static int bumpAmount;
    public static int maxLevel;

    public static int[][] emptySlots;
    public static int[] palette;
    public static String[] menuLabels;

    // the leader's probe boxes {dx, dy, w, h} (per direction), its body boxes and the party
    public static int[][] probeUp, probeDown, probeLeft, probeRight;
    public static int[][] playerHitBox;
    public static String[][] creatureDefs;
    public static String[] partyNames;
    public static int walkSpeed;
    public static int[] partyStats;

    // roaming monsters: edge probes, contact box and {w, h, frames, rangeW, rangeH}
    public static int[] edgeUp, edgeDown, edgeLeft, edgeRight;
    public static int[] npcContactBox;
    public static int[] npcSize;

    /**
     * The save point marker: [0] is the width, [1] the height, [2] the frame count, [3] and [4]
     * the touch box offset, and [5] and [6] its size.
     */
    public static int[] markerSize;
    public static int[] headOffset;
    public static int startSpirit;
    /**
     * Below this average party level, healing costs nothing.
     */
    public static int freeHealLevel;
    public static int startMoney;

    /**
     * The chest cell {w, h} is in [0] and [1], and the touch box offset and size are in [2] to
     * [5]; set 2 is for big chests.
     */
    public static int[] boxSize1, boxSize2, boxOffset1, boxOffset2;
    /**
     * [0] is shown for an already open chest, [1] is the prefix to the found item's name, and [4]
     * is the full-bag text.
     */
    public static String[] boxMessages;

    /**
     * shopTexts drives the save point: [1] and [2] are the menu options, [3] and [4] the confirm
     * options, and [5] to [11] the heal and save messages, with [7] and [8] wrapped around the
     * cost.
     */
    public static String[] tradeOptions, shopTexts, buyTexts, sellTexts;
    public static String totalLabel;

    public static void setGameCode(String code) {
        gameCode = code;
    }

    public static void setEmptySlots(int[][] slots) {
        emptySlots = slots;
    }

    public static void setColors(int[] colors) {
        frameColors = colors;
    }

    /**
     * colors needs at least five entries, because [0] becomes the text colour and [4] the
     * highlight colour.
     */
    public static void setPalette(int[] colors) {
        palette = colors;
        textColor = colors[0];
        highlightColor = colors[4];
    }

    public static void setMenuLabels(String[] labels) {
        menuLabels = labels;
    }

    /**
     * Each probe array holds boxes {dx, dy, w, h} for one direction, and GameCanvas.probe reads
     * only the first; slots goes to the inherited skillEntries.
     */
    public static void setPartyData(int[][] up, int[][] down, int[][] left, int[][] right, int[][] body, String[][] sprites, String[] names, int speed, int[][] slots, int[] stats) {
        probeUp = up;
        probeDown = down;
        probeLeft = left;
        probeRight = right;
        playerHitBox = body;
        creatureDefs = sprites;
        partyNames = names;
        walkSpeed = speed;
        skillEntries = slots;
        partyStats = stats;
    }

    public static void setMonsterData(int[] up, int[] down, int[] left, int[] right, int[] body, int[] size) {
        edgeUp = up;
        edgeDown = down;
        edgeLeft = left;
        edgeRight = right;
        npcContactBox = body;
        npcSize = size;
    }

    public static void setCharacterData(int[] frame, int[] marker, int[] head, int[] bubble, int[] highlight, int money, int freeLevel, int spirit) {
        frameSize = frame;
        markerSize = marker;
        headOffset = head;
        bubbleSize = bubble;
        highlightSize = highlight;
        startMoney = money;
        freeHealLevel = freeLevel;
        startSpirit = spirit;
    }

    public static void setChestData(int[] size1, int[] offset1, int[] size2, int[] offset2, String[] messages) {
        boxSize1 = size1;
        boxOffset1 = offset1;
        boxSize2 = size2;
        boxOffset2 = offset2;
        boxMessages = messages;
    }

    public static void setShopData(String[] trade, String[] shop, String[] buy, String[] sell, String total) {
        tradeOptions = trade;
        shopTexts = shop;
        buyTexts = buy;
        sellTexts = sell;
        totalLabel = total;
    }
}

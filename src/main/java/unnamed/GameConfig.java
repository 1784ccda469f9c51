/*
 * Mutable static settings read across the game, defaulting to a 240x320 screen. Key fields hold
 * MIDP key codes: negative values for the arrows, fire and soft keys, and character codes for the
 * digit keys. Alias fields copy another field's value once, at class initialisation, so
 * reassigning the source later leaves the alias unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** Every shared static of the game: screen, font, keys, touch areas, layout. */
public class GameConfig {
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static int viewHeight = 320;
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    public static int keyUp = -1;
    public static int keyDown = -2;
    public static int keyLeft = -3;
    public static int keyRight = -4;
    public static int keyFire = -5;
    public static int keyLeftSoft = -6;
    public static int keyRightSoft = -7;
    /**
     * These equal the character codes of '0' to '8', the same values as Canvas.KEY_NUM0 and its
     * siblings.
     */
    public static int keyNum0 = 48;
    public static int keyNum2 = 50;
    public static int keyNum4 = 52;
    public static int keyNum5 = 53;
    public static int keyNum6 = 54;
    public static int keyNum8 = 56;
    public static int keyUpAlt = keyNum2;
    public static int keyDownAlt = keyNum8;
    public static int keyFireAlt = keyNum5;
    public static int keyOk = keyFire;
    public static int keyAction = keyLeftSoft;
    public static int keyMenu = keyLeftSoft;
    public static int keyBack = keyRightSoft;
    public static int keyCancel = keyRightSoft;
    public static int leftSoftKey = keyLeftSoft;
    public static int rightSoftKey = keyRightSoft;

    // touch areas {x, y, w, h}
    public static int[] leftSoftArea = {0, 290, 60, 30};
    /**
     * The soft-key areas are the bottom 30 rows at each 60-wide edge of a 240x320 screen; they do
     * not follow later changes to screenWidth or screenHeight.
     */
    public static int[] rightSoftArea = {180, 290, 60, 30};
    public static int[] leftSoftKeyArea = leftSoftArea;
    public static int[] rightSoftKeyArea = rightSoftArea;
    /**
     * confirmArea is the central 120x120 square, between upArea (rows 0 to 99) and downArea (rows
     * 220 and below).
     */
    public static int[] confirmArea = {60, 100, 120, 120};
    public static int[] upArea = {0, 0, 240, 100};
    public static int[] downArea = {0, 220, 240, 100};
    public static int[][] touchLayout;
    public static int[][] touchCursorPos;

    public static int originX = 0;
    public static int originY = 0;
    public static int offsetX = originX;
    public static int offsetY = originY;
    public static int layoutMode = 1;
    public static int labelX = 4;
    public static int labelY = 4;
    public static int titleTop = 40;
    public static int boxX = 10;
    public static int boxY = 26;
    public static int boxW = 220;
    public static int boxH = 120;
    public static int fixedBoxWidth = 220;
    public static int difficulty = 1;
    public static boolean forceLeftAlign;
    public static boolean autoPlay;
    public static boolean cleared;
    public static int moveStep = 4;
    public static int requiredProgress = 30;

    public static int[] frameColors = {0x66cccc, 0x006666, 0x66cccc, 0x8c424242};
    public static int textColor = 0xffffff;
    public static int highlightColor = 0xff0000;
    public static int[] frameSize = {21, 44, 3};
    public static int[] highlightSize = {11, 13, 3};
    public static int[] bubbleSize = {22, 40, 2};
    public static int[][] skillEntries;
}

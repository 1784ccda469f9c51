/*
 * Draws shared UI chrome on a MIDP Graphics: soft-key style buttons with a selectable label row,
 * translucent bordered boxes for dialog and caption text, a two-piece swaying ornament and a
 * positioned decor sprite. The images and the sprite load in static initialisers, so GameUtil and
 * the resources must be usable the first time the class is touched. Each clipped draw cuts a
 * sub-rectangle out of a sheet image by setting a clip and offsetting the image. It then resets
 * the clip to the full screen rather than the caller's clip. drawDialogBox and drawTextBox build
 * on drawFrame, and drawSwayStrip keeps its animation phase in two shared static fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiPainter {

    /**
     * Read by drawFrame as a 2x2 sheet, where each quadrant is one corner piece of the box border.
     */
    public static Image cornerImage = GameUtil.loadImage("/ui/bei1");
    /**
     * Read by drawSwayStrip as two side-by-side halves: the left half is drawn at the left end of
     * the strip and the right half at the right end.
     */
    public static Image stripImage = GameUtil.loadImage("/ui/ch");
    public static Sprite decorSprite = new Sprite("/ui/bei.sprite", "/ui/bei.png");
    public static Image buttonImage = GameUtil.loadImage("/ui/bu");
    /**
     * A vertical sheet of 13-pixel-high label rows. The button methods pick a row through their
     * frame argument.
     */
    public static Image prefixImage = GameUtil.loadImage("/ui/pre");
    /**
     * Horizontal sway in pixels. Starting from 0, drawSwayStrip keeps it between -2 and 2.
     */
    public static int swayOffset = 0;
    /**
     * True while swayOffset is climbing toward 2, false while it is falling toward -2.
     */
    public static boolean swayDirection = false;

    public static void drawDecorSprite(Graphics g) {
        // setFrame(0) is called only when the action is non-zero, so a sprite already on action 0
        // is left as it is before it is placed at the view origin.
        if (decorSprite.action != 0) decorSprite.setFrame(0);
        decorSprite.setPosition(GameConfig.originX, GameConfig.originY);
        decorSprite.paint(g);
    }

    public static void drawLeftButton(Graphics g, int frame) {
        int y = GameConfig.viewHeight;
        // The button sits at the bottom-left of the view, offset by the origin, so it follows the
        // view rather than the physical screen corner.
        g.drawImage(buttonImage, GameConfig.originX, GameConfig.originY + y - buttonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.setClip(GameConfig.labelX + GameConfig.originX, GameConfig.originY + y - buttonImage.getHeight() + GameConfig.labelY, 25, 13);
        // Shifting the sheet up by 13 * frame puts label row frame inside the 25x13 clip. For
        // example, frame 2 draws the sheet 26 pixels higher, so sheet rows 26 to 38 show.
        g.drawImage(prefixImage, GameConfig.labelX + GameConfig.originX, GameConfig.originY + y - buttonImage.getHeight() + GameConfig.labelY - 13 * frame, Graphics.TOP | Graphics.LEFT);
        // Resets the clip to the whole screen, not to the caller's earlier clip.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public static void drawRightButton(Graphics g, int frame) {
        int x = 0, y = 0;
        // right edge of the layout in use
        if (GameConfig.layoutMode == 1) { x = 240; y = GameConfig.viewHeight; }
        else { x = 176; y = GameConfig.viewHeight; }
        // The button is right-aligned to originX + x. In layout mode 1 with a 40-pixel-wide
        // button, its left edge lands at originX + 200.
        g.drawImage(buttonImage, GameConfig.originX + x - buttonImage.getWidth(), GameConfig.originY + y - buttonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.setClip(GameConfig.originX + x - buttonImage.getWidth() + GameConfig.labelX, GameConfig.originY + y - buttonImage.getHeight() + GameConfig.labelY, 25, 13);
        g.drawImage(prefixImage, GameConfig.originX + x - buttonImage.getWidth() + GameConfig.labelX, GameConfig.originY + y - buttonImage.getHeight() + GameConfig.labelY - 13 * frame, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public static void drawBottomButton(Graphics g, int frame) {
        int x = 0;
        // Uses raw screen coordinates and ignores the origin, so this button hugs the bottom-left
        // of the physical screen.
        int y = GameConfig.screenHeight;
        g.drawImage(buttonImage, x, y - buttonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.setClip(x + GameConfig.labelX, y - buttonImage.getHeight() + GameConfig.labelY, 25, 13);
        g.drawImage(prefixImage, x + GameConfig.labelX, y - buttonImage.getHeight() + GameConfig.labelY - 13 * frame, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public static void drawCornerButton(Graphics g, int frame) {
        int x = 0, y = 0;
        // The bottom-right corner of the physical screen, again without the origin offset.
        x = GameConfig.screenWidth; y = GameConfig.screenHeight;
        g.drawImage(buttonImage, x - buttonImage.getWidth(), y - buttonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.setClip(x - buttonImage.getWidth() + GameConfig.labelX, y - buttonImage.getHeight() + GameConfig.labelY, 25, 13);
        g.drawImage(prefixImage, x - buttonImage.getWidth() + GameConfig.labelX, y - buttonImage.getHeight() + GameConfig.labelY - 13 * frame, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /**
     * Cells sit on a 25-pixel column stride and a 13-pixel row stride. Column 2 shows a
     * 37-pixel-wide window, other columns show 25, and row 13 overrides both with 87.
     */
    public static void drawTile(Graphics g, Image img, int x, int y, int col, int row) {
        int w = 37;
        if (col != 2) { w = 25; }
        if (row == 13) { w = 87; }
        g.setClip(x, y, w, 13);
        // Example: col 2, row 3 draws the image at (x - 50, y - 39), so the source area that
        // starts at (50, 39) shows through a 37x13 clip.
        g.drawImage(img, x - (col * 25), y - (row * 13), Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public static void drawSwayStrip(Graphics g, int x, int y, int w, boolean direction) {
        // Each half of the strip image is one end piece, so an end piece is half the image's
        // width.
        int stripWidth = stripImage.getWidth() >> 1;
        int stripHeight = stripImage.getHeight();
        if (direction) {
            // Each call with direction true moves the phase by one pixel and bounces at the ends.
            // From the initial 0 and false, the sequence runs -1, -2 (flip), -1, 0, 1, 2 (flip),
            // 1, 0, so the cycle is eight calls. The state is static, so every caller shares it,
            // and calling twice per frame doubles the speed.
            if (swayDirection) {
                ++swayOffset;
                if (swayOffset == 2) swayDirection = false;
            } else {
                --swayOffset;
                if (swayOffset == -2) swayDirection = true;
            }
            g.setClip(x + swayOffset, y, stripWidth, stripHeight);
            g.drawImage(stripImage, x + swayOffset, y, Graphics.TOP | Graphics.LEFT);
            // The right piece moves by -swayOffset, so the two pieces swing in mirror image. The
            // image is drawn one extra half-width to the left so that its right half falls inside
            // the clip.
            g.setClip(x + w - stripWidth - swayOffset, y, stripWidth, stripHeight);
            g.drawImage(stripImage, x + w - stripWidth - stripWidth - swayOffset, y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setClip(x, y, stripWidth, stripHeight);
            g.drawImage(stripImage, x, y, Graphics.TOP | Graphics.LEFT);
            // Without sway, the pieces sit flush at x and at x + w - stripWidth.
            g.setClip(x + w - stripWidth, y, stripWidth, stripHeight);
            g.drawImage(stripImage, x + w - stripWidth - stripWidth, y, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /**
     * Returns 0 when the image failed to load, so layout code can call this without a null check.
     */
    public static int getStripHeight() { return stripImage != null ? stripImage.getHeight() : 0; }

    public static void drawDialogBox(Graphics g, int side) {
        // Two text lines plus padding: 2 * fontHeight + 14. With a 16-pixel font, that is 46.
        int boxHeight = 6 + GameConfig.font.getHeight() + 2 + GameConfig.font.getHeight() + 3 + 3;
        // -1 centres the box vertically. Any other value puts it flush with the bottom of the
        // screen.
        if (side == -1) {
            // The fill is inset 3 pixels on every side, so it sits inside the 3-pixel border that
            // drawFrame draws without a fill.
            GameUtil.fillTranslucentRect(g, 3, (GameConfig.screenHeight >> 1) - (boxHeight >> 1) + 3, GameConfig.screenWidth - 6, boxHeight - 6, -1358954496);
            drawFrame(g, 0, (GameConfig.screenHeight >> 1) - (boxHeight >> 1), GameConfig.screenWidth, boxHeight, false);
        } else {
            GameUtil.fillTranslucentRect(g, 3, GameConfig.screenHeight - boxHeight + 3, GameConfig.screenWidth - 6, boxHeight - 6, -1358954496);
            drawFrame(g, 0, GameConfig.screenHeight - boxHeight, GameConfig.screenWidth, boxHeight, false);
        }
        // Leaves the colour at 0xFFFFFF so that text the caller draws next is white.
        g.setColor(16777215);
    }

    /**
     * text must not be null, because its length is read at once. An empty string gives a
     * 12-pixel-wide box with nothing in it.
     */
    public static void drawTextBox(Graphics g, String text, boolean isNumber) {
        // The flag only picks the side: true (or forced) puts the box at the left edge, and false
        // right-aligns it.
        if (GameConfig.forceLeftAlign) isNumber = true;
        int textWidth = 0;
        // Sums each character's width, giving the same result as the font's string width.
        for (int i = 0; i < text.length(); ++i) textWidth += GameConfig.font.charWidth(text.charAt(i));
        if (isNumber) {
            int dialogY = GameConfig.screenHeight - (6 + GameConfig.font.getHeight() + 2 + GameConfig.font.getHeight() + 3 + 3);
            int x = 0;
            // Puts the box just above a bottom dialog box. Its bottom, y + fontHeight + 12, equals
            // dialogY + 3, so the two borders overlap by 3 pixels. With a 208-pixel screen and a
            // 16-pixel font: dialogY is 162, y is 137 and the bottom is 165.
            int y = dialogY - 3 - GameConfig.font.getHeight() - 3 - 3;
            int boxW = 6 + textWidth + 3 + 3;
            int boxH = 6 + GameConfig.font.getHeight() + 3 + 3;
            GameUtil.fillTranslucentRect(g, x + 3, y + 3, boxW - 6, boxH - 6, -1358954496);
            drawFrame(g, x, y, boxW, boxH, false);
            g.setColor(16777215);
            g.drawString(text, x + 6, y + 6, Graphics.TOP | Graphics.LEFT);
        } else {
            int dialogY = GameConfig.screenHeight - (6 + GameConfig.font.getHeight() + 2 + GameConfig.font.getHeight() + 3 + 3);
            // x is screenWidth - textWidth - 12, and boxW is textWidth + 12, so the box ends
            // exactly at the right edge of the screen.
            int x = GameConfig.screenWidth - 3 - 3 - textWidth - 3 - 3;
            int y = dialogY - 3 - GameConfig.font.getHeight() - 3 - 3;
            int boxW = 6 + textWidth + 3 + 3;
            int boxH = 6 + GameConfig.font.getHeight() + 3 + 3;
            GameUtil.fillTranslucentRect(g, x + 3, y + 3, boxW - 6, boxH - 6, -1358954496);
            drawFrame(g, x, y, boxW, boxH, false);
            g.setColor(16777215);
            g.drawString(text, x + 6, y + 6, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws a 3-pixel border made of nested single-pixel lines using frameColors 0 to 2, from
     * outer to inner and mirrored on the far edges. The lines span only between the corners, and
     * the corners come from cornerImage.
     */
    public static void drawFrame(Graphics g, int x, int y, int w, int h, boolean filled) {
        int cornerWidth = cornerImage.getWidth() >> 1;
        int cornerHeight = cornerImage.getHeight() >> 1;
        int outerOuter = GameConfig.frameColors[0];
        int innerOuter = GameConfig.frameColors[1];
        int innerInner = GameConfig.frameColors[2];
        int innerFill = GameConfig.frameColors[3];
        // The optional fill with frameColors[3] is drawn first, so the border lines and corners
        // paint over its edge.
        if (filled) GameUtil.fillTranslucentRect(g, x + 3, y + 3, w - 6, h - 6, innerFill);
        g.setColor(outerOuter);
        g.fillRect(x + cornerWidth, y, w - (cornerWidth << 1), 1);
        g.setColor(innerOuter);
        g.fillRect(x + cornerWidth, y + 1, w - (cornerWidth << 1), 1);
        g.setColor(innerInner);
        g.fillRect(x + cornerWidth, y + 2, w - (cornerWidth << 1), 1);
        g.setColor(innerInner);
        g.fillRect(x + cornerWidth, y + h - 3, w - (cornerWidth << 1), 1);
        g.setColor(innerOuter);
        g.fillRect(x + cornerWidth, y + h - 3 + 1, w - (cornerWidth << 1), 1);
        g.setColor(outerOuter);
        g.fillRect(x + cornerWidth, y + h - 3 + 2, w - (cornerWidth << 1), 1);
        g.setColor(outerOuter);
        g.fillRect(x, y + cornerHeight, 1, h - (cornerHeight << 1));
        g.setColor(innerOuter);
        g.fillRect(x + 1, y + cornerHeight, 1, h - (cornerHeight << 1));
        g.setColor(innerInner);
        g.fillRect(x + 2, y + cornerHeight, 1, h - (cornerHeight << 1));
        g.setColor(innerInner);
        g.fillRect(x + w - 3, y + cornerHeight, 1, h - (cornerHeight << 1));
        g.setColor(innerOuter);
        g.fillRect(x + w - 3 + 1, y + cornerHeight, 1, h - (cornerHeight << 1));
        g.setColor(outerOuter);
        g.fillRect(x + w - 3 + 2, y + cornerHeight, 1, h - (cornerHeight << 1));
        // Each corner clip shows one quadrant of cornerImage. For the right and bottom corners,
        // the image is shifted back by a full corner size so that its right or bottom half lands
        // in the clip.
        g.setClip(x, y, cornerWidth, cornerHeight);
        g.drawImage(cornerImage, x, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(x + w - cornerWidth, y, cornerWidth, cornerHeight);
        g.drawImage(cornerImage, x + w - (cornerWidth << 1), y, Graphics.TOP | Graphics.LEFT);
        g.setClip(x, y + h - cornerHeight, cornerWidth, cornerHeight);
        g.drawImage(cornerImage, x, y + h - (cornerHeight << 1), Graphics.TOP | Graphics.LEFT);
        g.setClip(x + w - cornerWidth, y + h - cornerHeight, cornerWidth, cornerHeight);
        g.drawImage(cornerImage, x + w - (cornerWidth << 1), y + h - (cornerHeight << 1), Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }
}

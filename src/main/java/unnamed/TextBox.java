/*
 * Draws text with inline control characters and handles scrolling for it. skipChar breaks the
 * line, and colorOnChar and colorOffChar switch the highlight colour. drawTitledBox lays out a
 * titled, clipped box whose text shifts by scrollOffset lines and adds a scroll bar. drawText
 * paints plain full-screen text and sets disabled, so the input handlers ignore keys and touches
 * until drawTitledBox runs again. The handlers only set the held flags, and drawTitledBox applies
 * them one line per call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextBox {
    public char skipChar;
    public char colorOnChar;
    public char colorOffChar;
    /**
     * Not reset by either draw method, so text that ends inside a highlighted run starts the next
     * draw highlighted.
     */
    public boolean highlighted;
    public int normalColor = 0;
    /**
     * 0xFF0000 in RGB form. normalColor 0 is black.
     */
    public int highlightColor = 16711680;
    public int padding = 5;
    public int scrollOffset;
    public boolean disabled;
    public boolean scrollUpHeld;
    public boolean scrollDownHeld;

    public TextBox(char skip, char onColor, char offColor) {
        skipChar = skip;
        colorOnChar = onColor;
        colorOffChar = offColor;
    }

    public final void drawTitledBox(Graphics g, String title, String bodyText) {
        String currentLine;
        if (disabled) {
            disabled = false;
        }
        int x = GameConfig.boxX;
        int y = GameConfig.boxY;
        int width = GameConfig.boxW;
        int height = GameConfig.boxH;
        currentLine = bodyText;
        // The title strip is font height + 7 px tall, and the clip below starts 7 px further down
        // so body text cannot cover it.
        UiPainter.drawFrame(g, x, y, width, GameConfig.font.getHeight() + 7, true);
        GameUtil.drawString(g, new StringBuffer("<").append(title).append(">").toString(), x + (width >> 1), y + 4, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
        g.setClip(x, y + GameConfig.font.getHeight() + 3 + 4, width, height - (GameConfig.font.getHeight() + 3 + 4));
        int textX = 0;
        // Relative to y. Each scroll step moves text by a line pitch of font height + 2.
        // scrollOffset is zero or negative, so text only moves up.
        int textY = GameConfig.font.getHeight() + 5 + (scrollOffset * (GameConfig.font.getHeight() + 2) + 4);
        boolean atTop = false;
        boolean scrollable = false;
        boolean needsScroll = false;
        int sections = 1;

        for (int i = 0; i < currentLine.length(); i++) {
            // True only when the first line sits above its unscrolled spot. For fonts taller than
            // 2 px that means scrollOffset is below 0, so scrolling down is refused at offset 0.
            if (i == 0 && textY < GameConfig.font.getHeight() + 5) {
                atTop = true;
            }
            // Checked at the last character before its own line break. needsScroll uses the
            // unscrolled position, meaning the text overflows the box at all. scrollable uses the
            // current position, meaning lines still sit below the bottom.
            if (i == currentLine.length() - 1) {
                if (textY - scrollOffset * (GameConfig.font.getHeight() + 2) > height - GameConfig.font.getHeight() - 2) {
                    needsScroll = true;
                }
                if (textY > height - GameConfig.font.getHeight() - 2) {
                    scrollable = true;
                }
            }
            if (currentLine.charAt(i) == colorOnChar) {
                highlighted = true;
            } else if (currentLine.charAt(i) == colorOffChar) {
                highlighted = false;
            }
            if (currentLine.charAt(i) != skipChar
                    && currentLine.charAt(i) != colorOnChar
                    && currentLine.charAt(i) != colorOffChar) {
                if (!highlighted) {
                    g.setColor(normalColor);
                } else {
                    g.setColor(highlightColor);
                }
                g.drawChar(currentLine.charAt(i), textX + x + padding, textY + y, Graphics.TOP | Graphics.LEFT);
                textX += GameConfig.font.charWidth(currentLine.charAt(i));
            }
            // Wraps once a line passes width - 30, or on skipChar. Because textX != 0 is required,
            // a skipChar at the start of a line adds no blank line.
            if (textX > width - 30
                    || (currentLine.charAt(i) == skipChar && textX != 0)) {
                // sections counts breaks whose unscrolled line lies below the visible area,
                // starting at 1. It later divides the scroll track into equal thumb sizes.
                if (textY - scrollOffset * (GameConfig.font.getHeight() + 2) > height - GameConfig.font.getHeight() - 5) {
                    sections++;
                }
                textY = textY + GameConfig.font.getHeight() + 2;
                textX = 0;
            }
        }

        // Holding a key scrolls one line per call, and scrolling up stops once the last line is
        // visible.
        if (scrollUpHeld) {
            if (scrollable) {
                scrollOffset--;
            }
        } else if (scrollDownHeld && atTop) {
            scrollOffset++;
        }

        // scroll bar with a thumb sized by the number of text sections
        if (needsScroll) {
            if (sections == 1) {
                sections = 2;
            }
            g.setColor(3355443);
            g.drawRect(x + width - 5 - 3, y + GameConfig.font.getHeight() + 3, 6, height - (GameConfig.font.getHeight() + 3) - 1);
            g.setColor(16777215);
            // Track height is height - font height - 4. For example, height 100 and font 12 give
            // 84, so with 4 sections the thumb is 21 px. At offset -2 its top is y + 16 + 42,
            // clamped to y + 99 - 21 = y + 78. At the end of the text it is pinned to the bottom.
            if (!scrollable) {
                g.fillRect(x + width - 5 + 1 - 3,
                        height + y - 1 - ((height - (GameConfig.font.getHeight() + 3) - 1) / sections),
                        5,
                        (height - (GameConfig.font.getHeight() + 3) - 1) / sections);
            } else if (y + GameConfig.font.getHeight() + 3 + 1 - scrollOffset * ((height - (GameConfig.font.getHeight() + 3) - 1) / sections)
                    > height + y - 1 - ((height - (GameConfig.font.getHeight() + 3) - 1) / sections)) {
                g.fillRect(x + width - 5 + 1 - 3,
                        height + y - 1 - ((height - (GameConfig.font.getHeight() + 3) - 1) / sections),
                        5,
                        (height - (GameConfig.font.getHeight() + 3) - 1) / sections);
            } else {
                g.fillRect(x + width - 5 + 1 - 3,
                        y + GameConfig.font.getHeight() + 3 + 1 - scrollOffset * ((height - (GameConfig.font.getHeight() + 3) - 1) / sections),
                        5,
                        (height - (GameConfig.font.getHeight() + 3) - 1) / sections);
            }
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /**
     * Clears the whole screen to black and draws text from (3,3) in white or highlightColor. It
     * wraps against the screen width but has no clip or scroll.
     */
    public final void drawText(Graphics g, String text) {
        if (!disabled) {
            disabled = true;
        }
        int x = 0;
        int y = 0;
        g.setColor(0);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == colorOnChar) {
                highlighted = true;
            } else if (text.charAt(i) == colorOffChar) {
                highlighted = false;
            }
            if (text.charAt(i) != skipChar
                    && text.charAt(i) != colorOnChar
                    && text.charAt(i) != colorOffChar) {
                if (!highlighted) {
                    g.setColor(16777215);
                } else {
                    g.setColor(highlightColor);
                }
                g.drawChar(text.charAt(i), x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
                x += GameConfig.font.charWidth(text.charAt(i));
            }
            if (x > GameConfig.screenWidth - 30
                    || (text.charAt(i) == skipChar && x != 0)) {
                y = y + GameConfig.font.getHeight() + 2;
                x = 0;
            }
        }
    }

    /**
     * Returns to the first line, since the offset never goes above 0.
     */
    public final void resetScroll() {
        scrollOffset = 0;
    }

    public final void onKeyPressed(int key) {
        if (disabled) {
            return;
        }
        if (key == GameConfig.keyUp || key == GameConfig.keyUpAlt) {
            if (!scrollUpHeld) {
                scrollUpHeld = true;
            }
        } else if ((key == GameConfig.keyDown || key == GameConfig.keyDownAlt)
                && !scrollDownHeld) {
            scrollDownHeld = true;
        }
    }

    /**
     * Touches inside upArea or downArea act like the up and down keys.
     */
    public final void onPointerPressed(int x, int y) {
        if (disabled) {
            return;
        }
        if (GameUtil.inRect(x, y, GameConfig.upArea, true)) {
            if (!scrollUpHeld) {
                scrollUpHeld = true;
            }
        } else if (GameUtil.inRect(x, y, GameConfig.downArea, true)
                && !scrollDownHeld) {
            scrollDownHeld = true;
        }
    }

    public final void onKeyReleased(int key) {
        if (disabled) {
            return;
        }
        if (key == GameConfig.keyUp || key == GameConfig.keyUpAlt) {
            if (scrollUpHeld) {
                scrollUpHeld = false;
            }
        } else if ((key == GameConfig.keyDown || key == GameConfig.keyDownAlt)
                && scrollDownHeld) {
            scrollDownHeld = false;
        }
    }

    /**
     * Any positive key value clears both held flags at once.
     */
    public final void clearScrollFlags(int key) {
        if (disabled) {
            return;
        }
        if (key > 0) {
            if (scrollUpHeld) {
                scrollUpHeld = false;
            }
            if (scrollDownHeld) {
                scrollDownHeld = false;
            }
        }
    }
}

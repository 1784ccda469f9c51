/*
 * Title menu canvas driven by its own thread: start launches run, which repaints every 60 ms while
 * active is true, and paint draws nothing until ready is set. The current field selects both the
 * page drawn and how keys and taps are read, and the subclass paints and handles the push page
 * itself. Choosing new or load game stops this loop and hands the display to a new StageScreen
 * running on its own thread.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import kuleGame.main.GameMidlet;

/** The title menu: the music question, the item list and its pages. */
public abstract class MenuBase extends Canvas implements Runnable {
    /**
     * Values of current; PAGE_PUSH hands painting and input over to the subclass.
     */
    public static final int PAGE_MUSIC = 0, PAGE_MAIN = 1, PAGE_HELP = 2, PAGE_ABOUT = 3, PAGE_SETTINGS = 4,
            PAGE_EXIT = 5, PAGE_PUSH = 6, PAGE_OVERWRITE = 7, PAGE_NOSAVE = 8;

    /**
     * Item ids that choose acts on; menuIds maps each visible row to one of them, so rows can be
     * reordered or left out.
     */
    public final int itemNewGame = 0, itemLoadGame = 1, itemHelp = 2, itemSettings = 3, itemAbout = 4,
            itemCommunity = 5, itemRanking = 6, itemGameCenter = 7, itemExit = 8;

    /** the controls, for the help pages */
    public static final String[] helpLines = {"方向键:移动/选择", "5键或确认键:调查/对话", "左软键:菜单", "右软键:返回"};

    public GameMidlet midlet;
    public SoundPlayer soundPlayer;
    public String pushUrl;
    /**
     * active keeps the repaint loop alive and ready gates painting. accepted and finished report
     * the outcome of the push page.
     */
    public boolean accepted, active, exitOnBack, finished, ready;
    public int current, parent;
    public int selected;

    private int[] menuIds;
    private String[] items;
    private int lineGap, menuY, menuX, textColor, backColor, mode;
    private int[] margins, colors;
    private String[] musicTexts, exitTexts, settingTexts, overwriteTexts;
    private int[][] positions;

    /**
     * initPanel and initScreen run here, before any field initialisers of the subclass, so they
     * cannot rely on those fields. A first start opens on the music question.
     */
    public MenuBase(GameMidlet midlet, boolean firstStart) {
        this.midlet = midlet;
        setFullScreenMode(true);
        initPanel();
        initScreen();
        current = firstStart ? PAGE_MUSIC : PAGE_MAIN;
    }

    public abstract void initScreen();

    public abstract void initPanel();

    public abstract void paintScreen(Graphics g);

    public abstract void onKeyPressed(int code);

    public abstract void onPointerPressed(int x, int y);

    public abstract void clearPushImage();

    public final void setMenuIds(int[] ids) {
        menuIds = ids;
    }

    /**
     * Everything is stored by reference. paint reads colors[0] and colors[1], margins[0] and
     * margins[1], musicTexts[0..2] and exitTexts[0..2], so those arrays need at least that many
     * entries.
     */
    public final void setupMenu(int gap, int[] margins, int[] colors, String[] items, int y, int x, int textColor, int backColor, int mode, String[] musicTexts, String[] exitTexts) {
        lineGap = gap;
        this.margins = margins;
        this.colors = colors;
        this.items = items;
        menuY = y;
        menuX = x;
        this.textColor = textColor;
        this.backColor = backColor;
        this.mode = mode;
        this.musicTexts = musicTexts;
        this.exitTexts = exitTexts;
    }

    public final void setTexts(String[] settings, String[] overwrite) {
        settingTexts = settings;
        overwriteTexts = overwrite;
    }

    public final void setPositions(int[][] p) {
        positions = p;
    }

    public final void start() {
        new Thread(this).start();
    }

    /**
     * Returns once active turns false, which happens in startGame and when the push page finishes
     * without acceptance.
     */
    public final void run() {
        while (active) {
            repaint();
            serviceRepaints();
            try {
                // An interrupt only cuts the sleep short; the loop goes on while active is true.
                Thread.sleep(60);
            } catch (InterruptedException e) {
            }
        }
    }

    private int rowHeight() {
        return GameConfig.font.getHeight() + lineGap;
    }

    private int rowTop(int i) {
        // Rows stack upward from menuY + positions[0][1]: with four items, 20-pixel rows and a
        // base of 280, the tops are 200, 220, 240 and 260.
        return menuY + positions[0][1] - (items.length - i) * rowHeight();
    }

    protected final void paint(Graphics g) {
        if (!ready) {
            return;
        }
        g.setFont(GameConfig.font);
        // The subclass draws this page and sets finished; if accepted is set, the menu returns to
        // the main page, otherwise the loop stops and the MIDlet exits.
        if (current == PAGE_PUSH) {
            paintScreen(g);
            if (finished) {
                finished = false;
                if (accepted) {
                    current = PAGE_MAIN;
                } else {
                    active = false;
                    clearPushImage();
                    midlet.exit();
                }
            }
            return;
        }
        int w = GameConfig.screenWidth;
        int h = GameConfig.screenHeight;
        g.setColor(backColor);
        g.fillRect(0, 0, w, h);
        switch (current) {
            case PAGE_MUSIC:
                drawLines(g, new String[]{musicTexts[0]});
                drawSoftKeys(g, musicTexts[1], musicTexts[2]);
                break;
            case PAGE_MAIN:
                for (int i = 0; i < items.length; i++) {
                    int top = rowTop(i);
                    if (i == selected) {
                        g.setColor(colors[0]);
                        // The highlight box spans the screen width minus both margins, shifted
                        // right by menuX.
                        g.drawRect(margins[0] + menuX, top - 1, w - margins[0] - margins[1], rowHeight());
                    }
                    GameUtil.drawString(g, items[i], (w >> 1) + menuX + positions[0][0], top, Graphics.TOP | Graphics.HCENTER, i == selected ? colors[0] : textColor, colors[1]);
                }
                break;
            case PAGE_HELP:
                drawLines(g, new String[]{items[itemHelp], helpLines[0], helpLines[1], helpLines[2], helpLines[3]});
                drawSoftKeys(g, null, exitTexts[2]);
                break;
            case PAGE_ABOUT:
                // The name and version come from the application descriptor attributes.
                drawLines(g, new String[]{items[itemAbout], midlet.getAppProperty("MIDlet-Name"), midlet.getAppProperty("MIDlet-Version")});
                drawSoftKeys(g, null, exitTexts[2]);
                break;
            case PAGE_SETTINGS:
                drawLines(g, new String[]{settingTexts[0], settingTexts[1]});
                g.setColor(colors[0]);
                g.drawRect((w >> 1) - 10, (h >> 1) + 30, 20, 20);
                // The box is filled while music is on.
                if (Flags.musicOn) {
                    g.fillRect((w >> 1) - 6, (h >> 1) + 34, 13, 13);
                }
                drawSoftKeys(g, null, exitTexts[2]);
                break;
            case PAGE_EXIT:
                drawLines(g, new String[]{exitTexts[0]});
                drawSoftKeys(g, exitTexts[1], exitTexts[2]);
                break;
            case PAGE_OVERWRITE:
                drawLines(g, overwriteTexts);
                drawSoftKeys(g, exitTexts[1], exitTexts[2]);
                break;
            case PAGE_NOSAVE:
                drawLines(g, new String[]{new GameText().optionMessages[3]});
                drawSoftKeys(g, null, exitTexts[2]);
                break;
        }
    }

    private void drawLines(Graphics g, String[] lines) {
        // Starts one row height per line above the middle and advances by rowHeight + 4; two lines
        // of 20-pixel rows on a 320 screen sit at 120 and 144.
        int y = (GameConfig.screenHeight >> 1) - lines.length * rowHeight();
        for (int i = 0; i < lines.length; i++) {
            // A null line leaves an empty slot.
            if (lines[i] != null) {
                GameUtil.drawString(g, lines[i], GameConfig.screenWidth >> 1, y + i * (rowHeight() + 4), Graphics.TOP | Graphics.HCENTER, textColor, colors[1]);
            }
        }
    }

    private void drawSoftKeys(Graphics g, String left, String right) {
        // The labels sit in the bottom corners, over leftSoftArea and rightSoftArea.
        int y = GameConfig.screenHeight - 2;
        if (left != null) {
            GameUtil.drawString(g, left, 2, y, Graphics.BOTTOM | Graphics.LEFT, textColor, colors[1]);
        }
        if (right != null) {
            GameUtil.drawString(g, right, GameConfig.screenWidth - 2, y, Graphics.BOTTOM | Graphics.RIGHT, textColor, colors[1]);
        }
    }

    private void setMusic(boolean on) {
        Flags.musicOn = on;
        // The flag and the player change together, so the settings box always matches the sound.
        soundPlayer.setSoundOn(on);
    }

    /**
     * The two callers differ only in exitOnBack; the page returns to PAGE_MAIN when accepted.
     */
    private void openPush(boolean exit) {
        accepted = false;
        exitOnBack = exit;
        parent = PAGE_MAIN;
        current = PAGE_PUSH;
    }

    private void choose(int id) {
        if (id == itemNewGame) {
            // With a save present, new game first shows the overwrite question; without one it
            // starts at once.
            current = BaseScreen.hasSave() ? PAGE_OVERWRITE : current;
            if (current != PAGE_OVERWRITE) {
                startGame(true);
            }
        } else if (id == itemLoadGame) {
            if (BaseScreen.hasSave()) {
                startGame(false);
            } else {
                current = PAGE_NOSAVE;
            }
        } else if (id == itemHelp) {
            current = PAGE_HELP;
        } else if (id == itemAbout) {
            current = PAGE_ABOUT;
        } else if (id == itemSettings) {
            current = PAGE_SETTINGS;
        } else if (id == itemExit) {
            current = PAGE_EXIT;
        } else if (id == itemGameCenter) {
            openPush(false);
        } else if (id == itemCommunity || id == itemRanking) {
            // Both items open the same pushUrl; openUrl does nothing for a null or empty one.
            midlet.openUrl(pushUrl);
        }
    }

    /**
     * Stops the menu loop and the music before switching, so only the stage thread keeps drawing.
     * newGame is true for a fresh start and false for loading the save.
     */
    private void startGame(boolean newGame) {
        active = false;
        soundPlayer.stop();
        clearPushImage();
        StageScreen screen = new StageScreen(midlet, newGame);
        Display.getDisplay(midlet).setCurrent(screen);
        new Thread(screen).start();
    }

    protected final void keyPressed(int code) {
        // Fire or 5 is fire; ok also accepts the left soft key, and back is the right soft key
        // only.
        boolean fire = code == GameConfig.keyFire || code == GameConfig.keyFireAlt;
        boolean ok = fire || code == GameConfig.keyLeftSoft;
        boolean back = code == GameConfig.keyRightSoft;
        switch (current) {
            case PAGE_PUSH:
                onKeyPressed(code);
                break;
            case PAGE_MUSIC:
                // Left soft key or fire turns music on, right soft key turns it off; both move on
                // to the main page.
                if (ok || back) {
                    setMusic(ok);
                    current = PAGE_MAIN;
                }
                break;
            case PAGE_MAIN:
                if (code == GameConfig.keyUp || code == GameConfig.keyUpAlt) {
                    // Up wraps from the first item to the last, and down wraps from the last to
                    // the first.
                    selected = selected == 0 ? items.length - 1 : selected - 1;
                } else if (code == GameConfig.keyDown || code == GameConfig.keyDownAlt) {
                    selected = (selected + 1) % items.length;
                } else if (ok) {
                    choose(menuIds[selected]);
                }
                break;
            case PAGE_SETTINGS:
                // Left, right, 4 or 6 toggle music. Only back or fire leave the page; the left
                // soft key does nothing here.
                if (code == GameConfig.keyLeft || code == GameConfig.keyRight || code == GameConfig.keyNum4 || code == GameConfig.keyNum6) {
                    setMusic(!Flags.musicOn);
                } else if (back || fire) {
                    current = PAGE_MAIN;
                }
                break;
            case PAGE_EXIT:
                if (ok) {
                    openPush(true);
                } else if (back) {
                    current = PAGE_MAIN;
                }
                break;
            case PAGE_OVERWRITE:
                if (ok) {
                    startGame(true);
                } else if (back) {
                    current = PAGE_MAIN;
                }
                break;
            default:
                // The help, about and no-save pages return to the main page on any ok or back key.
                if (ok || back) {
                    current = PAGE_MAIN;
                }
                break;
        }
    }

    protected final void pointerPressed(int x, int y) {
        // On the main page a tap selects and chooses the row at once. Taps there never reach the
        // soft-key checks below.
        if (current == PAGE_PUSH) {
            onPointerPressed(x, y);
        } else if (current == PAGE_MAIN) {
            for (int i = 0; i < items.length; i++) {
                if (y >= rowTop(i) && y < rowTop(i) + rowHeight()) {
                    selected = i;
                    choose(menuIds[i]);
                }
            }
        } else if (current == PAGE_SETTINGS && y > GameConfig.screenHeight >> 1 && !GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            // Any tap in the lower half toggles music, including the left soft area; a tap in the
            // right soft area falls through to act as back.
            setMusic(!Flags.musicOn);
        } else if (GameUtil.hitTest(x, y, GameConfig.leftSoftArea)) {
            // Other taps on a soft area act as the matching soft key press, so each page's key
            // rules apply.
            keyPressed(GameConfig.keyLeftSoft);
        } else if (GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            keyPressed(GameConfig.keyRightSoft);
        }
    }
}

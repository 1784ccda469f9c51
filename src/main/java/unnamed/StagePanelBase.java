/*
 * Shows one zone, loaded by addZone, as a grid of coloured cells with a cursor that keys move
 * through. Fire tries to fly to the chosen place. fly checks owner.restricted, which the SMS
 * purchase of offer 0 sets, and then the place's icon and stage id. It either shows a refusal in a
 * TextBox2 or changes stage through owner.storyScreen and returns to the map. While a notice is
 * showing, all input goes to the box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The stage map: a grid of the zone's places, red the current one, yellow the goal.
 * Fire asks to fly to the chosen place (妖兽飞行, bought in the 秘术 menu).
 */
public abstract class StagePanelBase extends GameComponent {
    public String[] labels = new String[2];
    public int iconA = 0, iconB = 1, iconC = 2;
    public int stageId;
    public String[] names;
    public int[][] cells, goals, icons;
    public int[] stageIds;
    public int cols, rows;
    public int cursor;
    public String notice;
    private TextBox2 box = new TextBox2();

    public StagePanelBase(BaseScreen screen, int stageId) {
        super(screen);
        this.stageId = stageId;
    }

    /**
     * names, cells, stageIds, goals and icons are indexed by place and must all have at least
     * names.length entries. Nothing is drawn until this is called.
     */
    public final void addZone(String[] names, int[][] cells, int[] stageIds, int[][] goals, int[][] icons, int cols, int rows) {
        this.names = names;
        this.cells = cells;
        this.stageIds = stageIds;
        this.goals = goals;
        this.icons = icons;
        this.cols = cols;
        this.rows = rows;
    }

    /** 0 plain, 1 current place, 2 goal of the progress */
    public final int cellState(int i) {
        // The current place is checked first, so a place that is both current and a goal shows as
        // current.
        if (stageIds[i] == stageId) {
            return 1;
        }
        for (int j = 0; j < goals[i].length; j++) {
            if (goals[i][j] == GameState.progress) {
                return 2;
            }
        }
        return 0;
    }

    /** flying needs the purchase, and a place with a landing (its icon is not -1) */
    public final void fly(int cell) {
        String[] prompts = owner.storyScreen.prompts;
        // Refusals set a notice and reset the box. A successful flight returns early without a
        // notice.
        if (!owner.restricted) {
            notice = prompts[1];
        } else if (icons[cell][0] == -1 || stageIds[cell] == stageId) {
            notice = prompts[2];
        } else {
            owner.storyScreen.changeStage(stageIds[cell], 1);
            owner.switchTo(owner.mapState);
            return;
        }
        box.reset();
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // Cells share a 200-pixel square, and Math.max keeps a zero count from dividing by zero.
        // With 4 columns and 5 rows, cells are 50 by 40, so grid position (1, 2) is drawn at (70,
        // 110).
        int cw = 200 / Math.max(1, cols);
        int ch = 200 / Math.max(1, rows);
        int[] colors = {0x666666, 0xff0000, 0xffff00};
        for (int i = 0; names != null && i < names.length; i++) {
            int cx = 20 + cells[i][0] * cw;
            int cy = 30 + cells[i][1] * ch;
            g.setColor(colors[cellState(i)]);
            g.fillRect(cx + 2, cy + 2, cw - 4, ch - 4);
            if (i == cursor) {
                g.setColor(0xffffff);
                g.drawRect(cx, cy, cw - 1, ch - 1);
            }
            GameUtil.drawString(g, names[i], cx + (cw >> 1), cy + (ch >> 1) - 6, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
        }
        // labels[0] is drawn in the goal colour and labels[1] in the current-place colour, as a
        // legend for the grid.
        GameUtil.drawString(g, labels[0], 4, 250, Graphics.TOP | Graphics.LEFT, 0xffff00, 0);
        GameUtil.drawString(g, labels[1], 4, 270, Graphics.TOP | Graphics.LEFT, 0xff0000, 0);
        if (notice != null && box.drawMessage(notice, g, false)) {
            notice = null;
        }
    }

    public final void update() {
    }

    public final void keyPressed(int key) {
        int n = names == null ? 0 : names.length;
        if (notice != null) {
            box.onKey(key);
        } else if (key == GameConfig.keyRightSoft) {
            // Right soft returns to previousState directly and flags the change, instead of
            // calling switchTo.
            owner.state = owner.previousState;
            owner.stateChanged = true;
        } else if (n == 0) {
            return;
        } else if (key == GameConfig.keyUp || key == GameConfig.keyLeft || key == GameConfig.keyUpAlt || key == GameConfig.keyNum4) {
            // Adding n before subtracting keeps the index non-negative. With 5 places, moving back
            // from 0 gives 4.
            cursor = (cursor + n - 1) % n;
        } else if (key == GameConfig.keyDown || key == GameConfig.keyRight || key == GameConfig.keyDownAlt || key == GameConfig.keyNum6) {
            cursor = (cursor + 1) % n;
        } else if (key == GameConfig.keyFire || key == GameConfig.keyFireAlt || key == GameConfig.keyLeftSoft) {
            fly(cursor);
        }
    }

    public final void pointerEvent(int x, int y) {
        if (notice != null) {
            box.onPointer(x, y);
        } else if (GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            keyPressed(GameConfig.keyRightSoft);
        }
    }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/** The stage map: a grid of the zone's places, red the current one, yellow the goal. */
public abstract class StagePanelBase extends GameComponent {
    public String[] labels = new String[2];
    public int iconA = 0, iconB = 1, iconC = 2;
    public int stageId;
    public String[] names;
    public int[][] cells, goals, icons;
    public int[] stageIds;
    public int cols, rows;

    public StagePanelBase(BaseScreen screen, int stageId) {
        super(screen);
        this.stageId = stageId;
    }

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

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        int cw = 200 / Math.max(1, cols);
        int ch = 200 / Math.max(1, rows);
        int[] colors = {0x666666, 0xff0000, 0xffff00};
        for (int i = 0; names != null && i < names.length; i++) {
            int cx = 20 + cells[i][0] * cw;
            int cy = 30 + cells[i][1] * ch;
            g.setColor(colors[cellState(i)]);
            g.fillRect(cx + 2, cy + 2, cw - 4, ch - 4);
            GameUtil.drawString(g, names[i], cx + (cw >> 1), cy + (ch >> 1) - 6, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
        }
        GameUtil.drawString(g, labels[0], 4, 250, Graphics.TOP | Graphics.LEFT, 0xffff00, 0);
        GameUtil.drawString(g, labels[1], 4, 270, Graphics.TOP | Graphics.LEFT, 0xff0000, 0);
    }

    public final void update() {
    }

    public final void keyPressed(int key) {
        if (key == GameConfig.keyRightSoft) {
            owner.switchTo(owner.mapState);
        }
    }

    public final void pointerEvent(int x, int y) {
        if (GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            keyPressed(GameConfig.keyRightSoft);
        }
    }
}

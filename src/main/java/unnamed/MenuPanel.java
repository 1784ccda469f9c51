package unnamed;

import javax.microedition.lcdui.Graphics;

/** The in-game menu: the tabs of GameText and the goal of the progress. */
public final class MenuPanel extends GameContext {
    public static int realmLayer;
    public int tab;

    public MenuPanel(BaseScreen screen) {
        super(screen);
    }

    public final int getPartySize() {
        return owner.party.size() + 1;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        int w = GameConfig.screenWidth / text.tabNames.length;
        for (int i = 0; i < text.tabNames.length; i++) {
            UiPainter.drawFrame(g, i * w, 0, w, GameConfig.font.getHeight() + 8, i == tab);
            GameUtil.drawString(g, text.tabNames[i], i * w + (w >> 1), 4, Graphics.TOP | Graphics.HCENTER, i == tab ? 0xffff00 : 0xffffff, 0);
        }
        String hint = owner.storyScreen.currentHint();
        if (hint != null) {
            GameUtil.drawString(g, hint, GameConfig.screenWidth >> 1, GameConfig.screenHeight - 40, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
        }
        UiPainter.drawRightButton(g, 0);
    }

    public final void update() {
    }

    public final void keyPressed(int key) {
        if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
            tab = (tab + text.tabNames.length - 1) % text.tabNames.length;
        } else if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
            tab = (tab + 1) % text.tabNames.length;
        } else if (key == GameConfig.keyRightSoft) {
            owner.switchTo(owner.mapState);
        }
    }

    public final void pointerEvent(int x, int y) {
        if (GameUtil.hitTest(x, y, GameConfig.rightSoftArea)) {
            keyPressed(GameConfig.keyRightSoft);
        } else if (y < GameConfig.font.getHeight() + 8) {
            tab = x * text.tabNames.length / GameConfig.screenWidth;
        }
    }
}

/*
 * Pause screen that paints Flags.menuLabels centred on a black screen. Any key press or any touch
 * switches the owner back to owner.overlayMode.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** The pause screen; any key goes back to the state it paused (owner.overlayMode). */
public final class OverlayView extends GameComponent {
    public int mode;

    public OverlayView(BaseScreen screen, int mode) {
        super(screen);
        this.mode = mode;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        for (int i = 0; i < Flags.menuLabels.length; i++) {
            // Labels are stacked 24 pixels apart, starting 30 pixels above the vertical middle.
            // With a 320-pixel-high screen, the first label sits at y 130 and the second at 154.
            GameUtil.drawString(g, Flags.menuLabels[i], GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - 30 + i * 24, Graphics.TOP | Graphics.HCENTER, 0xffffff, 0);
        }
    }

    public final void update() {
    }

    public final void keyPressed(int key) {
        owner.switchTo(owner.overlayMode);
    }

    public final void pointerEvent(int x, int y) {
        owner.switchTo(owner.overlayMode);
    }
}

package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The SMS purchase of a 秘术 offer. */
public final class SmsPurchaseScreen extends GameComponent {
    public Image background;
    public Sprite sprite;
    public Font font;

    public SmsPurchaseScreen(BaseScreen screen, Image background, Sprite sprite, Font font) {
        super(screen);
        this.background = background;
        this.sprite = sprite;
        this.font = font;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    public final void update() {
    }

    public final void keyPressed(int key) {
        owner.switchTo(owner.mapState);
    }

    public final void pointerEvent(int x, int y) {
        keyPressed(0);
    }
}

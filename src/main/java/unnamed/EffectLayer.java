/*
 * Holds one FallingSprites set, loaded once in the constructor from the "hua" image, and draws it
 * on every paint call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Draws the falling petals over the map. */
public final class EffectLayer {
    public FallingSprites sprites = new FallingSprites();

    public EffectLayer(BaseScreen screen) {
        sprites.load(new String[]{"hua"}, new int[]{0, 0, 0, 0, 0, 0}, 3, 3);
    }

    public final void paint(Graphics g) {
        sprites.draw(g);
    }
}

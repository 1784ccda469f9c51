/*
 * Abstract base for screen parts: keeps its owning screen and requires painting, per-tick update,
 * key and pointer handling.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameComponent {
	public BaseScreen owner;

	public GameComponent(BaseScreen screen) {
		owner = screen;
	}

	public abstract void paint(Graphics g);

	public abstract void update();

	public abstract void keyPressed(int key);

	public abstract void pointerEvent(int x, int y);
}

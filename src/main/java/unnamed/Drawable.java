package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable {

    /** 绘制 */
    public void render(Graphics g);

} // interface Drawable

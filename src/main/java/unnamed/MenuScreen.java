/*
 * Creating one opens the title menu: it casts the shared MIDlet instance, shows a first-start
 * MainMenuScreen and starts its repaint thread.
 */
package unnamed;

import javax.microedition.lcdui.Display;

import kuleGame.main.GameMidlet;
import sky.Cmidlet.KMidlet;

/** Shows the title menu. */
public final class MenuScreen {
    public MenuScreen() {
        MainMenuScreen menu = new MainMenuScreen((GameMidlet) KMidlet.instance, true);
        Display.getDisplay(KMidlet.instance).setCurrent(menu);
        menu.start();
    }
}

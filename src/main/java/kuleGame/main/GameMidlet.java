/*
 * Entry point of the game: startApp loads the item and spell tables before it runs the setup, and
 * pauseApp passes a pause to a BaseScreen on display.
 */
package kuleGame.main;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import sky.Cmidlet.KMidlet;
import unnamed.BaseScreen;
import unnamed.GameSetup;
import unnamed.ItemTable;
import unnamed.SpellTableInit;

public final class GameMidlet extends KMidlet {

    private boolean started;

    protected void startApp() {
        // MIDP calls startApp again on resume, so this guard keeps the tables and the setup from
        // loading twice.
        if (started) {
            return;
        }
        started = true;
        ItemTable.loadItemTable();
        new SpellTableInit().loadAll();
        new GameSetup().start();
    }

    protected void pauseApp() {
        Displayable shown = Display.getDisplay(this).getCurrent();
        // Other kinds of screen get no pause call.
        if (shown instanceof BaseScreen) {
            ((BaseScreen) shown).pause();
        }
    }
}

package kuleGame.main;

import sky.Cmidlet.KMidlet;
import unnamed.GameSetup;
import unnamed.ItemTable;
import unnamed.SpellTableInit;

public final class GameMidlet extends KMidlet {

    private boolean started;

    protected void startApp() {
        if (started) {
            return;
        }
        started = true;
        ItemTable.loadItemTable();
        new SpellTableInit().loadAll();
        new GameSetup().start();
    }
}

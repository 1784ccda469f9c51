/*
 * Walks the title menu's exit path in the emulator. Right soft, Up and fire open the exit page;
 * its right soft key goes back to the main page. Fire and then left soft show the push page with
 * exitOnBack set. The push page's right soft key ends the MIDlet, and the test polls MIDletBridge
 * until the MIDlet context is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import sky.Cmidlet.KMidlet;

public class ExitTest {
    @Test
    public void exitAsksThenShowsThePushPageWhoseRightKeyQuits() throws Exception {
        Emulator.start();
        MainMenuScreen m = (MainMenuScreen) Emulator.current();
        m.keyPressed(GameConfig.keyRightSoft);
        m.keyPressed(GameConfig.keyUp);
        m.keyPressed(GameConfig.keyFire);
        assertEquals(MenuBase.PAGE_EXIT, m.current);
        m.keyPressed(GameConfig.keyRightSoft);
        assertEquals(MenuBase.PAGE_MAIN, m.current);
        m.keyPressed(GameConfig.keyFire);
        m.keyPressed(GameConfig.keyLeftSoft);
        assertEquals(MenuBase.PAGE_PUSH, m.current);
        assertTrue(m.exitOnBack);
        m.keyPressed(GameConfig.keyRightSoft);
        // polls for up to 100 × 20 ms, because the MIDlet is destroyed on another thread.
        for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(KMidlet.instance) != null; i++) {
            Thread.sleep(20);
        }
        assertFalse(m.active);
        assertNull("the MIDlet is destroyed", MIDletBridge.getMIDletContext(KMidlet.instance));
    }
}

package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import sky.Cmidlet.KMidlet;

/** Starts the game once per test JVM in MicroEmulator's headless host and drives it. */
public final class Emulator {
    /**
     * Set on the first start; later calls only wait for the title.
     */
    private static boolean started;
    private static Image screen;

    public static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            // The record stores live in memory, so nothing saved outlasts the JVM.
            Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "--propertiesjad", "game.jad", "kuleGame.main.GameMidlet"});
        }
        waitFor(MainMenuScreen.class);
    }

    public static Displayable current() {
        return Display.getDisplay(KMidlet.instance).getCurrent();
    }

    public static Displayable waitFor(Class type) throws Exception {
        // 200 tries of 20 ms: about 4 seconds.
        for (int i = 0; i < 200; i++) {
            if (KMidlet.instance != null && type.isInstance(current())) {
                return current();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("screen never became " + type.getName() + ", is " + current());
    }

    public static Graphics graphics() {
        if (screen == null) {
            // One 240 by 320 image reused for every frame.
            screen = Image.createImage(240, 320);
        }
        return screen.getGraphics();
    }

    private static StageScreen game;

    /**
     * title menu -> music off -> new game; the game's own loop is then stopped and
     * the test steps its frames: the intro is played with fire up to the map
     */
    public static StageScreen newGame() throws Exception {
        newGame(false);
        settle();
        return game;
    }

    /** fire through the running scenes until the map is quiet */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 3000 && quiet < 10; i++) {
            // Quiet only with no scene, no talk, the map showing and no switch pending; 10 quiet
            // frames in a row end the wait.
            boolean busy = GameHost.screen != null || game.storyScreen.talk != null || game.current != game.mapState || game.switchPending;
            quiet = busy ? 0 : quiet + 1;
            if (busy) {
                game.keyPressed(GameConfig.keyFire);
            }
            frames(1);
        }
    }

    /** title menu -> new game -> the intro played with fire, up to the map's first frame */
    public static StageScreen newGame(boolean quiet) throws Exception {
        start();
        MainMenuScreen menu = (MainMenuScreen) current();
        menu.keyPressed(GameConfig.keyRightSoft);
        menu.keyPressed(GameConfig.keyFire);
        // When the menu asks to overwrite, fire confirms.
        if (menu.current == MenuBase.PAGE_OVERWRITE) {
            menu.keyPressed(GameConfig.keyFire);
        }
        adopt();
        for (int i = 0; i < 2000 && game.current != game.mapState; i++) {
            game.keyPressed(GameConfig.keyFire);
            frames(1);
        }
        if (game.current != game.mapState) {
            throw new AssertionError("the intro never ended");
        }
        return game;
    }

    /** takes over a game canvas made by the title menu: its loop stops, the test steps it */
    public static StageScreen adopt() throws Exception {
        game = (StageScreen) waitFor(StageScreen.class);
        // Stops the game's own loop; the sleep lets it notice before the test paints frames
        // itself.
        game.keepAlive = false;
        Thread.sleep(200);
        return game;
    }

    /** paints the game's next frames */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Each paint is one game frame.
            game.paint(graphics());
        }
    }

    /** holds a key down for a number of frames */
    public static void hold(StageScreen s, int key, int n) {
        s.keyPressed(key);
        frames(n);
        s.keyReleased(key);
        frames(1);
    }
}

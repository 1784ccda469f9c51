/*
 * Holds the game state shared by every state's view and the hooks that build those views on
 * demand. While keepAlive is set, a background thread repaints the canvas about every 60 ms. Other
 * code asks for a new state through switchTo, which only records playState and raises
 * switchPending; the switch itself happens elsewhere. save writes progress, party, creature and
 * skill tables, stage queues, catalog and chest lists, and event flags into record 1 of one
 * RecordStore. load reads them back in exactly that order, then restores the story screen and sets
 * current to the map state.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import kuleGame.main.GameMidlet;
import sky.Cmidlet.KMidlet;

/** The in-game canvas: the state machine, the game state and its loop. */
public abstract class BaseScreen extends Canvas implements Runnable {
    /**
     * These ids are shared by current, playState and overlayMode, and BattleScene compares against
     * them to choose which view to build, paint and release.
     */
    public final int introState = 0, mapState = 1, battleState = 2, menuState = 3, spellState = 4,
            smsState = 5, infoState = 6, pauseState = 7;

    public KMidlet midlet;
    /**
     * This is the loop condition of run; toTitle clears it so the repaint thread ends.
     */
    public boolean keepAlive;
    /**
     * This is the state whose view is active; load sets it to mapState directly.
     */
    public int current;
    /**
     * Only switchTo writes this requested next state.
     */
    public int playState;
    /**
     * switchTo sets this flag, and while it is true pause does nothing, so the pause screen cannot
     * overwrite a switch that is already pending.
     */
    public boolean switchPending;

    // inner level used by the menus: the page shown inside a state
    public int state, previousState, currentMode;
    /**
     * A menu page sets this flag to ask for another state; BattleScene.paint clears it after
     * painting and calls switchTo(state).
     */
    public boolean stateChanged;

    public MapScene mapScene;
    public StoryScreen storyScreen;
    public BattleScreen battleScreen;
    public MenuPanel menuPanel;
    public SpellMenu spellMenu;
    public SmsPurchaseScreen smsScreen;
    public StageInfoPanel infoPanel;
    public OverlayView overlayView;
    /**
     * This holds the state that pause interrupted.
     */
    public int overlayMode;
    public EffectLayer effectLayer;
    public Entity widget;
    public SoundPlayer soundPlayer;
    /**
     * It starts as the same object as soundPlayer, so stopping one stops the other until one of
     * them is reassigned.
     */
    public SoundPlayer sequencer;
    public Image imageCache;
    public Sprite spriteSheet;
    public Font fontSet = GameConfig.font;

    // the game state
    public Party party = new Party();
    /**
     * It is saved and loaded as 1 or 0 in the seventh int of the party block.
     */
    public boolean restricted;
    /**
     * applyChoice records this before requesting the SMS state.
     */
    public int offer;
    /**
     * save writes each flag as one boolean, so changing the array size changes the save layout.
     */
    public boolean[] eventFlags = new boolean[64];
    /**
     * It is -1 until set, and is saved as the sixth value of the party block.
     */
    public int savedSceneCount = -1;
    public int money;
    public int spirit;

    /**
     * Only full-screen mode and one sound player are set up here; every view is built later
     * through the abstract create methods.
     */
    public BaseScreen(KMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        soundPlayer = new SoundPlayer();
        sequencer = soundPlayer;
    }

    public abstract void createMenu();

    public abstract void createBattleScreen();

    public abstract void ensureOverlay();

    public abstract void createEffects();

    public abstract void createSpellMenu();

    public abstract void createSmsScreen();

    public abstract void createStageInfo();

    public abstract void createWidget();

    public abstract void ensureSoundPlayer();

    public abstract void createMapView();

    public abstract void initUnits();

    public abstract void startLevel();

    /**
     * repaint followed by serviceRepaints paints synchronously on each pass before the 60 ms
     * sleep, so there are at most about 16 frames a second; an interrupt only shortens one sleep.
     */
    public final void run() {
        while (keepAlive) {
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
            }
        }
    }

    /** asks the state machine for another state */
    public final void switchTo(int next) {
        // This only records the request; the state changes once something acts on switchPending.
        playState = next;
        switchPending = true;
    }

    /**
     * The platform calls this when the canvas leaves the screen, so the game pauses without any
     * key press.
     */
    protected final void hideNotify() {
        pause();
    }

    /** the pause screen; a key goes back to the state it paused */
    public final void pause() {
        // Intro and pause are never paused, and a pending switch wins over pausing; for example,
        // with current = battleState, overlayMode becomes 2 and playState 7.
        if (current != introState && current != pauseState && !switchPending) {
            overlayMode = current;
            switchTo(pauseState);
        }
    }

    /** back to the title menu */
    public final void toTitle() {
        // The repaint loop stops before the title menu takes over the display, and GameHost.screen
        // is cleared so the old screen is dropped.
        keepAlive = false;
        soundPlayer.stop();
        GameHost.screen = null;
        // midlet must be a GameMidlet here, or the cast throws ClassCastException.
        MainMenuScreen menu = new MainMenuScreen((GameMidlet) midlet, false);
        Display.getDisplay(midlet).setCurrent(menu);
        menu.start();
    }

    /** a 秘术 offer to buy: the SMS purchase screen */
    public final void applyChoice(int offer, int mode, int page, boolean paid) {
        // It stores the offer for the SMS screen and then requests the SMS state.
        this.offer = offer;
        switchTo(smsState);
    }

    /** opens a menu state that goes back to the map */
    public final void openFromMap(int next) {
        // The menu uses state for the page to show and previousState for where to return.
        state = next;
        previousState = mapState;
        switchTo(next);
    }

    /**
     * It lists the store names instead of opening the store, so no store is created; a null list
     * from listRecordStores counts as no save.
     */
    public static boolean hasSave() {
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(Flags.recordStoreName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * save and load both walk this array, so its order is the save format; inserting a table
     * shifts every later field for an existing save.
     */
    private static int[][] tables() {
        return new int[][]{CreatureTable.level, CreatureTable.expCounter, CreatureTable.expNeeded, CreatureTable.hp, CreatureTable.maxHp,
                CreatureTable.mp, CreatureTable.maxMp, CreatureTable.attack, CreatureTable.defense, CreatureTable.agility, CreatureTable.hitCount,
                CreatureTable.intellect, CreatureTable.luck, CreatureTable.spirit, CreatureTable.magic, CreatureTable.resist, CreatureTable.speed,
                CreatureTable.rage, CreatureTable.chance, CreatureTable.cool, CreatureTable.attackBonus, CreatureTable.defenseBonus,
                CreatureTable.critBonus, CreatureTable.rageBonus, CreatureTable.coolBonus, CreatureTable.evadeBonus, CreatureTable.magicBonus,
                CreatureTable.resistBonus, CreatureTable.speedBonus, CreatureTable.spiritBonus, CreatureTable.luckBonus, CreatureTable.rank};
    }

    /**
     * The array is length-prefixed: first the count, then each value.
     */
    private static void writeInts(DataOutputStream out, int[] a) throws Exception {
        out.writeInt(a.length);
        for (int i = 0; i < a.length; i++) {
            out.writeInt(a[i]);
        }
    }

    /**
     * It fills as many ints as the stored count says; the array must be at least that long, or an
     * ArrayIndexOutOfBoundsException ends the load with false.
     */
    private static void readInts(DataInputStream in, int[] a) throws Exception {
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            a[i] = in.readInt();
        }
    }

    /**
     * Each element must be a String, and writeUTF limits each one to 65535 encoded bytes.
     */
    private static void writeStrings(DataOutputStream out, Vector v) throws Exception {
        out.writeInt(v.size());
        for (int i = 0; i < v.size(); i++) {
            out.writeUTF((String) v.elementAt(i));
        }
    }

    /**
     * The vector is cleared first so loaded entries replace the current ones instead of being
     * appended.
     */
    private static void readStrings(DataInputStream in, Vector v) throws Exception {
        v.removeAllElements();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            v.addElement(in.readUTF());
        }
    }

    /** writes the whole game state into the RecordStore */
    public final boolean save() {
        // The whole record is built in memory first, so a failure while writing fields leaves the
        // store unchanged.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The field order is progress, scene count, stage, variant, leader offset, camera,
            // direction, and load reads them in this same order.
            out.writeInt(GameState.progress);
            out.writeInt(GameState.sceneCount);
            out.writeInt(storyScreen.stageId);
            out.writeInt(storyScreen.variant);
            // The leader position is stored relative to the camera; for example, a leader at 150
            // with the camera at 100 saves 50.
            out.writeInt(party.leader.x - storyScreen.camera.x);
            out.writeInt(party.leader.y - storyScreen.camera.y);
            out.writeInt(storyScreen.camera.x);
            out.writeInt(storyScreen.camera.y);
            out.writeInt(party.leaderDirection);
            // This seven-value party block must match the seven reads in load.
            writeInts(out, new int[]{party.first, party.second, party.third, money, spirit, savedSceneCount, restricted ? 1 : 0});
            int[][] t = tables();
            for (int i = 0; i < t.length; i++) {
                writeInts(out, t[i]);
            }
            for (int i = 0; i < SkillTable.learned.length; i++) {
                writeInts(out, SkillTable.learned[i]);
            }
            StageQueues.write(out);
            writeStrings(out, CatalogList.items);
            writeStrings(out, CatalogList.entries);
            writeStrings(out, Chest.opened);
            for (int i = 0; i < eventFlags.length; i++) {
                out.writeBoolean(eventFlags[i]);
            }
            out.writeInt(MenuPanel.realmLayer);
            byte[] data = bytes.toByteArray();
            // Passing true creates the store on the first save.
            RecordStore rs = RecordStore.openRecordStore(Flags.recordStoreName, true);
            try {
                // The first record added to a new store gets id 1, so later saves overwrite record
                // 1 with setRecord.
                if (rs.getNumRecords() == 0) {
                    rs.addRecord(data, 0, data.length);
                } else {
                    rs.setRecord(1, data, 0, data.length);
                }
            } finally {
                // The store is closed in finally so a failed write does not leave it open.
                rs.closeRecordStore();
            }
            return true;
        } catch (Exception e) {
            // Every failure, including a full store, reaches the caller only as false.
            e.printStackTrace();
            return false;
        }
    }

    /** reads the save and goes to the map state; false when there is none */
    public final boolean load() {
        // This check comes first so openRecordStore with false is never asked for a store that
        // does not exist.
        if (!hasSave()) {
            return false;
        }
        try {
            RecordStore rs = RecordStore.openRecordStore(Flags.recordStoreName, false);
            byte[] record;
            try {
                // Only record 1 is read, which is where save writes.
                record = rs.getRecord(1);
            } finally {
                rs.closeRecordStore();
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
            // Tables are reset and units recreated before reading, so anything the save does not
            // cover starts from defaults.
            CreatureTable.resetAll();
            SkillTable.reset();
            initUnits();
            GameState.progress = in.readInt();
            GameState.sceneCount = in.readInt();
            int stage = in.readInt();
            int variant = in.readInt();
            // px and py are camera-relative while cx and cy are absolute, as save wrote them;
            // restore receives the camera values first.
            int px = in.readInt();
            int py = in.readInt();
            int cx = in.readInt();
            int cy = in.readInt();
            int facing = in.readInt();
            // Seven entries match the party block written by save.
            int[] p = new int[7];
            readInts(in, p);
            party.first = p[0];
            party.second = p[1];
            party.third = p[2];
            money = p[3];
            spirit = p[4];
            savedSceneCount = p[5];
            restricted = p[6] == 1;
            int[][] t = tables();
            for (int i = 0; i < t.length; i++) {
                readInts(in, t[i]);
            }
            for (int i = 0; i < SkillTable.learned.length; i++) {
                readInts(in, SkillTable.learned[i]);
            }
            StageQueues.read(in);
            readStrings(in, CatalogList.items);
            readStrings(in, CatalogList.entries);
            readStrings(in, Chest.opened);
            for (int i = 0; i < eventFlags.length; i++) {
                eventFlags[i] = in.readBoolean();
            }
            MenuPanel.realmLayer = in.readInt();
            GameHost.screen = null;
            // The map view is built only when absent, because the lines below need it.
            if (storyScreen == null) {
                createMapView();
            }
            storyScreen.stageId = stage;
            storyScreen.variant = variant;
            storyScreen.restore(cx, cy, px, py, facing);
            // current is set directly rather than through switchTo, so no switchPending is raised.
            current = mapState;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

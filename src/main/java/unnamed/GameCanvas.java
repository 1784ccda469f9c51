/*
 * Runs one exploration stage at a time, where a screen position is a map position plus the camera
 * offset (x, y). loadStage empties the previous stage and then calls the owner; loadScene and the
 * add and show methods hold what a stage sets up, and changeStage only marks a reload that the
 * next paint carries out. Each paint ends a finished cutscene and reloads if asked. While no
 * cutscene, talk, choice or notice is open, it also walks the held key, moves the monsters,
 * updates the NPC highlight and reacts to a changed event id, then draws. Keys go to the first
 * open layer, and moveCamera keeps every sprite on its map spot when the camera shifts.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The exploration engine: loads a stage's map and objects, walks the leader,
 * scrolls the camera, fires the map's events, and draws it all.
 * Camera, stage, player and resources are this canvas itself.
 */
public abstract class GameCanvas {
    public ScreenListener owner;
    public BaseScreen gameData;
    public StageDispatcher dispatcher;
    public NpcDialog npcDialog;
    /**
     * delay is how many frames the prompt title stays up after each load.
     */
    public int stageId, variant, area, delay;
    public boolean active;
    public String[] prompts;
    public String[][] hintTable;

    // camera: the screen position of the map's origin (<= 0)
    public GameCanvas camera = this;
    /**
     * The camera offset that is added to map positions; follow keeps it between the map's far edge
     * and 0.
     */
    public int x, y;
    public int scrollX, scrollY, viewX, viewY;

    // stage: its TileMap, the talk it offers and its flags
    public GameCanvas stage = this;
    public TileMap viewport, map;
    public GameCanvas scenery = this;
    public String[][] messages;
    public String[][] dialog;
    public Object activeDialog;
    public boolean paused, dialogOpen, menuOpen, transitioning, battleActive, inputLocked, talkRequested;

    // player: the leader's sprite and state
    public GameCanvas resources = this, player = this;
    public Sprite sprite, body;
    public boolean hidden, locked, interacting, interactRequested;
    public int mode;

    public MapSprites npcs, slots;
    public NpcSet objects;
    public GameCanvas eventTable = this;
    /**
     * The stage's chests, into which addBoxes1 and addBoxes2 both append; loadStage empties it.
     */
    public Chest[] entries = new Chest[0];
    public Sprite cursor;
    public Image bubbleImage;
    public boolean fadeFinished, sceneChanged, running, storyFight;

    private int[][] exits = new int[0][], saves = new int[0][];
    private Image exitImage, saveImage, walkerImage, chestImage1, chestImage2;
    public NpcWalker[] walkers = new NpcWalker[0];
    private MapLayer regions;
    private AnimationLayer hotspots;
    /**
     * eventValue is the last event id seen under the leader, highlighted is the index into
     * objects.npcs of the NPC in reach (-1 for none), and pendingShop is a shop id that opens once
     * the talk closes (-1 for none).
     */
    private int eventValue = -1, heldKey, tick, promptTicks, highlighted = -1, pendingShop = -1;
    private boolean reloadPending, hintsLoaded, sceneWasRunning;
    public StoryScene2 talk;
    public String notice;

    public GameCanvas(BaseScreen parent) {
        gameData = parent;
        Party party = parent.party;
        party.leader = new Sprite(Flags.creatureDefs[party.first][0], Flags.creatureDefs[party.first][1]);
        party.partner = new Sprite(Flags.creatureDefs[party.second][0], Flags.creatureDefs[party.second][1]);
        party.follower = new Sprite(Flags.creatureDefs[party.third][0], Flags.creatureDefs[party.third][1]);
        party.partner.visible = false;
        party.follower.visible = false;
        sprite = party.leader;
        body = party.leader;
        cursor = new Sprite("/other/cursor.sprite", "/other/cursor.png");
        bubbleImage = GameUtil.loadImage("/other/qp");
    }

    public final void setPosition(int x, int y) {
        moveCamera(x - this.x, y - this.y);
    }

    /** the map follows the camera */
    public final void refresh() {
        viewport.setOffset(x, y);
    }

    public final void setPrompts(String[] p) {
        prompts = p;
    }

    public final void setHintTable(String[][] t) {
        hintTable = t;
    }

    /** the goal line for the current progress */
    public final String currentHint() {
        // The first row whose numeric key equals the progress wins; no table or no matching row
        // gives null.
        for (int i = 0; hintTable != null && i < hintTable.length; i++) {
            if (Integer.parseInt(hintTable[i][0]) == GameState.progress) {
                return hintTable[i][1];
            }
        }
        return null;
    }

    public final void start() {
        loadStage();
    }

    /** reload at the saved place */
    public final void restore(int camX, int camY, int px, int py, int facing) {
        // The stage is reloaded before anything is placed. The saved leader position is in map
        // coordinates, so it gets the camera added after setPosition has moved the camera. Reading
        // eventValue last makes the tile under the leader count as already seen, so no event fires
        // on the first frame.
        loadStage();
        setPosition(camX, camY);
        sprite.setPosition(px + x, py + y);
        sprite.setAction(facing);
        placeAll();
        eventValue = getValue("shijian");
    }

    private void loadStage() {
        // This is cleared first, so a reload asked for during the owner's calls below is kept for
        // the next paint.
        reloadPending = false;
        // Old NPC sprites and objects are released before their fields are dropped, and every
        // stage list goes back to empty, so a stage that adds no chests, exits or monsters shows
        // none.
        if (npcs != null) {
            npcs.clear();
        }
        if (objects != null) {
            objects.release();
        }
        npcs = null;
        slots = null;
        objects = null;
        regions = null;
        hotspots = null;
        exits = new int[0][];
        saves = new int[0][];
        entries = new Chest[0];
        walkers = new NpcWalker[0];
        messages = null;
        dialog = null;
        talk = null;
        highlighted = -1;
        owner.runStage();
        // initOverlay runs only while no dispatcher is set, and loadHints runs only on this
        // canvas's first load.
        if (dispatcher == null) {
            owner.initOverlay();
        }
        owner.update();
        if (!hintsLoaded) {
            owner.loadHints();
            hintsLoaded = true;
        }
        promptTicks = delay;
        // The event under the new spot is taken as seen, so arriving there does not count as a
        // change.
        eventValue = getValue("shijian");
    }

    public final void loadScene(int stageId, String mapName, String tileset, int camX, int camY, int px, int py, int facing, int area, String bgm) {
        this.stageId = stageId;
        this.area = area;
        viewport = new TileMap(true, tileset);
        viewport.load("/map", new StringBuffer(mapName).append(".map").toString());
        map = viewport;
        // The camera is set directly rather than through moveCamera, so px and py reach the sprite
        // unchanged, as screen positions.
        x = camX;
        y = camY;
        viewport.setOffset(x, y);
        sprite.setPosition(px, py);
        sprite.setAction(facing);
        gameData.soundPlayer.play(bgm, true);
    }

    public final void addExits(int[][] positions, String image) {
        exits = positions;
        exitImage = GameUtil.loadImage(image);
    }

    public final void addSaves(int[][] positions, String image) {
        saves = positions;
        saveImage = GameUtil.loadImage(image);
    }

    private void addChests(int[][] positions, int[][] contents, int[] ids, boolean big) {
        // The array is rebuilt one size larger per new chest, keeping the earlier ones first; each
        // chest reads its opened state from Chest.opened.
        Chest[] all = new Chest[entries.length + positions.length];
        System.arraycopy(entries, 0, all, 0, entries.length);
        for (int i = 0; i < positions.length; i++) {
            all[entries.length + i] = new Chest(positions[i][0], positions[i][1], contents[i], ids[i], big);
        }
        entries = all;
    }

    public final void addBoxes1(int[][] positions, int[][] contents, int[] ids, String image) {
        chestImage1 = GameUtil.loadImage(image);
        addChests(positions, contents, ids, false);
    }

    public final void addBoxes2(int[][] positions, int[][] contents, int[] ids, String image) {
        chestImage2 = GameUtil.loadImage(image);
        addChests(positions, contents, ids, true);
    }

    public final void addMonsters(int[][] positions, String image) {
        walkerImage = GameUtil.loadImage(image);
        walkers = new NpcWalker[positions.length];
        int[] s = Flags.npcSize;
        for (int i = 0; i < positions.length; i++) {
            // The roaming range {rangeW, rangeH} is centred on the spawn point in map coordinates;
            // for example, spawn (100, 60) with a 40×20 range starts at (80, 50). The walker
            // itself is placed on screen by adding the camera.
            int mx = positions[i][0] - (s[3] >> 1);
            int my = positions[i][1] - (s[4] >> 1);
            walkers[i] = new NpcWalker(this, positions[i][0] + x, positions[i][1] + y, s[0], s[1], s[2], mx, my, s[3], s[4]);
        }
    }

    public final void addSpawns(int[][] rows) {
        objects = new NpcSet(this);
        objects.load(rows);
        objects.applyOrigins();
    }

    public final void addRegions(int[][] positions, String image, int w, int h, int frames) {
        regions = new MapLayer(this);
        regions.init(positions, image, w, h, frames);
    }

    public final void addRegionObjects(int[][] positions, String image, int w, int h, int frames) {
        addRegions(positions, image, w, h, frames);
    }

    public final void addObjects(int[][] rows) {
        npcs = new MapSprites(this);
        slots = npcs;
        npcs.load(rows);
    }

    public final void addSprites(int[][] rows, boolean[][] enabled) {
        npcs.loadFrames(rows, enabled);
    }

    public final void showHotspots(int[][] positions, int[] progressIds, String image) {
        hotspots = new AnimationLayer(this);
        hotspots.loadFrames(positions, progressIds, image);
    }

    /** frame frames[idx] of a horizontal strip at map position + camera, advanced every 2 ticks */
    public final void drawTileFrame(Image image, int idx, int mx, int my, int w, int h, Graphics g, int count, int[] timers, int[] frames) {
        if (image == null) {
            return;
        }
        int sx = mx + x;
        int sy = my + y;
        // The clip shows one w-wide cell, and shifting the strip left by frames[idx]*w brings that
        // frame into it.
        g.setClip(sx, sy, w, h);
        g.drawImage(image, sx - frames[idx] * w, sy, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        // timers[idx] counts calls, so, starting from 0, each frame is held for two calls; a count
        // below 1 is treated as 1 to keep the modulo defined.
        if (++timers[idx] % 2 == 0) {
            frames[idx] = (frames[idx] + 1) % Math.max(1, count);
        }
    }

    public final void drawAnimatedImage(Image image, int idx, int mx, int my, int w, int h, Graphics g, int count, int[] timers, int[] frames) {
        drawTileFrame(image, idx, mx, my, w, h, g, count, timers, frames);
    }

    /** a frame of a horizontal strip at a screen position, changing every delay ticks */
    public final void drawImageFrame(Image image, int sx, int sy, int w, int h, Graphics g, int count, int delay) {
        if (image == null) {
            return;
        }
        g.setClip(sx, sy, w, h);
        // The frame comes from the shared tick: tick 14 with delay 3 and count 4 gives 14/3 = 4,
        // and 4 % 4 = frame 0. Both delay and count must be above zero.
        g.drawImage(image, sx - (tick / delay % count) * w, sy, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /** the event id under the leader's feet, from the map's event layer; -1 for none */
    public final int getValue(String name) {
        // Subtracting the camera turns the leader's screen position into map coordinates.
        return viewport.eventAt(sprite.x - x, sprite.y - y);
    }

    public final int readCounter(String name) {
        return getValue(name);
    }

    public final void changeStage(int stage, int variant) {
        stageId = stage;
        this.variant = variant;
        // Only the target is recorded here; paint calls loadStage on its next frame.
        reloadPending = true;
    }

    /** a blocked exit: the stage's line for it */
    public final void changeStage(int message) {
        if (npcDialog != null) {
            // The handler is asked with the exit's message number in place of an NPC index, and
            // its answer is read from messages.
            npcDialog.handleEvent(stageId, message);
            dialog = messages;
            openTalk();
        }
    }

    public final void exitStory() {
        dialog = null;
        messages = null;
        talk = null;
    }

    /** asks for the story: on load (true) or from a hotspot (false) */
    public final void setTransition(boolean onLoad) {
        owner.enter();
    }

    private void openTalk() {
        talk = dialog == null ? null : new StoryScene2(this, dialog);
    }

    private void moveCamera(int dx, int dy) {
        // A zero shift returns early, skipping the map offset and the NPC placement.
        if (dx == 0 && dy == 0) {
            return;
        }
        x += dx;
        y += dy;
        viewport.setOffset(x, y);
        // Everything on screen moves by the same delta as the camera, so each keeps its map
        // position; npcs are placed again from the new camera.
        sprite.move(dx, dy);
        for (int i = 0; i < walkers.length; i++) {
            walkers[i].x += dx;
            walkers[i].y += dy;
        }
        if (objects != null) {
            objects.shiftX(dx);
            objects.shiftY(dy);
        }
        if (npcs != null) {
            npcs.placeSprites();
        }
    }

    private void placeAll() {
        if (objects != null) {
            objects.applyOrigins();
        }
        if (npcs != null) {
            npcs.placeSprites();
        }
    }

    public final void scrollHorizontal(int direction) {
        // The map moves against the scroll direction: direction 1 lowers x by moveStep and shows
        // more of the map to the right.
        moveCamera(-direction * GameConfig.moveStep, 0);
    }

    public final void scrollVertical(int direction) {
        moveCamera(0, -direction * GameConfig.moveStep);
    }

    /** keeps the leader off the screen edges while the map allows */
    private void follow() {
        int mapW = viewport.columns * viewport.cellWidth;
        int mapH = viewport.rows * viewport.cellHeight;
        // The leader is kept 80 pixels from the left, right and bottom edges and 120 from the top.
        int margin = 80;
        int nx = x;
        int ny = y;
        if (sprite.x < margin) {
            nx = x + margin - sprite.x;
        } else if (sprite.x > GameConfig.screenWidth - margin) {
            nx = x - (sprite.x - GameConfig.screenWidth + margin);
        }
        if (sprite.y < margin + 40) {
            ny = y + margin + 40 - sprite.y;
        } else if (sprite.y > GameConfig.screenHeight - margin) {
            ny = y - (sprite.y - GameConfig.screenHeight + margin);
        }
        // The clamp keeps the camera between screen size minus map size and 0; for example, a
        // 640-wide map on a 240-wide screen allows x from -400 to 0. A map smaller than the screen
        // pins the camera at 0.
        nx = Math.max(Math.min(nx, 0), Math.min(0, GameConfig.screenWidth - mapW));
        ny = Math.max(Math.min(ny, 0), Math.min(0, GameConfig.screenHeight - mapH));
        moveCamera(nx - x, ny - y);
    }

    private int direction(int key) {
        // The results 0 to 3 index DX, DY and the probe sets as down, up, left and right; any
        // other key gives -1, so no step is taken.
        if (key == GameConfig.keyDown || key == GameConfig.keyDownAlt) {
            return 0;
        } else if (key == GameConfig.keyUp || key == GameConfig.keyUpAlt) {
            return 1;
        } else if (key == GameConfig.keyLeft || key == GameConfig.keyNum4) {
            return 2;
        } else if (key == GameConfig.keyRight || key == GameConfig.keyNum6) {
            return 3;
        }
        return -1;
    }

    private static final int[] DX = {0, 0, -1, 1};
    private static final int[] DY = {1, -1, 0, 0};

    /** the probe box {dx, dy, w, h} in front of the leader, grown by some pixels forward */
    public static int[] probe(int dir, int grow) {
        // Only the first box of each direction's set is used. Growth extends the box toward the
        // facing: for up or left the origin moves back by grow and the size grows, while for down
        // or right only the size grows. For example, up with grow 8 turns {2, 4, 12, 6} into {2,
        // -4, 12, 14}.
        int[][][] probes = {Flags.probeDown, Flags.probeUp, Flags.probeLeft, Flags.probeRight};
        int[] p = probes[dir][0];
        return new int[]{p[0] + Math.min(0, DX[dir]) * grow, p[1] + Math.min(0, DY[dir]) * grow, p[2] + Math.abs(DX[dir]) * grow, p[3] + Math.abs(DY[dir]) * grow};
    }

    /** the facing probe, in map coordinates, touches the box */
    private boolean facing(int bx, int by, int bw, int bh) {
        // The reach is two steps, and the probe is placed in map coordinates by subtracting the
        // camera from the leader's screen position.
        int[] p = probe(gameData.party.leaderDirection, GameConfig.moveStep * 2);
        return GameUtil.rectsOverlap(sprite.x - x + p[0], sprite.y - y + p[1], p[2], p[3], bx, by, bw, bh);
    }

    /** a chest or a save point in the box (map coordinates) */
    private boolean touchesFixture(int bx, int by, int bw, int bh) {
        for (int i = 0; i < entries.length; i++) {
            // Chests touch on the box at offset {size[2], size[3]} with size {size[4], size[5]};
            // save points use markerSize[3] to [6] the same way.
            int[] size = entries[i].big ? Flags.boxSize2 : Flags.boxSize1;
            if (GameUtil.rectsOverlap(bx, by, bw, bh, entries[i].x + size[2], entries[i].y + size[3], size[4], size[5])) {
                return true;
            }
        }
        int[] m = Flags.markerSize;
        for (int i = 0; i < saves.length; i++) {
            if (GameUtil.rectsOverlap(bx, by, bw, bh, saves[i][0] + m[3], saves[i][1] + m[4], m[5], m[6])) {
                return true;
            }
        }
        return false;
    }

    /** one step of the leader; false when a wall, an NPC, a chest or a save point stops it */
    public final boolean walk(int dir) {
        int step = GameConfig.moveStep;
        int[] p = probe(dir, 0);
        // The action and the party's facing change before the test, so a blocked leader still
        // turns.
        sprite.setAction(dir);
        gameData.party.leaderDirection = dir;
        int mx = sprite.x - x + DX[dir] * step;
        int my = sprite.y - y + DY[dir] * step;
        // The test uses the box one step ahead: map walls and fixtures are checked in map
        // coordinates, while objects get the probe offsets shifted by the step, relative to the
        // leader. The camera follows only after a step is actually taken.
        boolean blocked = viewport.collidesWith(mx + p[0], my + p[1], p[2], p[3])
                || objects != null && objects.isTouching(new int[]{p[0] + DX[dir] * step, p[1] + DY[dir] * step, p[2], p[3]})
                || touchesFixture(mx + p[0], my + p[1], p[2], p[3]);
        if (!blocked) {
            sprite.move(DX[dir] * step, DY[dir] * step);
            sprite.nextFrame();
            follow();
        }
        return !blocked;
    }

    public final void keyPressed(int key) {
        // Keys go to the first open layer among cutscene screen, talk, notice box and choice
        // panel; only after those do fire and the soft keys act on the map.
        if (GameHost.screen != null) {
            GameHost.screen.handleKey(key);
            return;
        }
        if (talk != null) {
            talk.handleKey(key);
            return;
        }
        if (notice != null) {
            box.onKey(key);
            return;
        }
        if (choice != null) {
            choiceKey(key);
            return;
        }
        if (key == GameConfig.keyFire || key == GameConfig.keyFireAlt) {
            fire();
            return;
        }
        if (key == GameConfig.keyLeftSoft) {
            gameData.openFromMap(gameData.menuState);
            return;
        }
        if (key == GameConfig.keyRightSoft) {
            gameData.openFromMap(gameData.spellState);
            return;
        }
        if (key == GameConfig.keyNum0) {
            gameData.openFromMap(gameData.infoState);
            return;
        }
        // Any other key is held, and paint takes one step per frame while it maps to a direction.
        heldKey = key;
    }

    public final void keyReleased(int key) {
        // Any release clears the held key, and an action below 4 becomes the action 4 higher.
        heldKey = 0;
        if (sprite.action < 4) {
            sprite.setAction(sprite.action + 4);
        }
    }

    public final void pointerPressed(int px, int py) {
        if (GameHost.screen != null) {
            GameHost.screen.handlePointer(px, py);
        } else if (talk != null) {
            talk.handlePointer(px, py);
        }
    }

    /** one frame: reload, cutscene, movement, events, drawing */
    public final void paint(Graphics g) {
        tick++;
        // sceneWasRunning lets the frame after a cutscene ends restore the music. That frame then
        // starts the fight listed for the current progress, or otherwise reloads the stage, unless
        // sceneChanged is set.
        if (GameHost.screen == null && sceneWasRunning) {
            sceneWasRunning = false;
            Flags.cutsceneActive = false;
            gameData.soundPlayer.setSoundOn(Flags.musicOn);
            if (!sceneChanged && BattleScreen.row(GameData.getIdPairs(), GameState.progress).length > 0) {
                storyFight = true;
                gameData.switchTo(gameData.battleState);
            } else if (!sceneChanged) {
                changeStage(stageId, variant);
            }
            sceneChanged = false;
            fadeFinished = false;
        }
        // A reload from changeStage, including the one just above, happens before this frame's
        // movement.
        if (reloadPending) {
            loadStage();
        }
        if (GameHost.screen == null && talk == null && choice == null && notice == null) {
            int dir = direction(heldKey);
            if (dir >= 0) {
                walk(dir);
            }
            for (int i = 0; i < walkers.length; i++) {
                walkers[i].update();
            }
            // A talk request starts a battle only when the stage has monster groups and no screen
            // switch is pending; clearing heldKey stops the held walk.
            if (talkRequested && !gameData.switchPending) {
                talkRequested = false;
                if (BattleScreen.row(GameData.getMonsterGroups(), stageId).length > 0) {
                    heldKey = 0;
                    gameData.switchTo(gameData.battleState);
                }
            }
            checkNpcs();
            // An event fires once per change of the id under the leader, not on every frame spent
            // on that tile; dispatcher must be set by then.
            int value = getValue("shijian");
            if (value != eventValue) {
                eventValue = value;
                owner.onStageEvent();
                dispatcher.runStageEvent();
            }
        }
        draw(g);
        // The cutscene draws over the map; otherwise the talk line is drawn, and drawTalkLine
        // returning true closes the talk.
        if (GameHost.screen != null) {
            sceneWasRunning = true;
            Flags.cutsceneActive = true;
            GameHost.screen.render(g);
        } else if (talk != null && talk.drawTalkLine(g)) {
            exitTalk();
        }
    }

    private void exitTalk() {
        talk = null;
        dialog = null;
        // A shop asked for during the talk opens the menu in that shop's mode only after the talk
        // has ended.
        if (pendingShop >= 0) {
            gameData.currentMode = pendingShop;
            pendingShop = -1;
            gameData.switchTo(gameData.menuState);
        }
    }

    /** fire on the map: talk, open a chest or use a save point */
    private void fire() {
        // An NPC in reach with lines comes first, then the first chest being faced, then a save
        // point being faced, which offers its two options.
        if (highlighted >= 0 && messages != null) {
            dialog = messages;
            openTalk();
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            int[] size = entries[i].big ? Flags.boxSize2 : Flags.boxSize1;
            if (facing(entries[i].x + size[2], entries[i].y + size[3], size[4], size[5])) {
                openChest(entries[i]);
                return;
            }
        }
        int[] m = Flags.markerSize;
        for (int i = 0; i < saves.length; i++) {
            if (facing(saves[i][0] + m[3], saves[i][1] + m[4], m[5], m[6])) {
                ask(SAVE_MENU, null, new String[]{Flags.shopTexts[1], Flags.shopTexts[2]});
                return;
            }
        }
    }

    /** a chest's items go to the bag once; a full bag leaves it closed */
    public final void openChest(Chest chest) {
        String[] text = Flags.boxMessages;
        if (chest.unlocked) {
            show(text[0]);
        } else if (CatalogList.items.size() + chest.contents[0] > Flags.maxItems) {
            show(text[4]);
        } else {
            for (int i = 0; i < chest.contents[0]; i++) {
                CatalogList.add(String.valueOf(chest.contents[1]));
            }
            chest.unlocked = true;
            // The id is stored as a string, the form the Chest constructor looks for.
            Chest.opened.addElement(String.valueOf(chest.id));
            show(new StringBuffer(text[1]).append(ItemLoader.itemFields[chest.contents[1]][1]).toString());
        }
    }

    public final void show(String text) {
        notice = text;
        box.reset();
    }

    /**
     * These are the kinds of open choice: SAVE_MENU picks healing (option 0) or saving,
     * HEAL_CONFIRM approves a paid heal, and SAVE_CONFIRM approves saving.
     */
    private static final int SAVE_MENU = 1, HEAL_CONFIRM = 2, SAVE_CONFIRM = 3;
    public ChoicePanel choice;
    public int choiceKind;
    public String choiceTitle;
    public String[] choiceOptions;
    public TextBox2 box = new TextBox2();

    private void ask(int kind, String title, String[] options) {
        choice = new ChoicePanel();
        choiceKind = kind;
        choiceTitle = title;
        choiceOptions = options;
    }

    private void choiceKey(int key) {
        // The right soft key closes the panel without acting.
        if (key == GameConfig.keyRightSoft) {
            choice = null;
        } else if (key == GameConfig.keyFire || key == GameConfig.keyFireAlt || key == GameConfig.keyLeftSoft) {
            int picked = choice.getSelected();
            int kind = choiceKind;
            // The panel is cleared before acting, so a follow-up ask can open the next one; option
            // 0 approves both confirms, and the save message shows only when save returns true.
            choice = null;
            if (kind == SAVE_MENU && picked == 0) {
                healAll();
            } else if (kind == SAVE_MENU) {
                ask(SAVE_CONFIRM, new GameText().optionMessages[7], new String[]{Flags.shopTexts[3], Flags.shopTexts[4]});
            } else if (kind == HEAL_CONFIRM && picked == 0) {
                payHeal();
            } else if (kind == SAVE_CONFIRM && picked == 0 && gameData.save()) {
                show(Flags.shopTexts[11]);
            }
        } else {
            choice.onKey(key);
        }
    }

    /** the cost of healing the party: free under the average level of Flags.freeHealLevel */
    public final int healCost() {
        Party party = gameData.party;
        int levels = 0;
        for (int i = 0; i < party.size(); i++) {
            levels += CreatureTable.getLevel(party.unit(i));
        }
        // The average is an integer: levels 5, 7 and 8 give 20/3 = 6, which is free below
        // freeHealLevel and otherwise costs 6 times healCost.
        int average = levels / party.size();
        return average < Flags.freeHealLevel ? 0 : average * Flags.healCost;
    }

    private void healAll() {
        Party party = gameData.party;
        boolean full = true;
        for (int i = 0; i < party.size(); i++) {
            int u = party.unit(i);
            full &= CreatureTable.hp[u] >= CreatureTable.getMaxHp(u) && CreatureTable.mp[u] >= CreatureTable.getMaxMp(u);
        }
        int cost = healCost();
        // A party already at full HP and MP gets a message and pays nothing. A free heal shows its
        // own text first, so payHeal's success text, which shows only when no notice is up, stays
        // hidden.
        if (full) {
            show(Flags.shopTexts[5]);
        } else if (cost == 0) {
            show(Flags.shopTexts[6]);
            payHeal();
        } else {
            ask(HEAL_CONFIRM, new StringBuffer(Flags.shopTexts[7]).append(cost).append(Flags.shopTexts[8]).toString(), new String[]{Flags.shopTexts[3], Flags.shopTexts[4]});
        }
    }

    private void payHeal() {
        // The cost is computed again here; too little money leaves the party unhealed. Each unit
        // is passed to refreshSlot as its index plus one.
        int cost = healCost();
        if (gameData.money < cost) {
            show(Flags.shopTexts[10]);
            return;
        }
        gameData.money -= cost;
        Party party = gameData.party;
        for (int i = 0; i < party.size(); i++) {
            StoryScene.refreshSlot(party.unit(i) + 1);
        }
        if (notice == null) {
            show(Flags.shopTexts[9]);
        }
    }

    private void checkNpcs() {
        if (objects == null || npcDialog == null) {
            return;
        }
        // Every highlight is cleared and set again from the probe, and when several NPCs are lit
        // the last index wins.
        objects.clearHighlights();
        int before = highlighted;
        highlighted = -1;
        if (objects.checkInteraction(probe(gameData.party.leaderDirection, GameConfig.moveStep * 2))) {
            for (int i = 0; i < objects.npcs.length; i++) {
                if (objects.npcs[i].highlighted) {
                    highlighted = i;
                }
            }
        }
        // The handler is asked only when the highlighted NPC changes, and the change also drops
        // the old lines and any pending shop.
        if (highlighted != before) {
            messages = null;
            pendingShop = -1;
            if (highlighted >= 0) {
                npcDialog.handleEvent(stageId, highlighted);
            }
        }
    }

    /** a shop asked for by the NPC being talked to */
    public final void requestShop(int shopId) {
        pendingShop = shopId;
    }

    private void draw(Graphics g) {
        // Layers are drawn back to front: map, regions, exits, save points, chests and hotspots,
        // then NPCs, objects and party by y, then monsters, highlight, effects, prompt, choice and
        // notice.
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        viewport.draw(g);
        if (regions != null) {
            regions.draw(g);
        }
        for (int i = 0; i < exits.length; i++) {
            // Exit markers are markerSize[0] pixels square and have a single frame.
            drawImageFrame(exitImage, exits[i][0] + x, exits[i][1] + y, Flags.markerSize[0], Flags.markerSize[0], g, 1, 1);
        }
        for (int i = 0; i < saves.length; i++) {
            drawImageFrame(saveImage, saves[i][0] + x, saves[i][1] + y, Flags.markerSize[0], Flags.markerSize[1], g, Flags.markerSize[2], 3);
        }
        for (int i = 0; i < entries.length; i++) {
            int[] size = entries[i].big ? Flags.boxSize2 : Flags.boxSize1;
            Image img = entries[i].big ? chestImage2 : chestImage1;
            if (img != null) {
                g.setClip(entries[i].x + x, entries[i].y + y, size[0], size[1]);
                // An opened chest shows the second cell of its image, shifted left by one cell
                // width.
                g.drawImage(img, entries[i].x + x - (entries[i].unlocked ? size[0] : 0), entries[i].y + y, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            }
        }
        if (hotspots != null) {
            hotspots.draw(g);
        }
        // Every sprite's y is gathered as a string and sorted ascending by insertion sort. Each
        // distinct y is visited once, in order, so sprites lower on screen are painted later and
        // cover those above them.
        Vector ids = new Vector();
        if (npcs != null) {
            npcs.collectIds(ids);
        }
        if (objects != null) {
            objects.collectIds(ids);
        }
        Sprite[] members = {sprite, gameData.party.partner, gameData.party.follower};
        for (int i = 0; i < members.length; i++) {
            ids.addElement(String.valueOf(members[i].y));
        }
        int[] keys = new int[ids.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = Integer.parseInt((String) ids.elementAt(i));
        }
        for (int i = 1; i < keys.length; i++) {
            for (int j = i; j > 0 && keys[j - 1] > keys[j]; j--) {
                int t = keys[j];
                keys[j] = keys[j - 1];
                keys[j - 1] = t;
            }
        }
        for (int i = 0; i < keys.length; i++) {
            if (i > 0 && keys[i] == keys[i - 1]) {
                continue;
            }
            if (npcs != null) {
                npcs.drawById(g, keys, i);
            }
            if (objects != null) {
                objects.drawMatching(g, keys, i);
            }
            for (int j = 0; j < members.length; j++) {
                if (keys[i] == members[j].y) {
                    members[j].paint(g);
                }
            }
        }
        if (npcs != null) {
            npcs.drawFrames(g);
        }
        for (int i = 0; i < walkers.length; i++) {
            walkers[i].draw(walkerImage, g);
        }
        if (objects != null) {
            objects.drawHighlight(g, cursor.image);
        }
        if (gameData.effectLayer != null) {
            gameData.effectLayer.paint(g);
        }
        // promptTicks counts down the frames left for the title that loadStage set up.
        if (promptTicks > 0) {
            promptTicks--;
            TextBox2.drawTitle(prompts[0], g);
        }
        if (choice != null) {
            choice.paint(g, choiceTitle, choiceOptions);
        }
        // The notice is cleared once drawMessage returns true.
        if (notice != null && box.drawMessage(notice, g, false)) {
            notice = null;
        }
    }
}

/*
 * Plays a scripted map sequence. The constructor loads a tile map, sprites and a tall map image,
 * and starts the "mj" sound. Each paint draws the map, a framed lower panel and NPC markers. state
 * then steps through four reveal phases of mapImage and finally a fade. drawPhase and the two
 * input handlers share ready and triggered: a phase unrolls its band two pixels per frame, then
 * sets ready so a fire key or any touch can set triggered, which ends the phase on the next frame.
 * When the fade completes, PlatformInfo.done is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScene extends GameScreen implements Drawable {
    public Sprite otherSprite;
    public TileMap tileMap;
    public int state;
    public boolean triggered;
    public int offsetX;
    public int offsetY;
    public Image mapImage;
    public boolean ready;
    public int fadeProgress;
    public Sprite npc58Sprite;
    public Sprite npc55Sprite;
    public Sprite npc55CopySprite;
    public int npcX;
    public int npcY;
    public int[] pointPositions;
    public int[] copyPositions;

    /**
     * A failed tile map load is only printed, so construction still continues with whatever the
     * map holds.
     */
    public MapScene(StageScreen stage) {
        super(stage);
        offsetX = -157;
        offsetY = 0;
        npcX = 124;
        npcY = 131;
        // Seven x/y pairs, one per npc55 marker drawn in paint. copyPositions holds two pairs for
        // the second animation frame.
        pointPositions = new int[]{106, 53, 140, 80, 122, 115, 20, 188, 20, 300, 221, 188, 221, 300};
        copyPositions = new int[]{132, 39, 100, 95};
        tileMap = new TileMap(true, "wuti02");
        try {
            tileMap.load("/map", "bsc.map");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tileMap.owner = this;
        tileMap.setOffset(offsetX, offsetY);
        otherSprite = new Sprite("/other/al.sprite", "/other/al.png");
        mapImage = GameUtil.loadImage("/bigmap/w");
        npc58Sprite = new Sprite("/npc/58.sprite", "/npc/58.png");
        npc58Sprite.setPosition(npcX, npcY);
        npc58Sprite.setFrame(0);
        npc55Sprite = new Sprite("/npc/55.sprite", "/npc/55.png");
        npc55CopySprite = new Sprite("/npc/55.sprite", "/npc/55.png");
        npc55Sprite.setFrame(0);
        npc55CopySprite.setFrame(1);
        stage.soundPlayer.play("mj", true);
    }

    public final void render(Graphics g) {
    }

    /**
     * Sprites are drawn before their update, so each frame shows the previous animation step. The
     * shared npc55 sprites are repositioned for every marker, then advanced once per frame.
     */
    public final void paint(Graphics g) {
        tileMap.draw(g);
        npc58Sprite.update();
        npc58Sprite.draw(g);
        g.setColor(0);
        g.fillRect(0, 170, GameConfig.screenWidth, 150);
        UiPainter.drawFrame(g, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight, false);
        UiPainter.drawFrame(g, 0, 170, GameConfig.screenWidth, 150, false);
        for (int i = 0; i < 7; i++) {
            npc55Sprite.setPosition(pointPositions[i * 2], pointPositions[i * 2 + 1]);
            npc55Sprite.draw(g);
            if (i < 2) {
                npc55CopySprite.setPosition(copyPositions[i * 2], copyPositions[i * 2 + 1]);
                npc55CopySprite.draw(g);
            }
        }
        npc55Sprite.update();
        npc55CopySprite.update();
        // Band rows are 17 px tall. Phase 0 covers rows 0 to 5 at y=200, 1 covers rows 5 to 11 at
        // y=190, 2 covers rows 11 to 15 and 3 covers rows 15 to 19.
        switch (state) {
            case 0:
                if (drawPhase(g, 57, 200, 0, 5, true)) {
                    state = 1;
                    return;
                }
                return;
            case 1:
                if (drawPhase(g, 57, 190, 5, 11, true)) {
                    state = 2;
                    return;
                }
                return;
            case 2:
                if (drawPhase(g, 57, 200, 11, 15, true)) {
                    state = 3;
                    return;
                }
                return;
            case 3:
                if (drawPhase(g, 57, 200, 15, 19, true)) {
                    state = 4;
                    return;
                }
                return;
            case 4:
                // Flags are set only on the frame where drawFade reports true. state stays 4, so
                // later frames keep calling drawFade.
                if (GameUtil.drawFade(g)) {
                    PlatformInfo.done = true;
                    PlatformInfo.lastDone = PlatformInfo.enabled;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reveals image rows startRow to endRow by shifting the image up startRow*17 px and clipping
     * to fadeProgress px. Example for phase 0: totalHeight is 17*5=85, so fadeProgress climbs by 2
     * until it reaches 86 after 43 calls. After that the otherSprite prompt shows and ready goes
     * true. Returns true only once triggered is seen, and resets fadeProgress when wrap is set, so
     * the next phase starts unrevealed. Clearing triggered during the reveal discards presses made
     * before it ends.
     */
    private boolean drawPhase(Graphics g, int x, int y, int startRow, int endRow, boolean wrap) {
        ready = false;
        int totalHeight = 17 * (endRow - startRow);
        g.setClip(x, y - 1, GameConfig.screenWidth, fadeProgress);
        g.drawImage(mapImage, x, y - startRow * 17, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        if (fadeProgress >= totalHeight) {
            g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            otherSprite.setPosition((GameConfig.screenWidth >> 1) + 11, GameConfig.screenHeight - 3);
            otherSprite.draw(g);
            otherSprite.update();
            ready = true;
            if (triggered) {
                if (wrap) {
                    fadeProgress = 0;
                }
                triggered = false;
                return true;
            }
        } else {
            fadeProgress += 2;
            triggered = false;
        }
        return false;
    }

    /**
     * Ignored unless the previous frame finished its reveal. Only the two fire keys count.
     */
    public final void onKeyPressed(int keyCode) {
        if (!ready) {
            return;
        }
        if ((keyCode == GameConfig.keyFire || keyCode == GameConfig.keyFireAlt) && !triggered) {
            triggered = true;
        }
    }

    public final void onPointerPressed(int touchX, int touchY) {
        if (!ready) {
            return;
        }
        // Any touch with positive coordinates counts as a confirm.
        if (touchX > 0 && touchY > 0 && !triggered) {
            triggered = true;
        }
    }

    /**
     * Sprite images are cleared before each sprite is dropped. The tile map releases its own
     * resources first.
     */
    public final void release() {
        if (mapImage != null) {
            mapImage = null;
        }
        if (otherSprite != null) {
            otherSprite.image = null;
            otherSprite = null;
        }
        if (npc58Sprite != null) {
            npc58Sprite.image = null;
            npc58Sprite = null;
        }
        if (npc55Sprite != null) {
            npc55Sprite.image = null;
            npc55Sprite = null;
        }
        if (npc55CopySprite != null) {
            npc55CopySprite.image = null;
            npc55CopySprite = null;
        }
        if (tileMap != null) {
            tileMap.release();
            tileMap = null;
        }
        if (pointPositions != null) {
            pointPositions = null;
        }
        if (copyPositions != null) {
            copyPositions = null;
        }
    }
}

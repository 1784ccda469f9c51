/*
 * Loads a set of NPC and monster sprites from a table of rows, places them relative to the game's
 * camera, scroll or view origin, and draws them. It works in one of two modes. With no frame table
 * loaded, each sprite is drawn alone, matched against a value. Once loadFrames has filled the
 * frame table, collectIds and drawById do nothing and drawFrames instead stamps each row's sprite
 * at a list of points. The original load coordinates are kept so placeSprites can undo shifts and
 * re-centre the sprites on the camera.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Simple sprite collection
public final class MapSprites {

    // All used sprites

    public Sprite[] sprites;
    
    // Sprite index followed by point positions, per entry
    public int[][] frames;
    /**
     * Same shape as frames and zero-filled by loadFrames, so its values are added to each point's
     * coordinates in drawFrames.
     */
    public int[][] frameOffsets;
    /**
     * One flag per point of each frame row, indexed by point number rather than by array slot in
     * frames.
     */
    public boolean[][] enabled;

    // Extra per-sprite values (columns 4 and 5 of the load data)
    public int[][] offsets;

    /** Original positions (for re-centering) */
    public int[][] positions;

    /**
     * Supplies the camera, scroll, view and mode values used for placement; clear sets it to null,
     * so load, placeSprites and drawFrames cannot be used afterwards.
     */
    public GameCanvas game;

    public MapSprites(GameCanvas parentCanvas) {
        this.game = parentCanvas;
    }

    /*
     * sprite id's and positions
     */
    public final void load(int[][] aiPos) {
        // Drops the previous sprites and their images before building the new set.
        if (sprites != null) {
            for (int i = 0; i < sprites.length; i++) {
                sprites[i].image = null;
                sprites[i] = null;
            }
            sprites = null;
        }
        if (positions != null) {
            for (int i = 0; i < positions.length; ++i) {
                positions[i] = null;
            }
            positions = null;
        }

        // Each row is read as sprite id, x, y, initial frame, and optionally two extra values.
        positions = new int[aiPos.length][2];
        for (int i = 0; i < positions.length; ++i) {
            positions[i][0] = aiPos[i][1];
            positions[i][1] = aiPos[i][2];
        }

        sprites = new Sprite[aiPos.length];
        for (int i = 0; i < sprites.length; ++i) {
            int spriteId = aiPos[i][0];

            // A negative id selects the monster folder by its absolute value, so -3 loads
            // /monster/3.sprite and /monster/3.png, while 3 loads /npc/3.sprite.
            if (spriteId < 0) {
                spriteId = Math.abs(spriteId);
                sprites[i] = new Sprite(new StringBuffer("/monster/").append(spriteId).append(".sprite").toString(),
                        new StringBuffer("/monster/").append(spriteId).append(".png").toString());
            } else {
                sprites[i] = new Sprite(new StringBuffer("/npc/").append(aiPos[i][0]).append(".sprite").toString(), new StringBuffer("/npc/").append(aiPos[i][0]).append(".png").toString());
            }

            // In modes 4 and 13 the view origin is used. Otherwise the camera is used when a map
            // exists, and the scroll values when it does not.
            if (game.resources.mode != 4 && game.resources.mode != 13) {
                if (game.map != null) {
                    sprites[i].setPosition(aiPos[i][1] + game.camera.x, aiPos[i][2] + game.camera.y);
                } else {
                    sprites[i].setPosition(aiPos[i][1] + game.scrollX, aiPos[i][2] + game.scrollY);
                }
            } else {
                sprites[i].setPosition(aiPos[i][1] + game.resources.viewX, aiPos[i][2] + game.resources.viewY);
            }

            // initial frame
            sprites[i].setFrame(aiPos[i][3]);
        }

        offsets = new int[aiPos.length][2];
        for (int i = 0; i < offsets.length; ++i) {
            // A row longer than four entries is read through index 5, so it needs at least six
            // entries.
            if (aiPos[i].length > 4) {
                offsets[i][0] = aiPos[i][4];
                offsets[i][1] = aiPos[i][5];
            } else {
                offsets[i][0] = 0;
                offsets[i][1] = 0;
            }
        }
    } // load()

    /** Re-position sprites relative to the current map origin */
    public final void placeSprites() {
        // Uses the unshifted load coordinates, so any shiftX or shiftY changes are lost here;
        // unlike load, it always uses the camera, whatever the mode.
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].setPosition(positions[i][0] + game.camera.x, positions[i][1] + game.camera.y);
        }
    }

    /** Clear cached data */
    public final void clear() {
        if (offsets != null) {
            for (int i = 0; i < offsets.length; ++i) {
                offsets[i] = null;
            }
            offsets = null;
        }
        if (sprites != null) {
            for (int i = 0; i < sprites.length; ++i) {
                sprites[i].image = null;
                sprites[i] = null;
            }
            sprites = null;
        }
        if (positions != null) {
            for (int i = 0; i < positions.length; ++i) {
                positions[i] = null;
            }
            positions = null;
        }
        if (frames != null) {
            for (int i = 0; i < frames.length; ++i) {
                frames[i] = null;
            }
            frames = null;
        }
        if (enabled != null) {
            for (int i = 0; i < enabled.length; ++i) {
                enabled[i] = null;
            }
            enabled = null;
        }
        if (frameOffsets != null) {
            for (int i = 0; i < frameOffsets.length; ++i) {
                frameOffsets[i] = null;
            }
            frameOffsets = null;
        }
        // After this, the instance keeps no reference to the game.
        if (game != null) {
            game = null;
        }
    } // clear()

    /** Add all sprite ids to list */
    public final void collectIds(Vector spriteIds) {
        // Skipped in frame mode. Otherwise each sprite's y field is added as a decimal string.
        if (frames != null) {
            return;
        }
        for (int i = 0; i < sprites.length; ++i) {
            spriteIds.addElement(new StringBuffer(String.valueOf(sprites[i].y)).toString());
        }
    } // collectIds()

    /** Draw sprite by its id */
    public final void drawById(Graphics g, int[] aiSpriteIds, int iPosition) {
        // Draws every sprite whose y field equals the value at iPosition, advancing its animation
        // once per match.
        if (frames != null) {
            return;
        }
        for (int i = 0; i < sprites.length; ++i) {
            if (aiSpriteIds[iPosition] == sprites[i].y) {
                sprites[i].update();
                sprites[i].render(g);
            }
        }
    } // drawById()

    /*
     * each entry: sprite index followed by x/y point positions
     */
    public final void loadFrames(int[][] aaiPos, boolean[][] aabEnabled) {
        if (frames != null) {
            for (int i = 0; i < frames.length; ++i) {
                frames[i] = null;
            }
            frames = null;
        }
        if (enabled != null) {
            for (int i = 0; i < enabled.length; ++i) {
                enabled[i] = null;
            }
            enabled = null;
        }
        if (frameOffsets != null) {
            for (int i = 0; i < frameOffsets.length; ++i) {
                frameOffsets[i] = null;
            }
            frameOffsets = null;
        }

        // The rows are copied into new arrays, so later changes to the caller's arrays do not
        // affect frames or enabled.
        frames = new int[aaiPos.length][];
        for (int i = 0; i < frames.length; ++i) {
            frames[i] = new int[aaiPos[i].length];
        }
        for (int i = 0; i < frames.length; i++) {
            for (int j = 0; j < frames[i].length; j++) {
                frames[i][j] = aaiPos[i][j];
            }
        }

        frameOffsets = new int[aaiPos.length][];
        for (int i = 0; i < frameOffsets.length; ++i) {
            frameOffsets[i] = new int[aaiPos[i].length];
        }
        enabled = new boolean[aabEnabled.length][];
        for (int i = 0; i < enabled.length; ++i) {
            enabled[i] = new boolean[aabEnabled[i].length];
        }
        for (int i = 0; i < enabled.length; i++) {
            for (int j = 0; j < enabled[i].length; j++) {
                enabled[i][j] = aabEnabled[i][j];
            }
        }
    } // loadFrames()

    /*
     * draw the sprite of each entry at every enabled point
     */
    public final void drawFrames(Graphics g) {
        if (frames == null) {
            return;
        }

        for (int i = 0; i < frames.length; i++) {
            // The animation advances once per row, not once per point, so every point of a row
            // shows the same frame.
            sprites[frames[i][0]].update();

            // A row of length n holds (n-1)>>1 points. For length 5 that gives 2 points, at
            // indices 1,2 and 3,4; for length 4 the last value is ignored.
            for (int j = 0; j < (frames[i].length - 1) >> 1; j++) {
                if (!enabled[i][j]) {
                    continue;
                }

                // Point j's x and y sit at indices 2j+1 and 2j+2. The one shared sprite is moved
                // to each point in turn, so it ends at the last enabled point.
                sprites[frames[i][0]].setPosition(frames[i][j + 1 + j] + game.camera.x + frameOffsets[i][j + 1 + j], frames[i][j + 2 + j] + game.camera.y + frameOffsets[i][j + 2 + j]);
                sprites[frames[i][0]].render(g);
            }
        }
    } // drawFrames()

    public final void setEnabled(int iIndex, boolean bActive) {
        // Sets the sprite's visible field; this is separate from the per-point flags in enabled.
        sprites[iIndex].visible = bActive;
    }

    public final void shiftX(int iOffset) {
        for (int i = 0; i < sprites.length; ++i) {
            // Moves the live positions only; positions is untouched, so placeSprites restores the
            // original placement.
            sprites[i].x += iOffset;
        }
    }

    public final void setEnabled(int iSprite, int iPoint, boolean bEnabled) {
        enabled[iSprite][iPoint] = bEnabled;
    }

    public final void setFramePoint(int iSprite, int iPoint, int iX, int iY) {
        // Uses the same layout as drawFrames, so point 1 writes indices 3 and 4. The point is
        // stored in map coordinates, with the camera added at draw time.
        frames[iSprite][1 + iPoint * 2] = iX;
        frames[iSprite][2 + iPoint * 2] = iY;
    }

    /** Shift all sprites down by an offset */
    public final void shiftY(int iOffset) {
        for (int i = 0; i < sprites.length; ++i) {
            sprites[i].y += iOffset;
        }
    }

} // class MapSprites

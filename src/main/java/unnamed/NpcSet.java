/*
 * Holds the NPCs of one scene, built by load from rows of integers, and answers the canvas's
 * drawing and contact questions about them. Each NPC's load-time position is kept in origins so
 * applyOrigins can restore it relative to the owner's camera. checkInteraction sets highlight and
 * player interaction flags, and the highlight flags stay set until clearHighlights runs.
 * drawHighlight reads those flags to draw a marker over NPCs. release drops every reference,
 * including the owner, and the other methods read npcs, so none can run afterwards.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NpcSet {
    public GameCanvas owner;
    public NpcSprite[] npcs;
    public int[][] origins;

    public NpcSet(GameCanvas c) {
        owner = c;
    }

    /**
     * Each row needs at least 11 values. [0] names both resource files, as in /npc/7.sprite and
     * /npc/7.png for 7, and [1] and [2] are the start position, also kept in origins. [3] and [8]
     * go to the constructor, [4] to [7] go to setBounds, [9] goes to extra and [10] to yOffset.
     */
    public final void load(int[][] data) {
        origins = new int[data.length][2];
        npcs = new NpcSprite[data.length];
        for (int i = 0; i < data.length; i++) {
            npcs[i] = new NpcSprite(owner.resources, new StringBuffer("/npc/").append(data[i][0]).append(".sprite").toString(), new StringBuffer("/npc/").append(data[i][0]).append(".png").toString(), data[i][1], data[i][2], data[i][3], data[i][8]);
            npcs[i].setBounds(data[i][4], data[i][5], data[i][6], data[i][7]);
            origins[i][0] = data[i][1];
            origins[i][1] = data[i][2];
            npcs[i].extra = data[i][9];
            npcs[i].yOffset = data[i][10];
        }
    }

    public final void release() {
        int i;
        if (npcs != null) {
            for (i = 0; i < npcs.length; i++) {
                npcs[i].release();
                npcs[i] = null;
            }
            npcs = null;
        }
        if (origins != null) {
            for (i = 0; i < origins.length; i++) {
                origins[i] = null;
            }
            origins = null;
        }
        if (owner != null) {
            owner = null;
        }
    }

    public final void shiftX(int dx) {
        for (int i = 0; i < npcs.length; i++) {
            npcs[i].sprite.moveBy(dx, 0);
        }
    }

    public final void shiftY(int dy) {
        for (int i = 0; i < npcs.length; i++) {
            npcs[i].sprite.moveBy(0, dy);
        }
    }

    /**
     * Adds each NPC's sprite y as a decimal string, one entry per NPC, duplicates included.
     */
    public final void collectIds(Vector v) {
        for (int i = 0; i < npcs.length; i++) {
            v.addElement(new StringBuffer(String.valueOf(npcs[i].sprite.y)).toString());
        }
    }

    /**
     * Draws every NPC whose sprite y equals keys[idx], so two NPCs at y 120 are both drawn when
     * keys[idx] is 120.
     */
    public final void drawMatching(Graphics g, int[] keys, int idx) {
        for (int i = 0; i < npcs.length; i++) {
            if (keys[idx] == npcs[i].sprite.y) {
                npcs[i].draw(g);
            }
        }
    }

    public final void applyOrigins() {
        for (int i = 0; i < npcs.length; i++) {
            npcs[i].sprite.setPosition(origins[i][0] + owner.camera.x, origins[i][1] + owner.camera.y);
        }
    }

    public final int drawHighlight(Graphics g, Image img) {
        int highlighted = -1;
        for (int i = 0; i < npcs.length; i++) {
            if (npcs[i].highlighted) {
                highlighted = i;
                // The marker is centred on the sprite x and sits above the frame top by its height
                // plus 2, shifted by yOffset; with a width of 24 it starts 12 pixels left of x.
                owner.drawImageFrame(img, npcs[i].sprite.x - (GameConfig.highlightSize[0] >> 1), (npcs[i].sprite.y - npcs[i].sprite.getFrameHeight()) - GameConfig.highlightSize[1] - 2 + npcs[i].yOffset, GameConfig.highlightSize[0], GameConfig.highlightSize[1], g, GameConfig.highlightSize[2], 6);
                // The title shows only while the stage has messages and no dialog is open.
                if (owner.stage.messages != null && owner.dialog == null) {
                    TextBox2.drawTitle(owner.stage.messages[0][1], g);
                }
            }
        }
        // Returns the index of the last highlighted NPC, or -1 when none is highlighted.
        return highlighted;
    }

    public final void clearHighlights() {
        for (int i = 0; i < npcs.length; i++) {
            npcs[i].highlighted = false;
        }
    }

    public final boolean checkInteraction(int[] hitbox) {
        if (owner.resources.player.sprite == null) {
            return false;
        }
        boolean active = false;
        for (int i = 0; i < npcs.length; i++) {
            // hitbox[0] and [1] are added to the player sprite position, and [2] and [3] are
            // passed unchanged; invisible NPCs never match.
            if (GameUtil.rectsOverlap(owner.resources.player.sprite.x + hitbox[0] + owner.camera.x, owner.resources.player.sprite.y + hitbox[1] + owner.camera.y, hitbox[2], hitbox[3], npcs[i].sprite.x + npcs[i].hitX + owner.camera.x, npcs[i].sprite.y + npcs[i].hitY + owner.camera.y, npcs[i].hitW, npcs[i].hitH) && npcs[i].sprite.visible) {
                if (!owner.resources.player.locked) {
                    owner.resources.player.interacting = true;
                    owner.resources.player.interactRequested = true;
                    npcs[i].highlighted = true;
                    active = true;
                } else {
                    npcs[i].highlighted = true;
                }
            }
        }
        return active;
    }

    /**
     * Runs the same overlap test as checkInteraction without changing any flags.
     */
    public final boolean isTouching(int[] hitbox) {
        if (owner.resources.player.sprite == null) {
            return false;
        }
        boolean touching = false;
        for (int i = 0; i < npcs.length; i++) {
            if (GameUtil.rectsOverlap(owner.resources.player.sprite.x + hitbox[0] + owner.camera.x, owner.resources.player.sprite.y + hitbox[1] + owner.camera.y, hitbox[2], hitbox[3], npcs[i].sprite.x + npcs[i].hitX + owner.camera.x, npcs[i].sprite.y + npcs[i].hitY + owner.camera.y, npcs[i].hitW, npcs[i].hitH) && npcs[i].sprite.visible) {
                touching = true;
            }
        }
        return touching;
    }
}

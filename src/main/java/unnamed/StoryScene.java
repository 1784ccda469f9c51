/*
 * Base class for scripted story scenes. Subclasses supply setup, render and onExit, and call these
 * final helpers from render to move party members, NPCs and the camera, show dialogue and page
 * text, play effect sprites and animations, flash or fade the screen, and run choice prompts. Most
 * helpers advance one step per call and return true once their step is done; several of them also
 * increment the public stepCount when they finish. handleKey and handlePointer send input to
 * whichever choice, prompt or overlay is active, or else set skipRequested for the text helpers.
 * dispose runs onExit, drops loaded resources and, unless the scene changed, gathers the party on
 * the leader.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Coordinates passed to the placement, move and walk helpers are screen-relative; they are turned
 * into map coordinates by adding the camera position. The limits passed to the walk and step
 * helpers are compared the same way.
 */
public abstract class StoryScene {
    /**
     * Takes a 1-based slot number and restores that slot's hp and mp to their maximums at index i
     * - 1, so refreshSlot(1) fills index 0; i must be at least 1.
     */
    public static void refreshSlot(int i) {
        CreatureTable.hp[i - 1] = CreatureTable.getMaxHp(i - 1);
        CreatureTable.mp[i - 1] = CreatureTable.getMaxMp(i - 1);
    }

    /**
     * Delegates to moveActor and then setActorFrame, so a who outside 1..3 changes nothing.
     */
    public final void placeActor(int who, int x, int y, int dir) {
        moveActor(who, x, y);
        setActorFrame(who, dir);
    }

    /**
     * Any value other than 1 or 2 selects the follower, unlike moveActor and setActorFrame, which
     * ignore values outside 1..3.
     */
    public final void setActorVisible(int which, boolean visible) {
        if (which == 1) {
            this.game.gameData.party.leader.visible = visible;
        } else if (which == 2) {
            this.game.gameData.party.partner.visible = visible;
        } else {
            this.game.gameData.party.follower.visible = visible;
        }
    }

    /**
     * Example: with the camera at (100, 40), moveActor(1, 20, 30) puts the leader at map position
     * (120, 70).
     */
    public final void moveActor(int who, int x, int y) {
        if (who == 1) {
            this.game.gameData.party.leader.setPosition(this.game.camera.x + x, this.game.camera.y + y);
        } else if (who == 2) {
            this.game.gameData.party.partner.setPosition(this.game.camera.x + x, this.game.camera.y + y);
        } else if (who == 3) {
            this.game.gameData.party.follower.setPosition(this.game.camera.x + x, this.game.camera.y + y);
        }
    }

    /**
     * Only the leader also records the direction in party.leaderDirection; partner and follower
     * just change their action.
     */
    public final void setActorFrame(int who, int dir) {
        if (who == 1) {
            this.game.gameData.party.leader.setAction(dir);
            this.game.gameData.party.leaderDirection = dir;
        } else if (who == 2) {
            this.game.gameData.party.partner.setAction(dir);
        } else if (who == 3) {
            this.game.gameData.party.follower.setAction(dir);
        }
    }

    /**
     * Moves one party member up by one GameConfig.moveStep per call while its y is above camera.y
     * + upY, and returns true on the first call that finds it at or beyond the limit. Because the
     * test is strict and the step is fixed, the member can stop up to one step past the limit when
     * its y is not aligned to the step. A who outside 1..3 matches no case, so the method returns
     * false on every call and never completes.
     */
    public final boolean walkUp(int who, int upY) {
        boolean ret = false;
        switch (who) {
            case 1:
                if (this.game.gameData.party.leader.y > this.game.camera.y + upY) {
                    // setAction is only called when the action differs, so the walking animation
                    // keeps its frame across calls instead of being set again each step.
                    if (this.game.gameData.party.leader.action != 1) {
                        this.game.gameData.party.leader.setAction(1);
                    }
                    this.game.gameData.party.leader.nextFrame();
                    this.game.gameData.party.leader.move(0, -GameConfig.moveStep);
                    break;
                } else {
                    ret = true;
                    // On arrival the member switches to action 5; walkDown, walkLeft and walkRight
                    // use 4, 6 and 7 in the same place.
                    this.game.gameData.party.leader.setAction(5);
                    break;
                }
            case 2:
                if (this.game.gameData.party.partner.y > this.game.camera.y + upY) {
                    if (this.game.gameData.party.partner.action != 1) {
                        this.game.gameData.party.partner.setAction(1);
                    }
                    this.game.gameData.party.partner.nextFrame();
                    this.game.gameData.party.partner.move(0, -GameConfig.moveStep);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.partner.setAction(5);
                    break;
                }
            case 3:
                if (this.game.gameData.party.follower.y > this.game.camera.y + upY) {
                    if (this.game.gameData.party.follower.action != 1) {
                        this.game.gameData.party.follower.setAction(1);
                    }
                    this.game.gameData.party.follower.nextFrame();
                    this.game.gameData.party.follower.move(0, -GameConfig.moveStep);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.follower.setAction(5);
                    break;
                }
        }
        return ret;
    }

    /**
     * Mirror of walkUp for downward movement: action 0 while moving, action 4 once y reaches
     * camera.y + downY, and true from that call on.
     */
    public final boolean walkDown(int who, int downY) {
        boolean ret = false;
        switch (who) {
            case 1:
                if (this.game.gameData.party.leader.y < this.game.camera.y + downY) {
                    if (this.game.gameData.party.leader.action != 0) {
                        this.game.gameData.party.leader.setAction(0);
                    }
                    this.game.gameData.party.leader.nextFrame();
                    this.game.gameData.party.leader.move(0, GameConfig.moveStep);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.leader.setAction(4);
                    break;
                }
            case 2:
                if (this.game.gameData.party.partner.y < this.game.camera.y + downY) {
                    if (this.game.gameData.party.partner.action != 0) {
                        this.game.gameData.party.partner.setAction(0);
                    }
                    this.game.gameData.party.partner.nextFrame();
                    this.game.gameData.party.partner.move(0, GameConfig.moveStep);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.partner.setAction(4);
                    break;
                }
            case 3:
                if (this.game.gameData.party.follower.y < this.game.camera.y + downY) {
                    if (this.game.gameData.party.follower.action != 0) {
                        this.game.gameData.party.follower.setAction(0);
                    }
                    this.game.gameData.party.follower.nextFrame();
                    this.game.gameData.party.follower.move(0, GameConfig.moveStep);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.follower.setAction(4);
                    break;
                }
        }
        return ret;
    }

    /**
     * Mirror of walkUp along x: action 2 while moving left, action 6 once x is at or left of
     * camera.x + leftX.
     */
    public final boolean walkLeft(int who, int leftX) {
        boolean ret = false;
        switch (who) {
            case 1:
                if (this.game.gameData.party.leader.x > this.game.camera.x + leftX) {
                    if (this.game.gameData.party.leader.action != 2) {
                        this.game.gameData.party.leader.setAction(2);
                    }
                    this.game.gameData.party.leader.nextFrame();
                    this.game.gameData.party.leader.move(-GameConfig.moveStep, 0);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.leader.setAction(6);
                    break;
                }
            case 2:
                if (this.game.gameData.party.partner.x > this.game.camera.x + leftX) {
                    if (this.game.gameData.party.partner.action != 2) {
                        this.game.gameData.party.partner.setAction(2);
                    }
                    this.game.gameData.party.partner.nextFrame();
                    this.game.gameData.party.partner.move(-GameConfig.moveStep, 0);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.partner.setAction(6);
                    break;
                }
            case 3:
                if (this.game.gameData.party.follower.x > this.game.camera.x + leftX) {
                    if (this.game.gameData.party.follower.action != 2) {
                        this.game.gameData.party.follower.setAction(2);
                    }
                    this.game.gameData.party.follower.nextFrame();
                    this.game.gameData.party.follower.move(-GameConfig.moveStep, 0);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.follower.setAction(6);
                    break;
                }
        }
        return ret;
    }

    /**
     * Mirror of walkLeft toward larger x: action 3 while moving, action 7 once x reaches camera.x
     * + rightX.
     */
    public final boolean walkRight(int who, int rightX) {
        boolean ret = false;
        switch (who) {
            case 1:
                if (this.game.gameData.party.leader.x < this.game.camera.x + rightX) {
                    if (this.game.gameData.party.leader.action != 3) {
                        this.game.gameData.party.leader.setAction(3);
                    }
                    this.game.gameData.party.leader.nextFrame();
                    this.game.gameData.party.leader.move(GameConfig.moveStep, 0);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.leader.setAction(7);
                    break;
                }
            case 2:
                if (this.game.gameData.party.partner.x < this.game.camera.x + rightX) {
                    if (this.game.gameData.party.partner.action != 3) {
                        this.game.gameData.party.partner.setAction(3);
                    }
                    this.game.gameData.party.partner.nextFrame();
                    this.game.gameData.party.partner.move(GameConfig.moveStep, 0);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.partner.setAction(7);
                    break;
                }
            case 3:
                if (this.game.gameData.party.follower.x < this.game.camera.x + rightX) {
                    if (this.game.gameData.party.follower.action != 3) {
                        this.game.gameData.party.follower.setAction(3);
                    }
                    this.game.gameData.party.follower.nextFrame();
                    this.game.gameData.party.follower.move(GameConfig.moveStep, 0);
                    break;
                } else {
                    ret = true;
                    this.game.gameData.party.follower.setAction(7);
                    break;
                }
        }
        return ret;
    }

    /**
     * Stores the horizontal speech-bubble offset for party member 1, 2 or 3; drawSpeaker adds it
     * for speaker codes -1, -2 and -3. Other values are ignored.
     */
    public final void setGroupX(int which, int x) {
        if (which == 1) {
            this.groupOffsetX1 = x;
        } else if (which == 2) {
            this.groupOffsetX2 = x;
        } else if (which == 3) {
            this.groupOffsetX3 = x;
        }
    }

    /**
     * Vertical counterpart of setGroupX, added to the bubble y by drawSpeaker.
     */
    public final void setGroupY(int which, int y) {
        if (which == 1) {
            this.groupOffsetY1 = y;
        } else if (which == 2) {
            this.groupOffsetY2 = y;
        } else if (which == 3) {
            this.groupOffsetY3 = y;
        }
    }

    /**
     * who indexes game.npcs.sprites directly, so it must be a valid sprite index; the position is
     * screen-relative and the action is set afterward.
     */
    public final void placeSprite(int who, int x, int y, int dir) {
        this.game.npcs.sprites[who].setPosition(x + this.game.camera.x, y + this.game.camera.y);
        this.game.npcs.sprites[who].setAction(dir);
    }

    public final void setSpriteFrame(int who, int dir) {
        this.game.npcs.sprites[who].setAction(dir);
    }

    public final void setSpriteVisible(int who, boolean visible) {
        this.game.npcs.sprites[who].visible = visible;
    }

    /**
     * Delegates to game.npcs with the same arguments; point selects an entry inside the NPC's
     * frame points.
     */
    public final void setSpritePointEnabled(int which, int point, boolean enabled) {
        this.game.npcs.setEnabled(which, point, enabled);
    }

    /**
     * Same placement as placeSprite but leaves the sprite's action unchanged.
     */
    public final void moveSpriteTo(int who, int x, int y) {
        this.game.npcs.sprites[who].setPosition(x + this.game.camera.x, y + this.game.camera.y);
    }

    public final void setSpritePoint(int which, int point, int x, int y) {
        this.game.npcs.setFramePoint(which, point, x, y);
    }

    /**
     * Relative move in map units, with no camera offset added.
     */
    private void moveSpriteBy(int which, int x, int y) {
        this.game.npcs.sprites[which].move(x, y);
    }

    /**
     * NPC version of walkUp: one moveStep per call through moveSpriteBy while y is above camera.y
     * + upY, then action 5 and a true result.
     */
    public final boolean walkSpriteUp(int who, int upY) {
        boolean isOutBound = false;
        if (this.game.npcs.sprites[who].y > this.game.camera.y + upY) {
            if (this.game.npcs.sprites[who].action != 1) {
                this.game.npcs.sprites[who].setAction(1);
            }
            this.game.npcs.sprites[who].nextFrame();
            moveSpriteBy(who, 0, -GameConfig.moveStep);
        } else {
            this.game.npcs.sprites[who].setAction(5);
            isOutBound = true;
        }
        return isOutBound;
    }

    /**
     * NPC version of walkDown, ending on action 4 once y reaches camera.y + downY.
     */
    public final boolean walkSpriteDown(int who, int downY) {
        boolean isOutBound = false;
        if (this.game.npcs.sprites[who].y < this.game.camera.y + downY) {
            if (this.game.npcs.sprites[who].action != 0) {
                this.game.npcs.sprites[who].setAction(0);
            }
            this.game.npcs.sprites[who].nextFrame();
            moveSpriteBy(who, 0, GameConfig.moveStep);
        } else {
            this.game.npcs.sprites[who].setAction(4);
            isOutBound = true;
        }
        return isOutBound;
    }

    /**
     * Codes of 100 and above address game.objects.npcs[who - 100] and set its extra field; lower
     * codes set column 0 of game.npcs.offsets. drawSpeaker adds these values to the bubble x, so
     * setSpriteX(103, 5) moves the bubble of object NPC 3 five pixels right.
     */
    public final void setSpriteX(int who, int x) {
        if (who >= 100) {
            this.game.objects.npcs[who - 100].extra = x;
        } else {
            this.game.npcs.offsets[who][0] = x;
        }
    }

    /**
     * Same split as setSpriteX, writing yOffset or column 1 of offsets, both added to the bubble y
     * by drawSpeaker.
     */
    public final void setSpriteY(int who, int y) {
        if (who >= 100) {
            this.game.objects.npcs[who - 100].yOffset = y;
        } else {
            this.game.npcs.offsets[who][1] = y;
        }
    }

    /**
     * Moves the camera, then asks objects, NPCs and scenery to update their positions; each of
     * them is checked for null, so a scene that lacks one still works.
     */
    public final void setMapPosition(int x, int y) {
        this.game.camera.setPosition(x, y);
        if (this.game.objects != null) {
            this.game.objects.applyOrigins();
        }
        if (this.game.npcs != null) {
            this.game.npcs.placeSprites();
        }
        if (this.game.scenery != null) {
            this.game.scenery.refresh();
        }
    }

    /**
     * The && runs scrollToX only on calls where scrollToY reports the vertical target reached, so
     * the camera first scrolls vertically, then horizontally, one step per call; the result is
     * true only when both axes are at their targets.
     */
    public final boolean moveToTarget(int aimX, int aimY) {
        boolean ret = false;
        if (scrollToY(aimY) && scrollToX(aimX)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Scrolls the camera one moveStep per call toward aimY and returns true only on the call that
     * finds it already there. offsetY persists between calls and is cleared on arrival. For a step
     * of 4, camera.y 10 gives offsetY 2 (comparing at 12), and aimY 21 rounds up to 24, so the
     * camera moves down by 4 on each of three calls and the fourth call returns true.
     */
    public final boolean scrollToY(int aimY) {
        int direction = 0;
        // align both the current position and the target to the movement grid
        while ((this.game.camera.y + this.offsetY) % GameConfig.moveStep != 0) {
            this.offsetY++;
        }
        while (aimY % GameConfig.moveStep != 0) {
            aimY++;
        }
        // The comparison uses the aligned value camera.y + offsetY while the camera itself moves
        // by whole steps, so both keep the same gap until the target is reached.
        if (this.game.camera.y + this.offsetY > aimY) {
            direction = -GameConfig.moveStep;
        } else if (this.game.camera.y + this.offsetY < aimY) {
            direction = GameConfig.moveStep;
        } else {
            this.offsetY = 0;
            return true;
        }
        // Party members are moved by the same amount as the camera so that their screen-relative
        // positions stay unchanged during the scroll.
        this.game.camera.y += direction;
        this.game.scrollVertical(direction);
        if (this.game.gameData.party.leader != null) {
            this.game.gameData.party.leader.move(0, direction);
        }
        if (this.game.gameData.party.partner != null) {
            this.game.gameData.party.partner.move(0, direction);
        }
        if (this.game.gameData.party.follower != null) {
            this.game.gameData.party.follower.move(0, direction);
            return false;
        }
        return false;
    }

    /**
     * Horizontal twin of scrollToY, using offsetX, scrollHorizontal and x moves of the party
     * members.
     */
    public final boolean scrollToX(int aimX) {
        int direction = 0;
        while ((this.game.camera.x + this.offsetX) % GameConfig.moveStep != 0) {
            this.offsetX++;
        }
        while (aimX % GameConfig.moveStep != 0) {
            aimX++;
        }
        if (this.game.camera.x + this.offsetX > aimX) {
            direction = -GameConfig.moveStep;
        } else if (this.game.camera.x + this.offsetX < aimX) {
            direction = GameConfig.moveStep;
        } else {
            this.offsetX = 0;
            return true;
        }
        this.game.camera.x += direction;
        this.game.scrollHorizontal(direction);
        if (this.game.gameData.party.leader != null) {
            this.game.gameData.party.leader.move(direction, 0);
        }
        if (this.game.gameData.party.partner != null) {
            this.game.gameData.party.partner.move(direction, 0);
        }
        if (this.game.gameData.party.follower != null) {
            this.game.gameData.party.follower.move(direction, 0);
            return false;
        }
        return false;
    }

    /**
     * Reads a classpath resource into a fixed buffer of (txtLength + 1) * 1024 bytes, so txtLength
     * 3 allows 4096 bytes; anything beyond that is not read, because read with no room left
     * returns 0 and ends the loop. The whole buffer is decoded, so the unused tail becomes NUL
     * characters. Any exception is printed and leaves the result as an empty string, or as it was
     * before the failing step.
     */
    private String loadResourceText(String name, int txtLength) {
        String str = "";
        byte[] tempByte = new byte[(txtLength + 1) * 1024];
        try {
            InputStream inputStream = getClass().getResourceAsStream(name);
            // skip the UTF-8 byte order mark
            inputStream.skip(3);
            int off = 0;
            int n;
            while ((n = inputStream.read(tempByte, off, tempByte.length - off)) > 0) {
                off += n;
            }
            inputStream.close();
            str = new String(tempByte, "UTF-8");
        } catch (Exception e) {
            System.out.println(new StringBuffer("readUTF Error:").append(e.toString()).toString());
        }
        return str;
    }

    // fields are separated by '/', a field of "n" stands for no value
    private static String[] splitFields(StringBuffer line) {
        // Always returns six entries. Carriage returns (13) are dropped so CRLF files split the
        // same as LF files, an empty field stays an empty string, and a line needs at most five
        // '/' separators. Example: "Hi/Ann/2/0/n/n" gives {"Hi", "Ann", "2", "0", null, null}.
        StringBuffer[] fields = new StringBuffer[6];
        for (int j = 0; j < fields.length; j++) {
            fields[j] = new StringBuffer();
        }
        int field = 0;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == '/') {
                field++;
            } else if (line.charAt(i) != 13) {
                fields[field].append(line.charAt(i));
            }
        }
        String[] text = new String[6];
        for (int i = 0; i < text.length; i++) {
            if (fields[i].toString().equals("n")) {
                text[i] = null;
            } else {
                text[i] = fields[i].toString();
            }
        }
        return text;
    }

    /**
     * Loads /talk/<id>.txt and turns it into rows of six fields, one row per LF-terminated line
     * before the '*' marker. Each line, including the last, must end with LF before '*'; text
     * after the last LF would be written one slot past the lines array.
     */
    public final String[][] loadTalkScript(int id, int textLength) {
        StringBuffer text = new StringBuffer();
        try {
            text.append(loadResourceText(new StringBuffer("/talk/").append(id).append(".txt").toString(), textLength));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every LF in the buffer is counted, including any after '*', so extra LFs there produce
        // rows whose six fields are empty strings.
        int lineCount = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == 10) {
                lineCount++;
            }
        }
        StringBuffer[] lines = new StringBuffer[lineCount];
        for (int index = 0; index < lines.length; index++) {
            lines[index] = new StringBuffer();
        }
        int line = 0;
        int i = 0;
        // '*' marks the end of the script
        while (true) {
            if (i >= text.length()) {
                break;
            } else if (text.charAt(i) == '*') {
                break;
            } else if (text.charAt(i) == 10) {
                line++;
            } else {
                lines[line].append(text.charAt(i));
            }
            i++;
        }
        // The inner loop repeats the same assignment for row j, so each row ends up as the six
        // fields from splitFields.
        String[][] rows = new String[lineCount][6];
        for (int j = 0; j < lines.length; j++) {
            for (int k = 0; k < rows.length; k++) {
                rows[j] = splitFields(lines[j]);
            }
        }
        return rows;
    }

    /**
     * Copies the first six fields of every row into a new talkLines array; every row needs at
     * least six entries. lineIndex is not reset here.
     */
    public final void copyTalkLines(String[][] text) {
        this.talkLines = new String[text.length][6];
        for (int i = 0; i < this.talkLines.length; i++) {
            this.talkLines[i][0] = text[i][0];
            this.talkLines[i][1] = text[i][1];
            this.talkLines[i][2] = text[i][2];
            this.talkLines[i][3] = text[i][3];
            this.talkLines[i][4] = text[i][4];
            this.talkLines[i][5] = text[i][5];
        }
    }

    /**
     * The position in headIds becomes the head number that column 2 of a talk line uses to index
     * headSprites. Each sprite loads /head/<id>.sprite and /head/<id>.png and starts on action 0.
     */
    public final void loadHeadSprites(int[] headIds) {
        this.headSprites = new Sprite[headIds.length];
        for (int i = 0; i < this.headSprites.length; i++) {
            this.headSprites[i] = new Sprite(new StringBuffer("/head/").append(headIds[i]).append(".sprite").toString(), new StringBuffer("/head/").append(headIds[i]).append(".png").toString());
            this.headSprites[i].setAction(0);
        }
    }

    /**
     * Draws one cell of an image grid through a clip: the column is scrollFrame (offset by dW per
     * column) and the row is frame (offset by bubbleSize[1] per row). scrollFrame advances on
     * every second call and wraps at fStep; with fStep 3 each column is shown for two calls and
     * the cycle restarts after six. The clip is then reset to the full screen so later drawing is
     * not cut off.
     */
    private void drawAnimatedImage(Image image, int x, int y, int dW, int dH, Graphics g, int fStep, int frame) {
        g.setClip(x, y, dW, dH);
        g.drawImage(image, x - (this.scrollFrame * dW), y - (frame * GameConfig.bubbleSize[1]), Graphics.TOP | Graphics.LEFT);
        this.tickCounter++;
        if (this.tickCounter % 2 == 0) {
            this.scrollFrame++;
        }
        if (this.scrollFrame == fStep) {
            this.scrollFrame = 0;
            this.tickCounter = 0;
        }
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    /**
     * Speaker codes: -1, -2 and -3 are the leader, partner and follower plus their group offsets;
     * -4 draws no bubble; 100 and above are object NPCs with their extra and yOffset; other values
     * index game.npcs with its offsets table. When npcs.sprites is null the position stays (0, 0).
     * frame picks the bubble row from the bubble image.
     */
    private void drawSpeaker(Graphics g, int speaker, int frame) {
        int posX = 0;
        int posY = 0;
        if (speaker == -1) {
            posX = getSpriteX(this.game.gameData.party.leader) + this.groupOffsetX1;
            posY = getSpriteY(this.game.gameData.party.leader) + this.groupOffsetY1;
        } else if (speaker == -2) {
            posX = getSpriteX(this.game.gameData.party.partner) + this.groupOffsetX2;
            posY = getSpriteY(this.game.gameData.party.partner) + this.groupOffsetY2;
        } else if (speaker == -3) {
            posX = getSpriteX(this.game.gameData.party.follower) + this.groupOffsetX3;
            posY = getSpriteY(this.game.gameData.party.follower) + this.groupOffsetY3;
        } else if (speaker == -4) {
            return;
        } else {
            if (speaker >= 100) {
                posX = getSpriteX(this.game.objects.npcs[speaker - 100].sprite) + this.game.objects.npcs[speaker - 100].extra;
                posY = getSpriteY(this.game.objects.npcs[speaker - 100].sprite) + this.game.objects.npcs[speaker - 100].yOffset;
            } else if (this.game.npcs.sprites != null) {
                posX = getSpriteX(this.game.npcs.sprites[speaker]) + this.game.npcs.offsets[speaker][0];
                posY = getSpriteY(this.game.npcs.sprites[speaker]) + this.game.npcs.offsets[speaker][1];
            }
        }
        drawAnimatedImage(this.game.bubbleImage, posX, posY, GameConfig.bubbleSize[0], GameConfig.bubbleSize[1], g, GameConfig.bubbleSize[2], frame);
    }

    /**
     * Centres the bubble on the sprite's x by subtracting half the bubble width; a 24-pixel bubble
     * starts 12 pixels left of the sprite's x.
     */
    private static int getSpriteX(Sprite sprite) {
        return sprite.x - (GameConfig.bubbleSize[0] >> 1);
    }

    /**
     * Puts the bubble's bottom edge at sprite.y minus the sprite height, so with height 32 and
     * bubble height 16 the bubble starts 48 pixels above sprite.y.
     */
    private static int getSpriteY(Sprite sprite) {
        return sprite.y - sprite.getHeight() - GameConfig.bubbleSize[1];
    }

    // '+' starts highlighted text and '#' ends it; both markers are removed from the text
    private void drawTypedText(StringBuffer text, int x, int y, Graphics g) {
        this.cursorX = 0;
        this.cursorY = 0;
        this.textComplete = false;
        // The highlight positions are kept as decimal strings and refer to indexes in the text
        // after the markers are removed, because each removal shifts the following characters
        // left.
        Vector lightlist = new Vector();
        Vector darklist = new Vector();
        boolean lightChange = false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '+') {
                lightChange = true;
                text.deleteCharAt(i);
            }
            if (text.charAt(i) == '#') {
                lightChange = false;
                darklist.addElement(new StringBuffer().append(i).toString());
                text.deleteCharAt(i--);
            }
            if (lightChange) {
                lightlist.addElement(new StringBuffer().append(i).toString());
            }
        }
        // Slot i is compared with charOffset + i against both lists, so a colour set by a marker
        // stays in effect for the rest of the page. When i reaches charsPerRow the cursor moves
        // down one font height plus 2 to start the second row.
        for (int i = 0; i < (this.charsPerRow << 1); i++) {
            if (i == this.charsPerRow) {
                this.cursorX = 0;
                this.cursorY += GameConfig.font.getHeight() + 2;
            }
            int j = 0;
            while (j < lightlist.size()) {
                if (i + this.charOffset == Integer.parseInt(lightlist.elementAt(j).toString())) {
                    g.setColor(GameConfig.highlightColor);
                }
                j++;
            }
            int k = 0;
            while (k < darklist.size()) {
                if (i + this.charOffset == Integer.parseInt(darklist.elementAt(k).toString())) {
                    g.setColor(GameConfig.textColor);
                }
                k++;
            }
            if (i + this.charOffset < text.length()) {
                g.drawChar(text.charAt(i + this.charOffset), this.cursorX + x, this.cursorY + y, Graphics.TOP | Graphics.LEFT);
                this.cursorX += GameConfig.font.charWidth(text.charAt(i + this.charOffset));
            } else {
                this.bufferEnded = true;
            }
            // bufferEnded becomes true once the page covers the last character, so the next skip
            // finishes the line instead of turning the page.
            if (i + this.charOffset + 1 == text.length()) {
                this.bufferEnded = true;
            }
        }
        // On a touch layout the cursor is moved to -999, off the screen, before it is painted.
        if (GameConfig.touchLayout != null) {
            this.game.cursor.setPosition(-999, -999);
        } else {
            this.game.cursor.setPosition(GameConfig.screenWidth - 3, y + GameConfig.font.getHeight() + 2 + GameConfig.font.getHeight() + 3);
        }
        this.game.cursor.paint(g);
        this.game.cursor.nextFrame();
        this.textComplete = true;
        // With autoPlay the page turns or the line finishes on every call, without waiting for
        // input. Example: charsPerRow 10 moves charOffset from 0 to 20 to 40.
        if (GameConfig.autoPlay) {
            if (this.bufferEnded) {
                this.lineFinished = true;
            } else {
                this.charOffset = (this.charsPerRow << 1) + this.charOffset;
            }
        } else if (this.skipRequested) {
            if (this.bufferEnded) {
                this.lineFinished = true;
            } else {
                this.charOffset = (this.charsPerRow << 1) + this.charOffset;
            }
            // textComplete is cleared after a skip so that handleKey ignores input until the next
            // page has been drawn.
            this.textComplete = false;
            this.skipRequested = false;
        }
        if (this.skipRequested) {
            this.skipRequested = false;
        }
    }

    /**
     * Draws talk line lineIndex and returns true once every line has been shown. Columns: 0 text,
     * 1 name for the name box, 2 head number (null for a plain box, -1 for a centred box with no
     * head), 3 head action minus 1, 4 speaker code for the bubble, 5 bubble row. Columns 2 to 5
     * are parsed as integers whenever they are present. The line advances only after drawTypedText
     * sets lineFinished.
     */
    public final boolean drawTalkLine(Graphics g) {
        if (this.lineIndex == this.talkLines.length) {
            return true;
        }
        int textHeight = GameConfig.font.getHeight();
        if (this.talkLines[this.lineIndex][4] != null) {
            drawSpeaker(g, Integer.parseInt(this.talkLines[this.lineIndex][4]), Integer.parseInt(this.talkLines[this.lineIndex][5]));
        }
        // Height of the dialogue area: 6 of padding, one text row plus 2, a second text row, and 3
        // + 3. A font height of 12 gives 6 + 14 + 12 + 3 + 3 = 38.
        int headFrame = 6 + (textHeight + 2) + textHeight + 3 + 3;
        if (this.talkLines[this.lineIndex][2] != null) {
            if (Integer.parseInt(this.talkLines[this.lineIndex][2]) == -1) {
                int tmpX = 6;
                // A head value of -1 centres the text block vertically on the screen instead of
                // placing it at the bottom.
                int tmpY = (GameConfig.screenHeight >> 1) - (headFrame >> 1);
                UiPainter.drawDialogBox(g, Integer.parseInt(this.talkLines[this.lineIndex][2]));
                drawTypedText(new StringBuffer(this.talkLines[this.lineIndex][0]), tmpX, tmpY + 6, g);
            } else if (this.talkLines[this.lineIndex][2] == null) {
                return false;
            } else {
                if (Integer.parseInt(this.talkLines[this.lineIndex][2]) == -1) {
                    return false;
                }
                int head = Integer.parseInt(this.talkLines[this.lineIndex][2]);
                // Column 3 is stored one below the action: "2" gives action 3 on the left. Values
                // of 9 and more give 10 and more, which put the head on the right; "9" shows
                // action 0 on the right.
                int frameOrder = Integer.parseInt(this.talkLines[this.lineIndex][3]) + 1;
                // values of 10 and more put the head on the right side
                if (frameOrder >= 10) {
                    this.headSprites[head].setPosition(GameConfig.screenWidth, GameConfig.screenHeight - headFrame);
                } else {
                    this.headSprites[head].setPosition(0, GameConfig.screenHeight - headFrame);
                }
                if (frameOrder >= 10) {
                    if (this.headSprites[head].action != frameOrder - 10) {
                        this.headSprites[head].setAction(frameOrder - 10);
                    }
                } else if (this.headSprites[head].action != frameOrder) {
                    this.headSprites[head].setAction(frameOrder);
                }
                this.headSprites[head].paint(g);
                this.headSprites[head].nextFrame();
                UiPainter.drawDialogBox(g, Integer.parseInt(this.talkLines[this.lineIndex][2]));
                drawTypedText(new StringBuffer(this.talkLines[this.lineIndex][0]), 6, (GameConfig.screenHeight - headFrame) + 6, g);
            }
        } else {
            UiPainter.drawDialogBox(g, 0);
            drawTypedText(new StringBuffer(this.talkLines[this.lineIndex][0]), 6, (GameConfig.screenHeight - headFrame) + 6, g);
        }
        int checkFrameOrder = 0;
        if (this.talkLines[this.lineIndex][3] != null) {
            checkFrameOrder = Integer.parseInt(this.talkLines[this.lineIndex][3]) + 1;
        }
        // With no head, column 1 must not be null and a name of "cg" hides the name box. With head
        // -1 no name box is drawn. Otherwise the box is drawn on the right side when frameOrder is
        // 10 or more.
        if (this.talkLines[this.lineIndex][2] == null) {
            if (!this.talkLines[this.lineIndex][1].equals("cg")) {
                UiPainter.drawTextBox(g, this.talkLines[this.lineIndex][1], true);
            }
        } else if (Integer.parseInt(this.talkLines[this.lineIndex][2]) != -1) {
            if (checkFrameOrder >= 10) {
                UiPainter.drawTextBox(g, this.talkLines[this.lineIndex][1], true);
            } else {
                UiPainter.drawTextBox(g, this.talkLines[this.lineIndex][1], false);
            }
        }
        // Moving to the next line also clears charOffset and bufferEnded, so its text starts from
        // the first character.
        if (this.lineFinished) {
            this.lineFinished = false;
            this.lineIndex++;
            this.charOffset = 0;
            this.bufferEnded = false;
        }
        return false;
    }

    /**
     * Returns true, and increments stepCount, on every call made while lineIndex equals lineNum;
     * before that it keeps drawing talk lines. This lets a script stop the dialogue at a chosen
     * line and do something else there.
     */
    public final boolean isAtLine(Graphics g, int lineNum) {
        boolean ret = false;
        if (this.lineIndex == lineNum) {
            ret = true;
            this.stepCount++;
        } else {
            drawTalkLine(g);
        }
        return ret;
    }

    /**
     * Keeps the caller's strings, resets page progress, and uses beginY as the top of the text for
     * drawPageText and fadeInTitle.
     */
    public final void setPageText(String[] text, int beginY) {
        if (this.pageTexts != null) {
            for (int i = 0; i < this.pageTexts.length; i++) {
                this.pageTexts[i] = null;
            }
            this.pageTexts = null;
        }
        this.pageTexts = new String[text.length];
        for (int i = 0; i < this.pageTexts.length; i++) {
            this.pageTexts[i] = text[i];
        }
        this.pageIndex = 0;
        this.charIndex = 0;
        this.lineX = 0;
        this.lineY = 0;
        this.textY = beginY;
    }

    /**
     * Shows page text with a typewriter effect on a black screen: each call reveals one more
     * character of the current page. Once the page is fully shown, a skip or autoPlay moves to the
     * next page; otherwise the cursor is drawn. Returns true, with the progress reset, on the call
     * after the last page. lineX and lineY are rebuilt from 0 on every call because the whole
     * revealed text is drawn again.
     */
    public final boolean drawPageText(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(16777215);
        this.lineX = 0;
        this.lineY = 0;
        int startY = this.textY;
        this.textComplete = false;
        if (this.pageIndex == this.pageTexts.length) {
            this.pageIndex = 0;
            this.charIndex = 0;
            this.lineX = 0;
            this.lineY = 0;
            this.textComplete = false;
            this.skipRequested = false;
            return true;
        }
        if (this.charIndex < this.pageTexts[this.pageIndex].length()) {
            this.charIndex++;
        } else {
            this.textComplete = true;
            if (this.skipRequested || GameConfig.autoPlay) {
                // The call that turns the page leaves charIndex at 0, so it draws no text; the new
                // page starts appearing on the next call.
                this.pageIndex++;
                this.charIndex = 0;
                this.lineX = 0;
                this.lineY = 0;
                this.skipRequested = false;
            } else {
                if (GameConfig.touchLayout != null) {
                    this.game.cursor.setPosition(GameConfig.touchCursorPos[0][0], GameConfig.touchCursorPos[0][1]);
                } else {
                    this.game.cursor.setPosition((GameConfig.screenWidth >> 1) + 11, GameConfig.screenHeight - 2);
                }
                this.game.cursor.paint(g);
                this.game.cursor.nextFrame();
            }
        }
        // '/' forces a line break
        for (int i = 0; i < this.charIndex; i++) {
            if (this.pageTexts[this.pageIndex].charAt(i) != '/') {
                g.drawChar(this.pageTexts[this.pageIndex].charAt(i), 3 + this.lineX, startY + this.lineY, Graphics.TOP | Graphics.LEFT);
                this.lineX += GameConfig.font.charWidth(this.pageTexts[this.pageIndex].charAt(i));
                // Automatic wrapping starts a new line once lineX reaches 25 pixels short of the
                // screen width; each line is font height plus 2 high.
                if (this.lineX >= GameConfig.screenWidth - 25) {
                    this.lineX = 0;
                    this.lineY += GameConfig.font.getHeight() + 2;
                }
            } else if (this.lineX != 0) {
                this.lineX = 0;
                this.lineY += GameConfig.font.getHeight() + 2;
            }
        }
        if (this.skipRequested) {
            this.skipRequested = false;
        }
        return false;
    }

    /**
     * Fades the pageTexts lines in from black to white, using charIndex as the grey level and
     * adding 15 per call. The 17th call reaches 255 and is still a grey step; from the 18th call
     * the text is white and the cursor is shown, and a skip or autoPlay resets charIndex and
     * returns true. charIndex must start at 0, as setPageText leaves it.
     */
    public final boolean fadeInTitle(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        this.textComplete = false;
        this.charIndex += 15;
        if (this.charIndex > 255) {
            g.setColor(255, 255, 255);
            if (GameConfig.touchLayout != null) {
                this.game.cursor.setPosition(GameConfig.touchCursorPos[1][0], GameConfig.touchCursorPos[1][1]);
            } else {
                this.game.cursor.setPosition((GameConfig.screenWidth >> 1) + 11, GameConfig.screenHeight - 2);
            }
            this.game.cursor.paint(g);
            this.game.cursor.nextFrame();
            this.textComplete = true;
            if (this.skipRequested || GameConfig.autoPlay) {
                this.skipRequested = false;
                this.charIndex = 0;
                this.textComplete = false;
                return true;
            }
        } else {
            g.setColor(this.charIndex, this.charIndex, this.charIndex);
        }
        for (int i = 0; i < this.pageTexts.length; i++) {
            // Each line is centred horizontally, with line i at textY plus i times (font height +
            // 3).
            g.drawString(this.pageTexts[i], GameConfig.screenWidth >> 1, this.textY + ((GameConfig.font.getHeight() + 3) * i), Graphics.TOP | Graphics.HCENTER);
        }
        if (this.skipRequested) {
            this.skipRequested = false;
        }
        return false;
    }

    /**
     * Drops talk lines, head sprites and page texts, clearing head sprite images as well.
     */
    private void releaseTalkData() {
        if (this.talkLines != null) {
            for (int i = 0; i < this.talkLines.length; i++) {
                for (int j = 0; j < this.talkLines[i].length; j++) {
                    this.talkLines[i][j] = null;
                }
                this.talkLines[i] = null;
            }
            this.talkLines = null;
        }
        if (this.headSprites != null) {
            for (int i = 0; i < this.headSprites.length; i++) {
                this.headSprites[i].image = null;
                this.headSprites[i] = null;
            }
            this.headSprites = null;
        }
        if (this.pageTexts != null) {
            for (int i = 0; i < this.pageTexts.length; i++) {
                this.pageTexts[i] = null;
            }
            this.pageTexts = null;
        }
    }

    /**
     * Each name is a base path that gets ".sprite" and ".png" appended. Positions are
     * screen-relative pairs, and the three arrays must be the same length.
     */
    public final void loadSprites(String[] spriteName, int[][] position, boolean[] visible) {
        this.sprites = new Sprite[spriteName.length];
        for (int i = 0; i < this.sprites.length; i++) {
            this.sprites[i] = new Sprite(new StringBuffer(String.valueOf(spriteName[i])).append(".sprite").toString(), new StringBuffer(String.valueOf(spriteName[i])).append(".png").toString());
            this.sprites[i].setPosition(position[i][0] + this.game.camera.x, position[i][1] + this.game.camera.y);
            this.sprites[i].visible = visible[i];
        }
    }

    /**
     * Copies the grid and the flags element by element, so later edits through setSpriteGridCell
     * and setSpriteGridFlag do not change the caller's arrays. Each grid row is a sprite index
     * followed by x,y pairs; gridVisible[i][j] controls pair j of row i.
     */
    public final void setSpriteGrid(int[][] grid, boolean[][] gridVisible) {
        if (this.spritePositions != null) {
            for (int i = 0; i < this.spritePositions.length; i++) {
                this.spritePositions[i] = null;
            }
            this.spritePositions = null;
        }
        if (this.spriteVisible != null) {
            for (int i = 0; i < this.spriteVisible.length; i++) {
                this.spriteVisible[i] = null;
            }
            this.spriteVisible = null;
        }
        this.spritePositions = new int[grid.length][];
        for (int i = 0; i < this.spritePositions.length; i++) {
            this.spritePositions[i] = new int[grid[i].length];
        }
        for (int i = 0; i < this.spritePositions.length; i++) {
            for (int j = 0; j < this.spritePositions[i].length; j++) {
                this.spritePositions[i][j] = grid[i][j];
            }
        }
        this.spriteVisible = new boolean[gridVisible.length][];
        for (int i = 0; i < this.spriteVisible.length; i++) {
            this.spriteVisible[i] = new boolean[gridVisible[i].length];
        }
        for (int i = 0; i < this.spriteVisible.length; i++) {
            for (int j = 0; j < this.spriteVisible[i].length; j++) {
                this.spriteVisible[i][j] = gridVisible[i][j];
            }
        }
    }

    /**
     * Only active when no sprite grid is set. It draws each sprite whose current y equals
     * spriteID[gridIndex], the same values that collectSpriteIds gathers, so sprites sharing that
     * y are drawn together.
     */
    public final void drawSpriteByIndex(Graphics g, int[] spriteID, int gridIndex) {
        if (this.spritePositions != null) {
            return;
        }
        for (int i = 0; i < this.sprites.length; i++) {
            if (spriteID[gridIndex] == this.sprites[i].y) {
                this.sprites[i].nextFrame();
                this.sprites[i].paint(g);
            }
        }
    }

    // each row: sprite index followed by x/y pairs
    public final void drawSpriteGrid(Graphics g) {
        // Sprite rows are shown only while a grid is set.
        if (this.spritePositions == null) {
            return;
        }
        for (int i = 0; i < this.spritePositions.length; i++) {
            // The animation advances once per row, so every copy of that sprite in the row shows
            // the same frame.
            this.sprites[this.spritePositions[i][0]].nextFrame();
            // The pair count is (length - 1) >> 1, so the row {2, 10, 20, 30, 20} draws sprite 2
            // at (10, 20) and (30, 20), and an unpaired trailing value is ignored.
            for (int j = 0; j < (this.spritePositions[i].length - 1) >> 1; j++) {
                if (this.spriteVisible[i][j]) {
                    this.sprites[this.spritePositions[i][0]].setPosition(this.spritePositions[i][(j * 2) + 1] + this.game.camera.x, this.spritePositions[i][(j * 2) + 2] + this.game.camera.y);
                    this.sprites[this.spritePositions[i][0]].paint(g);
                }
            }
        }
    }

    public final void setSpriteEnabled(int index, boolean visible) {
        this.sprites[index].visible = visible;
    }

    public final void setSpriteGridFlag(int row, int index, boolean visible) {
        this.spriteVisible[row][index] = visible;
    }

    /**
     * row is used directly as an index into sprites. For sprites drawn by drawSpriteGrid, the
     * position is replaced from the grid on every draw.
     */
    public final void setSpriteGridPos(int row, int x, int y) {
        this.sprites[row].setPosition(x + this.game.camera.x, y + this.game.camera.y);
    }

    /**
     * Pair index j occupies slots 2j + 1 and 2j + 2, so index 1 writes slots 3 and 4. Coordinates
     * are screen-relative, as in drawSpriteGrid.
     */
    public final void setSpriteGridCell(int row, int index, int x, int y) {
        int i = (index * 2) + 1;
        this.spritePositions[row][i] = x;
        this.spritePositions[row][i + 1] = y;
    }

    public final void setSpriteGridFrame(int row, int frame) {
        this.sprites[row].setAction(frame);
    }

    /**
     * Appends each sprite's y as a decimal string, for use with drawSpriteByIndex; nothing is
     * added while a grid is set.
     */
    public final void collectSpriteIds(Vector idList) {
        if (this.spritePositions != null) {
            return;
        }
        for (int i = 0; i < this.sprites.length; i++) {
            idList.addElement(new StringBuffer().append(this.sprites[i].y).toString());
        }
    }

    /**
     * Moves sprite index up by step while its y is above camera.y + limitY, and returns true once
     * it is at or past the limit. Unlike walkSpriteUp, it does not change the action or advance
     * the frame.
     */
    public final boolean stepSpriteUp(int index, int limitY, int step) {
        boolean ret = false;
        if (this.sprites[index].y > this.game.camera.y + limitY) {
            this.sprites[index].move(0, -step);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Downward counterpart of stepSpriteUp, with limit camera.y + limitY.
     */
    public final boolean stepSpriteDown(int index, int limitY, int step) {
        boolean ret = false;
        if (this.sprites[index].y < this.game.camera.y + limitY) {
            this.sprites[index].move(0, step);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Leftward counterpart, comparing x with camera.x + limitX.
     */
    public final boolean stepSpriteLeft(int index, int limitX, int step) {
        boolean ret = false;
        if (this.sprites[index].x > this.game.camera.x + limitX) {
            this.sprites[index].move(-step, 0);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Rightward counterpart, comparing x with camera.x + limitX.
     */
    public final boolean stepSpriteRight(int index, int limitX, int step) {
        boolean ret = false;
        if (this.sprites[index].x < this.game.camera.x + limitX) {
            this.sprites[index].move(step, 0);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * True while the sprite shows its last frame; the frame is advanced elsewhere.
     */
    public final boolean isSpriteAtEnd(int index) {
        boolean ret = false;
        if (this.sprites[index].frame == this.sprites[index].frameCount() - 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Drops the scene sprites, clearing their images, along with the grid arrays.
     */
    private void releaseSprites() {
        if (this.sprites != null) {
            for (int i = 0; i < this.sprites.length; i++) {
                this.sprites[i].image = null;
                this.sprites[i] = null;
            }
            this.sprites = null;
        }
        if (this.spritePositions != null) {
            for (int i = 0; i < this.spritePositions.length; i++) {
                this.spritePositions[i] = null;
            }
            this.spritePositions = null;
        }
        if (this.spriteVisible != null) {
            for (int i = 0; i < this.spriteVisible.length; i++) {
                this.spriteVisible[i] = null;
            }
            this.spriteVisible = null;
        }
    }

    /**
     * Names are base paths, as in loadSprites. Sprites start with their default visibility and
     * position, which playSpriteSequence and playSpriteGroup set before use.
     */
    public final void loadEffectSprites(String[] effName) {
        this.effectSprites = new Sprite[effName.length];
        for (int i = 0; i < effName.length; i++) {
            this.effectSprites[i] = new Sprite(new StringBuffer(String.valueOf(effName[i])).append(".sprite").toString(), new StringBuffer(String.valueOf(effName[i])).append(".png").toString());
        }
    }

    /**
     * Two-state effect, with effectState shared with the other effect helpers, so only one may run
     * at a time. In state 0 it waits three calls, or flashes for 17 calls when isCheckpoint is
     * set, then shows the sprite on action 0. In state 1 it advances the sprite once per call and
     * paints it at every x,y pair in position. Returns true on the call where the last frame is
     * reached, leaving the sprite hidden and the state back at 0.
     */
    public final boolean playSpriteSequence(Graphics g, int index, int[] position, boolean isCheckpoint) {
        boolean ret = false;
        if (this.effectState == 0) {
            if (isCheckpoint) {
                flashScreen(g);
                if (waitFrames(15)) {
                    this.effectSprites[index].visible = true;
                    this.effectSprites[index].setAction(0);
                    this.effectState = 1;
                }
            } else if (waitFrames(1)) {
                this.effectSprites[index].visible = true;
                this.effectSprites[index].setAction(0);
                this.effectState = 1;
            }
        } else if (this.effectState == 1) {
            this.effectSprites[index].nextFrame();
            for (int i = 0; i < position.length >> 1; i++) {
                this.effectSprites[index].setPosition(position[i * 2], position[(i * 2) + 1]);
                this.effectSprites[index].paint(g);
            }
            if (this.effectSprites[index].frame == this.effectSprites[index].frameCount() - 1) {
                this.effectSprites[index].visible = false;
                this.effectState = 0;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Plays a chain of effect sprites. State 0 resets all of them to action 0 at their x,y pair,
     * shows only the first, and goes to state 2 (a 17-call flash) when isCheckpoint is set, or
     * straight to state 1. In state 1 every visible sprite is advanced and painted; each sprite
     * hides on its last frame. The result is true once the last sprite in spriteID reaches its
     * final frame.
     */
    public final boolean playSpriteGroup(Graphics g, int[] spriteID, int[] position, boolean isCheckpoint, int leavePos) {
        boolean ret = false;
        if (this.effectState == 0) {
            for (int i = 0; i < spriteID.length; i++) {
                this.effectSprites[spriteID[i]].setAction(0);
                this.effectSprites[spriteID[i]].setPosition(position[i * 2], position[(i * 2) + 1]);
                this.effectSprites[spriteID[i]].visible = false;
            }
            this.effectSprites[spriteID[0]].visible = true;
            if (isCheckpoint) {
                this.effectState = 2;
            } else {
                this.effectState = 1;
            }
        } else if (this.effectState == 1) {
            for (int i = 0; i < spriteID.length; i++) {
                if (this.effectSprites[spriteID[i]].visible) {
                    this.effectSprites[spriteID[i]].nextFrame();
                    this.effectSprites[spriteID[i]].paint(g);
                }
                // start the next sprite once this one reaches the hand-over frame
                if (this.effectSprites[spriteID[i]].frame == leavePos && i < spriteID.length - 1) {
                    this.effectSprites[spriteID[i + 1]].visible = true;
                }
                // Sprites that have not yet been shown are not advanced, so their frame stays
                // where state 0 left it until they become visible.
                if (this.effectSprites[spriteID[i]].frame == this.effectSprites[spriteID[i]].frameCount() - 1) {
                    this.effectSprites[spriteID[i]].visible = false;
                    if (i == spriteID.length - 1) {
                        ret = true;
                        this.effectState = 0;
                    }
                }
            }
        } else if (this.effectState == 2) {
            flashScreen(g);
            if (waitFrames(15)) {
                this.effectState = 1;
            }
        }
        return ret;
    }

    private void releaseEffectSprites() {
        if (this.effectSprites != null) {
            for (int i = 0; i < this.effectSprites.length; i++) {
                this.effectSprites[i].image = null;
                this.effectSprites[i] = null;
            }
            this.effectSprites = null;
        }
    }

    /**
     * Plays an effect tied to an NPC when stopPos = {npc, action, triggerFrame}. The first call
     * saves the NPC's action and switches it to stopPos[1]. When the NPC reaches triggerFrame the
     * effect starts, and when it reaches its last frame the saved action is restored and
     * effectDone is set. Without stopPos the effect starts at once. The effect sprite is painted
     * at each x,y pair, and on every call where its frame equals frame, each sprData row {npc, x,
     * y, action} is applied. Returns true once both the effect and the NPC are done, resetting all
     * four flags.
     */
    public final boolean playScriptedSequence(Graphics g, int index, int[] position, int frame, int[][] sprData, int[] stopPos) {
        boolean ret = false;
        if (stopPos != null) {
            if (this.effectState == 0) {
                this.savedHeadState = this.game.npcs.sprites[stopPos[0]].action;
                setSpriteFrame(stopPos[0], stopPos[1]);
                this.effectState = 1;
            }
            if (!this.effectDone) {
                if (this.game.npcs.sprites[stopPos[0]].frame == stopPos[2]) {
                    this.effectStarted = true;
                } else if (this.game.npcs.sprites[stopPos[0]].frame == this.game.npcs.sprites[stopPos[0]].frameCount() - 1) {
                    setSpriteFrame(stopPos[0], this.savedHeadState);
                    this.effectDone = true;
                }
            }
        } else if (this.effectState == 0) {
            this.effectState = 1;
            this.effectStarted = true;
            this.effectDone = true;
        }
        if (this.effectStarted) {
            if (this.effectState == 1) {
                this.effectSprites[index].visible = true;
                this.effectSprites[index].setAction(0);
                this.effectState = 2;
            } else if (this.effectState == 2) {
                this.effectSprites[index].nextFrame();
                for (int i = 0; i < position.length >> 1; i++) {
                    this.effectSprites[index].setPosition(position[i * 2], position[(i * 2) + 1]);
                    this.effectSprites[index].paint(g);
                }
                if (this.effectSprites[index].frame == frame) {
                    for (int i = 0; i < sprData.length; i++) {
                        if (this.game.npcs.frames != null) {
                            // When the NPC set has a frames table, the row's coordinates go to
                            // frame point 0 of that NPC; otherwise the NPC sprite itself is placed
                            // at them.
                            setSpritePoint(sprData[i][0], 0, sprData[i][1], sprData[i][2]);
                            setSpriteFrame(sprData[i][0], sprData[i][3]);
                        } else {
                            placeSprite(sprData[i][0], sprData[i][1], sprData[i][2], sprData[i][3]);
                        }
                    }
                } else if (this.effectSprites[index].frame == this.effectSprites[index].frameCount() - 1) {
                    this.effectSprites[index].visible = false;
                    this.effectFinished = true;
                }
            }
        }
        if (this.effectFinished && this.effectDone) {
            ret = true;
            this.effectState = 0;
            this.effectFinished = false;
            this.effectDone = false;
            this.effectStarted = false;
        }
        return ret;
    }

    /**
     * Replaces any current animator without releasing it, so releaseAnimation only frees the
     * latest one.
     */
    public final void loadAnimation(String fileName) {
        this.animator = new Animator(this.game, fileName);
    }

    private void releaseAnimation() {
        if (this.animator != null) {
            this.animator.release();
            this.animator = null;
        }
    }

    /**
     * These wrappers pass straight through to the animator, so loadAnimation must be called first.
     * The play variants differ only in how frames are chosen: one frame, a range, a list, or
     * groups.
     */
    public final boolean playAnimationFrame(Graphics g, int frame) {
        return this.animator.play(g, frame);
    }

    public final boolean playAnimationRange(Graphics g, int start, int end) {
        return this.animator.play(g, start, end);
    }

    public final boolean playAnimationSeq(Graphics g, int[] frames) {
        return this.animator.play(g, frames);
    }

    public final boolean playAnimationGrid(Graphics g, int[][] group) {
        return this.animator.play(g, group);
    }

    /**
     * Reverse-playing counterparts of the four wrappers above.
     */
    public final boolean playAnimationBack(Graphics g, int frame) {
        return this.animator.playReverse(g, frame);
    }

    public final boolean playAnimationBackRange(Graphics g, int start, int end) {
        return this.animator.playReverse(g, start, end);
    }

    public final boolean playAnimationBackSeq(Graphics g, int[] frames) {
        return this.animator.playReverse(g, frames);
    }

    public final boolean playAnimationBackGrid(Graphics g, int[][] group) {
        return this.animator.playReverse(g, group);
    }

    /**
     * Loads /cg/<fileName>; y is the top edge at which drawCg places the image.
     */
    public final void loadCg(String fileName, int y) {
        this.cgImage = GameUtil.loadImage(new StringBuffer("/cg/").append(fileName).toString());
        this.cgY = y;
    }

    /**
     * Clears the screen to black and draws the image centred horizontally at cgY.
     */
    public final void drawCg(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.drawImage(this.cgImage, GameConfig.screenWidth >> 1, this.cgY, Graphics.TOP | Graphics.HCENTER);
    }

    private void releaseCg() {
        if (this.cgImage != null) {
            this.cgImage = null;
        }
    }

    /**
     * counter is shared by every wait and goes up once per call; the result is true on the call
     * where its old value exceeds frame, so waitFrames(1) succeeds on the third call and
     * waitFrames(15) on the 17th. counter is a byte, so frame must be below 127.
     */
    public final boolean waitFrames(int frame) {
        boolean ret = false;
        if (this.counter++ > frame) {
            this.counter = 0;
            ret = true;
        }
        return ret;
    }

    /**
     * Six-call cycle: two calls of red, two of white, two of black, filling the screen except for
     * fadeMargin pixels at the top and the bottom. Returns true on the sixth call and restarts.
     * With a margin of 20 on a 320-pixel screen the band is y 20 to 300.
     */
    public final boolean flashScreen(Graphics g) {
        boolean ret = false;
        if (this.fadeFrame >= 0 && this.fadeFrame < 2) {
            g.setColor(16711680);
        }
        if (this.fadeFrame >= 2 && this.fadeFrame < 4) {
            g.setColor(16777215);
        }
        if (this.fadeFrame >= 4 && this.fadeFrame < 6) {
            g.setColor(0);
        }
        g.fillRect(0, this.fadeMargin, GameConfig.screenWidth, GameConfig.screenHeight - (this.fadeMargin << 1));
        this.fadeFrame = (byte) (this.fadeFrame + 1);
        if (this.fadeFrame == 6) {
            this.fadeFrame = 0;
            ret = true;
        }
        return ret;
    }

    /**
     * Four-call version: two calls of white, then two of black, returning true on the fourth.
     */
    public final boolean flashWhiteBlack(Graphics g) {
        boolean ret = false;
        if (this.fadeFrame >= 0 && this.fadeFrame < 2) {
            g.setColor(16777215);
        }
        if (this.fadeFrame >= 2 && this.fadeFrame < 4) {
            g.setColor(0);
        }
        g.fillRect(0, this.fadeMargin, GameConfig.screenWidth, GameConfig.screenHeight - (this.fadeMargin << 1));
        this.fadeFrame = (byte) (this.fadeFrame + 1);
        if (this.fadeFrame == 4) {
            this.fadeFrame = 0;
            ret = true;
        }
        return ret;
    }

    /**
     * Flashes on every call until waitFrames(frame) passes, then resets fadeFrame so the next
     * flash starts on red.
     */
    public final boolean flashThenWait(Graphics g, int frame) {
        boolean ret = false;
        flashScreen(g);
        if (waitFrames(frame)) {
            this.fadeFrame = 0;
            ret = true;
        }
        return ret;
    }

    /**
     * Same as flashThenWait but with the white and black cycle, resetting fadeFrame when the wait
     * ends.
     */
    public final boolean flashWhiteThenWait(Graphics g, int frame) {
        boolean ret = false;
        flashWhiteBlack(g);
        if (waitFrames(frame)) {
            this.fadeFrame = 0;
            ret = true;
        }
        return ret;
    }

    /**
     * Runs one setup call, two full six-call flash cycles and a final black frame, 14 calls in
     * all. The last call sets game.fadeFinished and game.sceneChanged, so a later dispose skips
     * gathering the party on the leader.
     */
    public final boolean fadeOutScene(Graphics g) {
        boolean ret = false;
        if (this.fadeState == 0) {
            this.fadeFrame = 0;
            this.fadeState = 1;
        } else if (this.fadeState == 1) {
            if (flashScreen(g)) {
                this.fadeState = 2;
            }
        } else if (this.fadeState == 2) {
            if (flashScreen(g)) {
                this.fadeState = 3;
            }
        } else if (this.fadeState == 3) {
            g.setColor(0);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            this.game.fadeFinished = true;
            this.game.sceneChanged = true;
            this.fadeState = 0;
            ret = true;
        }
        return ret;
    }

    /**
     * Sets the drawing colour to white and always returns true.
     */
    public static boolean setWhite(Graphics g) {
        g.setColor(16777215);
        return true;
    }

    /**
     * Scrolls toward y + m; only on calls that find the camera there does it take one step toward
     * y - m. The next call then finds the camera off y + m and steps back, so repeated calls
     * alternate between y + m and one step toward y - m.
     */
    public final void scrollBy(int y, int m) {
        if (scrollToY(y + m)) {
            scrollToY(y - m);
        }
    }

    public final void setRunning(boolean available) {
        this.game.running = available;
    }

    /**
     * Runs a yes/no offer as a state machine, one state per call, moved forward by handleChoiceKey
     * or handleChoicePointer. State 0 shows text[0] and text[1] until a confirm. State 1 shows the
     * two options. State 2 reads the selection: option 0 leads to state 3, which starts an
     * ActionScene with bonusHp and weight, and then to state 4, which shows text[2] until the text
     * box is done. State 5 clears the panel and increments stepCount.
     */
    public final void updateChoice(Graphics g, String[] text, int[] bonusHp, int[] weight) {
        // When the saved scene count equals the current one, the whole offer is skipped without
        // drawing and the step advances at once.
        if (this.game.gameData.savedSceneCount == GameState.sceneCount) {
            this.choiceActive = false;
            this.choiceState = 0;
            this.stepCount++;
            return;
        }
        this.choiceActive = true;
        switch (this.choiceState) {
            case 0:
                // Layout mode 1 uses a frame 120 pixels below the origin, 194 wide, or 294 wide
                // and 50 further left on a touch layout. Other modes use a 176-wide frame 50
                // pixels below the origin.
                if (GameConfig.layoutMode == 1) {
                    if (GameConfig.touchLayout != null) {
                        UiPainter.drawFrame(g, 18 + GameConfig.originX + 5 - 50, GameConfig.originY + 120, 294, GameConfig.font.getHeight() * 4, true);
                    } else {
                        UiPainter.drawFrame(g, 18 + GameConfig.originX + 5, GameConfig.originY + 120, 194, GameConfig.font.getHeight() * 4, true);
                    }
                    GameUtil.drawBorderedString(g, text[0], GameConfig.screenWidth >> 1, GameConfig.originY + 120 + 5, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
                    GameUtil.drawBorderedString(g, text[1], GameConfig.screenWidth >> 1, GameConfig.originY + 120 + 10 + (GameConfig.font.getHeight() * 2), Graphics.TOP | Graphics.HCENTER, 16777215, 0);
                    return;
                }
                UiPainter.drawFrame(g, 0 + GameConfig.originX, 50 + GameConfig.originY, 176, GameConfig.font.getHeight() * 4, true);
                GameUtil.drawBorderedString(g, text[0], GameConfig.screenWidth >> 1, 55 + GameConfig.originY, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
                GameUtil.drawBorderedString(g, text[1], GameConfig.screenWidth >> 1, 60 + (GameConfig.font.getHeight() * 2) + GameConfig.originY, Graphics.TOP | Graphics.HCENTER, 16777215, 0);
                return;
            case 1:
                // The two option labels are fixed here; index 0 is the one state 2 sends to the
                // ActionScene.
                String[] options = {"\u597d\u7684", "\u4e0d\u4e86"};
                if (this.choicePanel == null) {
                    this.choicePanel = new ChoicePanel();
                }
                this.choicePanel.paint(g, options);
                return;
            case 2:
                if (this.choicePanel.getSelected() == 0) {
                    this.choiceState = 3;
                    return;
                }
                this.choiceState = 5;
                return;
            case 3:
                new ActionScene(this.game.gameData).start(true, bonusHp, weight);
                this.choiceState = 4;
                return;
            case 4:
                if (this.textRenderer.drawMessage(text[2], g, true)) {
                    this.textRenderer.reset();
                    this.choiceState = 5;
                    return;
                }
                return;
            case 5:
                if (this.choicePanel != null) {
                    this.choicePanel = null;
                }
                this.choiceActive = false;
                this.choiceState = 0;
                this.stepCount++;
                return;
            default:
                return;
        }
    }

    /**
     * Keys are only used in states 0, 1 and 4; states 2, 3 and 5 move on by themselves in
     * updateChoice. In state 1 the panel gets the key before the confirm check, so it sees the
     * confirm key as well.
     */
    private void handleChoiceKey(int keyCode) {
        switch (this.choiceState) {
            case 0:
                if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyOk) {
                    this.choiceState = 1;
                    return;
                }
                return;
            case 1:
                this.choicePanel.onKey(keyCode);
                if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyOk) {
                    this.choiceState = 2;
                    return;
                }
                return;
            case 4:
                this.textRenderer.onKey(keyCode);
                return;
            default:
                return;
        }
    }

    /**
     * Touch version of handleChoiceKey: a hit on GameConfig.confirmArea plays the role of the
     * confirm key.
     */
    private void handleChoicePointer(int pX, int pY) {
        switch (this.choiceState) {
            case 0:
                if (GameUtil.hitTest(pX, pY, GameConfig.confirmArea, true)) {
                    this.choiceState = 1;
                    return;
                }
                return;
            case 1:
                this.choicePanel.onPointer(pX, pY);
                if (GameUtil.hitTest(pX, pY, GameConfig.confirmArea, true)) {
                    this.choiceState = 2;
                    return;
                }
                return;
            case 4:
                this.textRenderer.onPointer(pX, pY);
                return;
            default:
                return;
        }
    }

    /**
     * Shows a list of choices and reacts to the pick. choice, reply and score are parallel arrays
     * indexed by the selected option. A score other than -1 increments CreatureTable.rank at that
     * value, and a null reply skips the message state. State 3 clears the panel and increments
     * stepCount, so each prompt ends one step.
     */
    public final void updatePrompt(Graphics g, String[] choice, String[] reply, int[] score) {
        switch (this.promptState) {
            case 0:
                this.promptActive = true;
                if (this.choicePanel == null) {
                    this.choicePanel = new ChoicePanel();
                }
                this.choicePanel.paint(g, choice);
                return;
            case 1:
                this.selectedIndex = this.choicePanel.getSelected();
                if (score[this.selectedIndex] != -1) {
                    CreatureTable.rank[score[this.selectedIndex]]++;
                }
                if (reply[this.selectedIndex] == null) {
                    this.promptState = 3;
                    return;
                }
                this.promptState = 2;
                return;
            case 2:
                if (this.textRenderer.drawMessage(reply[this.selectedIndex], g, true)) {
                    this.textRenderer.reset();
                    this.promptState = 3;
                    return;
                }
                return;
            case 3:
                if (this.choicePanel != null) {
                    this.choicePanel = null;
                }
                this.promptState = 0;
                this.promptActive = false;
                this.stepCount++;
                return;
            default:
                return;
        }
    }

    /**
     * In state 0 keys go to the panel, and fire or OK confirms the selection; in state 2 they go
     * to the text box showing the reply.
     */
    private void handlePromptKey(int keyCode) {
        switch (this.promptState) {
            case 0:
                this.choicePanel.onKey(keyCode);
                if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyOk) {
                    this.promptState = 1;
                    return;
                }
                return;
            case 2:
                this.textRenderer.onKey(keyCode);
                return;
            default:
                return;
        }
    }

    /**
     * Touch version of handlePromptKey, confirming on a hit inside GameConfig.confirmArea.
     */
    private void handlePromptPointer(int pX, int pY) {
        switch (this.promptState) {
            case 0:
                this.choicePanel.onPointer(pX, pY);
                if (GameUtil.hitTest(pX, pY, GameConfig.confirmArea, true)) {
                    this.promptState = 1;
                    return;
                }
                return;
            case 2:
                this.textRenderer.onPointer(pX, pY);
                return;
            default:
                return;
        }
    }

    /**
     * Creates the overlay sprite only once, so calling it again keeps the existing sprite;
     * updateOverlay needs it first.
     */
    public final void initOverlay() {
        if (this.overlaySprite == null) {
            this.overlaySprite = new Sprite("/other/al1.sprite", "/other/al1.png");
        }
    }

    /**
     * Uses promptState, the same field as updatePrompt, so the two must not run at the same time.
     * State 0 places the overlay sprite and shows text until waitFrames(overlayTimeout) passes
     * (overlayTimeout + 2 calls), or goes straight on when text is null. State 1 animates the
     * sprite until a confirm. State 2 resets and increments stepCount.
     */
    public final void updateOverlay(Graphics g, String text) {
        switch (this.promptState) {
            case 0:
                this.overlayActive = true;
                if (GameConfig.touchLayout != null) {
                    this.overlaySprite.setPosition(GameConfig.touchCursorPos[2][0], GameConfig.touchCursorPos[2][1]);
                } else {
                    this.overlaySprite.setPosition(GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1);
                }
                if (text != null) {
                    this.textRenderer.drawMessage(text, g, true);
                    if (waitFrames(this.overlayTimeout)) {
                        this.textRenderer.reset();
                        this.promptState = 1;
                        return;
                    }
                    return;
                }
                this.promptState = 1;
                return;
            case 1:
                this.overlaySprite.paint(g);
                this.overlaySprite.nextFrame();
                return;
            case 2:
                this.promptState = 0;
                this.overlayActive = false;
                this.stepCount++;
                return;
            default:
                return;
        }
    }

    private void handleOverlayKey(int keyCode) {
        if (this.promptState == 1 && (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyOk)) {
            this.promptState = 2;
        }
    }

    private void handleOverlayPointer(int pX, int pY) {
        // Any press with positive coordinates counts as a confirm here, whatever its position.
        if (this.promptState == 1 && pX > 0 && pY > 0) {
            this.promptState = 2;
        }
    }

    /**
     * Unlike initOverlay, this always creates a new sprite, replacing any earlier one.
     */
    public final void initSpriteOverlay() {
        this.spriteOverlay = new Sprite("/other/sp.sprite", "/other/sp.png");
        this.spriteOverlay.setAction(0);
    }

    public final void drawSpriteOverlay(Graphics g) {
        this.spriteOverlay.paint(g);
        this.spriteOverlay.nextFrame();
    }

    private void releaseSpriteOverlay() {
        if (this.spriteOverlay != null) {
            this.spriteOverlay.image = null;
            this.spriteOverlay = null;
        }
    }

    /**
     * Marks event eid as unlocked, sets flag fid, and adds itemId as a string to CatalogList
     * bagCount times; a bagCount of 0 or less adds nothing.
     */
    public final void unlockEvent(int eid, int fid, int itemId, int bagCount) {
        this.game.eventTable.entries[eid].unlocked = true;
        this.game.gameData.eventFlags[fid] = true;
        for (int i = 0; i < bagCount; i++) {
            CatalogList.add(String.valueOf(itemId));
        }
    }

    private void releaseOverlays() {
        if (this.choicePanel != null) {
            this.choicePanel = null;
        }
        if (this.overlaySprite != null) {
            this.overlaySprite.image = null;
            this.overlaySprite = null;
        }
        releaseSpriteOverlay();
    }

    /**
     * Input goes first to an active choice, then to a prompt, then to an overlay. Otherwise it is
     * dropped until textComplete is set, and a fire or OK key sets skipRequested once, for the
     * next text draw to consume.
     */
    public final void handleKey(int keyCode) {
        if (this.choiceActive) {
            handleChoiceKey(keyCode);
        } else if (this.promptActive) {
            handlePromptKey(keyCode);
        } else if (this.overlayActive) {
            handleOverlayKey(keyCode);
        } else if (!this.textComplete) {
        } else {
            if ((keyCode == GameConfig.keyFire || keyCode == GameConfig.keyOk) && !this.skipRequested) {
                this.skipRequested = true;
            }
        }
    }

    /**
     * Same routing as handleKey; outside the modal states any press with positive coordinates
     * counts as a skip.
     */
    public final void handlePointer(int pressedX, int pressedY) {
        if (this.choiceActive) {
            handleChoicePointer(pressedX, pressedY);
        } else if (this.promptActive) {
            handlePromptPointer(pressedX, pressedY);
        } else if (this.overlayActive) {
            handleOverlayPointer(pressedX, pressedY);
        } else if (!this.textComplete) {
        } else {
            if (pressedX > 0 && pressedY > 0 && !this.skipRequested) {
                this.skipRequested = true;
            }
        }
    }

    /**
     * setup runs before textRenderer is assigned, so setup sees it as null. Because setup is
     * called from this constructor, field initializers in a subclass have not run yet and will
     * overwrite anything setup writes to those fields.
     */
    public StoryScene(GameCanvas gCanvas) {
        this.game = gCanvas;
        setup();
        this.textRenderer = new TextBox2();
    }

    public abstract void setup();

    public abstract void render(Graphics graphics);

    public abstract void onExit();

    /**
     * onExit runs first, while all resources are still loaded. Incrementing GameState.sceneCount
     * is what later makes updateChoice compare savedSceneCount with a new value. After a scene
     * change it returns early and keeps the game reference; otherwise the partner and follower are
     * moved onto the leader's position and action, so the leader must not be null.
     */
    public final void dispose() {
        onExit();
        if (this.textRenderer != null) {
            this.textRenderer = null;
        }
        GameState.sceneCount++;
        releaseTalkData();
        releaseSprites();
        releaseEffectSprites();
        releaseAnimation();
        releaseCg();
        releaseOverlays();
        if (this.game.sceneChanged) {
            return;
        }
        // gather the other party members on the leader
        if (this.game.gameData.party.partner != null) {
            this.game.gameData.party.partner.setPosition(this.game.gameData.party.leader.x, this.game.gameData.party.leader.y);
            this.game.gameData.party.partner.setAction(this.game.gameData.party.leader.action);
        }
        if (this.game.gameData.party.follower != null) {
            this.game.gameData.party.follower.setPosition(this.game.gameData.party.leader.x, this.game.gameData.party.leader.y);
            this.game.gameData.party.follower.setAction(this.game.gameData.party.leader.action);
        }
        if (this.game != null) {
            this.game = null;
        }
    }

    /**
     * Incremented by isAtLine, updateChoice, updatePrompt and updateOverlay when they complete;
     * subclasses can read it to track their progress.
     */
    public int stepCount;

    public GameCanvas game;
    public TextBox2 textRenderer;

    /**
     * Alignment offsets kept by scrollToX and scrollToY between calls and cleared when a target is
     * reached.
     */
    public int offsetX;
    public int offsetY;

    public String[][] talkLines;
    public Sprite[] headSprites;

    public int groupOffsetX1 = 0;
    public int groupOffsetY1 = 0;
    public int groupOffsetX2 = 0;
    public int groupOffsetY2 = 0;
    public int groupOffsetX3 = 0;
    public int groupOffsetY3 = 0;

    /**
     * Bubble animation column and the call counter that advances it every second call; both are
     * shared by all bubbles.
     */
    public int scrollFrame;
    public int tickCounter;
    /**
     * Index of the talk line being shown; drawTalkLine returns true once it equals
     * talkLines.length.
     */
    public int lineIndex;
    /**
     * Index into the marker-free text of the first character on the current two-row page.
     */
    private int charOffset;

    private boolean bufferEnded;

    /**
     * Set by drawTypedText when the last page has been confirmed; drawTalkLine clears it and moves
     * to the next line.
     */
    public boolean lineFinished;
    /**
     * True after a page or title has been fully drawn; while it is false, plain key and pointer
     * skips are ignored.
     */
    public boolean textComplete;
    /**
     * Characters per dialogue row, based on the width of one wide reference glyph: two glyph
     * widths and 10 pixels are subtracted from the screen width. A 240-pixel screen with 12-pixel
     * glyphs gives (240 - 24 - 10) / 12 = 17.
     */
    public final int charsPerRow = ((GameConfig.screenWidth - GameConfig.font.charWidth('国') * 2) - 10) / GameConfig.font.charWidth('国');

    public String[] pageTexts;
    public int textY;
    public int pageIndex;
    /**
     * Count of revealed characters for drawPageText and grey level for fadeInTitle; setPageText
     * resets it.
     */
    public int charIndex;
    public int lineX = 0;
    public int lineY = 0;

    public Sprite[] sprites;
    /**
     * Rows of sprite index followed by x,y pairs, set by setSpriteGrid; while it is non-null,
     * drawSpriteByIndex and collectSpriteIds do nothing.
     */
    public int[][] spritePositions;
    public boolean[][] spriteVisible;
    public boolean extraFlag;

    private Sprite[] effectSprites;
    /**
     * Shared state of playSpriteSequence, playSpriteGroup and playScriptedSequence, each of which
     * returns it to 0 on completion.
     */
    private byte effectState;
    public boolean effectDone;
    public boolean effectFinished;
    public boolean effectStarted;

    /**
     * Action the triggering NPC had before playScriptedSequence switched it, restored when that
     * NPC reaches its last frame.
     */
    public int savedHeadState = 0;

    public Animator animator;
    public Image cgImage;
    public int cgY;
    /**
     * Wait counter shared by every waitFrames call, so only one wait may be in progress at a time.
     */
    private byte counter;
    /**
     * Position in the flash cycles, shared by flashScreen and flashWhiteBlack.
     */
    public byte fadeFrame;

    public final int lineCount = 6;
    public final int lineHeight = 12;
    public final int titleHeight = 18;
    public byte fadeState;
    /**
     * Number of pixels left unfilled at the top and at the bottom by the flash helpers.
     */
    public int fadeMargin;

    public boolean choiceActive;
    /**
     * Step of updateChoice: 0 intro, 1 options, 2 read pick, 3 start action, 4 message, 5 finish.
     */
    public byte choiceState;
    public ChoicePanel choicePanel;

    public boolean promptActive;
    /**
     * Step of updatePrompt and also of updateOverlay; each resets it to 0 when it finishes.
     */
    public byte promptState;
    public int selectedIndex;

    public Sprite overlaySprite;
    public boolean overlayActive;
    /**
     * Number of calls, minus two, that the overlay text stays on screen before the sprite is
     * shown.
     */
    public int overlayTimeout;
    public Sprite spriteOverlay;

    private int cursorX = 0;
    private int cursorY = 0;
    /**
     * Set by input once a page is complete and consumed by the next drawTypedText, drawPageText or
     * fadeInTitle call, which clear it even when it was not used.
     */
    private boolean skipRequested;
}

/*
 * Builds and runs a menu that lists up to four option ids (0 to 3) chosen from the owner's party
 * levels, its restricted flag and game progress. The player moves a cursor, opens a detail panel
 * for the highlighted id, then confirms it, which passes the id to owner.applyChoice. Key and
 * pointer handlers only set flags (selectPending, confirmPending, detailOpen) and paint acts on
 * them on a later frame, so opening, confirming and rebuilding the list all happen during
 * painting. The constructor loads every sprite, image and map the screen uses. update() drops them
 * all again, so it must come after the last paint or input event.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpellMenu extends GameComponent implements Drawable {
	public int listX = 120;
	public int listY = 208;
	public int valueX = 95;
	public int valueY = 191;
	public int hintX = 75;
	public int cacheX = 64;
	public int cacheY = 69;
	public int cacheWidth = 112;
	public int cacheHeight = 112;
	/**
	 * Holds two markers side by side; drawPulse shows each half in a clip of half the image width.
	 */
	public Image pulseImage = GameUtil.loadImage("/sms/ch");
	/**
	 * Option ids for the visible rows, rebuilt by refreshChoices; selectedIndex is a position in
	 * this array, not an id.
	 */
	public int choices[];
	public int selectedIndex;
	public Sprite spellSprite;
	public Sprite latterSprite;
	public Sprite cheSprite;
	/**
	 * Set by input and acted on by paint after the list is drawn, which then switches to the
	 * detail panel.
	 */
	public boolean selectPending;
	public boolean detailOpen;
	public boolean pulseDirection;
	public Image detailImage;
	public Image frameImage;
	public TileMap mapLeft;
	public TileMap mapRight;
	/**
	 * Two copies of mapLeft scroll one scrollWidth apart (64 and 400) so the preview window never
	 * shows a gap.
	 */
	public int scrollWidth = 336;
	public int scrollX1 = 64;
	public int scrollX2 = 64 + scrollWidth;
	public int cheX = 120;
	public int cheY = 166;
	public int iconX = 70;
	public int iconY = 74;
	public Sprite upSprite;
	public int orbX = 120;
	public int orbY = 165;
	public int npcX = 120;
	public int npcY = 179;
	public Sprite npcSprite;
	public Image wordImage;
	public int mapX = 56;
	public int mapY = 59;
	public boolean confirmPending;
	/**
	 * Cached result of isLocked; picks which of the two panel layouts option 3 uses.
	 */
	public boolean locked;
	public int boxX = 23;
	public int boxY = 189;
	public int boxWidth = 194;
	public int boxHeight = 94;
	public int labelX1 = 45;
	public int labelY1 = 195;
	public int frameX1 = 39;
	public int frameY1 = 253;
	public Image eqImage;
	public int boxX2 = 23;
	public int boxY2 = 187;
	public int boxWidth2 = 194;
	public int boxHeight2 = 94;
	public int labelX2 = 33;
	public int labelY2 = 193;
	public int frameX2 = 39;
	public int frameY2 = 251;
	public Image jinImage;
	public int boxX3 = 23;
	public int boxY3 = 187;
	public int boxWidth3 = 194;
	public int boxHeight3 = 81;
	public int labelX3 = 60;
	public int labelY3 = 193;
	public int frameX3 = 39;
	public int frameY3 = 238;
	public int boxX4 = 23;
	public int boxY4 = 183;
	public int boxWidth4 = 194;
	public int boxHeight4 = 114;
	public int labelX4 = 29;
	public int labelY4 = 187;
	public int frameX4 = 39;
	public int frameY4 = 269;
	public int boxX5 = 23;
	public int boxY5 = 189;
	public int boxWidth5 = 194;
	public int boxHeight5 = 80;
	public int clipX = 29;
	public int clipY = 195;
	public int frameX5 = 39;
	public int frameY5 = 239;
	/**
	 * Set after a confirm so the next paint rebuilds choices before drawing anything.
	 */
	public boolean needsRefresh;
	/**
	 * Swings between -2 and 2, one step per drawPulse call.
	 */
	public int pulseOffset;

	/**
	 * Sprites get fixed screen positions here from the GameConfig offsets, so later paints move
	 * only the list sprites. A map that fails to load is reported and construction carries on with
	 * it.
	 */
	public SpellMenu(BaseScreen owner) {
		super(owner);
		spellSprite = new Sprite("/sms/d.sprite", "/sms/d.png");
		spellSprite.setAction(1);
		latterSprite = new Sprite("/sms/d.sprite", "/sms/d.png");
		latterSprite.setAction(0);
		upSprite = new Sprite("/sms/up.sprite", "/sms/up.png");
		upSprite.setAction(0);
		upSprite.setPosition(orbX + GameConfig.offsetX, orbY + GameConfig.offsetY);
		npcSprite = new Sprite("/npc/50.sprite", "/npc/50.png");
		npcSprite.setAction(1);
		npcSprite.setPosition(npcX + GameConfig.offsetX, npcY + GameConfig.offsetY);
		cheSprite = new Sprite("/other/che0.sprite", "/other/che0.png");
		cheSprite.setAction(3);
		cheSprite.setPosition(cheX + GameConfig.offsetX, cheY + GameConfig.offsetY);
		wordImage = GameUtil.loadImage("/sms/word");
		eqImage = GameUtil.loadImage("/ui/eq11");
		jinImage = GameUtil.loadImage("/sms/jin");
		mapLeft = new TileMap(false, "wuti02");
		try {
			mapLeft.load("/map", "fxt.map");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mapLeft.owner = this;
		mapRight = new TileMap(false, "wuti02");
		try {
			mapRight.load("/map", "bf.map");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mapRight.owner = this;
		mapRight.setPosition(mapX + GameConfig.offsetX, mapY + GameConfig.offsetY);
		frameImage = GameUtil.loadImage("/sms/r7");
		// Runs last because it reads owner.party, which super(owner) supplies, and choices must
		// exist before the first paint.
		refreshChoices();
	}

	/**
	 * Clears every asset reference, releases both maps and detaches the owner. paint,
	 * refreshChoices and the handlers all dereference these fields, so nothing may call them after
	 * this.
	 */
	public final void update() {
	    if (spellSprite != null) {
            spellSprite.image = null;
            spellSprite = null;
        }
        if (latterSprite != null) {
            latterSprite.image = null;
            latterSprite = null;
        }
        if (cheSprite != null) {
            cheSprite.image = null;
            cheSprite = null;
        }
        if (upSprite != null) {
            upSprite.image = null;
            upSprite = null;
        }
        if (npcSprite != null) {
            npcSprite.image = null;
            npcSprite = null;
        }
        if (wordImage != null) {
            wordImage = null;
        }
        if (eqImage != null) {
            eqImage = null;
        }
        if (jinImage != null) {
            jinImage = null;
        }
        if (mapLeft != null) {
            mapLeft.release();
            mapLeft = null;
        }
        if (mapRight != null) {
            mapRight.release();
            mapRight = null;
        }
        if (pulseImage != null) {
            pulseImage = null;
        }
        if (choices != null) {
            choices = null;
        }
        if (detailImage != null) {
            detailImage = null;
        }
        if (frameImage != null) {
            frameImage = null;
        }
        if (owner != null) {
            owner = null;
        }
    }

	/**
	 * Id 0 is offered only when the owner is not restricted and GameState.progress has reached
	 * requiredProgress. Id 3 is dropped once allAtLimit holds. For example, an unrestricted party
	 * of two with one member below limitB and enough progress gets {0, 1, 2, 3}. If both members
	 * are at the limit, it gets {0, 1, 2}.
	 */
	private void refreshChoices() {
		// set when every party member has reached the level limit
		boolean allAtLimit = false;
		// Only party sizes 1 to 3 are checked; any other size leaves allAtLimit false.
		if (owner.party.size() == 1) {
			if (CreatureTable.getLevel(owner.party.first) >= CreatureTable.limitB) {
				allAtLimit = true;
			}
		} else if (owner.party.size() == 2) {
			if (CreatureTable.getLevel(owner.party.first) >= CreatureTable.limitB
					&& CreatureTable.getLevel(owner.party.second) >= CreatureTable.limitB) {
				allAtLimit = true;
			}
		} else if (owner.party.size() == 3
				&& CreatureTable.getLevel(owner.party.first) >= CreatureTable.limitB
				&& CreatureTable.getLevel(owner.party.second) >= CreatureTable.limitB
				&& CreatureTable.getLevel(owner.party.third) >= CreatureTable.limitB) {
			allAtLimit = true;
		}
		// The four tests cover every combination of restricted and allAtLimit, so choices is
		// always assigned before choices.length is read below.
		pickChoices: {
			if (!owner.restricted && !allAtLimit) {
				if (GameState.progress >= GameConfig.requiredProgress) {
					setChoices(new int[] { 0, 1, 2, 3 });
					break pickChoices;
				}
				setChoices(new int[] { 1, 2, 3 });
				break pickChoices;
			}
			if (owner.restricted && !allAtLimit) {
				setChoices(new int[] { 1, 2, 3 });
				break pickChoices;
			}
			if (!owner.restricted && allAtLimit) {
				if (GameState.progress >= GameConfig.requiredProgress) {
					setChoices(new int[] { 0, 1, 2 });
					break pickChoices;
				}
				setChoices(new int[] { 1, 2 });
				break pickChoices;
			}
			if (owner.restricted && allAtLimit) {
				setChoices(new int[] { 1, 2 });
			}
		}
		locked = isLocked();
		// Keeps the cursor inside a list that may have shrunk. For example, index 3 after the list
		// becomes {1, 2} resets to 0 rather than to the last row.
		if (selectedIndex > choices.length - 1) {
			selectedIndex = 0;
		}
	}

	private void setChoices(int vals[]) {
		if (choices != null) {
			choices = null;
		}
		// Copies into a fresh array of the same length as vals.
		choices = new int[vals.length];
		for (int i = 0; i < choices.length; i++) {
			choices[i] = vals[i];
		}

	}

	/**
	 * Rows are 24 px apart. Each row gets a background sprite, then the highlight sprite is laid
	 * over the selected row. Every label is drawn in its normal column, then the selected one is
	 * redrawn in column 1, and the pulse markers span 89 px. With selectedIndex 2, the highlight
	 * sits at listY + 48.
	 */
	private void drawChoices(Graphics g, int offsetX, int offsetY) {
		int rowHeight = 24;
		for (int i = 0; i < choices.length; i++) {
			spellSprite.setPosition(listX + offsetX, offsetY + listY + i * rowHeight);
			spellSprite.paint(g);
		}

		latterSprite.setPosition(listX + offsetX, offsetY + listY + selectedIndex
				* rowHeight);
		latterSprite.paint(g);
		for (int i = 0; i < choices.length; i++)
			drawCell(g, valueX + offsetX, offsetY + valueY + i * rowHeight,
					choices[i], 0);

		drawCell(g, valueX + offsetX, offsetY + valueY + selectedIndex
				* rowHeight, choices[selectedIndex], 1);
		drawPulse(g, hintX + offsetX, offsetY + valueY + 1 + selectedIndex
				* rowHeight, 89);
	}

	/**
	 * The panel for each id is a translucent box plus a frame. detailImage is shared across ids
	 * and cleared by paint when the panel opens. So the first frame only loads the image and draws
	 * the bare box, and the image and frameImage appear from the next frame on.
	 */
	private void drawDetail(Graphics g, int offsetX, int offsetY) {
		switch (choices[selectedIndex]) {
		case 0:
			GameUtil.fillTranslucentRect(g, boxX + offsetX, boxY + offsetY, boxWidth,
					boxHeight, -872415232);
			UiPainter.drawFrame(g, boxX + offsetX, boxY + offsetY,
					boxWidth, boxHeight, false);
			if (detailImage == null) {
				detailImage = GameUtil.loadImage("/sms/r1");
			} else {
				g.drawImage(detailImage, labelX1 + offsetX,
						labelY1 + offsetY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(frameImage, offsetX + frameX1,
						offsetY + frameY1, Graphics.TOP | Graphics.LEFT);
			}
			break;

		case 1:
			GameUtil.fillTranslucentRect(g, boxX2 + offsetX, boxY2 + offsetY, boxWidth2,
					boxHeight2, -872415232);
			UiPainter.drawFrame(g, boxX2 + offsetX,
					boxY2 + offsetY, boxWidth2, boxHeight2, false);
			if (detailImage == null) {
				detailImage = GameUtil.loadImage("/sms/r2");
			} else {
				g.drawImage(detailImage, labelX2 + offsetX,
						labelY2 + offsetY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(frameImage, offsetX + frameX2,
						offsetY + frameY2, Graphics.TOP | Graphics.LEFT);
			}
			break;

		case 2:
			GameUtil.fillTranslucentRect(g, boxX3 + offsetX, boxY3 + offsetY, boxWidth3,
					boxHeight3, -872415232);
			UiPainter.drawFrame(g, boxX3 + offsetX,
					boxY3 + offsetY, boxWidth3, boxHeight3, false);
			if (detailImage == null) {
				detailImage = GameUtil.loadImage("/sms/r3");
			} else {
				g.drawImage(detailImage, labelX3 + offsetX,
						labelY3 + offsetY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(frameImage, offsetX + frameX3,
						offsetY + frameY3, Graphics.TOP | Graphics.LEFT);
			}
			break;

		case 3:
			// Both layouts load /sms/r4. Unlocked shows only a 182 by 41 clipped strip of it in
			// the shorter box 5, while locked shows all of it in the taller box 4.
			if (!locked) {
				GameUtil.fillTranslucentRect(g, boxX5 + offsetX, boxY5 + offsetY, boxWidth5,
						boxHeight5, -872415232);
				UiPainter.drawFrame(g, boxX5 + offsetX, boxY5 + offsetY,
						boxWidth5, boxHeight5, false);
				if (detailImage == null) {
					detailImage = GameUtil.loadImage("/sms/r4");
				} else {
					g.setClip(clipX + offsetX, clipY + offsetY, 182, 41);
					g.drawImage(detailImage, clipX + offsetX, clipY
							+ offsetY, Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
					g.drawImage(frameImage, offsetX + frameX5,
							offsetY + frameY5, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				GameUtil.fillTranslucentRect(g, boxX4 + offsetX, boxY4 + offsetY, boxWidth4,
						boxHeight4, -872415232);
				UiPainter.drawFrame(g, boxX4 + offsetX, boxY4 + offsetY,
						boxWidth4, boxHeight4, false);
				if (detailImage == null) {
					detailImage = GameUtil.loadImage("/sms/r4");
				} else {
					g.drawImage(detailImage, labelX4 + offsetX,
							labelY4 + offsetY, Graphics.TOP | Graphics.LEFT);
					g.drawImage(frameImage, frameX4 + offsetX,
							frameY4 + offsetY, Graphics.TOP | Graphics.LEFT);
				}
			}
			break;
		}
	}

	/**
	 * Draws the animated or static picture for the selected id; ids 0 and 3 also advance their
	 * sprites one frame per call.
	 */
	private void drawPreview(Graphics g, int offsetX, int offsetY) {
		switch (choices[selectedIndex]) {
		case 0:
		g.setClip(cacheX + offsetX, cacheY + offsetY, 
				cacheWidth, cacheHeight);
		// two copies of the map scroll left and wrap around
		scrollX1 -= 4;
		scrollX2 -= 4;
		mapLeft.setPosition(scrollX1 + offsetX, cacheY
				+ offsetY);
		mapLeft.paint(g);
		mapLeft.setPosition(scrollX2 + offsetX, cacheY
				+ offsetY);
		mapLeft.paint(g);
		// Each copy moves 4 px per frame and wraps on exact equality with -(336 - 64) = -272,
		// jumping to 64 + 336 = 400. scrollX1 gets there after 84 frames, when scrollX2 is at 64,
		// so the copies stay 336 apart. Both start values must differ from -272 by a multiple of
		// 4, or the wrap never fires.
		if (scrollX1 == -(scrollWidth - cacheX))
			scrollX1 = cacheX + scrollWidth;
		if (scrollX2 == -(scrollWidth - cacheX))
			scrollX2 = cacheX + scrollWidth;
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		cheSprite.paint(g);
		cheSprite.update();
		g.setColor(0xcccccc);
		// Both border rectangles use cacheWidth for their height, so changing cacheHeight alone
		// does not resize the border.
		g.drawRect(cacheX - 1 + offsetX, cacheY - 1
		+ offsetY, cacheWidth + 1,
				cacheWidth + 1);
		g.setColor(0);
		g.drawRect(cacheX - 2 + offsetX, cacheY - 2
		+ offsetY, cacheWidth + 3,
				cacheWidth + 3);
		break;

		case 1:
		g.drawImage(eqImage, iconX + offsetX,
				iconY + offsetY, Graphics.TOP | Graphics.LEFT);
		break;

		case 2:
		g.drawImage(jinImage, iconX + offsetX,
				iconY + offsetY, Graphics.TOP | Graphics.LEFT);
		break;
		case 3:
		g.setClip(cacheX + offsetX, cacheY + offsetY, cacheWidth, cacheHeight);
				mapRight.paint(g);
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		npcSprite.paint(g);
		npcSprite.update();
		upSprite.paint(g);
		upSprite.update();
		g.setColor(0xcccccc);
		g.drawRect(cacheX - 1 + offsetX, cacheY - 1 + offsetY, cacheWidth + 1,
				cacheWidth + 1);
		g.setColor(0);
		g.drawRect(cacheX - 2 + offsetX, cacheY - 2 + offsetY, cacheWidth + 3,
				cacheWidth + 3);
		break;
		}
	}

	/**
	 * Order matters here. A pending rebuild comes first, then the list or the panel, then the
	 * preview and buttons. A confirm is applied last, so the frame that triggers it still shows
	 * the state from before the confirm.
	 */
	public final void paint(Graphics g) {
		int offsetX = GameConfig.offsetX;
		int offsetY = GameConfig.offsetY;
		if (needsRefresh) {
			refreshChoices();
			needsRefresh = false;
		}
		UiPainter.drawDecorSprite(g);
		GameUtil.drawString(g, "<\u79D8\u672F>",
				153 + offsetX, 17 + offsetY, Graphics.TOP | Graphics.HCENTER,
						0xffffff, 0);
		if (detailOpen) {
			drawDetail(g, offsetX, offsetY);
		} else {
			drawChoices(g, offsetX, offsetY);
			if (selectPending) {
				selectPending = false;
				// Dropping the image makes drawDetail load the one for the id that is selected
				// now.
				if (detailImage != null) {
					detailImage = null;
				}
				detailOpen = true;
			}
		}
		drawPreview(g, offsetX, offsetY);
		if (detailOpen) {
			UiPainter.drawLeftButton(g, 4);
		} else {
			UiPainter.drawLeftButton(g, 1);
		}
		UiPainter.drawRightButton(g, 0);
		if (confirmPending) {
			// After applyChoice the panel closes and needsRefresh rebuilds the list from the
			// owner's state on the next frame.
			owner.applyChoice(choices[selectedIndex], owner.currentMode, owner.currentMode, false);
			confirmPending = false;
			detailOpen = false;
			needsRefresh = true;
		}
	}

	/**
	 * While the panel is open, only the two soft keys act. In the list, up and down wrap, so with
	 * three rows pressing down at index 2 gives 0. The right soft key returns the owner to its
	 * previous state.
	 */
	public final void keyPressed(int keyCode) {
		if (detailOpen) {
			if (keyCode == GameConfig.keyRightSoft) {
				detailOpen = false;
			} else if (keyCode == GameConfig.keyLeftSoft) {
				confirmPending = true;
			}
		} else if (keyCode == GameConfig.keyDown || keyCode == GameConfig.keyNum8) {
			selectedIndex++;
			if (selectedIndex == choices.length) {
				selectedIndex = 0;
			}
		} else if (keyCode == GameConfig.keyUp || keyCode == GameConfig.keyNum2) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = choices.length - 1;
			}
		} else if (keyCode == GameConfig.keyFire || keyCode == GameConfig.keyLeftSoft
				|| keyCode == GameConfig.keyNum5) {
			selectPending = true;
		} else if (keyCode == GameConfig.keyRightSoft) {
			owner.state = owner.previousState;
			owner.stateChanged = true;
		}
	}

	/**
	 * Left empty; all drawing happens in paint.
	 */
	public final void render(Graphics g) {
	}

	/**
	 * Mirrors the soft-key handling of keyPressed; rows cannot be picked by touch.
	 */
	public final void pointerEvent(int x, int y) {
		if (!detailOpen) {
			if (GameUtil.isPointerIn(x, y, GameConfig.leftSoftArea, true)) {
				selectPending = true;
			} else if (GameUtil.isPointerIn(x, y, GameConfig.rightSoftArea, true)) {
				owner.state = owner.previousState;
				owner.stateChanged = true;
			}
		} else if (GameUtil.isPointerIn(x, y, GameConfig.rightSoftArea, true)) {
			detailOpen = false;
		} else if (GameUtil.isPointerIn(x, y, GameConfig.leftSoftArea, true)) {
			confirmPending = true;
		}
	}

	/**
	 * wordImage is a grid of 49 by 13 cells, with one row per option id and one column per state
	 * (0 normal, 1 selected). For id 2 in state 1, the image is drawn at (x - 49, y - 26), so the
	 * clip shows column 1, row 2.
	 */
	private void drawCell(Graphics g, int x, int y, int spellIndex, int stateIndex) {
		int spellWidth = 49;
		int spellHeight = 13;
		g.setClip(x, y, spellWidth, spellHeight);
		g.drawImage(wordImage, x - stateIndex * spellWidth, y - spellIndex
				* spellHeight, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
	}

	/**
	 * Starting from 0 with direction false, the offset runs -1, -2, -1, 0, 1, 2, 1, 0, so the
	 * cycle repeats every eight calls. The left marker moves right as the offset grows while the
	 * right marker moves left, so the pair pulses toward and away from each other. The right clip
	 * sits w px inside x + width. The image is drawn a further w to the left, so the clip shows
	 * its right half.
	 */
	private void drawPulse(Graphics g, int x, int y, int width) {
		int w = pulseImage.getWidth() >> 1;
		int h = pulseImage.getHeight();
		if (pulseDirection) {
			pulseOffset++;
			if (pulseOffset == 2) {
				pulseDirection = false;
			}
		} else {
			pulseOffset--;
			if (pulseOffset == -2) {
				pulseDirection = true;
			}
		}
		g.setClip(x + pulseOffset, y, w, h);
		g.drawImage(pulseImage, x + pulseOffset, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(x + width - w - pulseOffset, y, w, h);
		g.drawImage(pulseImage, x + width - w - w - pulseOffset, y, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
	}

	// true when any party member is above level 60
	private boolean isLocked() {
		// Unlike the level-limit test in refreshChoices, one member is enough here. It compares
		// with a fixed 60 rather than limitB, and party sizes outside 1 to 3 give false.
		boolean result = false;
		if (owner.party.size() == 1) {
			if (CreatureTable.getLevel(owner.party.first) > 60) {
				result = true;
			}
		} else if (owner.party.size() == 2) {
			if (CreatureTable.getLevel(owner.party.first) > 60
					|| CreatureTable.getLevel(owner.party.second) > 60) {
				result = true;
			}
		} else if (owner.party.size() == 3) {
			if (CreatureTable.getLevel(owner.party.first) > 60
					|| CreatureTable.getLevel(owner.party.second) > 60
					|| CreatureTable.getLevel(owner.party.third) > 60) {
				result = true;
			}
		}
		return result;
	}
}

/*
 * Sets up one stage as a screen and routes painting and input to a lazily built battle scene. The
 * constructor either enters the intro state with a map scene or calls load(). The first paint
 * builds the battle scene, and later paints draw it and handle a pending state switch. The create
 * and ensure methods fill base-class slots with concrete views.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import sky.Cmidlet.KMidlet;

public final class StageScreen extends BaseScreen {
	public BattleScene battle;

	/**
	 * keepAlive is set in both branches, and the map scene is built only when the intro is shown.
	 */
	public StageScreen(KMidlet midlet, boolean showIntro) {
		super(midlet);
		super.keepAlive = true;
		if (showIntro) {
			super.current = super.introState;
			createMapScene();
		} else {
			load();
		}
	}

	public final void initUnits() {
		CreatureTable.initUnit(0, 1, 360, 120, 70, 500, 350, 0, 8, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
		CreatureTable.initUnit(1, 1, 360, 100, 50, 460, 310, 0, 12, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
		CreatureTable.initUnit(2, 1, 360, 110, 60, 480, 330, 0, 7, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
		CreatureTable.initUnit(3, 1, 360, 115, 65, 470, 320, 0, 10, 0, 0, 0, 100, 5, 5, 0, 0, 1000);
	}

	/**
	 * createMapView must run before stageId and variant are set, since those writes go to the
	 * story screen it creates.
	 */
	public final void startLevel() {
		GameState.phase = 0;
		sequencer.play(1, 0);
		prepareParty();
		CreatureTable.totalTicks = 0;
		createMapView();
		storyScreen.stageId = 5;
		storyScreen.variant = 1;
		storyScreen.start();
	}

	/**
	 * Units 0, 1 and 3 get 64 levels each and unit 2 gets 4. Queue ids 0-5 go to 0, 6-11 to 1,
	 * 18-23 to 3, and only 12 to 2. Groups 0, 1 and 3 then receive entries 0-5 nine times each,
	 * and four catalog strings are added ten times, for 40 adds.
	 */
	private static void prepareParty() {
		CreatureTable.setSelected(1000);
		for (int i = 0; i < 64; i++) {
			CreatureTable.levelUp(0);
			CreatureTable.levelUp(1);
			CreatureTable.levelUp(3);
		}
		for (int i = 0; i < 4; i++) {
			CreatureTable.levelUp(2);
		}
		for (int i = 0; i < 6; i++) {
			StageQueues.addQueue(0, i);
		}
		for (int i = 6; i < 12; i++) {
			StageQueues.addQueue(1, i);
		}
		for (int i = 18; i < 24; i++) {
			StageQueues.addQueue(3, i);
		}
		StageQueues.addQueue(2, 12);
		for (int i = 0; i < 9; i++) {
			StageQueues.addEntry(0, 0);
			StageQueues.addEntry(0, 1);
			StageQueues.addEntry(0, 2);
			StageQueues.addEntry(0, 3);
			StageQueues.addEntry(0, 4);
			StageQueues.addEntry(0, 5);
			StageQueues.addEntry(1, 0);
			StageQueues.addEntry(1, 1);
			StageQueues.addEntry(1, 2);
			StageQueues.addEntry(1, 3);
			StageQueues.addEntry(1, 4);
			StageQueues.addEntry(1, 5);
			StageQueues.addEntry(3, 0);
			StageQueues.addEntry(3, 1);
			StageQueues.addEntry(3, 2);
			StageQueues.addEntry(3, 3);
			StageQueues.addEntry(3, 4);
			StageQueues.addEntry(3, 5);
		}
		for (int i = 0; i < 10; i++) {
			CatalogList.add("0");
			CatalogList.add("1");
			CatalogList.add("12");
			CatalogList.add("13");
		}
	}

	private void ensureBattle() {
		if (battle == null) {
			battle = new BattleScene(this);
		}
	}

	/**
	 * update() runs once before the reference is dropped, and the null check makes repeat calls do
	 * nothing.
	 */
	public final void releaseBattle() {
		if (battle != null) {
			battle.update();
			battle = null;
		}
	}

	/**
	 * On the first frame with no battle, it only sets playState to menuState and builds the
	 * battle, drawing nothing until the next frame.
	 */
	public final void paint(Graphics g) {
		if (battle == null) {
			super.playState = super.menuState;
			ensureBattle();
			return;
		}
		battle.paint(g);
		if (super.switchPending) {
			if (super.storyScreen != null) {
				super.storyScreen.active = false;
			}
			// Dropping the battle before System.gc() lets the scene be reclaimed, and clearing
			// switchPending stops the switch from running twice.
			releaseBattle();
			System.gc();
			super.switchPending = false;
			super.current = super.playState;
		}
	}

	/**
	 * Keys are ignored until the first paint has built the battle.
	 */
	public final void keyPressed(int keyCode) {
		if (battle != null) {
			battle.keyPressed(keyCode);
		}
	}

	public final void keyReleased(int keyCode) {
		if (battle != null) {
			battle.keyReleased(keyCode);
		}
	}

	private void createMapScene() {
		super.mapScene = new MapScene(this);
	}

	public final void createMenu() {
		super.menuPanel = new MenuPanel(this);
	}

	public final void createMapView() {
		super.storyScreen = new StoryScreen(this);
	}

	public final void createWidget() {
		super.widget = new DefaultWidget(this);
	}

	public final void ensureSoundPlayer() {
		if (super.soundPlayer == null) {
			super.soundPlayer = new SoundPlayer();
		}
	}

	public final void createBattleScreen() {
		super.battleScreen = new BattleScreen(this);
	}

	/**
	 * With a battle screen present, a new mode-0 overlay replaces any existing one; otherwise one
	 * is created with overlayMode only if none exists.
	 */
	public final void ensureOverlay() {
		if (super.battleScreen != null) {
			super.overlayView = new OverlayView(this, 0);
		} else if (super.overlayView == null) {
			super.overlayView = new OverlayView(this, super.overlayMode);
		}
	}

	public final void createEffects() {
		super.effectLayer = new EffectLayer(this);
	}

	public final void createSpellMenu() {
		super.spellMenu = new SpellMenu(this);
	}

	public final void createSmsScreen() {
		super.smsScreen = new SmsPurchaseScreen(this, super.imageCache, super.spriteSheet, super.fontSet);
	}

	public final void pointerPressed(int x, int y) {
		if (battle != null) {
			battle.pointerEvent(x, y);
		}
	}

	public final void pointerReleased(int x, int y) {
		if (battle != null) {
			battle.pointerReleased(x, y);
		}
	}

	/**
	 * storyScreen must already exist, so createMapView has to run first.
	 */
	public final void createStageInfo() {
		super.infoPanel = new StageInfoPanel(this, super.storyScreen.stageId);
	}
}

/*
 * Adapts the state the owner is in at construction into one component. The constructor records
 * that state in shown and builds its view on demand through the owner's create hooks. paint and
 * input go to the map scene, the story screen or the built view, and update releases views as that
 * state is left. On the intro path, paint also starts a new game once the intro reports that it is
 * done. After each paint, a raised stateChanged flag becomes a switchTo request for owner.state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Presents the state the owner is in: builds its part, forwards paint and input to it, releases it. */
public final class BattleScene extends GameComponent {
    /** the battle picks the story (lower) or the roaming (upper) monster table */
    public static boolean useLowerTable;

    private GameComponent component;
    private int shown;

    public BattleScene(BaseScreen screen) {
        super(screen);
        // shown never changes after this, so every method below acts on the state that current
        // held at construction.
        shown = owner.current;
        // The intro's done flag is cleared so a new game starts only after the intro finishes
        // again.
        if (shown == owner.introState) {
            PlatformInfo.done = false;
        } else if (shown == owner.mapState) {
            owner.storyScreen.active = true;
            owner.ensureSoundPlayer();
            if (owner.effectLayer == null) {
                owner.createEffects();
            }
            if (owner.widget == null) {
                owner.createWidget();
            }
        } else if (shown == owner.battleState) {
            // The overlay is ensured only when the battle view is first built; a battle resumed
            // from its shop reuses both.
            if (owner.battleScreen == null) {
                owner.createBattleScreen();
                owner.ensureOverlay();
            }
            component = owner.battleScreen;
        } else if (shown == owner.menuState) {
            if (owner.menuPanel == null) {
                owner.createMenu();
            }
            component = owner.menuPanel;
        } else if (shown == owner.spellState) {
            if (owner.spellMenu == null) {
                owner.createSpellMenu();
            }
            component = owner.spellMenu;
        } else if (shown == owner.smsState) {
            if (owner.smsScreen == null) {
                owner.createSmsScreen();
            }
            component = owner.smsScreen;
        } else if (shown == owner.infoState) {
            if (owner.infoPanel == null) {
                owner.createStageInfo();
            }
            component = owner.infoPanel;
        } else if (shown == owner.pauseState) {
            owner.ensureOverlay();
            component = owner.overlayView;
        }
    }

    public final void paint(Graphics g) {
        if (shown == owner.introState) {
            owner.mapScene.paint(g);
            // This runs once: switchTo raises switchPending, so later paints of this scene skip
            // the new-game setup.
            if (PlatformInfo.done && !owner.switchPending) {
                GameState.progress = 0;
                GameState.sceneCount = 0;
                CatalogList.items.removeAllElements();
                CatalogList.entries.removeAllElements();
                Chest.opened.removeAllElements();
                // Four empty rows leave each of the four units with no skills and no levels.
                StageQueues.skills = new int[4][0];
                StageQueues.levels = new int[4][0];
                MenuPanel.realmLayer = 0;
                CreatureTable.resetAll();
                SkillTable.reset();
                owner.initUnits();
                owner.money = Flags.startMoney;
                owner.spirit = Flags.startSpirit;
                owner.startLevel();
                owner.switchTo(owner.mapState);
            }
        } else if (shown == owner.mapState) {
            owner.storyScreen.paint(g);
        } else {
            component.paint(g);
        }
        // The flag is checked after painting, so a page that set it during this frame is switched
        // on the same frame.
        if (owner.stateChanged) {
            owner.stateChanged = false;
            owner.switchTo(owner.state);
        }
    }

    public final void keyPressed(int key) {
        if (shown == owner.introState) {
            owner.mapScene.onKeyPressed(key);
        } else if (shown == owner.mapState) {
            owner.storyScreen.keyPressed(key);
        } else {
            component.keyPressed(key);
        }
    }

    public final void keyReleased(int key) {
        // Only the map and menu states handle key releases; the other states ignore them.
        if (shown == owner.mapState) {
            owner.storyScreen.keyReleased(key);
        } else if (shown == owner.menuState) {
            owner.menuPanel.dialog.onKeyReleased(key);
        }
    }

    public final void pointerEvent(int x, int y) {
        if (shown == owner.introState) {
            owner.mapScene.onPointerPressed(x, y);
        } else if (shown == owner.mapState) {
            owner.storyScreen.pointerPressed(x, y);
        } else {
            component.pointerEvent(x, y);
        }
    }

    public final void pointerReleased(int x, int y) {
        if (shown == owner.mapState) {
            // On the map, a pointer release acts as a key release with code 0.
            owner.storyScreen.keyReleased(0);
        } else if (shown == owner.menuState) {
            owner.menuPanel.dialog.clearScrollFlags(1);
        }
    }

    /** releases what this state built; a paused state, or a fight in its shop, keeps it for the resume */
    public final void update() {
        // Views are kept in two cases: leaving any other state for the pause screen, and going
        // from battle into the menu (the shop). Only this reference is dropped and the method
        // returns, so the owner's views survive for the resume.
        if (owner.playState == owner.pauseState && shown != owner.pauseState || shown == owner.battleState && owner.playState == owner.menuState) {
            component = null;
            return;
        }
        if (shown == owner.introState) {
            owner.mapScene.release();
            owner.mapScene = null;
        } else if (component != null) {
            component.update();
        }
        // The overlay belongs to both battle and pause, so leaving either one drops it.
        if (shown == owner.battleState || shown == owner.pauseState) {
            owner.overlayView = null;
        }
        // The battle view is kept when leaving the pause screen, which may resume a fight, and
        // when the next state is battle; for example, battle to map (playState 1) clears it.
        if (shown != owner.pauseState && owner.playState != owner.battleState) {
            owner.battleScreen = null;
        }
        // Menu views are rebuilt each time their state is entered, except after the pause screen,
        // which must return to the same one.
        if (shown != owner.pauseState) {
            owner.menuPanel = null;
            owner.spellMenu = null;
            owner.smsScreen = null;
            owner.infoPanel = null;
        }
        component = null;
    }
}

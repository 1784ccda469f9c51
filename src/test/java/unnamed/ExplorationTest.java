/*
 * Starts one new game through the title menu and checks the map: the first stage after the intro,
 * walls, the camera, exits, NPCs and monsters, blocked exits, story hotspots, event regions and
 * stage music. The methods run in name order and share the game that game() creates once. Most of
 * them set GameState.progress and reload a stage through reload, which settles any scene first.
 * Positions are checked in map terms: sprite coordinates minus the camera offset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A new game from the title menu, then walking, exits and story objects on the map. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExplorationTest {
    private static StageScreen screen;

    private static StageScreen game() throws Exception {
        if (screen == null) {
            screen = Emulator.newGame();
        }
        return screen;
    }

    /**
     * the camera offset goes negative as the view scrolls, so subtracting it turns the sprite's
     * screen y into a map y.
     */
    private static int mapY(StoryScreen map) {
        return map.sprite.y - map.camera.y;
    }

    /** changes the stage as an exit does and waits for the reload */
    private static StoryScreen reload(StageScreen s, int stage, int variant) throws Exception {
        // settling first makes sure that no scene or talk is running when the stage changes; three
        // frames let the reload finish.
        Emulator.settle();
        s.storyScreen.changeStage(stage, variant);
        Emulator.frames(3);
        return s.storyScreen;
    }

    @Test
    public void a_newGameReachesStageFiveAfterTheIntro() throws Exception {
        StageScreen s = game();
        StoryScreen map = s.storyScreen;
        assertEquals(5, map.stageId);
        assertEquals(1, map.variant);
        // a new game after the intro starts with unit 0 at level 65, unit 2 at level 5, 40 catalog
        // items and 6 skills for the first member.
        assertEquals(65, CreatureTable.getLevel(0));
        assertEquals(5, CreatureTable.getLevel(2));
        assertEquals(40, CatalogList.items.size());
        assertEquals(6, StageQueues.skills[0].length);
        assertNull(s.mapScene);
        assertTrue("the load asked for the story", GameState.progress > 0);
    }

    @Test
    public void b_aWallStopsTheLeaderAndTheCameraFollowsIt() throws Exception {
        StageScreen s = game();
        StoryScreen map = reload(s, 5, 1);
        Emulator.hold(s, GameConfig.keyDown, 40);
        assertTrue("the camera scrolled", map.camera.y < 0);
        assertEquals(map.sprite.y - map.camera.y, mapY(map));
        assertEquals(4, map.sprite.action);
        Emulator.hold(s, GameConfig.keyLeft, 60);
        int x = map.sprite.x - map.camera.x;
        // the leader's left edge lies 13 left of its x; it must stop on the wall at 16, less than
        // one 4-pixel step from it.
        assertTrue("stopped by the left wall: " + x, x - 13 >= 16 && x - 13 - 4 < 16);
        Emulator.hold(s, GameConfig.keyLeft, 5);
        assertEquals(x, map.sprite.x - map.camera.x);
        // at the left edge of the map the camera stays at x 0.
        assertEquals(0, map.camera.x);
    }

    @Test
    public void c_anExitLoadsItsTargetStage() throws Exception {
        StageScreen s = game();
        StoryScreen map = reload(s, 5, 1);
        // stage 5 variant 1 puts the leader at map x 168; walking up leaves for stage 4 and lands
        // at camera x -68 and map y 312.
        assertEquals(168, map.sprite.x - map.camera.x);
        walkUntilStage(s, GameConfig.keyUp, 4);
        assertEquals(1, map.variant);
        assertEquals(-68, map.camera.x);
        assertEquals(312, mapY(map));
        walkUntilStage(s, GameConfig.keyDown, 5);
    }

    private static void walkUntilStage(StageScreen s, int key, int stage) {
        s.keyPressed(key);
        // holds the key, for up to 100 frames, until the stage id changes.
        for (int i = 0; i < 100 && s.storyScreen.stageId != stage; i++) {
            Emulator.frames(1);
        }
        s.keyReleased(key);
        Emulator.frames(1);
        assertEquals(stage, s.storyScreen.stageId);
    }

    @Test
    public void c2_npcsKeepTheirPlacesAndMonstersRoamAsTheCameraScrolls() throws Exception {
        StageScreen s = game();
        GameState.progress = 8;
        // progress 8 sets up stage 2 with walkers[7] among its monsters.
        StoryScreen map = reload(s, 2, 1);
        map.hidden = true;
        NpcWalker walker = map.walkers[7];
        int wx = walker.x - map.camera.x;
        int wy = walker.y - map.camera.y;
        Emulator.hold(s, GameConfig.keyRight, 40);
        Emulator.hold(s, GameConfig.keyDown, 60);
        assertTrue(map.camera.x < 0);
        assertTrue(map.camera.y < 0);
        Sprite npc = map.objects.npcs[0].sprite;
        // the NPC keeps its map place, 280 by 204, however far the camera scrolls.
        assertEquals(280, npc.x - map.camera.x);
        assertEquals(204, npc.y - map.camera.y);
        boolean moved = false;
        // waits up to 400 frames for the monster to wander off its map place.
        for (int i = 0; i < 400 && !moved; i++) {
            Emulator.frames(1);
            moved = wx != walker.x - map.camera.x || wy != walker.y - map.camera.y;
        }
        assertTrue("the monster wandered", moved);
        s.save();
        s.load();
        // after the save and load, walker 7 is back on its start place of stage 2, 467 by 177.
        assertEquals("a loaded save puts the monster on its place of stage 2", 467, map.walkers[7].x - map.camera.x);
        assertEquals(177, map.walkers[7].y - map.camera.y);
        reload(s, 5, 1);
        map.hidden = false;
    }

    @Test
    public void d_aBlockedExitShowsItsLineUntilTheLeaderStepsOff() throws Exception {
        StageScreen s = game();
        // at progress 152, stage 2 blocks an exit and shows a line from 何壬生.
        GameState.progress = 152;
        StoryScreen map = reload(s, 2, 1);
        assertNotNull(map.npcDialog);
        Emulator.hold(s, GameConfig.keyUp, 40);
        for (int i = 0; i < 50 && map.talk == null; i++) {
            Emulator.frames(1);
        }
        assertEquals(2, map.stageId);
        assertNotNull(map.talk);
        assertEquals("何壬生", map.dialog[0][1]);
        s.keyPressed(GameConfig.keyFire);
        for (int i = 0; i < 50 && map.talk != null; i++) {
            s.keyPressed(GameConfig.keyFire);
            Emulator.frames(1);
        }
        assertNull(map.talk);
        // stepping off the exit, 15 frames down, clears the dialog, and shijian reads -1.
        Emulator.hold(s, GameConfig.keyDown, 15);
        assertNull(map.dialog);
        assertEquals(-1, map.getValue("shijian"));
    }

    @Test
    public void e_storyObjectsFollowTheProgressAndAHotspotStartsTheStory() throws Exception {
        StageScreen s = game();
        GameState.progress = 32;
        StoryScreen map = reload(s, 5, 1);
        // at progress 32, stage 5 has one story sprite, and it is hidden.
        assertEquals(1, map.npcs.sprites.length);
        assertFalse(map.npcs.sprites[0].visible);
        // the leader is placed 4 pixels inside the hotspot's corner at map 357 by 629; touching it
        // moves the progress to 34.
        map.sprite.setPosition(357 + 4 + map.camera.x, 629 + 4 + map.camera.y);
        for (int i = 0; i < 50 && GameState.progress == 32; i++) {
            Emulator.frames(1);
        }
        assertEquals(34, GameState.progress);
        Emulator.frames(3);
        assertNull(GameHost.screen);
        assertEquals(-1, map.getValue("shijian"));
    }

    /** puts the leader at a map position and holds a key until the stage or the progress changes */
    private static void walkFrom(StageScreen s, int mx, int my, int key) {
        StoryScreen map = s.storyScreen;
        int stage = map.stageId;
        int progress = GameState.progress;
        map.sprite.setPosition(mx + map.camera.x, my + map.camera.y);
        s.keyPressed(key);
        // holds the key for at most 40 frames and stops early on a stage or progress change.
        for (int i = 0; i < 40 && map.stageId == stage && GameState.progress == progress; i++) {
            Emulator.frames(1);
        }
        s.keyReleased(key);
    }

    @Test
    public void f_theMapsEventRegionsCarryTheIdsTheStagesTest() throws Exception {
        StageScreen s = game();
        GameState.progress = 144;
        StoryScreen map = reload(s, 10, 1);
        walkFrom(s, 256, 250, GameConfig.keyUp);
        assertTrue("the progress-144 hotspot starts the story", GameState.progress > 144);
        GameState.progress = 34;
        map = reload(s, 5, 1);
        walkFrom(s, 360, 640, GameConfig.keyRight);
        // at progress 34, walking right from 360 by 640 enters region 4, which leads to stage 11.
        assertEquals("region 4 beside the progress-32 hotspot", 11, map.stageId);
        GameState.progress = 106;
        map = reload(s, 24, 2);
        // stage 24 variant 2 at progress 106 sets shijian to 2, and the way down leads to stage 20
        // variant 3.
        assertEquals(2, map.getValue("shijian"));
        walkFrom(s, 122, 190, GameConfig.keyDown);
        assertEquals("the way back from stage 20's third exit", 20, map.stageId);
        Emulator.frames(2);
        assertEquals(3, map.variant);
        assertEquals(2, map.getValue("shijian"));
    }

    /** 音乐设置 of the in-game menu's system tab */
    private static void toggleMusic(StageScreen s) {
        // left soft opens the menu, Left picks the system tab, three Downs reach 音乐设置, fire
        // toggles it, and two right softs close the menu.
        int[] keys = {GameConfig.keyLeftSoft, GameConfig.keyLeft, GameConfig.keyFire, GameConfig.keyDown, GameConfig.keyDown, GameConfig.keyDown, GameConfig.keyFire, GameConfig.keyRightSoft, GameConfig.keyRightSoft};
        for (int i = 0; i < keys.length; i++) {
            s.keyPressed(keys[i]);
            Emulator.frames(2);
        }
    }

    @Test
    public void g_withTheMusicOnAStagesMusicPlaysAndMusicOffClosesIt() throws Exception {
        StageScreen s = game();
        Emulator.settle();
        toggleMusic(s);
        assertTrue(Flags.musicOn);
        reload(s, 2, 1);
        // with music on, stage 2 plays the track "xj" and the player is started.
        assertEquals("xj", s.soundPlayer.current);
        Player player = s.soundPlayer.player;
        assertEquals(Player.STARTED, player.getState());
        toggleMusic(s);
        assertFalse(Flags.musicOn);
        // turning music off closes the player and clears the field, so the player object kept here
        // reports CLOSED.
        assertEquals(Player.CLOSED, player.getState());
        assertNull(s.soundPlayer.player);
    }
}

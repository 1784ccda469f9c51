/*
 * Plays the scenes from /talk/<progress>.txt over the map and checks how their steps change the
 * game. The methods run in name order on one game. a_ plays the intro scene of a fresh game. Each
 * later method sets GameState.progress and calls setTransition(false), so that the stage starts
 * the scene of that progress.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The scenes a stage asks for, played from /talk/<progress>.txt over the map. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CutsceneTest {
    private static StageScreen screen;

    private static void fire(StageScreen s) {
        s.keyPressed(GameConfig.keyFire);
        Emulator.frames(1);
    }

    /** fire until the running scene ends; the number of presses */
    private static int playOut(StageScreen s) {
        // capped at 500 presses so a scene that never ends can't hang the run.
        int presses = 0;
        while (GameHost.screen != null && presses < 500) {
            fire(s);
            presses++;
        }
        return presses;
    }

    @Test
    public void a_theFirstSceneOfANewGamePlaysItsLinesAndReloadsTheStage() throws Exception {
        screen = Emulator.newGame(false);
        StageScreen s = screen;
        StoryScene scene = GameHost.screen;
        assertNotNull(scene);
        assertEquals(1, GameState.progress);
        // the progress-1 scene has 4 rows; setup loads the head sprites 0 to 3.
        assertEquals(4, scene.talkLines.length);
        assertEquals("魍魉", scene.talkLines[2][1]);
        assertEquals(4, scene.headSprites.length);
        Emulator.frames(5);
        // the map under the scene goes on drawing stage 5.
        assertEquals("the map keeps drawing under the scene", 5, s.storyScreen.stageId);
        assertTrue(Flags.cutsceneActive);
        assertTrue("a page turns with fire", playOut(s) >= 4);
        // onExit raises the progress once the scene ends.
        assertEquals(2, GameState.progress);
        Emulator.frames(2);
        assertEquals("progress 2 is the first story fight", s.battleState, s.current);
        assertTrue(s.battleScreen.story);
        Emulator.settle();
    }

    @Test
    public void b_aChoiceAndAPromptApplyTheirResults() throws Exception {
        StageScreen s = screen;
        // unit 3 is the party's third member; the choice adds its HP amount to each of the three.
        int[] hp = {CreatureTable.maxHp[0], CreatureTable.maxHp[1], CreatureTable.maxHp[3]};
        int rank = CreatureTable.rank[1];
        GameState.progress = 200;
        s.storyScreen.setTransition(false);
        Emulator.frames(1);
        StoryScene scene = GameHost.screen;
        assertEquals(201, GameState.progress);
        assertTrue(scene.choiceActive);
        fire(s);
        assertNotNull(scene.choicePanel);
        // Down then Up leaves the cursor on the first option.
        s.keyPressed(GameConfig.keyDown);
        s.keyPressed(GameConfig.keyUp);
        fire(s);
        Emulator.frames(1);
        assertEquals(hp[0] + 100, CreatureTable.maxHp[0]);
        assertEquals(hp[1] + 100, CreatureTable.maxHp[1]);
        assertEquals(hp[2] + 100, CreatureTable.maxHp[3]);
        assertEquals(GameState.sceneCount, s.savedSceneCount);
        // fires through the lines, up to 100 presses, until the prompt row is shown.
        for (int i = 0; i < 100 && !scene.promptActive; i++) {
            fire(s);
        }
        assertTrue(scene.promptActive);
        fire(s);
        // the first option raises rank[1] by one.
        assertEquals(rank + 1, CreatureTable.rank[1]);
        playOut(s);
        assertEquals(202, GameState.progress);
        // the added max HP stays after the scene ends.
        assertEquals(hp[0] + 100, CreatureTable.maxHp[0]);
    }

    @Test
    public void c_aSceneThatFadesOutChangesTheStage() throws Exception {
        StageScreen s = screen;
        Emulator.settle();
        GameState.progress = 202;
        s.storyScreen.setTransition(false);
        // a "stage" row fades out and calls changeStage; this scene ends on stage 4 variant 1.
        for (int i = 0; i < 100 && GameHost.screen != null; i++) {
            Emulator.frames(1);
        }
        assertEquals(204, GameState.progress);
        Emulator.frames(1);
        assertEquals(4, s.storyScreen.stageId);
        assertEquals(1, s.storyScreen.variant);
    }

    @Test
    public void d_theTalkParserKeepsHighlightsAndEmptyFields() throws Exception {
        StageScreen s = screen;
        Emulator.settle();
        GameState.progress = 204;
        s.storyScreen.setTransition(false);
        String[][] rows = GameHost.screen.talkLines;
        assertEquals(2, rows.length);
        // the parser keeps the characters + and # in the text, gives an empty speaker as "" and
        // missing fields as null, and keeps "-4".
        assertEquals("a+b#c", rows[0][0]);
        assertEquals("", rows[0][1]);
        assertNull(rows[0][2]);
        assertNull(rows[0][3]);
        assertEquals("-4", rows[0][4]);
        assertEquals("cg", rows[1][1]);
        assertNull(rows[1][2]);
        Emulator.settle();
        GameState.progress = 210;
        s.storyScreen.setTransition(false);
        Emulator.frames(1);
        // with no talk file for progress 210, setup gives no rows and the scene ends on its first
        // frame.
        assertNull("a scene with no talk file ends at once", GameHost.screen);
        assertEquals(212, GameState.progress);
    }
}

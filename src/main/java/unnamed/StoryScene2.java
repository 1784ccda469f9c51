package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/** The cutscene of the current progress (/talk/<progress>.txt), or an NPC's talk rows. */
public final class StoryScene2 extends StoryScene {
    public boolean npcTalk;

    public StoryScene2(GameCanvas game) {
        super(game);
    }

    public StoryScene2(GameCanvas game, String[][] rows) {
        super(game);
        npcTalk = true;
        copyTalkLines(rows);
        loadHeadSprites(game.npcDialog.heads);
    }

    public final void setup() {
        if (GameHost.screen != null || game.talk != null || game.dialog != null) {
            talkLines = new String[0][];
            return;
        }
        String path = new StringBuffer("/talk/").append(GameState.progress).append(".txt").toString();
        int size = 0;
        try {
            InputStream in = getClass().getResourceAsStream(path);
            while (in != null && in.read() >= 0) {
                size++;
            }
        } catch (Exception e) {
        }
        copyTalkLines(size > 3 ? loadTalkScript(GameState.progress, size - 3) : new String[0][6]);
        loadHeadSprites(new int[]{0, 1, 2, 3});
    }

    public final void render(Graphics g) {
        if (drawTalkLine(g)) {
            dispose();
        }
    }

    public final void onExit() {
        if (!npcTalk) {
            GameState.progress++;
            GameHost.screen = null;
        }
    }
}

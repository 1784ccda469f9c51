package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The cutscene of the current progress (/talk/<progress>.txt), or an NPC's talk rows.
 * A row whose speaker is "choice", "prompt" or "stage" is a step of the scene instead of
 * a line: an offer (text "line|line|message", head field the max HP it adds to each
 * member), a question (text "option|option..", head field the CreatureTable.rank index
 * each option raises or n, action field the reply to each or n), or the fade out to
 * another stage (text "stage|variant").
 */
public final class StoryScene2 extends StoryScene {
    public boolean npcTalk;

    public StoryScene2(GameCanvas game) {
        super(game);
    }

    /**
     * NPC talk uses the given rows and the dialog's heads; npcTalk keeps onExit from advancing the
     * progress.
     */
    public StoryScene2(GameCanvas game, String[][] rows) {
        super(game);
        npcTalk = true;
        copyTalkLines(rows);
        loadHeadSprites(game.npcDialog.heads);
    }

    public final void setup() {
        // While another scene, talk or dialog is up, this scene gets no rows instead of touching
        // theirs.
        if (GameHost.screen != null || game.talk != null || game.dialog != null) {
            talkLines = new String[0][];
            return;
        }
        String path = new StringBuffer("/talk/").append(GameState.progress).append(".txt").toString();
        // The size is counted by reading the whole stream; a missing file or a read failure leaves
        // the count reached so far.
        int size = 0;
        try {
            InputStream in = getClass().getResourceAsStream(path);
            while (in != null && in.read() >= 0) {
                size++;
            }
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
        }
        // A file of 3 bytes or fewer gives no rows; otherwise the byte count less 3 is passed on.
        copyTalkLines(size > 3 ? loadTalkScript(GameState.progress, size - 3) : new String[0][6]);
        loadHeadSprites(new int[]{0, 1, 2, 3});
    }

    public final void render(Graphics g) {
        String kind = lineIndex < talkLines.length ? talkLines[lineIndex][1] : null;
        // The row advances only when stepCount changed while this frame drew it.
        int step = stepCount;
        if ("choice".equals(kind)) {
            int hp = Integer.parseInt(talkLines[lineIndex][2]);
            updateChoice(g, Sprite.split(talkLines[lineIndex][0], '|'), new int[]{hp, hp, hp}, new int[]{1, 1, 1});
        } else if ("prompt".equals(kind)) {
            String[] scores = Sprite.split(talkLines[lineIndex][2], '|');
            String[] replies = Sprite.split(talkLines[lineIndex][3], '|');
            int[] rank = new int[scores.length];
            for (int i = 0; i < rank.length; i++) {
                // "n" means no rank raise (-1) and no reply (null); any other field must parse as
                // an int, and replies needs at least as many entries as scores.
                rank[i] = scores[i].equals("n") ? -1 : Integer.parseInt(scores[i]);
                replies[i] = replies[i].equals("n") ? null : replies[i];
            }
            updatePrompt(g, Sprite.split(talkLines[lineIndex][0], '|'), replies, rank);
        } else if ("stage".equals(kind)) {
            if (fadeOutScene(g)) {
                // "4|1" becomes "4 1" and then {4, 1}: stage 4, variant 1.
                int[] target = Sprite.parseInts(talkLines[lineIndex][0].replace('|', ' '));
                game.changeStage(target[0], target[1]);
                dispose();
            }
            // Returns so the row index stays put while the fade runs.
            return;
        } else if (drawTalkLine(g)) {
            dispose();
            return;
        }
        if (stepCount != step) {
            lineIndex++;
        }
    }

    public final void onExit() {
        // Only a cutscene advances the progress and frees the host screen; NPC talk leaves both.
        if (!npcTalk) {
            GameState.progress++;
            GameHost.screen = null;
        }
    }
}

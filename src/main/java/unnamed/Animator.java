/*
 * Drives a Sprite loaded from file plus ".sprite" and ".png", painting one frame per call shifted
 * by the camera. One step counter tracks the position in a list of actions, and every list play
 * shares it. Switching to another list partway through therefore carries the old index over.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Plays the actions of a sprite file over the map; each play returns true when done. */
public final class Animator {
    public GameCanvas game;
    public Sprite sprite;
    private int step;

    public Animator(GameCanvas game, String file) {
        this.game = game;
        sprite = new Sprite(new StringBuffer(file).append(".sprite").toString(), new StringBuffer(file).append(".png").toString());
    }

    /**
     * Paints and advances one frame; an action counts as finished on the call where nextFrame
     * wraps the frame index back to 0.
     */
    private boolean playAction(Graphics g, int action, int x, int y) {
        sprite.setAction(action);
        sprite.setPosition(x + game.camera.x, y + game.camera.y);
        sprite.paint(g);
        sprite.nextFrame();
        return sprite.frame == 0;
    }

    private boolean playList(Graphics g, int[] actions, boolean reverse) {
        // Reverse play maps step 0 to the last action: with three actions, steps 0, 1, 2 play
        // indices 2, 1, 0.
        int i = reverse ? actions.length - 1 - step : step;
        if (playAction(g, actions[i], 0, 0)) {
            step++;
        }
        // After the last action finishes, step resets so the next call starts the list from the
        // beginning.
        if (step >= actions.length) {
            step = 0;
            return true;
        }
        return false;
    }

    /**
     * Inclusive range: range(3, 5) gives {3, 4, 5}.
     */
    private static int[] range(int a, int b) {
        int[] r = new int[b - a + 1];
        for (int i = 0; i < r.length; i++) {
            r[i] = a + i;
        }
        return r;
    }

    public final boolean play(Graphics g, int action) {
        return playList(g, new int[]{action}, false);
    }

    public final boolean play(Graphics g, int a, int b) {
        return playList(g, range(a, b), false);
    }

    public final boolean play(Graphics g, int[] actions) {
        return playList(g, actions, false);
    }

    /**
     * Plays every {action, x, y} row in the same frame and reports done only when all of them
     * wrapped together; &= still evaluates each call, so every row is painted. step is left
     * untouched.
     */
    public final boolean play(Graphics g, int[][] rows) {
        boolean done = true;
        for (int i = 0; i < rows.length; i++) {
            done &= playAction(g, rows[i][0], rows[i][1], rows[i][2]);
        }
        return done;
    }

    /**
     * A single action or a row set plays the same in either direction, so these forward to play.
     */
    public final boolean playReverse(Graphics g, int action) {
        return play(g, action);
    }

    public final boolean playReverse(Graphics g, int a, int b) {
        return playList(g, range(a, b), true);
    }

    public final boolean playReverse(Graphics g, int[] actions) {
        return playList(g, actions, true);
    }

    public final boolean playReverse(Graphics g, int[][] rows) {
        return play(g, rows);
    }

    /**
     * Drops the image and the references, so this Animator cannot play again.
     */
    public final void release() {
        sprite.image = null;
        sprite = null;
        game = null;
    }
}

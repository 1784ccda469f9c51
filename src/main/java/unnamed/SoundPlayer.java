/*
 * Plays one MIDI track at a time from /sound/<name>.mid and remembers the last name and loop
 * setting, so that turning sound back on can restart the track. The constructor registers the
 * player in Resources.audio. Both play methods and setSoundOn go through stop, which closes the
 * old player and sets the field to null.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Plays /sound/<name>.mid; silent when music is off or the file or player is missing. */
public final class SoundPlayer {
    public boolean soundOn;
    public String current;
    private boolean loop;
    public Player player;

    public SoundPlayer() {
        soundOn = Flags.musicOn;
        Resources.audio = this;
    }

    public final void play(String name, boolean loop) {
        // current and loop are stored even when nothing will sound, so a later setSoundOn(true)
        // can start this track.
        stop();
        current = name;
        this.loop = loop;
        // both this player's switch and the global Flags.musicOn must be on.
        if (!soundOn || !Flags.musicOn) {
            return;
        }
        try {
            InputStream in = getClass().getResourceAsStream(new StringBuffer("/sound/").append(name).append(".mid").toString());
            if (in == null) {
                return;
            }
            player = Manager.createPlayer(in, "audio/midi");
            // a loop count of -1 repeats without end; 1 plays the track once.
            player.setLoopCount(loop ? -1 : 1);
            player.start();
        } catch (Exception e) {
            // a failure while creating or starting the player leaves no player behind.
            stop();
        }
    }

    public final void play(int id, int count) {
        // a count of 0 means loop and any other count plays once; play(7, 0) loads /sound/7.mid
        // and loops it.
        play(String.valueOf(id), count == 0);
    }

    public final void stop() {
        if (player != null) {
            try {
                player.close();
            } catch (Exception e) {
            }
            player = null;
        }
    }

    public final void setSoundOn(boolean on) {
        soundOn = on;
        if (on && current != null) {
            play(current, loop);
        } else {
            stop();
        }
    }
}

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Only slot 0 is ever filled: a MIDI player that loops without end. play and stop ignore their
 * argument and always use slot 0.
 */
public final class MusicPlayer {
    private Player[] players = null;
    
    public MusicPlayer() {
        if (players == null) {
            players = new Player[4];
            try {
                InputStream inputStream = getClass().getResourceAsStream("/m.mid");
                players[0] = Manager.createPlayer(inputStream, "audio/midi");
                players[0].realize();
                players[0].prefetch();
                players[0].setLoopCount(-1);
            } catch (Exception ex) {
            }
        }
    }
    public final void play(int types) {
        try {
            // Slot 0 stays null when the constructor could not build the player.
            if (players[0] != null) {
                players[0].start();
            }
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
    public final void stop(int types) {
        try {
            if (players[0] != null) {
                players[0].stop();
            }
        } catch (MediaException exx) {
            exx.printStackTrace();
        }
    }

}

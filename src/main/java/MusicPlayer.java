import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Only slot 0 is ever filled: a MIDI player that loops without end. play and stop2 ignore their
 * argument and always use slot 0.
 */
public final class MusicPlayer {
    private Player[] players = null;
    
    public MusicPlayer() {
        MusicPlayer ref = this;
        if (players == null) {
            ref.players = new Player[4];
            try {
                InputStream inputStream = ref.getClass().getResourceAsStream("/m.mid");
                ref.players[0] = Manager.createPlayer(inputStream, "audio/midi");
                ref.players[0].realize();
                ref.players[0].prefetch();
                ref.players[0].setLoopCount(-1);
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
            MediaException error = ex;
            ex.printStackTrace();
        }
    }
    public final void stop2(int types) {
        try {
            if (players[0] != null) {
                players[0].stop();
            }
        } catch (MediaException exx) {
            MediaException error = exx;
            exx.printStackTrace();
        }
    }

}

/**
 * Holds the fixed uppercase interface strings; MainMenu reads menuStrings by position, so
 * reordering it changes which label each menu row shows.
 */
public final class TextStrings {
    public static final String[] dialogStrings = {"LEVEL COMPLETE. PRESS ANY KEY TO CONTINUE.", "YOU REALLY WANT TO EXIT?", "3D LOGIC-1.2", "WWW.GAMESTUDIO.EXAMPLE", "YES", "NO", "EXIT", "RESET", "CONGRATULATIONS; YOU SOLVED ALL LEVELS; USE KEY 1 OR 3 TO SWITCH THROUGH ALL LEVELS."};
    public static final String[] menuStrings = {"PLAY NOW", "OPTIONS", "HELP", "ABOUT", "QUIT", "SOUND ON", "SOUND OFF", "RESET LEVEL", "GAME", "CONTROLS"};
}

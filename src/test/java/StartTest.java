import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// J1: the MIDlet starts with the sound prompt, loads the game screen and opens the main menu.
public class StartTest {
    private static int pixel(LoadingCanvas loading, int x, int y) {
        Phone.run(() -> loading.paint(Phone.screen.getGraphics()));
        return Phone.pixel(x, y);
    }

    @Test
    public void theMidletAsksForSoundLoadsAndOpensTheMainMenu() {
        LoadingCanvas loading = Phone.launch();
        // The prompt's blue bar; only the soft keys answer it.
        assertEquals(0x104E8B, pixel(loading, 5, 262));
        Phone.run(() -> loading.keyPressed(-5));
        Phone.sleep(300);
        assertEquals(0x104E8B, pixel(loading, 5, 262));
        Phone.run(() -> loading.keyPressed(-6));
        // CONTINUE, in the placeholder glyphs' colour, once the game screen is built.
        Phone.await(() -> pixel(loading, 142, 306) == 0xE0E0E0);
        assertTrue(GameCanvas.playMusic);
        assertNotNull(GameCanvas.sound);
        Phone.run(() -> loading.keyPressed(-5));
        Phone.await(() -> Phone.display.getCurrent() instanceof GameCanvas);
        assertEquals(1, GameCanvas.state);
    }
}

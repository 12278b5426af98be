import static org.junit.Assert.assertTrue;

import org.junit.Test;

// J10: the next start of the MIDlet takes stage and play time from the record store.
public class RestartTest {
    @Test
    public void theNextStartReadsStageAndPlayTimeFromTheRecordStore() {
        Phone.start(-7);
        Phone.play(12);
        Phone.sleep(1200);
        Phone.frame();
        Phone.leave();
        int seconds = GameTimer.elapsedSeconds;
        assertTrue(seconds > 0);
        // The next start begins with the game's state afresh and builds the screens again.
        Levels.stage = 1;
        GameTimer.elapsedSeconds = 0;
        LoadingCanvas[] loading = new LoadingCanvas[1];
        Phone.run(() -> Phone.display.setCurrent(loading[0] = new LoadingCanvas(Phone.midlet)));
        Phone.run(() -> loading[0].keyPressed(-7));
        Phone.await(() -> Levels.stage == 12 && GameTimer.elapsedSeconds == seconds);
    }
}

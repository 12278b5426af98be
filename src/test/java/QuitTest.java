import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

// J15: QUIT asks first; NO closes the dialog and YES ends the MIDlet.
public class QuitTest {
    @Test
    public void quitAsksAndYesEndsTheMidlet() {
        Phone.start(-7);
        Phone.press(-2, -2, -2, -2, -5);
        assertEquals(0x4A4A4A, Phone.frame(5, 170));
        Phone.press(-7);
        assertEquals(0x202030, Phone.frame(5, 170));
        Phone.press(-5, -6);
        Phone.await(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}

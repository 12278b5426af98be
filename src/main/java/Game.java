/*
 * Runs the app lifecycle: the first start shows a loading canvas, pauses stop the game timer, and
 * later starts restart it. switchCanvas hands the display to another canvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// Main MIDlet class that manages application lifecycle
public class Game extends MIDlet {
    private LoadingCanvas loadingScreen = null;
    private Display display;
	
    public void startApp() {
        // display is null only on the first start, so a resume after pauseApp restarts the timer
        // instead of building another loading screen.
        if (display == null) {
            display = Display.getDisplay(this);
			
            if (loadingScreen == null) {
                loadingScreen = new LoadingCanvas(this);
            }		
            display.setCurrent(loadingScreen);
        }
        else {
            GameTimer.start();
        }
    }
    
    public void pauseApp() {
        GameTimer.stop();
    }
    
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

	// Switches the display to a new canvas
    public final void switchCanvas(Canvas canvasObject) {
        display.setCurrent(canvasObject);
        loadingScreen = null;
    }
}

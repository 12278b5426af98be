/*
 * Full-screen startup canvas that asks about sound, plays a tile wipe while the game screen is
 * built, then waits for a key and wipes out before handing the display over. A soft key (-6 or -7)
 * moves state from 1 to 2 and starts run() on a new thread, passing a different resume flag for
 * each key. run() counts frame up to 23 at about 25 ms a frame, then builds the GameCanvas in
 * state 3 and sets continueReady. The next key sets skipRequested, run() counts frame back to 0
 * and calls game.switchCanvas. frame and the flags are shared between that thread and
 * paint/keyPressed.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingCanvas extends Canvas implements Runnable {

	private Game game;
	private Image logoImage;
	private Image titleImage;
	private Image leftImage;
	private Image rightImage;
	private int loadProgress;
	private int screenHeight;
	private int screenWidth;
	private StringBuffer textBuffer;
	private int state; //1: sound prompt, 2: screen transition, 3: loading, 4: complete
	/**
	 * Set to a 1/11 share of the width so that eleven advanceProgress calls roughly fill the bar;
	 * a 176-px screen gives 16 px per step.
	 */
	private int progressStep;
	private int frame;
	private boolean running;
	private boolean loading;
	private boolean menuActive;
	private boolean skipRequested;
	private boolean continueReady;
	private static boolean resumeFlag;
	private static GameCanvas gameScreen;
	private long frameStart;
	private long frameTime;

	public LoadingCanvas(Game g) {
		// Full-screen mode is switched on before the size is read, so the stored height and width
		// are the full-screen ones.
		super.setFullScreenMode(true);
		screenHeight = getHeight();
		screenWidth = getWidth();
		progressStep = screenWidth / 11;
		state = 1;
		textBuffer = new StringBuffer();
		running = true;
		menuActive = true;
		try {
			logoImage = Image.createImage("/s.png");
			titleImage = Image.createImage("/p.png");
			leftImage = Image.createImage("/a.png");
			rightImage = Image.createImage("/b.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		game = g;
		loadProgress = 0;
	}

	private void startLoading(boolean resume) {
		state = 2;
		resumeFlag = resume;
		// titleImage is drawn only in state 1, which is left here, so the reference is released.
		titleImage = null;
		(new Thread(this)).start();
	}

	/**
	 * All text goes through one buffer; paint reads textBuffer.length() right after this call to
	 * position the text.
	 */
	private StringBuffer setText(String text) {
		textBuffer.delete(0, textBuffer.length());
		textBuffer.append(text);
		return textBuffer;
	}

	@Override
	protected void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		switch (state) {
		case 1:
			g.drawImage(titleImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(rightImage, getWidth() - rightImage.getWidth() - 2, getHeight() - rightImage.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(leftImage, 2, getHeight() - leftImage.getHeight() - 2, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x104e8b);
			g.fillRect(-1, screenHeight - 60, screenWidth + 1, 10 + (TextRenderer.lineSpacing << 1));
			g.setColor(200, 200, 200);
			g.drawRect(-1, screenHeight - 60, screenWidth + 1, 10 + (TextRenderer.lineSpacing << 1));
			// Centering assumes 11 px per character: "SOUND?" has 6, so x is the screen centre
			// minus 33.
			TextRenderer.drawText(setText("SOUND?"), (screenWidth / 2) - (textBuffer.length() * 11 / 2), (screenHeight - 60) + TextRenderer.lineSpacing, g);
			break;
		case 2:
			g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			for (int x = 0; x < screenWidth; x += 22) {
				// Each 22-px tile is clipped to a centred square of side 22 - frame, so as frame
				// climbs from 1 to 22 the black squares shrink to nothing and reveal the logo.
				g.setClip(x + frame / 2, frame / 2, 22 - frame, 22 - frame);
				g.fillRect(x, 0, 22, 22);
				for (int y = 0; y < screenHeight; y += 22) {
					g.setClip(x + frame / 2, y + frame / 2, 22 - frame, 22 - frame);
					g.fillRect(x, y, 22, 22);
				}
			}
			break;
		case 3:
			g.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
			if (loading) { //show only until loading is complete
				g.setColor(0x2B2B2B);
				g.fillRect(0, screenHeight - 30, screenWidth + 1, 20);
				g.setColor(200, 200, 200);
				g.drawRect(-1, screenHeight - 30, screenWidth + 1, 20);
				g.setColor(255, 130, 10);
				// The orange fill is loadProgress + 1 px wide, so it grows by progressStep with
				// each advanceProgress call.
				g.fillRect(0, (screenHeight - 30) + 1, loadProgress + 1, 20 - 1);
				// Right-aligned with one character of margin: "LOADING" has 7 characters, so x is
				// the width minus 88.
				TextRenderer.drawText(setText("LOADING"), screenWidth - (11 * (textBuffer.length() + 1)), (screenHeight - 30) + 5, g);
			} else if (!loading && continueReady) {
				TextRenderer.drawText(setText("CONTINUE"), screenWidth - (11 * (textBuffer.length() + 1)), (screenHeight - 10) - 5, g);
			}
			// Same tile clip as state 2, but run() counts frame down while skipRequested is set,
			// so the black squares grow back over the logo.
			if (skipRequested) { //closing transition after a key press
				g.setColor(0, 0, 0);
				for (int x = 0; x < screenWidth; x += 22) {
					g.setClip(x + frame / 2, frame / 2, 22 - frame, 22 - frame);
					g.fillRect(x, 0, 22, 22);
					for (int y = 0; y < screenHeight; y += 22) {
						g.setClip(x + frame / 2, y + frame / 2, 22 - frame, 22 - frame);
						g.fillRect(x, y, 22, 22);
					}
				}
			}
			break;
		}
	}

	public final void advanceProgress() { //call for every loading step
		// repaint_task forces the paint at once, so the bar moves even while the calling thread is
		// busy loading.
		loadProgress += progressStep;
		repaint_task();
	}

	@Override
	protected void keyPressed(int keyCode) {
		// Once the game screen is ready, any key only starts the closing wipe; the soft-key cases
		// below no longer apply.
		if (continueReady) {
			skipRequested = true;
			return;
		}
		switch (keyCode) {
		// menuActive is cleared before loading starts, so either soft key starts the loading
		// thread only once.
		case -7:
			if (!menuActive)
				break;
			menuActive = false;
			startLoading(false);
			break;
		case -6:
			if (menuActive) {
				menuActive = false;
				startLoading(true);
			}
			break;
		}
	}

	@Override
	public void run() {
		while (running) {
			frameStart = System.currentTimeMillis();
			++frame;
			// At frame 23 the opening wipe is done; GameCanvas is constructed on this thread while
			// loading is true, so paint shows the progress bar until it returns.
			if (frame == 23) {
				running = false;
				state = 3;
				loading = true;

				gameScreen = new GameCanvas(game, this, resumeFlag);

				loading = false;
				continueReady = true;
				repaint();
				break;
			}
			frameTime = System.currentTimeMillis() - frameStart;
			// Pads each frame to about 25 ms; a frame that took 10 ms sleeps 15 ms.
			if (frameTime < 25) {
				try {
					Thread.sleep(25 - frameTime);
				} catch (InterruptedException ie) {
				}
			}
			repaint_task();
		}
		//wait briefly
		try {
			Thread.sleep(300);
		} catch (InterruptedException ie) {
		}
		//transition
		while (continueReady || skipRequested) {
			frameStart = System.currentTimeMillis();
			if (skipRequested)
				--frame;
			if (frame == 0) {
				skipRequested = false;
				// State 4 matches no paint case, so the screen shows only the black fill during
				// the pause before the switch.
				state = 4;
				repaint();
				//small effect
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}
				game.switchCanvas(gameScreen);
				break;
			}
			frameTime = System.currentTimeMillis() - frameStart;
			if (frameTime < 25) {
				try {
					Thread.sleep(25 - frameTime);
				} catch (InterruptedException ie) {
				}
			}
			repaint_task();
		}
	}

	private void repaint_task() {
		// serviceRepaints blocks until the pending paint has run, so each frame is drawn before
		// the loop goes on.
		repaint();
		serviceRepaints();
	}
}

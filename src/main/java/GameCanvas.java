/*
 * Drives the game screen. The constructor lays out the HUD from the screen width, loads images,
 * restores any save and starts a repaint thread. paint and keyPressed then branch on state: in
 * state 3 the CubeScene model, timer, pair boxes, messages and hints are drawn, and in state 1
 * MainMenu draws and gets the keys. The flags finished, menuOpen and keyPending pass what a key
 * did on to the next paint. TextRenderer reads the static screen size, pad and titleImage, so this
 * constructor must run before any text is measured.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Handles core game rendering, input, and state management
public final class GameCanvas extends Canvas implements Runnable {
    public static int screenHeight;
    public static int screenWidth;
    public static int pad;
    public static int state;
    private static int buttonSize;
    private static int keyPanelWidth;
    private static int rowHeight;
    public static int connectedPairs;
    private static long frameElapsed;
    public static Image backgroundImage;
    public static Image titleImage;
    public static String[] strings;
    public static MusicPlayer sound;
    private static StringBuffer textBuffer;
    public static Game midlet;
    public static boolean[] pairStates;
    public static boolean playMusic;
    private static boolean keyPending;
    private static boolean finished;
    public static boolean menuOpen;
    private int buttonX;
    private int buttonY;
    private int hudX;
    private int hudY;
    private int keySpacing;
    private int infoX;
    private int infoY;
    private int hintX;
    private int hintY;
    public static long frameDelay;
    private LoadingCanvas loader;
    private  int messageLines;
    private   static int boxIndex;
    private static long lastFrameTime;
    
    /**
     * Fills the static fields in dependency order: screen size before layout, strings before hintX
     * (which measures strings[6]), and titleImage and pad before linesPerPage. Each
     * advanceProgress call, including those inside scaleImage, moves the loading screen on one
     * step.
     */
    public GameCanvas(Game midlet, LoadingCanvas loadingScreen, boolean musicOn) {
        loader = loadingScreen;
        GameCanvas.playMusic = musicOn;
        GameCanvas.midlet = midlet;
        loadingScreen.advanceProgress();
        setFullScreenMode(true);
        screenHeight = getHeight();
        screenWidth = getWidth();
        state = 1;
        textBuffer = new StringBuffer();
        pairStates = new boolean[12];
        strings = TextStrings.dialogStrings;
        // buttonSize starts as 2% of the width, is copied to pad and is then multiplied by 4. With
        // width 240, 4.8 truncates to 4, so pad is 4, buttonSize 16, keySpacing 20, keyPanelWidth
        // 4 + 20 * 6 = 124 and rowHeight 24.
        buttonSize = (int)(screenWidth * 0.02D);
        pad = buttonSize;
        buttonSize <<= 2;
        keyPanelWidth = pad + (pad + buttonSize) * 6;
        rowHeight = (pad << 1) + buttonSize;
        // Centres the button and puts it two button heights above the bottom; on 240x320 with
        // buttonSize 16 that is (112, 288).
        buttonX = screenWidth / 2 - buttonSize / 2;
        buttonY = screenHeight - (buttonSize << 1);
        keySpacing = pad + buttonSize;
        // Keeps 88 pixels plus two pads at the right for the timer text; width 240 and pad 4 give
        // hudX 144.
        hudX = screenWidth - 88 - (pad << 1);
        hudY = pad << 1;
        infoX = keyPanelWidth / 3;
        infoY = rowHeight + (pad << 1);
        // Right-aligns strings[6] at 11 pixels per glyph plus one spare cell, so a 5-character
        // string on width 240 starts at 240 - 66 = 174.
        hintX = screenWidth - 11 * (strings[6].length() + 1);
        hintY = screenHeight - 10 - pad;
        frameDelay = 33L;
        loader.advanceProgress();
        
        // An exception from either image load is ignored, and the steps after the failing call in
        // this block are skipped.
        try {
            titleImage = Image.createImage("/l.png");
            MainMenu.textPadding = pad << 2;
            loader.advanceProgress();
            backgroundImage = scaleImage(Image.createImage("/x.png"), screenWidth, screenHeight);
            loader.advanceProgress();
        } catch (Exception ignored) {
        }
        
        loadingScreen.advanceProgress();
        // getVisibleLineCount reads titleImage's height and pad, so it has to follow the image
        // load.
        TextRenderer.linesPerPage = TextRenderer.getVisibleLineCount();
        if(SaveManager.hasSave()) {
            SaveManager.loadGame();
        }
        
        loadingScreen.advanceProgress();
        (new Thread(this)).start();
        if(musicOn) {
            sound = new MusicPlayer();
            sound.play(0);
        }
        CubeScene.init();
        loadingScreen.advanceProgress();
    }
    
    /**
     * Scales by nearest neighbour, one target pixel at a time: a 1x1 clip at (x, y) and an offset
     * of x - x * sourceWidth / targetWidth put source column x * sourceWidth / targetWidth under
     * that pixel. When 120 is doubled to 240, x = 100 draws the source at 50, so source column 50
     * shows at 100.
     */
    private Image scaleImage(Image source, int targetWidth, int targetHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Image target = Image.createImage(targetWidth, targetHeight);
        Graphics targetGraphics = target.getGraphics();
        loader.advanceProgress();
        
        for(int y = 0; y < targetHeight; ++y) {
            // Three extra loader ticks fire at a quarter, a third and half of the rows; on a very
            // small height where two of these rows coincide, the else-if fires only one of them.
            if(y == targetHeight / 4) {
                loader.advanceProgress();
            } else if(y == targetHeight / 3) {
                loader.advanceProgress();
            } else if(y == targetHeight / 2) {
                loader.advanceProgress();
            }
            
            for(int x = 0; x < targetWidth; ++x) {
                targetGraphics.setClip(x, y, 1, 1);
                targetGraphics.drawImage(source, x - x * sourceWidth / targetWidth, y - y * sourceHeight / targetHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
        
        loader.advanceProgress();
        return Image.createImage(target);
    }
    
    /**
     * Refills the one shared buffer, so each call replaces the text returned by the call before.
     * drawWrapped rewrites the buffer it gets, turning spaces into '|' and cutting lines, so each
     * draw starts from a fresh copy of the string.
     */
    private static StringBuffer setText(String text) {
        textBuffer = textBuffer.delete(0, textBuffer.length());
        textBuffer.append(text);
        return textBuffer;
    }
    
    protected final void paint(Graphics graphics) {
        if(state == 3) {
            try {
                // The 3D pass is bound to the canvas Graphics and released before the 2D overlay;
                // an exception there is ignored so the overlay still draws.
                CubeScene.graphics3D.bindTarget(graphics);
                CubeScene.graphics3D.clear(CubeScene.background);
                CubeScene.graphics3D.render(CubeScene.pieceBuffer, CubeScene.triangleStrips, CubeScene.appearance, CubeScene.rotationTransform);
                CubeScene.graphics3D.releaseTarget();
            } catch (Exception ignored) {
            }
            
            graphics.setColor(CubeScene.highlightRgb[0], CubeScene.highlightRgb[1], CubeScene.highlightRgb[2]);
            graphics.fillRect(buttonX, buttonY, buttonSize, buttonSize);
            graphics.setColor(0, 0, 0);
            graphics.drawRect(buttonX, buttonY, buttonSize, buttonSize);
            TextRenderer.drawText(GameTimer.formatTime(), hudX, hudY, graphics);
            // Paths are rechecked only after a move key, not in colour mode 2. Each pair in
            // selectedCells holds one colour's endpoints, and -1 means unset.
            if(keyPending && CubeScene.colorMode != 2) {
                // The count restarts at zero, so after the check it equals the number of pairs
                // found connected. Pair k uses selectedCells 2k and 2k+1 and stores its result in
                // pairStates[2k].
                connectedPairs = 0;
                if(CubeScene.selectedCells[0] != -1 && CubeScene.findPath(CubeScene.selectedCells[0], CubeScene.selectedCells[1], 0)) {
                    pairStates[0] = true;
                    ++connectedPairs;
                } else {
                    pairStates[0] = false;
                }

                if(CubeScene.selectedCells[2] != -1 && CubeScene.findPath(CubeScene.selectedCells[2], CubeScene.selectedCells[3], 3)) {
                    pairStates[2] = true;
                    ++connectedPairs;
                } else {
                    pairStates[2] = false;
                }

                if(CubeScene.selectedCells[4] != -1 && CubeScene.findPath(CubeScene.selectedCells[4], CubeScene.selectedCells[5], 1)) {
                    pairStates[4] = true;
                    ++connectedPairs;
                } else {
                    pairStates[4] = false;
                }

                if(CubeScene.selectedCells[6] != -1 && CubeScene.findPath(CubeScene.selectedCells[6], CubeScene.selectedCells[7], 6)) {
                    pairStates[6] = true;
                    ++connectedPairs;
                } else {
                    pairStates[6] = false;
                }

                if(CubeScene.selectedCells[8] != -1 && CubeScene.findPath(CubeScene.selectedCells[8], CubeScene.selectedCells[9], 7)) {
                    pairStates[8] = true;
                    ++connectedPairs;
                } else {
                    pairStates[8] = false;
                }

                if(CubeScene.selectedCells[10] != -1 && CubeScene.findPath(CubeScene.selectedCells[10], CubeScene.selectedCells[11], 8)) {
                    pairStates[10] = true;
                    ++connectedPairs;
                } else {
                    pairStates[10] = false;
                }

                keyPending = false;
            }

            // A solve is declared when the connected count reaches CubeScene.pairCount. finished
            // makes the timer stop and the save run once, while the message is redrawn on every
            // later frame.
            if(connectedPairs == CubeScene.pairCount) {
                if(!finished) {
                    finished = true;
                    GameTimer.stop();
                    if(!Levels.unlocked) {
                        SaveManager.saveGame();
                    }

                    // Finishing stage 50 saves stage 51 and then restores 50 in memory; loadGame
                    // reads a stored 51 back as stage 50 with Levels.unlocked set.
                    if(Levels.stage == 50) {
                        Levels.unlocked = true;
                        Levels.stage = 51;
                        SaveManager.saveGame();
                        Levels.stage = 50;
                    }
                }

                drawMessage(graphics);
                // Picks the same string that drawMessage counted, so the panel height matches the
                // wrapped text.
                if(Levels.stage == 50) {
                    TextRenderer.drawWrapped(setText(strings[8]), pad << 2, screenHeight / 2 + 10, graphics);
                } else {
                    TextRenderer.drawWrapped(setText(strings[0]), pad << 2, screenHeight / 2 + 10, graphics);
                }
            }

            if(!finished) {
                if(menuOpen) {
                    drawMessage(graphics);
                    // Starts at x 22, the x that countLines starts from, so the line count
                    // drawMessage used matches this wrapping.
                    TextRenderer.drawWrapped(setText(strings[1]), 22, screenHeight / 2 + 10, graphics);
                    TextRenderer.drawText(setText(strings[5]), screenWidth - 11 * (strings[5].length() + 1), screenHeight - 10 - pad, graphics);
                    TextRenderer.drawText(setText(strings[4]), 11, screenHeight - 10 - pad, graphics);
                } else {
                    TextRenderer.drawText(setText(strings[6]), hintX, hintY, graphics);
                    TextRenderer.drawText(setText(strings[7]), 11, hintY, graphics);
                }
            }

            // boxIndex counts the pairs drawn so far, so box n sits at pad + keySpacing * n.
            boxIndex = 0;

            // Each pair draws one box at pad + keySpacing * boxIndex. With pad 4 and spacing 20,
            // the boxes sit at x = 4, 24, ..., 104.
            for(int slot = 0; slot < pairStates.length; slot += 2) {
                // A box is filled in its pair's colour only when both its even and odd slots are
                // true, and grey otherwise; the outline below uses the colour whenever the odd
                // slot is true.
                if(pairStates[slot] && pairStates[slot + 1]) {
                    switch(slot) {
                        case 0:
                            graphics.setColor(255, 0, 0);
                            break;
                        case 2:
                            graphics.setColor(250, 140, 0);
                            break;
                        case 4:
                            graphics.setColor(0, 255, 0);
                            break;
                        case 6:
                            graphics.setColor(0, 245, 255);
                            break;
                        case 8:
                            graphics.setColor(0, 0, 205);
                            break;
                        case 10:
                            graphics.setColor(199, 21, 123);
                    }
                } else {
                    graphics.setColor(100, 100, 100);
                }

                graphics.fillRect(pad + keySpacing * boxIndex, pad, buttonSize, buttonSize);
                if(pairStates[slot + 1]) {
                    switch(slot) {
                        case 0:
                            graphics.setColor(255, 0, 0);
                            break;
                        case 2:
                            graphics.setColor(250, 140, 0);
                            break;
                        case 4:
                            graphics.setColor(0, 255, 0);
                            break;
                        case 6:
                            graphics.setColor(0, 245, 255);
                            break;
                        case 8:
                            graphics.setColor(0, 0, 205);
                            break;
                        case 10:
                            graphics.setColor(199, 21, 123);
                    }

                    graphics.drawRect(pad + keySpacing * boxIndex, pad, buttonSize, buttonSize);
                }

                ++boxIndex;
            }

            // run measures the frame delay from this stamp, which only game frames set.
            lastFrameTime = System.currentTimeMillis();
            // Places Levels.statusText below the pair boxes at a third of the panel width; in the
            // 240-wide example that is (41, 32).
            TextRenderer.drawText(Levels.statusText, infoX, infoY, graphics);
        } else if(state == 1) {
            MainMenu.drawScreen(graphics);
        }

    }
    
    /**
     * Sizes the panel from the text the caller is about to draw, strings[1] for the menu or
     * strings[0] or strings[8] once solved; if both flags are set the solved text wins because it
     * is counted last. The height is 20 + 10 per line + lineSpacing between lines, so three lines
     * at spacing 5 give 60. Starting at x -1 with one extra pixel of width puts both side edges of
     * the outline outside the visible columns.
     */
    private void drawMessage(Graphics graphics) {
        if(menuOpen) {
            messageLines = TextRenderer.countLines(setText(strings[1]));
        }
        if(finished) {
            if(Levels.stage != 50) {
                messageLines = TextRenderer.countLines(setText(strings[0]));
            } else {
                messageLines = TextRenderer.countLines(setText(strings[8]));
            }
        }
        graphics.setColor(4868682);
        graphics.fillRect(-1, screenHeight / 2, screenWidth + 1, 20 + 10 * messageLines + TextRenderer.lineSpacing * (messageLines - 1));
        graphics.setColor(16744192);
        graphics.drawRect(-1, screenHeight / 2, screenWidth + 1, 20 + 10 * messageLines + TextRenderer.lineSpacing * (messageLines - 1));
    }
    
    /**
     * Keys go to CubeScene only in state 3 while the stage is unsolved; once it is solved, any key
     * starts the next stage, and in every other state MainMenu handles the key.
     */
    protected final void keyPressed(int keyCode) {
        if(state == 3) {
            if(!finished) {
                switch(keyCode) {
                    case -7:
                        if(!menuOpen) {
                            menuOpen = true;
                            GameTimer.stop();
                        } else {
                            menuOpen = false;
                            GameTimer.start();
                        }
                        return;
                    // Outside the menu this key refreshes the scene; inside the menu it returns to
                    // the main menu (state 1), saving first unless the stages are unlocked.
                    case -6:
                        if(!menuOpen) {
                            CubeScene.refresh();
                            return;
                        }

                        state = 1;
                        menuOpen = false;
                        if(!Levels.unlocked) {
                            SaveManager.saveGame();
                        }
                        CubeScene.refresh();
                        return;
                    case -5:
                    case KEY_NUM5:
                        CubeScene.updateColorMode();
                        return;
                    case -4:
                    case -3:
                    case -2:
                    case -1:
                    case KEY_NUM2:
                    case KEY_NUM4:
                    case KEY_NUM6:
                    case KEY_NUM8:
                        CubeScene.handleKey(keyCode);
                        if(CubeScene.colorMode != 2) {
                            keyPending = true;
                        }
                        break;
                    // Stage skipping works only once the stages are unlocked: 1 calls nextStage
                    // and 3 calls previousStage. Any key not listed returns with no effect.
                    case KEY_NUM1:
                    case KEY_NUM3:
                        if(!Levels.unlocked) {
                            return;
                        }

                        switch(keyCode) {
                            case KEY_NUM1:
                                Levels.nextStage();
                                break;
                            case KEY_NUM3:
                                Levels.previousStage();
                        }
                        break;
                    default:
                        return;
                }
            } else if(finished) {
                // Any key after a solve moves on to the next stage and resets the scene for it.
                finished = false;
                Levels.completeStage();
                CubeScene.resetScene();
            }
        } else {
            MainMenu.handleKey(keyCode);
        }

    }
    
    /**
     * Loops for the life of the app and draws a frame once frameDelay (33 ms) has passed since
     * lastFrameTime. serviceRepaints blocks until paint returns, so each rotation step runs after
     * the frame has been drawn. Outside state 3 lastFrameTime is not refreshed, so every pass
     * repaints.
     */
    public final void run() {
        while(true) {
            frameElapsed = System.currentTimeMillis() - lastFrameTime;
            if(frameElapsed >= frameDelay) {
                repaint();
                serviceRepaints();
                Thread.yield();
                if(state == 3 && CubeScene.animating) {
                    CubeScene.animateRotation();
                }
            }
        }
    }
}

/*
 * Main menu whose look and behaviour live entirely in static state: drawScreen paints one frame
 * and also advances the bar-growing animation, so it is meant to be called repeatedly, while
 * handleKey changes the state the next drawScreen reads. screenState 0 shows the bar list,
 * reshaped by optionsMode, helpMode and the confirmDialog overlay; screenState 1 shows a panel
 * chosen by subScreen, 1 for help text and 2 for the about text. Layout constants are computed
 * from GameCanvas's static fields when this class initializes, so titleImage, screen size and pad
 * must be set before MainMenu is first touched.
 */
import javax.microedition.lcdui.Graphics;

public final class MainMenu {
    /**
     * Title is drawn with its top at a third of its height, so this puts the menu just below the
     * title's bottom; a 60-px title gives 80.
     */
    private static final int menuTop = GameCanvas.titleImage.getHeight() + GameCanvas.titleImage.getHeight() / 3;
    /**
     * Bars take two thirds of the width and are centred by barX; a 240-px screen gives 160-px bars
     * starting at x 40.
     */
    private static final int barMaxWidth = GameCanvas.screenWidth - GameCanvas.screenWidth / 3;
    private static final int barMaxHeight = 10 + (GameCanvas.pad << 1); //bar height
    /**
     * Bars are drawn rowStep << 1 apart, i.e. 8 * pad; pad 4 gives 32 px between bar tops.
     */
    private static final int rowStep = GameCanvas.pad << 2; //vertical space between bars
    private static final int barX = (GameCanvas.screenWidth - barMaxWidth) / 2;
    private static final int barY = menuTop + GameCanvas.pad * 11;
    public static final int rightMargin = GameCanvas.screenWidth - 11;
    /**
     * Works out to screenHeight - 55 whatever menuTop is.
     */
    public static final int contentHeight = (menuTop + 22) + (GameCanvas.screenHeight - (menuTop + 77));
    /**
     * Indexes 0-4 are the main items, 5 and 6 the sound states, 7 the reset item, 8 and 9 the help
     * topics.
     */
    private static final String[] menuLabels = TextStrings.menuStrings;
    public static int textPadding; //x-padding for menu item text
    private static StringBuffer textBuffer = new StringBuffer();
    private static int selectedItem = 0; //currently selected menu item
    private static int screenState = 0; //no panel visible, just menu
    private static int itemCount = 5; //amount of menu items available
    /**
     * Cached line count of the open dialog text, recomputed only when dialogPending is set.
     */
    private static int dialogLines;
    private static int barWidth = 0; //current animation width of menu bar (0 -> barMaxWidth)
    private static int barHeight = 0; //current animation height of menu bar (0 -> barMaxHeight)
    private static boolean optionsMode = false; //true when options menu is open
    private static boolean helpMode = false; //true when help menu is open
    /**
     * Read only while screenState is 1: 1 draws the help panel, 2 the about panel.
     */
    private static int subScreen;
    private static boolean confirmDialog = false; //true when a confirmation dialog is open
    public static int pageIndex = 0; //scroll position of the help panel text
    private static int cursorOffset = 0;
    /**
     * Set when a dialog opens so countLines runs once per opening instead of every frame.
     */
    private static boolean dialogPending = false;

    public static void drawScreen(Graphics g) {
        // Fills with whatever colour was last set; the background image drawn next covers it.
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(GameCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(GameCanvas.titleImage, GameCanvas.screenWidth / 2, GameCanvas.titleImage.getHeight() / 3, Graphics.TOP | Graphics.HCENTER);
        switch (screenState) {
            case 0:
                // Bars grow 20 px wider and 2 px taller per frame; if barMaxWidth is not a
                // multiple of 20 the width overshoots by one step and is clamped on the following
                // frame, e.g. max 150 goes 140, 160, then 150.
                if (barWidth < barMaxWidth)
                    barWidth += 20;
                else
                    barWidth = barMaxWidth;
                if (barHeight < barMaxHeight)
                    barHeight += 2;
                else
                    barHeight = barMaxHeight;
                for (int i = 0; i < itemCount; ++i) {
                    if (i == selectedItem) {
                        // Each selected item gets its own fill colour; unselected bars are grey
                        // with an orange outline.
                        switch (selectedItem) {
                            case 0:
                                g.setColor(0xFF7F00);
                                break;
                            case 1:
                                g.setColor(0xff64c8);
                                break;
                            case 2:
                                g.setColor(0x551A8B);
                                break;
                            case 3:
                                g.setColor(0x32CD32);
                                break;
                            case 4:
                                g.setColor(0xFF4500);
                                break;
                        }
                        g.fillRect(barX, barY + (rowStep << 1) * i, barWidth, barHeight);
                        g.setColor(255, 255, 255);
                        g.drawRect(barX, barY + (rowStep << 1) * i, barWidth, barHeight);
                    } else {
                        g.setColor(0x4A4A4A);
                        g.fillRect(barX, barY + (rowStep << 1) * i, barWidth, barHeight);
                        g.setColor(0xFF7F00);
                        g.drawRect(barX, barY + (rowStep << 1) * i, barWidth, barHeight);
                    }
                    if (barWidth == barMaxWidth) { //make contents visible only when bars are finished expanding
                        textBuffer.delete(0, textBuffer.length());
                        // Options and help both set itemCount to 2, so only rows 0 and 1 get text
                        // there: the sound label (index 5 or 6 by playMusic) and index 7, or the
                        // help topics at 8 and 9.
                        if (optionsMode) {
                            switch (i) {
                                case 0:
                                    if (GameCanvas.playMusic)
                                        textBuffer.append(menuLabels[i + 5]);
                                    else
                                        textBuffer.append(menuLabels[i + 6]);
                                    break;
                                case 1:
                                    textBuffer.append(menuLabels[i + 6]);
                                    break;
                            }
                        } else if (helpMode) {
                            switch (i) {
                                case 0:
                                    textBuffer.append(menuLabels[i + 8]);
                                    break;
                                case 1:
                                    textBuffer.append(menuLabels[i + 8]);
                                    break;
                            }
                        } else
                            textBuffer.append(menuLabels[i]);
                        // textPadding - textPadding / 2 is the rounded-up half, e.g. 7 gives 4.
                        TextRenderer.drawText(textBuffer, barX + textPadding - textPadding / 2, barY + (rowStep << 1) * i + GameCanvas.pad, g);
                    }
                }
                if (confirmDialog) {
                    textBuffer.delete(0, textBuffer.length());
                    if (optionsMode)
                        textBuffer.append("REALLY WANT TO RESET LEVELS?");
                    else
                        textBuffer.append("REALLY WANT TO LEAVE GAME?");
                    if (dialogPending) {
                        dialogPending = false;
                        dialogLines = TextRenderer.countLines(textBuffer);
                    }
                    g.setColor(0x4A4A4A);
                    // Box height is 20 plus 10 per line plus lineSpacing between lines; 2 lines
                    // with spacing 4 give 44.
                    g.fillRect(-1, GameCanvas.screenHeight / 2, GameCanvas.screenWidth + 1, 20 + 10 * dialogLines + TextRenderer.lineSpacing * (dialogLines - 1));
                    g.setColor(0xFF7F00);
                    g.drawRect(-1, GameCanvas.screenHeight / 2, GameCanvas.screenWidth + 1, 20 + 10 * dialogLines + TextRenderer.lineSpacing * (dialogLines - 1));
                    TextRenderer.drawWrapped(textBuffer, 10, GameCanvas.screenHeight / 2 + 10, g);
                    // "NO" is right-aligned one character in from the edge (x = width - 33), "YES"
                    // sits 11 px from the left.
                    TextRenderer.drawText(toUpperText("NO"), GameCanvas.screenWidth - 11 * ("NO".length() + 1), GameCanvas.screenHeight - 20, g);
                    TextRenderer.drawText(toUpperText("YES"), 11, GameCanvas.screenHeight - 20, g);
                }
                break;
            case 1:
                switch (subScreen) {
                    case 1:
                        drawPanel(g);
                        textBuffer.delete(0, textBuffer.length());
                        // The title comes from menuLabels 8 or 9 depending on which help row was
                        // chosen, and the body text is picked by the same index.
                        switch (selectedItem) {
                            case 0:
                                textBuffer.delete(0, textBuffer.length());
                                textBuffer.append(menuLabels[8]);
                                TextRenderer.drawWrapped(textBuffer, GameCanvas.screenWidth / 2 - menuLabels[8].length() * 11 / 2, menuTop + (GameCanvas.pad << 1), g);
                                textBuffer.delete(0, textBuffer.length());
                                textBuffer.append("LINK EVERY PAIR OF SAME COLORED MARKERS TO COMPLETE A LEVEL. BY CLICKING ON A MARKER YOU SELECT YOUR ACTUAL COLOR TO FLAG THE CELLS. IT IS NOT ALLOWED TO LINK CELLS DIAGONALLY OR FLAG BLACK CELLS. WHEN YOU RESET A LEVEL ALL COLOURED CELLS WILL BE GREY AGAIN. TAKE YOUR TIME TO FIND THE RIGHT PATH COMBINATION. GOOD LUCK;");
                                break;
                            case 1:
                                textBuffer.delete(0, textBuffer.length());
                                textBuffer.append(menuLabels[9]);
                                TextRenderer.drawWrapped(textBuffer, GameCanvas.screenWidth / 2 - menuLabels[9].length() * 11 / 2, menuTop + (GameCanvas.pad << 1), g);
                                textBuffer.delete(0, textBuffer.length());
                                textBuffer.append("USE THE KEYS 2,4,6,8 OR THE CURSOR TO MOVE AND ROTATE THE CUBE. USE 5 OR THE FIRE BUTTON WHETHER TO SET OR UNSET THE ACTUAL COLOR. USE THE LEFT SOFT BUTTON TO RESET THE CUBE AND THE RIGHT SOFT BUTTON TO EXIT TO THE MENU. WHEN YOU SOLVED ALL 50 LEVELS YOU CAN SWITCH THROUGH THEM BY USING KEYS 1 OR 3.");
                                break;
                        }
                        TextRenderer.drawWrapped(textBuffer, 22, menuTop + 10 + (GameCanvas.pad << 1) * 3, g);
                        break;
                    case 2:
                        drawPanel(g);
                        textBuffer.delete(0, textBuffer.length());
                        textBuffer.append(menuLabels[3]);
                        TextRenderer.drawWrapped(textBuffer, GameCanvas.screenWidth / 2 - menuLabels[3].length() * 11 / 2, menuTop + (GameCanvas.pad << 1), g);
                        textBuffer.delete(0, textBuffer.length());
                        // The two lines are centred at 11 px per character, the second one text
                        // line below the first.
                        TextRenderer.drawText(toUpperText(GameCanvas.strings[2]), GameCanvas.screenWidth / 2 - GameCanvas.strings[2].length() * 11 / 2, GameCanvas.screenHeight / 2 - GameCanvas.pad, g);
                        TextRenderer.drawText(toUpperText(GameCanvas.strings[3]), GameCanvas.screenWidth / 2 - GameCanvas.strings[3].length() * 11 / 2, GameCanvas.screenHeight / 2 - GameCanvas.pad + 10 + TextRenderer.lineSpacing, g);
                        break;
                }
        }
        g.setColor(255, 255, 255);
        // The BACK label appears in every sub-level but is hidden while a dialog owns the bottom
        // corners.
        if ((optionsMode || screenState == 1 || helpMode) && !confirmDialog) {
            textBuffer.delete(0, textBuffer.length());
            textBuffer.append("BACK");
            TextRenderer.drawText(textBuffer, 11, GameCanvas.screenHeight - 20, g);
        }
    }

    private static void drawPanel(Graphics g) {
        g.setColor(0x5C5C5C);
        // Panel runs from menuTop down to 20 + 2 * pad above the bottom, with a header strip 10 +
        // 4 * pad tall; outlines are drawn after both fills so they stay visible.
        g.fillRect(11, menuTop, GameCanvas.screenWidth - 22, GameCanvas.screenHeight - (menuTop + 20 + (GameCanvas.pad << 1)));
        g.setColor(0x404040);
        g.fillRect(11, menuTop, GameCanvas.screenWidth - 22, 10 + (GameCanvas.pad << 2));
        g.setColor(0xFF7F00);
        g.drawRect(11, menuTop, GameCanvas.screenWidth - 22, 10 + (GameCanvas.pad << 2));
        g.setColor(0xFF7F00);
        g.drawRect(11, menuTop, GameCanvas.screenWidth - 22, GameCanvas.screenHeight - (menuTop + 20 + (GameCanvas.pad << 1)));
    }

    private static StringBuffer toUpperText(String text) {
        // Shares textBuffer with drawScreen, so each result has to be drawn before the next call;
        // the YES and NO lines each draw immediately.
        textBuffer = textBuffer.delete(0, textBuffer.length());
        textBuffer.append(text.toUpperCase());
        return textBuffer;
    }

    public static void handleKey(int key) {
        switch (key) {
            case -5:
            case '5':
                // selectedItem means different things per mode, so each branch checks the mode
                // flags; in options or help itemCount is 2, so selectedItem never reaches 2-4
                // there and the branches for items 2-4 act only on the main list.
                if (screenState == 0 && selectedItem == 1 && !optionsMode && !helpMode) {
                    itemCount = 2;
                    selectedItem = 0;
                    optionsMode = true;
                    resetAnimation();
                } else if (screenState == 0 && selectedItem == 2 && !optionsMode) {
                    itemCount = 2;
                    selectedItem = 0;
                    helpMode = true;
                    resetAnimation();
                } else if (screenState == 0 && selectedItem == 3) {
                    screenState = 1;
                    subScreen = 2;
                } else if (screenState == 0 && selectedItem == 4) {
                    confirmDialog = true;
                    dialogPending = true;
                } else if (screenState == 0 && selectedItem == 0 && !optionsMode && !helpMode) {
                    // Play resets the cube scene and hands control to GameCanvas by setting its
                    // state to 3; the bar animation restarts for the next menu visit.
                    CubeScene.resetScene();
                    GameCanvas.frameDelay = 100;
                    GameCanvas.state = 3;
                    resetAnimation();
                } else if (screenState == 0 && selectedItem == 0 && optionsMode) {
                    // Turning music off stops track 0 and drops the player; turning it on creates
                    // a fresh player and starts track 0.
                    if (GameCanvas.playMusic) {
                        GameCanvas.playMusic = false;
                        GameCanvas.sound.stop(0);
                        GameCanvas.sound = null;
                    } else {
                        GameCanvas.playMusic = true;
                        GameCanvas.sound = new MusicPlayer();
                        GameCanvas.sound.play(0);
                    }
                } else if (screenState == 0 && selectedItem == 1 && optionsMode) {
                    confirmDialog = true;
                    dialogPending = true;
                } else if (screenState == 0 && selectedItem == 0 && helpMode) {
                    screenState = 1;
                    subScreen = 1;
                    pageIndex = 0; //reset to first page
                } else if (screenState == 0 && selectedItem == 1 && helpMode) {
                    screenState = 1;
                    subScreen = 1;
                    pageIndex = 0; //reset to first page
                }
                break;
            case '2':
            case -1:
                if (screenState == 0 && !confirmDialog) {
                    // Selection wraps: up from the first item goes to itemCount - 1.
                    if (selectedItem > 0)
                        --selectedItem;
                    else
                        selectedItem = itemCount - 1;
                } else if (screenState == 1 && !confirmDialog) { //navigate pages
                    // Paging up stops at the first line, so pageIndex never goes below 0.
                    if (pageIndex != 0) {
                        --pageIndex;
                        --cursorOffset;
                    }
                }
                break;
            case '8':
            case -2:
                if (screenState == 0 && !confirmDialog) {
                    if (selectedItem < itemCount - 1)
                        ++selectedItem;
                    else
                        selectedItem = 0;
                } else if (screenState == 1 && subScreen == 1 && !confirmDialog) {
                    // Paging down stops once pageIndex + TextRenderer.linesPerPage reaches
                    // TextRenderer.lineCount.
                    if (pageIndex + TextRenderer.linesPerPage <= TextRenderer.lineCount - 1) {
                        ++pageIndex;
                    }
                }
                break;
            case -6:
                // Order matters: options back is tried first, then the two panels, then help back,
                // and only then the dialog confirm, so -6 with a dialog open in options reaches
                // the reset branch because of the !confirmDialog test.
                if (optionsMode && !confirmDialog) {
                    itemCount = 5;
                    selectedItem = 1;
                    optionsMode = false;
                    resetAnimation();
                } else if (screenState == 1 && subScreen == 1) {
                    // Leaving a help panel returns to the two-item help list, since helpMode is
                    // still set.
                    itemCount = 2;
                    screenState = 0;
                    resetAnimation();
                } else if (screenState == 1 && subScreen == 2) {
                    itemCount = 5;
                    screenState = 0;
                    selectedItem = 3;
                    resetAnimation();
                } else if (helpMode) {
                    itemCount = 5;
                    selectedItem = 2;
                    helpMode = false;
                    resetAnimation();
                } else if (confirmDialog) {
                    if (optionsMode) {
                        // Confirming in options wipes progress: the timer, the stage, the save
                        // record and the unlocked flag.
                        GameTimer.elapsedSeconds = 0;
                        Levels.stage = 1;
                        SaveManager.deleteSave();
                        Levels.unlocked = false;
                        confirmDialog = false;
                    } else {
                        GameCanvas.midlet.destroyApp(true);
                        GameCanvas.midlet.notifyDestroyed();
                    }
                }
                break;
            case -7:
                // The other soft key only dismisses an open dialog without acting on it.
                if (confirmDialog)
                    confirmDialog = false;
                break;
        }
    }

    private static void resetAnimation() {
        // Zero size restarts the growth, and item text stays hidden until the bars reach full
        // width again.
        barWidth = 0;
        barHeight = 0;
    }
}

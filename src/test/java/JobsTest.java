/*
 * Drives the game through Phone, which sends key codes and paints frames on the emulator's event
 * thread, and checks the results in pixels and in the game's static fields. The MIDlet is started
 * once for the whole class, so Levels.stage, the timer and the record store carry over from test
 * to test. Key codes follow Phone.step: -1 up, -2 down, -3 left, -4 right and -5 select, and the
 * digits 2, 4, 6 and 8 move too.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// One test for each job of the menu and of play, in the MIDlet as MicroEmulator runs it. Each
// test starts and ends on the main menu's first row.
public class JobsTest {
    @BeforeClass
    public static void start() {
        // The soft key -7 answers the sound prompt, and Phone.start then presses select until the
        // game canvas is current.
        Phone.start(-7);
    }

    @Test // J2
    public void theMainMenuMovesThroughItsRowsAndWrapsRound() {
        Phone.await(() -> Phone.frame(49, 129) == 0xE0E0E0);
        assertEquals(0, Phone.selectedRow());
        // The cursor key and the digit 8 each move one row down, so row 0 becomes row 2.
        Phone.press(-2, '8');
        assertEquals(2, Phone.selectedRow());
        // With five rows, three more steps down from row 2 wrap round to row 0.
        Phone.press(-2, -2, -2);
        assertEquals(0, Phone.selectedRow());
        Phone.press(-1);
        assertEquals(4, Phone.selectedRow());
        // Digit 2 moves up from 4 to 3, then two steps down go to 4 and wrap to 0.
        Phone.press('2', -2, -2);
        assertEquals(0, Phone.selectedRow());
    }

    @Test // J3
    public void playNowOpensTheSavedStageWithItsCellsPairsAndCursor() {
        // Stage 14 falls in 11–20, so prepareLevel picks grid 1.
        Phone.play(14);
        assertEquals(3, GameCanvas.state);
        assertEquals(1, CubeScene.gridSize);
        int[] pattern = Levels.pattern14;
        int pairs = 0;
        // part stays 0 over the black cells and becomes the index just after -2, so i - part
        // counts endpoints from 0. For pattern14, part is 6 and cell 20 lands in slot 0.
        for (int i = 0, part = 0; i < pattern.length; ++i) {
            if (pattern[i] == -2) {
                part = i + 1;
            } else if (part == 0) {
                assertEquals(4, Phone.color(pattern[i]));
            } else {
                assertEquals(pattern[i], CubeScene.selectedCells[i - part]);
                // Endpoints 2k and 2k+1 share pair k's colour: red 0, orange 3, then 1 for the
                // third pair.
                assertEquals(new int[] {0, 3, 1}[(i - part) / 2], Phone.color(pattern[i]));
                ++pairs;
            }
        }
        // pairs counts endpoints, 6 here, so this checks that the slot just past them was left at
        // -1 by clearSelectedCells.
        assertEquals(-1, CubeScene.selectedCells[pairs]);
        assertEquals(1, Phone.cursor());
        assertEquals("LEVEL 14", Levels.statusText.toString());
        Phone.leave();
    }

    @Test // J4
    public void movesCrossTheEdgesOfTheFacesAndTurnTheCube() {
        // Grid 2: front 1-9, right 10-18, top 19-27.
        Phone.play(1);
        int[] keys = {-1, -2, '6', -4, -4, -1, -4, '8', -3, '4', '2', -4, '6'};
        // Traced through GridData.neighbors with n 3: up from 1 reaches top cell 19, right from 3
        // reaches 10 on the right face, up from 10 reaches 21 (18 + 0 * 3 + 3), right from 21
        // returns to 10, and left from 13 reaches front cell 6.
        int[] cells = {19, 1, 2, 3, 10, 21, 10, 13, 6, 5, 2, 3, 10};
        for (int i = 0; i < keys.length; ++i) {
            Phone.press(keys[i]);
            assertEquals(cells[i], Phone.cursor());
        }
        assertTrue(CubeScene.animating);
        Phone.await(() -> !CubeScene.animating);
        Phone.leave();
    }

    @Test // J5
    public void theBrushPaintsAPathAndItsBoxFillsAndEmpties() {
        Phone.play(1);
        int[][] paths = Phone.solution();
        Phone.draw(paths[0]);
        // colorMode 0 is the red brush, still held after the path, and the path's second cell now
        // reads red.
        assertEquals(0, CubeScene.colorMode);
        assertEquals(0, Phone.color(paths[0][1]));
        assertTrue(GameCanvas.pairStates[0] && GameCanvas.pairStates[1]);
        // The second colour walked over the red path breaks it.
        Phone.press(-5);
        Phone.walkTo(paths[1][0]);
        Phone.press('5');
        assertEquals(3, CubeScene.colorMode);
        Phone.walkTo(paths[0][1]);
        Phone.frame();
        assertFalse(GameCanvas.pairStates[0]);
        Phone.leave();
    }

    @Test // J6
    public void leftSoftTurnsEveryPaintedCellGreyAgain() {
        Phone.play(1);
        Phone.draw(Phone.solution()[0]);
        Phone.press(-6);
        // Clearing keeps the endpoints, so only red's two endpoints still read 0. colorMode 2
        // means no brush, the value Phone.draw tests.
        int red = 0;
        for (int cell = 1; cell <= 27; ++cell) {
            red += Phone.color(cell) == 0 ? 1 : 0;
        }
        assertEquals(2, red);
        assertFalse(GameCanvas.pairStates[0]);
        assertEquals(2, CubeScene.colorMode);
        Phone.leave();
    }

    @Test // J7
    public void rightSoftPausesAndYesSavesAndReturnsToTheMenu() {
        Phone.play(3);
        Phone.press(-7);
        assertTrue(GameCanvas.menuOpen);
        int seconds = GameTimer.elapsedSeconds;
        Phone.sleep(1200);
        Phone.frame();
        // While the pause dialog is open, 1.2 seconds add nothing to the play time.
        assertEquals(seconds, GameTimer.elapsedSeconds);
        Phone.press(-7);
        assertFalse(GameCanvas.menuOpen);
        // Right soft reopens the dialog and left soft answers yes; state 1 is the menu.
        Phone.press(-7, -6);
        assertEquals(1, GameCanvas.state);
        assertArrayEquals(new int[] {3, GameTimer.elapsedSeconds}, Phone.saved());
    }

    @Test // J8
    public void joiningTheLastPairCompletesTheLevelAndAKeyOpensTheNext() {
        Phone.play(2);
        Phone.solve();
        // The LEVEL COMPLETE panel.
        assertEquals(0x4A4A4A, Phone.frame(5, 170));
        int seconds = GameTimer.elapsedSeconds;
        // The save holds the stage just solved, 2, because no key has advanced it yet.
        assertArrayEquals(new int[] {2, seconds}, Phone.saved());
        Phone.sleep(1200);
        Phone.frame();
        assertEquals(seconds, GameTimer.elapsedSeconds);
        // Key 1 runs completeStage, so stage 3 loads with no joined pairs.
        Phone.press('1');
        assertEquals(3, Levels.stage);
        assertNotEquals(0x4A4A4A, Phone.frame(5, 170));
        assertEquals(0, GameCanvas.connectedPairs);
        assertFalse(GameCanvas.pairStates[0]);
        Phone.leave();
    }

    @Test // J9
    public void solvingTheLastStageUnlocksEveryLevel() {
        Phone.play(50);
        Phone.solve();
        assertTrue(Levels.unlocked);
        // The save records 51, while Levels.stage stays 50; select keeps it there because
        // completeStage stops at 50.
        assertEquals(51, Phone.saved()[0]);
        // The CONGRATULATIONS panel runs lower than LEVEL COMPLETE's.
        assertEquals(0x4A4A4A, Phone.frame(5, 240));
        Phone.press(-5);
        assertEquals(50, Levels.stage);
        Phone.press('3');
        assertEquals(49, Levels.stage);
        // Levels.unlocked is static, and left set it would change what keys 1 and 3 and saving do
        // in later tests.
        Levels.unlocked = false;
        Phone.leave();
    }

    @Test // J11
    public void theSoundRowSwitchesTheMusicAndItsLabel() {
        Phone.press(-2, -5);
        assertFalse(GameCanvas.playMusic);
        // SOUND OFF has a ninth letter, SOUND ON has not.
        Phone.await(() -> Phone.frame(140, 130) == 0xE0E0E0);
        Phone.press(-5);
        assertTrue(GameCanvas.playMusic);
        // The sound object exists only while music is on.
        assertNotNull(GameCanvas.sound);
        assertNotEquals(0xE0E0E0, Phone.frame(140, 130));
        Phone.press(-5);
        assertFalse(GameCanvas.playMusic);
        assertNull(GameCanvas.sound);
        Phone.press(-6, -1);
        assertEquals(0, Phone.selectedRow());
    }

    @Test // J12
    public void resetLevelAsksAndYesStartsAgainFromStageOne() {
        // Seeds a save with stage 9, 50 seconds and the unlock, written on the event thread.
        Levels.stage = 9;
        GameTimer.elapsedSeconds = 50;
        Levels.unlocked = true;
        Phone.run(SaveManager::saveGame);
        Phone.press(-2, -5, -2, -5);
        assertEquals(0x4A4A4A, Phone.frame(5, 170));
        // Right soft answers no, so the stage, the time and the save all stay.
        Phone.press(-7);
        assertEquals(9, Levels.stage);
        assertEquals(50, GameTimer.elapsedSeconds);
        assertTrue(SaveManager.hasSave());
        // Select reopens the dialog and left soft answers yes, which wipes the save and the
        // unlock.
        Phone.press(-5, -6);
        assertEquals(1, Levels.stage);
        assertEquals(0, GameTimer.elapsedSeconds);
        assertFalse(SaveManager.hasSave());
        assertFalse(Levels.unlocked);
        // Back to the menu's first row and PLAY NOW, which opens stage 1 again.
        Phone.press(-6, -1, -5);
        assertEquals(1, Levels.stage);
        String[] time = new String[1];
        Phone.run(() -> time[0] = GameTimer.formatTime().toString());
        assertEquals("00:00:00", time[0]);
        Phone.leave();
    }

    @Test // J13
    public void helpPagesThroughItsTextAndBackReturnsToTheSameRow() {
        Phone.press(-2, -2, -5, -2, -5);
        // The panel, left of the text.
        assertEquals(0x5C5C5C, Phone.frame(15, 200));
        Phone.press(-2);
        assertEquals(1, MainMenu.pageIndex);
        Phone.press(-1);
        assertEquals(0, MainMenu.pageIndex);
        // Back returns to row 1 of the list help was opened from.
        Phone.press(-6);
        assertEquals(1, Phone.selectedRow());
        Phone.press(-6, -1, -1);
        assertEquals(0, Phone.selectedRow());
    }

    @Test // J14
    public void aboutShowsNameVersionAndWebAddressAndBackReturnsToAbout() {
        Phone.press(-2, -2, -2, -5);
        // The first letters of strings[2] and strings[3], centred under each other.
        assertEquals(0xE0E0E0, Phone.frame(55, 157));
        // pixel reads the frame just painted, without painting again.
        assertEquals(0xE0E0E0, Phone.pixel(5, 172));
        Phone.press(-6);
        assertEquals(3, Phone.selectedRow());
        Phone.press(-1, -1, -1);
        assertEquals(0, Phone.selectedRow());
    }

    @Test // J16
    public void playTimeCountsAndStopsWhileTheMidletIsPaused() {
        Phone.play(1);
        int start = GameTimer.elapsedSeconds;
        Phone.sleep(1500);
        Phone.frame();
        assertTrue(GameTimer.elapsedSeconds > start);
        Phone.run(Phone.midlet::pauseApp);
        int paused = GameTimer.elapsedSeconds;
        Phone.sleep(1500);
        Phone.frame();
        assertEquals(paused, GameTimer.elapsedSeconds);
        Phone.run(Phone.midlet::startApp);
        Phone.sleep(1500);
        Phone.frame();
        // After resuming, 1.5 seconds may add one or two whole seconds, so the count must rise by
        // at most 2.
        assertTrue(GameTimer.elapsedSeconds > paused && GameTimer.elapsedSeconds <= paused + 2);
        Phone.leave();
    }
}

/*
 * Drives the running MIDlet through Phone: keys go in as negative soft and arrow codes or
 * character codes, and results are read back from the game's static fields, from pixels or from
 * members called by name. One MIDlet, started once for the class, serves every test, so stage,
 * timer, unlock flag and colour mode carry from one test to the next. Tests that change such
 * statics set them back before they end.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules the jobs rest on, checked in the running MIDlet. Each test starts and ends on the
// main menu's first row.
public class RulesTest {
    @BeforeClass
    public static void start() {
        Phone.start(-7);
    }

    /**
     * Calls the game's findPath by name; its result is cast to Boolean, so that member must return
     * a boolean.
     */
    private static boolean findPath(int start, int target, int color) {
        return (Boolean) Phone.call("findPath", start, target, color);
    }

    /**
     * Gives every listed cell the same colour; with no cells it changes nothing.
     */
    private static void paint(int color, int... cells) {
        for (int cell : cells) {
            Phone.call("setCellColor", cell, color);
        }
    }

    @Test
    public void findPathJoinsOneColourAcrossFacesAndStopsAtAnythingElse() {
        // Stage 1, grid 2: front 1-9, right 10-18, top 19-27; black 11 and 12.
        Phone.play(1);
        paint(1, 4, 5, 6, 13);
        assertTrue(findPath(4, 13, 1));
        // A cell is not a path to itself, even in the right colour.
        assertFalse(findPath(4, 4, 1));
        // Colour 0 and colour 4 on cell 5 both cut the path, so only cells of the asked colour
        // carry it.
        paint(0, 5);
        assertFalse(findPath(4, 13, 1));
        paint(4, 5);
        assertFalse(findPath(4, 13, 1));
        // Left of 4 the visible surface ends: 6 is not reached round the cube.
        paint(2, 5);
        assertFalse(findPath(4, 6, 1));
        Phone.leave();
    }

    @Test
    public void theBrushPaintsGreyCellsOnlyAndFallsBackToNeutral() {
        // Stage 1: red 7-27, orange 3-19, black 11 and 12.
        Phone.play(1);
        // From cell 7 two presses of -5 reach mode 2, and a third brings mode 0.
        Phone.walkTo(7);
        Phone.press(-5, -5);
        assertEquals(2, CubeScene.colorMode);
        Phone.press(-5);
        assertEquals(0, CubeScene.colorMode);
        for (int cell : new int[] {4, 1, 19, 20, 21, 10, 11}) {
            Phone.step(cell);
        }
        // The expected values match the stepped cells in order: only 19 takes colour 3 and 11
        // takes 4, and the other cells stay 0.
        assertArrayEquals(new int[] {0, 0, 3, 0, 0, 0, 4}, new int[] {Phone.color(4), Phone.color(1), Phone.color(19), Phone.color(20), Phone.color(21), Phone.color(10), Phone.color(11)});
        Phone.press(-5);
        assertEquals(2, CubeScene.colorMode);
        Phone.leave();
    }

    @Test
    public void aStageIsCompleteOnlyOnceEveryPairIsJoined() {
        Phone.play(5);
        int[][] paths = Phone.solution();
        // Stage 5 has two pairs: the first path alone sets one pair and not finished, and the
        // second sets finished.
        Phone.draw(paths[0]);
        assertEquals(1, GameCanvas.connectedPairs);
        assertTrue(GameCanvas.pairStates[0]);
        assertFalse((Boolean) Phone.field(GameCanvas.class, "finished"));
        Phone.draw(paths[1]);
        assertTrue((Boolean) Phone.field(GameCanvas.class, "finished"));
        Phone.press(-5);
        Phone.leave();
    }

    @Test
    public void keysOneAndThreeSwitchLevelsOnlyOnceUnlockedAndWrap() {
        Phone.play(1);
        // Keys 49 and 51 are the characters '1' and '3'; while locked, neither moves the stage.
        Phone.press(49);
        assertEquals(1, Levels.stage);
        Phone.press(51);
        assertEquals(1, Levels.stage);
        Levels.unlocked = true;
        // Unlocked, '3' from stage 1 wraps back to 50 (grid 4) and '1' from 50 wraps on to 1 (grid
        // 2).
        Phone.press(51);
        assertEquals(50, Levels.stage);
        assertEquals(4, CubeScene.gridSize);
        Phone.press(49);
        assertEquals(1, Levels.stage);
        assertEquals(2, CubeScene.gridSize);
        Levels.unlocked = false;
        Phone.leave();
    }

    @Test
    public void everyStageCanBeSolved() {
        Phone.play(1);
        for (int stage = 1; stage <= 50; ++stage) {
            assertEquals(stage, Levels.stage);
            int[][] paths = Phone.solution();
            assertNotNull("stage " + stage, paths);
            for (int[] path : paths) {
                Phone.draw(path);
            }
            assertEquals("stage " + stage, CubeScene.pairCount, GameCanvas.connectedPairs);
            // -5 after a solved stage starts the next, so the loop ends past stage 50 with the
            // unlock flag set.
            Phone.press(-5);
        }
        assertTrue(Levels.unlocked);
        Levels.unlocked = false;
        Phone.leave();
    }

    @Test
    public void neighboursAreMutualAndCrossTheEdgesOfTheThreeFaces() {
        int[][] tables = {Grid1Data.neighbors, Grid2Data.neighbors, Grid3Data.neighbors, Grid4Data.neighbors};
        // Side lengths of grids 1 to 4, in the order of the tables.
        int[] sides = {4, 3, 5, 6};
        for (int g = 0; g < 4; ++g) {
            int[] table = tables[g];
            // Each face holds side² cells, and three faces of four directions give 12 × face
            // entries: side 3 gives 9 cells and 108 entries.
            int face = sides[g] * sides[g], ends = 0;
            assertEquals(12 * face, table.length);
            for (int i = 0; i < table.length; ++i) {
                // Entry i holds the neighbour of cell i/4+1 in direction i%4; i = 13 is cell 4,
                // direction 1.
                int cell = i / 4 + 1, direction = i % 4, next = table[i];
                if (next == -1) {
                    ++ends;
                    continue;
                }
                // The way back is the opposite direction, except between the top face's right
                // column and the right face's top row, where right leads back up.
                int back = (direction + 2) % 4;
                if (cell > 2 * face && next <= 2 * face && direction == 1)
                    back = 0;
                else if (cell > face && cell <= 2 * face && next > 2 * face)
                    back = 1;
                // Stepping back from the neighbour must land on the starting cell; -1 entries are
                // counted instead.
                assertEquals("grid " + (g + 1) + " cell " + cell, cell, table[(next - 1) * 4 + back]);
            }
            // Two edges of each face end the visible surface.
            assertEquals(6 * sides[g], ends);
        }
        int[] grid1 = Grid1Data.neighbors;
        // Index 3*4 is cell 4, direction 0, then cell 4, direction 1, and cell 36, direction 1.
        assertArrayEquals(new int[] {36, 17, 17}, new int[] {grid1[3 * 4], grid1[3 * 4 + 1], grid1[35 * 4 + 1]});
    }

    @Test
    public void formatTimeWritesHoursMinutesAndSeconds() {
        // A timer started and stopped at once leaves no count behind.
        GameTimer.elapsedSeconds = 0;
        GameTimer.start();
        GameTimer.formatTime();
        GameTimer.stop();
        int[] seconds = {7, 59, 61, 3725, 360000};
        String[] texts = {"00:00:07", "00:00:59", "00:01:01", "01:02:05", "100:00:00"};
        for (int i = 0; i < seconds.length; ++i) {
            GameTimer.elapsedSeconds = seconds[i];
            // 3725 s is 1 h 2 min 5 s, so 01:02:05; 360000 s is 100 h, and the hour field widens
            // past two digits.
            assertEquals(texts[i], GameTimer.formatTime().toString());
        }
        GameTimer.elapsedSeconds = 0;
    }

    @Test
    public void theSaveKeepsStageAndTimeAndReadsTheLastStageBackAsUnlocked() {
        // Record store calls run through Phone.run.
        Phone.run(SaveManager::deleteSave);
        assertFalse(SaveManager.hasSave());
        Levels.stage = 7;
        GameTimer.elapsedSeconds = 99;
        Phone.run(SaveManager::saveGame);
        Levels.stage = 1;
        GameTimer.elapsedSeconds = 0;
        Phone.run(SaveManager::loadGame);
        assertEquals(7, Levels.stage);
        assertEquals(99, GameTimer.elapsedSeconds);
        // A saved stage of 51 loads as 50 with the unlock flag set.
        Levels.stage = 51;
        Phone.run(SaveManager::saveGame);
        Phone.run(SaveManager::loadGame);
        assertEquals(50, Levels.stage);
        assertTrue(Levels.unlocked);
        Phone.run(SaveManager::deleteSave);
        assertFalse(SaveManager.hasSave());
        Levels.unlocked = false;
        GameTimer.elapsedSeconds = 0;
    }

    @Test
    public void menuDialogsBlockMovesAndHelpPagesStopAtBothEnds() {
        // -5 on row 4 opens the quit dialog, -1 then does not move the row, and -7 closes it, so
        // row 4 stays selected.
        Phone.press(-2, -2, -2, -2, -5, -1, -7);
        assertEquals(4, Phone.selectedRow());
        Phone.press(-1);
        assertEquals(3, Phone.selectedRow());
        // HELP, then GAME: its text is longer than a page.
        Phone.press(-1, -5, -5);
        Phone.frame();
        // On the first page, up keeps pageIndex at 0.
        Phone.press(-1);
        assertEquals(0, MainMenu.pageIndex);
        for (int i = 0; i < 40; ++i) {
            Phone.press(-2);
            Phone.frame();
        }
        // Forty downs pass the end, and paging stops where the last page shows the last line.
        assertEquals(TextRenderer.lineCount, MainMenu.pageIndex + TextRenderer.linesPerPage);
        // Two -6 presses go back to the menu on row 2, and two ups reach row 0.
        Phone.press(-6, -6, -1, -1);
        assertEquals(0, Phone.selectedRow());
    }

    @Test
    public void aWordLongerThanALineRunsOnToTheSpaceAfterIt() {
        // 30 letters, wider than the 240-pixel screen.
        String word = "ABCDEFGHIJKLMNOPQRSTUVWXYZABCD";
        StringBuffer text = new StringBuffer("AB " + word + " CD");
        int[] lines = new int[2];
        Phone.run(() -> {
            lines[0] = TextRenderer.countLines(new StringBuffer(word));
            lines[1] = TextRenderer.countLines(text);
            TextRenderer.drawWrapped(text, 22, 10, Phone.screen.getGraphics());
        });
        // The word is not split: alone it is one line, and with short words either side it takes
        // three.
        assertArrayEquals(new int[] {1, 3}, lines);
        // drawWrapped writes '|' into the buffer in place of each space where it breaks a line.
        assertEquals("AB|" + word + "|CD", text.toString());
    }
}

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet headless in MicroEmulator and drives it as the phone does: keys and frames go
 * to the canvases on the emulator's event thread, where its own repaints run too.
 */
final class Phone {
    static Game midlet;
    static Display display;
    static GameCanvas canvas;
    static Image screen;

    // Starts the MIDlet and returns its first screen, the sound prompt.
    static LoadingCanvas launch() {
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system", "Game"});
        midlet = (Game) MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
        await(() -> display.getCurrent() instanceof LoadingCanvas);
        screen = Image.createImage(240, 320);
        return (LoadingCanvas) display.getCurrent();
    }

    // Starts the MIDlet, answers the sound prompt with a soft key and waits for the main menu.
    static void start(int softKey) {
        LoadingCanvas loading = launch();
        run(() -> loading.keyPressed(softKey));
        // Keys are ignored until CONTINUE shows; then any key opens the menu.
        await(() -> {
            run(() -> loading.keyPressed(-5));
            return display.getCurrent() instanceof GameCanvas;
        });
        canvas = (GameCanvas) display.getCurrent();
    }

    static void run(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        display.callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done.countDown();
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS))
                throw new AssertionError("the event thread did not answer");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
    }

    static void press(int... keys) {
        for (int key : keys) {
            run(() -> canvas.keyPressed(key));
        }
    }

    // Draws one frame of the game canvas and returns the pixel at x, y.
    static int frame(int x, int y) {
        run(() -> canvas.paint(screen.getGraphics()));
        return pixel(x, y);
    }

    // The last frame's pixel at x, y as 0xRRGGBB.
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static void frame() {
        frame(0, 0);
    }

    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 300; ++i) {
            if (condition.getAsBoolean())
                return;
            sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static Object field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // From the main menu's first row: opens the given stage with PLAY NOW.
    static void play(int stage) {
        Levels.stage = stage;
        press(-5);
        frame();
    }

    // From play: the pause dialog, then YES back to the main menu.
    static void leave() {
        press(-7, -6);
        frame();
    }

    // The main menu row drawn highlighted in a frame, or -1: the other bars are grey.
    static int selectedRow() {
        for (int row = 0; row < 5; ++row) {
            int rgb = frame(41, 125 + 32 * row);
            if (rgb != 0x4A4A4A && rgb != 0x202030)
                return row;
        }
        return -1;
    }

    // The stage and seconds in the record store's save.
    static int[] saved() {
        int[] values = new int[2];
        run(() -> {
            try {
                RecordStore store = RecordStore.openRecordStore("Logic3D", false);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                values[0] = in.readInt();
                values[1] = in.readInt();
                store.closeRecordStore();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return values;
    }

    static int cursor() {
        return (Integer) field(CubeScene.class, "selectedCell");
    }

    // Calls one of CubeScene's own methods on the event thread.
    static Object call(String name, Object... args) {
        Object[] result = new Object[1];
        run(() -> {
            for (Method method : CubeScene.class.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    try {
                        result[0] = method.invoke(null, args);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        });
        return result[0];
    }

    // The colour index CubeScene reads for a cell: 2 grey, 4 black, 0 red, 3 orange and so on.
    static int color(int cell) {
        return (Integer) call("getColorIndex", cell);
    }

    static int[] neighbors() {
        switch (CubeScene.gridSize) {
            case 1:
                return Grid1Data.neighbors;
            case 2:
                return Grid2Data.neighbors;
            case 3:
                return Grid3Data.neighbors;
            default:
                return Grid4Data.neighbors;
        }
    }

    // Steps the cursor to a neighbouring cell with the key for that direction.
    static void step(int cell) {
        int[] table = neighbors();
        int[] keys = {-1, -4, -2, -3};
        for (int d = 0; d < 4; ++d) {
            if (table[(cursor() - 1) * 4 + d] == cell) {
                press(keys[d]);
                if (cursor() != cell)
                    throw new AssertionError("the cursor did not move to " + cell);
                return;
            }
        }
        throw new AssertionError(cell + " is no neighbour of " + cursor());
    }

    // Walks the cursor to a cell along a shortest route, over any cells.
    static void walkTo(int cell) {
        int[] table = neighbors();
        int[] previous = new int[table.length / 4 + 1];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(cell);
        previous[cell] = cell;
        while (previous[cursor()] == 0) {
            int c = queue.remove();
            for (int d = 0; d < 4; ++d) {
                int next = table[(c - 1) * 4 + d];
                if (next != -1 && previous[next] == 0) {
                    previous[next] = c;
                    queue.add(next);
                }
            }
        }
        while (cursor() != cell) {
            step(previous[cursor()]);
        }
    }

    // Joins one pair: drops the brush, takes the colour at the path's first cell and paints it.
    static void draw(int[] path) {
        if (CubeScene.colorMode != 2)
            press(-5);
        walkTo(path[0]);
        press(-5);
        for (int i = 1; i < path.length; ++i) {
            step(path[i]);
        }
        frame();
    }

    static void solve() {
        int[][] paths = solution();
        for (int[] path : paths) {
            draw(path);
        }
    }

    private static int[] table;
    private static boolean[] used;
    private static int[][] paths;

    /**
     * Finds paths of grey cells that join every pair of the loaded stage without crossing: a
     * depth-first search over the neighbour table that keeps each path free of shortcuts and
     * every pair still joinable. Returns null when there is none.
     */
    static int[][] solution() {
        table = neighbors();
        used = new boolean[table.length / 4 + 1];
        for (int c = 1; c < used.length; ++c) {
            used[c] = color(c) != 2;
        }
        paths = new int[CubeScene.pairCount][];
        return join(0) ? paths : null;
    }

    private static boolean join(int pair) {
        if (pair == paths.length)
            return true;
        int[] path = new int[used.length];
        path[0] = CubeScene.selectedCells[2 * pair];
        return extend(pair, path, 1, distances(CubeScene.selectedCells[2 * pair + 1]));
    }

    private static boolean extend(int pair, int[] path, int length, int[] distance) {
        int last = path[length - 1], target = CubeScene.selectedCells[2 * pair + 1];
        Integer[] next = new Integer[4];
        for (int d = 0; d < 4; ++d) {
            next[d] = table[(last - 1) * 4 + d];
        }
        Arrays.sort(next, (a, b) -> distance[a + 1] - distance[b + 1]);
        boolean besideTarget = touches(new int[] {target}, 1, last);
        for (int cell : next) {
            if (cell == target) {
                path[length] = cell;
                paths[pair] = Arrays.copyOf(path, length + 1);
                if (join(pair + 1))
                    return true;
            } else if (cell != -1 && !used[cell] && !besideTarget && !touches(path, length - 1, cell)) {
                used[cell] = true;
                path[length] = cell;
                boolean joinable = reaches(cell, target);
                for (int p = pair + 1; p < paths.length; ++p) {
                    joinable &= reaches(CubeScene.selectedCells[2 * p], CubeScene.selectedCells[2 * p + 1]);
                }
                if (joinable && extend(pair, path, length + 1, distance))
                    return true;
                used[cell] = false;
            }
        }
        return false;
    }

    // Whether cell borders one of the first count cells of path.
    private static boolean touches(int[] path, int count, int cell) {
        for (int d = 0; d < 4; ++d) {
            for (int i = 0; i < count; ++i) {
                if (table[(cell - 1) * 4 + d] == path[i])
                    return true;
            }
        }
        return false;
    }

    // Steps from target to every free cell, indexed by cell + 1; unreachable cells get a large number.
    private static int[] distances(int target) {
        int[] distance = new int[used.length + 1];
        Arrays.fill(distance, 1 << 20);
        distance[target + 1] = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(target);
        while (!queue.isEmpty()) {
            int c = queue.remove();
            for (int d = 0; d < 4; ++d) {
                int next = table[(c - 1) * 4 + d];
                if (next != -1 && !used[next] && distance[next + 1] > distance[c + 1] + 1) {
                    distance[next + 1] = distance[c + 1] + 1;
                    queue.add(next);
                }
            }
        }
        return distance;
    }

    private static boolean reaches(int from, int target) {
        int[] distance = distances(target);
        for (int d = 0; d < 4; ++d) {
            int next = table[(from - 1) * 4 + d];
            if (next == target || next != -1 && distance[next + 1] < 1 << 20)
                return true;
        }
        return false;
    }
}

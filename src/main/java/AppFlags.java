/**
 * Level state: the stage being played (1–50), whether all stages are solved, the LEVEL text the
 * play HUD draws and the stage patterns that CubeScene.loadPattern reads. Stages 11, 12, 13 and 21
 * are written inline in loadPattern.
 */
public final class AppFlags {
    public static int stage = 1;
    /**
     * Set once stage 50 is solved. Keys 1 and 3 then switch levels, and progress is no longer
     * saved.
     */
    public static boolean unlocked = false;
    public static StringBuffer statusText = new StringBuffer();


    /**
     * Chooses the grid for the stage and writes LEVEL n. Stages 1–10 use grid 2 (27 cells), 11–20
     * grid 1 (48), 21–35 grid 3 (75) and 36–50 grid 4 (108).
     */
    public static void prepareLevel() {
        if (stage <= 10)
            CubeScene.gridSize = 2;
        else if (stage <= 20)
            CubeScene.gridSize = 1;
        else if (stage <= 35)
            CubeScene.gridSize = 3;
        else
            CubeScene.gridSize = 4;
        statusText.delete(0, statusText.length());
        statusText.append("LEVEL ");
        statusText.append(stage);
    }

    /**
     * selectGroup fills only as many slots as the pattern holds, so every slot is cleared first.
     */
    public static void preparePatterns() {
        for (int i = 0; i < CubeScene.selectedCells.length; ++i) {
            CubeScene.selectedCells[i] = -1;
        }
    }

    // Runs on the key after a solve: the next stage, or 50 again after the last.
    public static void resetFlags() {
        if (stage < 50)
            ++stage;
    }

    // Key 1 once unlocked: the next stage, wrapping from 50 to 1.
    public static void advanceMode() {
        if (stage < 50)
            ++stage;
        else
            stage = 1;
        CubeScene.resetScene();
    }

    // Key 3 once unlocked: the previous stage, wrapping from 1 to 50.
    public static void cancelMode() {
        if (stage > 1)
            --stage;
        else
            stage = 50;
        CubeScene.resetScene();
    }
}

/**
 * Level state: the stage being played (1–50), whether all stages are solved, the LEVEL text the
 * play HUD draws and the stage patterns that CubeScene.loadPattern reads. Stages 11, 12, 13 and 21
 * are written inline in loadPattern.
 */
public final class Levels {
    public static int stage = 1;
    /**
     * Set once stage 50 is solved. Keys 1 and 3 then switch levels, and progress is no longer
     * saved.
     */
    public static boolean unlocked = false;
    public static StringBuffer statusText = new StringBuffer();

    // Pattern layout, as selectGroup reads it: cells to paint black, then -2, then the endpoint
    // pairs in order (red, orange, green, cyan, blue, pink).
    public static int[] pattern1 = {11, 12, -2, 7, 27, 3, 19};
    public static int[] pattern2 = {11, 15, 17, 18, -2, 14, 1, 16, 23};
    public static int[] pattern3 = {1, 18, 23, -2, 19, 17, 11, 9};
    public static int[] pattern4 = {3, 27, -2, 12, 4, 10, 18};
    public static int[] pattern5 = {16, 17, -2, 1, 9, 11, 8};
    public static int[] pattern6 = {5, 17, 18, -2, 15, 2, 23, 1, 4, 10};
    public static int[] pattern7 = {17, 18, 22, 25, -2, 20, 15, 19, 16, 23, 10};
    public static int[] pattern8 = {10, 13, -2, 24, 18, 23, 7, 5, 27};
    public static int[] pattern9 = {27, -2, 14, 2, 22, 15, 6, 18};
    public static int[] pattern10 = {9, 25, -2, 2, 11, 3, 7, 12, 20};
    public static int[] pattern14 = {4, 8, 12, 23, 36, -2, 20, 10, 34, 18, 22, 5};
    public static int[] pattern15 = {1, 4, 24, 28, 31, 36, -2, 5, 39, 25, 20, 22, 33};
    public static int[] pattern16 = {1, 29, 30, 31, 32, 45, 46, -2, 16, 48, 4, 38, 22, 14, 6, 41};
    public static int[] pattern17 = {4, 17, 18, 31, 40, 44, 45, -2, 13, 43, 32, 22, 34, 24, 33, 11};
    public static int[] pattern18 = {18, 25, 26, 27, 36, 40, 48, -2, 14, 44, 1, 45, 10, 19, 29, 24};
    public static int[] pattern19 = {3, 4, 18, 30, 32, 36, 40, 47, -2, 20, 35, 13, 25, 41, 7, 1, 17};
    public static int[] pattern20 = {3, 19, 21, 29, 35, 45, -2, 12, 39, 20, 26, 46, 17, 15, 5};
    public static int[] pattern22 = {10, 16, 19, 25, 41, 49, 72, -2, 11, 54, 26, 39, 1, 5, 57, 70};
    public static int[] pattern23 = {23, 31, 35, 42, 53, 55, 57, 61, -2, 28, 24, 11, 60, 67, 40, 36, 44};
    public static int[] pattern24 = {5, 16, 20, 25, 41, 42, 47, 59, -2, 63, 18, 73, 3, 30, 48, 12, 53};
    public static int[] pattern25 = {7, 20, 34, 36, 39, 48, 61, 71, 75, -2, 52, 24, 73, 23, 43, 30, 5, 19};
    public static int[] pattern26 = {26, 37, 44, 49, 51, 67, 68, 72, -2, 18, 1, 56, 64, 25, 74, 21, 28};
    public static int[] pattern27 = {1, 2, 4, 7, 14, 48, 51, 55, 67, 72, -2, 71, 53, 38, 18, 40, 16, 37, 50};
    public static int[] pattern28 = {22, 26, 32, 63, 66, 72, -2, 17, 75, 7, 27, 10, 39, 28, 49};
    public static int[] pattern29 = {20, 21, 22, 25, 27, 39, 53, 59, 61, 67, 73, -2, 23, 15, 31, 49, 54, 11, 46, 38, 70, 5};
    public static int[] pattern30 = {7, 23, 27, 31, 39, 40, 41, 63, 67, -2, 33, 45, 17, 59, 19, 47, 3, 75, 51, 64};
    public static int[] pattern31 = {5, 9, 25, 38, 39, 68, 71, -2, 55, 6, 42, 26, 47, 8, 36, 17, 73, 61};
    public static int[] pattern32 = {7, 16, 17, 24, 55, 60, 69, 72, -2, 11, 63, 52, 68, 64, 39, 46, 75, 59, 42};
    public static int[] pattern33 = {23, 41, 43, 44, 51, 61, 66, 69, 72, 74, -2, 25, 13, 59, 11, 29, 67, 21, 53, 70, 45};
    public static int[] pattern34 = {5, 12, 22, 26, 30, 35, 40, 66, 72, -2, 50, 33, 15, 2, 65, 10, 59, 36, 20, 56};
    public static int[] pattern35 = {10, 16, 19, 20, 23, 47, -2, 25, 34, 57, 73, 14, 45, 11, 53, 52, 68};
    public static int[] pattern36 = {5, 11, 21, 23, 44, 49, 50, 57, 83, 97, 106, -2, 69, 77, 107, 73, 32, 55, 100, 85};
    public static int[] pattern37 = {1, 2, 31, 47, 50, 53, 65, 66, 71, 75, 88, 94, -2, 10, 69, 17, 19, 90, 103, 67, 14};
    public static int[] pattern38 = {4, 5, 7, 21, 31, 54, 60, 61, 66, 69, 73, -2, 14, 24, 42, 16, 47, 77, 74, 102};
    public static int[] pattern39 = {8, 14, 15, 18, 20, 21, 22, 25, 26, 30, 69, 76, 103, -2, 1, 44, 23, 106, 95, 29, 98, 82};
    public static int[] pattern40 = {7, 8, 14, 15, 33, 50, 52, 62, 66, 71, 77, 81, 82, -2, 43, 70, 101, 44, 51, 85, 68, 32};
    public static int[] pattern41 = {17, 30, 31, 44, 45, 52, 53, 59, 63, 69, 85, 86, 99, -2, 23, 95, 60, 104, 25, 51, 15, 73, 7, 29};
    public static int[] pattern42 = {10, 37, 41, 42, 43, 47, 75, 78, 81, 83, 87, 89, 96, 98, -2, 35, 20, 18, 2, 102, 7, 66, 21, 36, 58};
    public static int[] pattern43 = {1, 14, 15, 34, 36, 39, 49, 50, 66, 71, 85, 92, 104, -2, 25, 90, 48, 63, 69, 44, 20, 35, 96, 79};
    public static int[] pattern44 = {2, 12, 37, 55, 56, 57, 83, 87, 90, 96, -2, 81, 28, 60, 84, 101, 80, 82, 43, 19, 30};
    public static int[] pattern45 = {3, 4, 6, 22, 72, 81, 83, 97, 104, 105, -2, 67, 9, 65, 94, 14, 41, 44, 106, 1, 32};
    public static int[] pattern46 = {1, 13, 17, 20, 25, 39, 40, 63, 64, 73, 90, 98, 101, 104, -2, 103, 96, 37, 99, 31, 24, 26, 18, 35, 70, 45, 76};
    public static int[] pattern47 = {2, 33, 48, 56, 58, 61, 69, 87, 103, -2, 34, 5, 57, 6, 104, 39, 19, 97, 70, 102, 52, 108};
    public static int[] pattern48 = {9, 10, 26, 31, 34, 35, 46, 52, 53, 59, 71, 72, 104, 105, -2, 21, 12, 47, 62, 76, 103, 24, 106, 70, 18, 43, 99};
    public static int[] pattern49 = {10, 14, 32, 44, 47, 56, 67, 68, 76, 94, 103, -2, 33, 43, 87, 8, 108, 5, 34, 54, 82, 98, 3, 26};
    public static int[] pattern50 = {4, 29, 53, 56, 58, 62, 76, 82, 92, 94, 100, 103, 104, -2, 68, 21, 108, 44, 12, 88, 47, 61, 35, 20, 41, 63};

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
    public static void clearSelectedCells() {
        for (int i = 0; i < CubeScene.selectedCells.length; ++i) {
            CubeScene.selectedCells[i] = -1;
        }
    }

    // Runs on the key after a solve: the next stage, or 50 again after the last.
    public static void completeStage() {
        if (stage < 50)
            ++stage;
    }

    // Key 1 once unlocked: the next stage, wrapping from 50 to 1.
    public static void nextStage() {
        if (stage < 50)
            ++stage;
        else
            stage = 1;
        CubeScene.resetScene();
    }

    // Key 3 once unlocked: the previous stage, wrapping from 1 to 50.
    public static void previousStage() {
        if (stage > 1)
            --stage;
        else
            stage = 50;
        CubeScene.resetScene();
    }
}

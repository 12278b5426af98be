package javax.microedition.m3g;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class TriangleStripArray {
    // Strips of implicit indices: the first starts at firstIndex and each follows the one before.
    public TriangleStripArray(int firstIndex, int[] stripLengths) {
    }
}

package javax.microedition.m3g;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class PolygonMode {
    public static final int CULL_BACK = 160;
    public static final int SHADE_SMOOTH = 165;
    public static final int WINDING_CCW = 168;

    public void setShading(int mode) {
    }

    public void setCulling(int mode) {
    }

    public void setWinding(int mode) {
    }

    public void setPerspectiveCorrectionEnable(boolean enable) {
    }
}

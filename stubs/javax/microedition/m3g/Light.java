package javax.microedition.m3g;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class Light {
    public static final int AMBIENT = 128;
    public static final int OMNI = 130;

    public void setMode(int mode) {
    }

    public void setIntensity(float intensity) {
    }
}

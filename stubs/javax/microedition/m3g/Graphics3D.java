package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class Graphics3D {
    private static Graphics3D instance;
    private Graphics target;

    public static Graphics3D getInstance() {
        if (instance == null)
            instance = new Graphics3D();
        return instance;
    }

    public void bindTarget(Object target) {
        this.target = (Graphics) target;
    }

    public void releaseTarget() {
        target = null;
    }

    // Paints the background image over the bound target, so each frame starts from a clean screen.
    public void clear(Background background) {
        if (target != null && background != null && background.image != null)
            target.drawImage(background.image.image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void render(VertexBuffer vertices, TriangleStripArray triangles, Appearance appearance, Transform transform) {
    }

    public void resetLights() {
    }

    public int addLight(Light light, Transform transform) {
        return 0;
    }

    public void setCamera(Camera camera, Transform transform) {
    }
}

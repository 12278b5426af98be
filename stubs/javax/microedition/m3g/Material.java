package javax.microedition.m3g;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class Material {
    private float shininess;
    private boolean vertexColorTracking;

    public void setShininess(float shininess) {
        this.shininess = shininess;
    }

    public void setVertexColorTrackingEnable(boolean enable) {
        vertexColorTracking = enable;
    }
}

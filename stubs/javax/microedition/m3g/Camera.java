package javax.microedition.m3g;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class Camera {
    private float fovy, aspectRatio, near, far;

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
    }
}

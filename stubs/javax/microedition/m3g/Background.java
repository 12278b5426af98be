package javax.microedition.m3g;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class Background {
    Image2D image;

    public void setImage(Image2D image) {
        this.image = image;
    }

    public void setDepthClearEnable(boolean enable) {
    }
}

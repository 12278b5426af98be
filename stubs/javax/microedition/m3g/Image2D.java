package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

/*
 * Stand-in for the phone's 3D renderer (JSR 184, javax.microedition.m3g), which no registry
 * serves. It keeps only the members the game calls and draws no mesh.
 */
public class Image2D {
    public static final int RGB = 99;
    public static final int RGBA = 100;

    Image image;

    public Image2D(int format, Object image) {
        this.image = (Image) image;
    }
}

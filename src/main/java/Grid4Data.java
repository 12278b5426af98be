import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;

// Grid 4: faces of 6 x 6 cells, 108 cells in all, each 1 unit wide.
public final class Grid4Data {
    public static final int[] neighbors = GridData.neighbors(6);

    public static VertexArray positions() {
        return GridData.positions(6, 1);
    }

    public static VertexArray normals() {
        return GridData.normals(6);
    }

    public static TriangleStripArray triangles() {
        return GridData.triangles(6);
    }
}

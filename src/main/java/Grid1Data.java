import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;

// Grid 1: faces of 4 x 4 cells, 48 cells in all, each 1 unit wide.
public final class Grid1Data {
    public static final int[] neighbors = GridData.neighbors(4);

    public static VertexArray positions() {
        return GridData.positions(4, 1);
    }

    public static VertexArray normals() {
        return GridData.normals(4);
    }

    public static TriangleStripArray triangles() {
        return GridData.triangles(4);
    }
}

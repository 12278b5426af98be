import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;

// Grid 3: faces of 5 x 5 cells, 75 cells in all, each 10 units wide.
public final class Grid3Data {
    public static final int[] neighbors = GridData.neighbors(5);

    public static VertexArray positions() {
        return GridData.positions(5, 10);
    }

    public static VertexArray normals() {
        return GridData.normals(5);
    }

    public static TriangleStripArray triangles() {
        return GridData.triangles(5);
    }
}

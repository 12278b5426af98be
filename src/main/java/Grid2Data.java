import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;

// Grid 2: faces of 3 x 3 cells, 27 cells in all, each 10 units wide.
public final class Grid2Data {
    public static final int[] neighbors = GridData.neighbors(3);

    public static VertexArray positions() {
        return GridData.positions(3, 10);
    }

    public static VertexArray normals() {
        return GridData.normals(3);
    }

    public static TriangleStripArray triangles() {
        return GridData.triangles(3);
    }
}

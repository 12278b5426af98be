import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;

/**
 * Builds the cell tables of a cube whose three visible faces hold n x n cells each. Cells are
 * numbered from 1: the front face row by row from the top, each row left to right; then the right
 * face row by row from the top, each row from the front edge towards the back; then the top face
 * row by row from the front edge towards the back, each row left to right.
 */
public final class GridData {
    /**
     * Per face: the corner where its first row starts (x, y, z in half sizes), the direction of a
     * row (right) and the face's up direction as seen from outside, then the outward normal. Front
     * and right rows run down from the top; top rows run away from the front, up its face.
     */
    private static final int[][] faces = {
        {-1, 1, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1},
        {1, 1, 1, 0, 0, -1, 0, 1, 0, 1, 0, 0},
        {-1, 1, 1, 1, 0, 0, 0, 0, -1, 0, 1, 0}};

    /**
     * 4 entries per cell: up, right, down, left, each a cell number or -1 where the visible
     * surface ends. Paths cross the edges between the faces.
     */
    public static int[] neighbors(int n) {
        int cells = n * n;
        int[] table = new int[12 * cells];
        for (int r = 0; r < n; ++r) {
            for (int c = 0; c < n; ++c) {
                // Front face: up leads onto the top face's first row, right onto the right face's
                // first column.
                int i = (r * n + c) << 2;
                table[i] = r > 0 ? (r - 1) * n + c + 1 : 2 * cells + c + 1;
                table[i + 1] = c < n - 1 ? r * n + c + 2 : cells + r * n + 1;
                table[i + 2] = r < n - 1 ? (r + 1) * n + c + 1 : -1;
                table[i + 3] = c > 0 ? r * n + c : -1;
                // Right face: up leads onto the top face's right column at the same depth, left
                // back onto the front face.
                i += cells << 2;
                table[i] = r > 0 ? cells + (r - 1) * n + c + 1 : 2 * cells + c * n + n;
                table[i + 1] = c < n - 1 ? cells + r * n + c + 2 : -1;
                table[i + 2] = r < n - 1 ? cells + (r + 1) * n + c + 1 : -1;
                table[i + 3] = c > 0 ? cells + r * n + c : r * n + n;
                // Top face, row r at depth r: down leads onto the front face, right onto the right
                // face's top row at the same depth.
                i += cells << 2;
                table[i] = r < n - 1 ? 2 * cells + (r + 1) * n + c + 1 : -1;
                table[i + 1] = c < n - 1 ? 2 * cells + r * n + c + 2 : cells + r + 1;
                table[i + 2] = r > 0 ? 2 * cells + (r - 1) * n + c + 1 : c + 1;
                table[i + 3] = c > 0 ? 2 * cells + r * n + c : -1;
            }
        }
        return table;
    }

    /**
     * 4 vertices per cell in the order of the tile coordinates (0,0), (1,0), (0,1), (1,1): bottom
     * left, bottom right, top left, top right as seen from outside, so each strip turns
     * counter-clockwise. The cube is centred on the origin with cells of the given size.
     */
    public static VertexArray positions(int n, int size) {
        short[] values = new short[36 * n * n];
        int half = n * size / 2;
        int i = 0;
        for (int f = 0; f < 3; ++f) {
            int[] face = faces[f];
            for (int r = 0; r < n; ++r) {
                for (int c = 0; c < n; ++c) {
                    // Distance of the cell's bottom edge from the face's corner along its
                    // up direction.
                    int up = f == 2 ? r * size : -(r + 1) * size;
                    for (int v = 0; v < 4; ++v) {
                        int right = (c + (v & 1)) * size;
                        int rise = up + (v >> 1) * size;
                        for (int a = 0; a < 3; ++a) {
                            values[i++] = (short)(face[a] * half + face[3 + a] * right + face[6 + a] * rise);
                        }
                    }
                }
            }
        }
        VertexArray array = new VertexArray(12 * n * n, 3, 2);
        array.set(0, 12 * n * n, values);
        return array;
    }

    public static VertexArray normals(int n) {
        byte[] values = new byte[36 * n * n];
        for (int i = 0; i < values.length; i += 3) {
            int[] face = faces[i / (12 * n * n)];
            values[i] = (byte)(127 * face[9]);
            values[i + 1] = (byte)(127 * face[10]);
            values[i + 2] = (byte)(127 * face[11]);
        }
        VertexArray array = new VertexArray(12 * n * n, 3, 1);
        array.set(0, 12 * n * n, values);
        return array;
    }

    // One strip of 4 vertices per cell.
    public static TriangleStripArray triangles(int n) {
        int[] lengths = new int[3 * n * n];
        for (int i = 0; i < lengths.length; ++i) {
            lengths[i] = 4;
        }
        return new TriangleStripArray(0, lengths);
    }
}

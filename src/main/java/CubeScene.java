import java.io.IOException;
import java.util.Stack;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

// Main 3D scene manager for rendering and interacting with cube(s).
// Handles camera, lighting, colors, textures, selection, and face highlighting.
public final class CubeScene {

	// Scene state
	private static float lightDistance = 0.0F;
	private static float cameraDistance = 0.0F;
	/**
	 * Aliases one of cellColors1–4 as chosen by resetScene, so writes here persist in that grid's
	 * array.
	 */
	private static byte[] activeColors;

	// Default color palette
	private static final byte[] colorRed = new byte[]   {-1, 0, 0}; // pure red
	private static final byte[] colorGreen = new byte[] {0, -1, 0}; // pure green
	/**
	 * 100 is the value that resetScene and refresh write into every color byte, so a freshly reset
	 * cell matches gray and reads as index 2.
	 */
	private static final byte[] colorGray = new byte[]  {100, 100, 100}; // neutral gray
	/**
	 * Bytes are signed: -6 and -116 hold the bit patterns of 250 and 140, the same orange used for
	 * colorMode 3 in updateHighlightColor.
	 */
	private static final byte[] colorOrange = new byte[]{-6, -116, 0}; // bright orange
	private static final byte[] colorYellow = new byte[]{-1, -75, 15}; // yellowish-orange
	private static final byte[] colorBlack = new byte[] {15, 15, 15}; // dark gray (almost black)
	private static final byte[] colorCyan = new byte[]  {0, -11, -1}; // cyan/teal
	private static final byte[] colorBlue = new byte[]  {0, 0, -51}; // deep blue
	private static final byte[] colorPink = new byte[]  {-57, 21, 123}; // pink/magenta

	// Default texture tile coordinates (bottom-left, etc.)
	private static short[] tileBottomLeft = new short[] {0, 0, 127, 0, 0, 127, 127, 127};
	private static short[] tileBottomRight = new short[] {128, 0, 255, 0, 128, 127, 255, 128};
	private static short[] tileTopLeft = new short[] {0, 127, 127, 127, 0, 255, 127, 255};
	private static short[] tileTopRight = new short[] {128, 128, 255, 128, 128, 255, 255, 255};

	// M3G Core Scene Objects
	public static VertexBuffer pieceBuffer; // Active cube mesh
	public static Transform rotationTransform; // Global rotation transform
	public static Appearance appearance; // Cube appearance (material, texture)
	public static Background background; // Scene background
	public static TriangleStripArray triangleStrips; // Active triangle strip indices
	private static PolygonMode polygonMode; // Polygon rendering settings
	private static Material material; // Default material

	// Pre-built vertex buffers for different grid sizes
	private static VertexBuffer buffer1; // Grid size 1
	private static VertexBuffer buffer2; // Grid size 2
	private static VertexBuffer buffer3; // Grid size 3
	private static VertexBuffer buffer4; // Grid size 4

	// Color data for each grid size (12 bytes per cell: 4 vertices × RGB)
	private static byte[] cellColors1; // Colors for grid 1 (48 cells)
	private static byte[] cellColors2; // For grid 2 (27 cells)
	private static byte[] cellColors3; // For grid 3 (75 cells)
	private static byte[] cellColors4; // For grid 4 (108 cells)

	// Texture coordinate data for each grid size (UV mapping)
	private static short[] texCoords1; // Texture coords for grid 1
	private static short[] texCoords2; // Texture coords for grid 2
	private static short[] texCoords3; // Texture coords for grid 3
	private static short[] texCoords4; // Texture coords for grid 4
	/**
	 * Aliases texCoords1–4 according to gridSize, with 8 shorts per cell.
	 */
	private static short[] texCoordData; // Currently active texture coords

	private static boolean[] markers1; // Cell markers for grid 1
	private static boolean[] markers2; // Cell markers for grid 2
	private static boolean[] markers3; // Cell markers for grid 3
	private static boolean[] markers4; // Cell markers for grid 4

	// Lighting and camera transforms
	private static Transform lightTransform; // Transform of the second light
	private static Transform cameraTransform; // Camera position/orientation

	// Vertex color arrays (for dynamic coloring)
	private static VertexArray colorArray;
	private static VertexArray colorArray1; // Cached color array for grid 1
	private static VertexArray colorArray2; // For grid 2
	private static VertexArray colorArray3; // For grid 3
	private static VertexArray colorArray4; // For grid 4

	// Target rotation angles (Euler angles for Y, X, Z axes)
	private static int targetAngleY = -35;
	private static int targetAngleX = 15;
	private static int targetAngleZ = -15;

	// Selection and interaction state
	private static int selectedCell = 0;
	/**
	 * Uses the same 0–8 indices as setCellColor and getColorIndex.
	 */
	public static int colorMode = 2; // Active color mode/brush (2 = neutral)
	/**
	 * Must be 1–4. Other values leave the per-grid arrays from the previous selection in place.
	 */
	public static int gridSize = 2; // Active grid configuration
	private static Image textureImage; // Loaded texture atlas
	private static Image2D textureImage2D; // Texture as M3G object
	private static Image2D backgroundImage; // Background image (M3G format)
	private static Texture2D texture; // Texture for cube
	public static Graphics3D graphics3D = null; // Main 3D rendering engine
	private static Light ambientLight; // Ambient light source
	private static Light pointLight; // Second light source
	private static Camera camera; // Scene camera

	// Selected cell group
	public static int[] selectedCells = new int[12]; // Indices of selected cells
	private static int faceColor; // Color applied to the current pair of selected cells
	public static int pairCount; // Number of selected cell pairs

	private static boolean painting = true; // True while painting the first part of a pattern
	private static int selectedCount = 0; // Count of selected cells in current group

	// Temporary arrays for color processing
	private static byte[] cellColorTemp = new byte[3]; // Temporary RGB buffer
	private static int cellOffset; // Offset into color array
	public static int[] highlightRgb = new int[3]; // Highlight color RGB values (0–255)
	private static int colorIndex; // Index of matched color
	private static int[] neighbors = new int[4]; // Neighbor cell indices
	private static int neighborBase; // Base offset into neighbor table
	private static int cellBase; // Base index for vertex color updates
	private static byte[] colorToSet; // Target color to assign
	private static Stack pathStack = new Stack(); // Stack for DFS/pathfinding
	private static int searchCell; // Current search cell
	private static boolean reached; // Pathfinding result flag
	private static boolean exhausted; // Dead-end exploration flag
	private static int[] neighborList = null; // Neighbors for current cell
	/**
	 * Aliases markers1–4; findPath indexes it by cell - 1.
	 */
	private static boolean[] visited; // Visited cell tracker
	private static int texOffset; // Texture coordinate offset
	private static short[] tileCoords; // Current tile texture coordinates
	private static int currentAngleY; // Animated Y-axis angle
	private static int currentAngleX; // Animated X-axis angle
	private static int currentAngleZ; // Animated Z-axis angle
	private static int deltaAngleY; // Difference between current and target Y
	private static int deltaAngleX; // Difference between current and target X
	private static int deltaAngleZ; // Difference between current and target Z
	public static boolean animating = false; // True if animation is running
	private static int stepsY; // Steps taken for Y animation
	private static int stepsX; // Steps taken for X animation
	private static int stepsZ; // Steps taken for Z animation
	private static boolean doneY; // True if Y animation finished
	private static boolean doneX; // True if X animation finished
	private static boolean doneZ; // True if Z animation finished

	// Initializes all M3G core objects and resources
	public static void init() {
		// Graphics3D is a singleton. The other objects are created once here and reused by every
		// resetScene.
		graphics3D = Graphics3D.getInstance();

		pieceBuffer = new VertexBuffer();
		rotationTransform = new Transform();
		appearance = new Appearance();
		background = new Background();
		polygonMode = new PolygonMode();
		material = new Material();
		// Each grid keeps its own buffer, and resetScene points pieceBuffer at one of them.
		buffer1 = new VertexBuffer();
		buffer2 = new VertexBuffer();
		buffer3 = new VertexBuffer();
		buffer4 = new VertexBuffer();

		lightDistance = 0.0F;
		cameraDistance = 0.0F;

		// Vertex and texture data for different grid sizes
		cellColors1 = new byte[576]; // Grid 1: 48 cells × 4 vertices × 3 bytes
		cellColors2 = new byte[324]; // Grid 2: 27 cells × 4 vertices × 3 bytes
		cellColors3 = new byte[900]; // Grid 3: 75 cells × 4 vertices × 3 bytes
		cellColors4 = new byte[1296]; // Grid 4: 108 cells × 4 vertices × 3 bytes

		texCoords1 = new short[384]; // Grid 1: 48 cells × 4 vertices × 2 coords
		texCoords2 = new short[216]; // Grid 2: 27 cells × 4 vertices × 2 coords
		texCoords3 = new short[600]; // Grid 3: 75 cells × 4 vertices × 2 coords
		texCoords4 = new short[864]; // Grid 4: 108 cells × 4 vertices × 2 coords

		markers1 = new boolean[48]; // Grid 1: 48 tracked tiles
		markers2 = new boolean[27]; // Grid 2: 27 tracked tiles
		markers3 = new boolean[75]; // Grid 3: 75 tracked tiles
		markers4 = new boolean[108]; // Grid 4: 108 tracked tiles

		lightTransform = new Transform();
		cameraTransform = new Transform();

		// Vertex color arrays for each grid size
		colorArray1 = new VertexArray(cellColors1.length / 3, 3, 1);
		colorArray2 = new VertexArray(cellColors2.length / 3, 3, 1);
		colorArray3 = new VertexArray(cellColors3.length / 3, 3, 1);
		colorArray4 = new VertexArray(cellColors4.length / 3, 3, 1);

		// Ambient light: consistent lighting from all directions
		ambientLight = new Light();
		ambientLight.setMode(Light.AMBIENT);
		ambientLight.setIntensity(0.4F);

		// Second, stronger light placed by lightTransform
		pointLight = new Light();
		// A point light, positioned by lightTransform.
		pointLight.setMode(Light.OMNI);
		pointLight.setIntensity(1.2F);

		// Configure perspective camera
		camera = new Camera();
		// The cast forces float division; integer division would truncate the aspect ratio.
		float aspect = (float)GameCanvas.screenWidth / GameCanvas.screenHeight;
		// The field of view is 30°, with the near plane at 1 and the far plane at 1000.
		camera.setPerspective(30.0F, aspect, 1.0F, 1000.0F);

		// Configure material properties
		material.setShininess(2.0F);
		// Vertex colors drive the material's ambient and diffuse colors, so the per-cell RGB in
		// activeColors shows under lighting.
		material.setVertexColorTrackingEnable(true);

		try {
			// Load textures
			textureImage = Image.createImage("/t.png");
			backgroundImage = new Image2D(Image2D.RGB, GameCanvas.backgroundImage);

			// Setup background
			background.setImage(backgroundImage);
			background.setDepthClearEnable(true);

			// Configure shared appearance of the cube
			appearance.setPolygonMode(polygonMode);
			appearance.setMaterial(material);

			// The texture keeps its alpha channel for the decal blend.
			textureImage2D = new Image2D(Image2D.RGBA, textureImage);
			texture = new Texture2D(textureImage2D);

			// Texture parameters
			texture.setBlending(Texture2D.FUNC_DECAL);
			texture.setWrapping(Texture2D.WRAP_CLAMP, Texture2D.WRAP_CLAMP);
			// Nearest filtering for both level and image keeps samples near a tile edge from
			// blending across into the neighboring tile.
			texture.setFiltering(Texture2D.FILTER_NEAREST, Texture2D.FILTER_NEAREST);

			// Polygon drawing settings
			polygonMode.setShading(PolygonMode.SHADE_SMOOTH);
			polygonMode.setCulling(PolygonMode.CULL_BACK);
			polygonMode.setWinding(PolygonMode.WINDING_CCW);
			polygonMode.setPerspectiveCorrectionEnable(true);

			// Attach texture to appearance
			appearance.setTexture(0, texture);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Resets the scene to its initial state (grid configuration, lighting, camera, geometry, colors).
	public static void resetScene() {
		Levels.prepareLevel();
		Levels.clearSelectedCells();
		colorMode = 2; // default to neutral gray color mode
		updateHighlightColor();

		// Configure lighting and select color/texture data depending on grid size
		switch (gridSize) 
		{
		// Each grid has its own light and camera distance and its own color, tile and visited
		// arrays. A gridSize outside 1–4 keeps the previous ones.
		case 1: // 48 cells
			lightDistance = 10.0F; 
			cameraDistance = 18.0F; 
			texCoordData = texCoords1; 
			visited = markers1; 
			activeColors = cellColors1; 
			break;
		case 2: // 27 cells
			lightDistance = 100.0F; 
			cameraDistance = 140.0F; 
			texCoordData = texCoords2; 
			visited = markers2; 
			activeColors = cellColors2; 
			break;	
		case 3: // 75 cells
			lightDistance = 200.0F; 
			cameraDistance = 220.0F;
			texCoordData = texCoords3;
			visited = markers3;
			activeColors = cellColors3;
			break;
		case 4: // 108 cells
			lightDistance = 20.0F;
			cameraDistance = 26.0F;
			texCoordData = texCoords4;
			visited = markers4;
			activeColors = cellColors4;
			break;
		}
		
		// The point light sits at (1, 1, lightDistance) and the camera at (0, 0, cameraDistance);
		// an M3G camera looks down its -Z axis toward the origin.
		lightTransform.setIdentity();
		lightTransform.postTranslate(1.0F, 1.0F, lightDistance);
		// Lights are reset first so repeated resets don't stack duplicate lights.
		graphics3D.resetLights();
		graphics3D.addLight(ambientLight, null);
		graphics3D.addLight(pointLight, lightTransform);
		cameraTransform.setIdentity();
		cameraTransform.postTranslate(0.0F, 0.0F, cameraDistance);
		graphics3D.setCamera(camera, cameraTransform);

		// Reset geometry and colors for the selected grid size
		pieceBuffer.setPositions(null, 1.0F, null);
		switch(gridSize) 
		{
		case 1: 
			pieceBuffer = buffer1; 
			pieceBuffer.setPositions(Grid1Data.positions(), 1.0F, null);
			pieceBuffer.setNormals(Grid1Data.normals()); 
			triangleStrips = Grid1Data.triangles(); 
			break;
		case 2: 
			pieceBuffer = buffer2; 
			pieceBuffer.setPositions(Grid2Data.positions(), 1.0F, null); 
			pieceBuffer.setNormals(Grid2Data.normals()); 
			triangleStrips = Grid2Data.triangles(); 
			break;
		case 3: 
			pieceBuffer = buffer3; 
			pieceBuffer.setPositions(Grid3Data.positions(), 1.0F, null); 
			pieceBuffer.setNormals(Grid3Data.normals()); 
			triangleStrips = Grid3Data.triangles(); 
			break;
		case 4: 
			pieceBuffer = buffer4; 
			pieceBuffer.setPositions(Grid4Data.positions(), 1.0F, null); 
			pieceBuffer.setNormals(Grid4Data.normals()); 
			triangleStrips = Grid4Data.triangles(); 
			break;
		}

		// Apply colors and texture coordinates
		updateColors();
		resetTexCoords();

		// Reset cell color mapping
		for(int i = 0; i < activeColors.length; ++i) {
			// Every byte becomes 100, which is colorGray on every vertex. getColorIndex therefore
			// reports 2 for every cell until selectGroup paints some of them.
			activeColors[i] = 100;
		}

		// Apply the current pattern
		loadPattern(Levels.stage);
		// The scale is 1/255, so coordinate 255 maps to 1.0 and 128 to about 0.502. The 0–127 and
		// 128–255 ranges therefore pick the two halves of t.png on each axis. The upload comes
		// after selectGroup so the tiles that markFaces sets are included.
		pieceBuffer.setTexCoords(0, buildTexCoords(), 0.003921569F, null);

		GameTimer.start();
	}

	// Checks if the currently active cell is part of the selected cell group
	public static boolean isCellSelected() {
		// Scans all 12 slots. -1 entries never match, since cells are numbered from 1.
		for(int i = 0; i < selectedCells.length; ++i) {
			if(selectedCells[i] == selectedCell) {
				return true;
			}
		}

		return false;
	}

	// Marks a predefined set of cells as "selected" and updates their visuals
	private static void selectCells(int cell1, int cell2, int cell3, int cell4, int cell5, int cell6, int cell7, int cell8, int cell9, int cell10, int cell11, int cell12) {
		selectedCells[0] = cell1;
		selectedCells[1] = cell2;
		selectedCells[2] = cell3;
		selectedCells[3] = cell4;
		selectedCells[4] = cell5;
		selectedCells[5] = cell6;
		selectedCells[6] = cell7;
		selectedCells[7] = cell8;
		// Slots 8–11 always become -1, so this path marks at most four pairs.
		selectedCells[8] = -1;
		selectedCells[9] = -1;
		selectedCells[10] = -1;
		selectedCells[11] = -1;
		markFaces(selectedCells);
	}

	// Updates the visual state (color + tile) of the given cells to highlight them
	private static void markFaces(int[] cells) {
		
		pairCount = 0;
		
		// Odd pair slots 1–11 each flag one selected pair. They are cleared first so slots for
		// absent pairs stay false.
		GameCanvas.pairStates[11] = GameCanvas.pairStates[9] = GameCanvas.pairStates[7] = GameCanvas.pairStates[5] = GameCanvas.pairStates[3] = GameCanvas.pairStates[1] = false;

		int index = 0;

		// Process cell indices in pairs (index + index+1)
		while(index < cells.length && cells[index] != -1) {
			// Select the color to apply based on the pair position
			switch (index) {
			// index is always even here, so each case runs once per pair and pairCount ends equal
			// to the number of pairs. In order, the pairs get red, orange, green, cyan, blue and
			// pink.
			case 0:
			case 1:
				faceColor = 0;
				GameCanvas.pairStates[1] = true;
				++pairCount;
				break;
			case 2:
			case 3:
				faceColor = 3;
				GameCanvas.pairStates[3] = true;
				++pairCount;
				break;
			case 4:
			case 5:
				faceColor = 1;
				GameCanvas.pairStates[5] = true;
				++pairCount;
				break;
			case 6:
			case 7:
				faceColor = 6;
				GameCanvas.pairStates[7] = true;
				++pairCount;
				break;
			case 8:
			case 9:
				faceColor = 7;
				GameCanvas.pairStates[9] = true;
				++pairCount;
				break;
			case 10:
			case 11:
				faceColor = 8;
				GameCanvas.pairStates[11] = true;
				++pairCount;
				break;
			default:
				faceColor = 0;
			}
	
			// Apply the computed color and mark as highlighted
			setCellColor(cells[index], faceColor);
			setTile(cells[index], 2);
			setCellColor(cells[index + 1], faceColor);
			setTile(cells[index + 1], 2);
			index += 2;
		}
	}

	// Re-applies all colors, tiles, and face markings, then resets UI flags for color selection
	public static void refresh() {
		// Rebuilds colors and tiles the same way resetScene does, without touching geometry,
		// lights or camera. colorMode is reset after the pattern is applied.
		updateColors();
		resetTexCoords();

		for(int i = 0; i < activeColors.length; ++i) {
			activeColors[i] = 100;
		}

		loadPattern(Levels.stage);
		pieceBuffer.setTexCoords(0, buildTexCoords(), 0.003921569F, null);
		colorMode = 2;
		updateHighlightColor();
	}

	// Selection of a predefined group of cells:
	// - Paints all cells before the -2 separator with a base color (stage 1)
	// - Then selects the cells after it (stage 2) and recalculates the face markings
	private static void selectGroup(int[] pattern) {
		int i;
		// Pattern layout: cells to paint black, then -2, then cells to select; a 0 or the end of
		// the array stops the scan. Example: {5, 9, -2, 3, 7, 0} paints 5 and 9 and selects the
		// pair 3, 7. Without a -2, every entry is painted and none is selected.
		for(i = 0; i < pattern.length && pattern[i] != 0; ++i) {
			// painting is static, so it must be true on entry. The reset after the loop
			// guarantees that for the next call.
			if(painting && pattern[i] != -2) {
				// Stage 1: paint the cell
				setCellColor(pattern[i], 4);
			} else if(painting && pattern[i] == -2) {
				// Move from painting to selection
				painting = false;
			} else {
				// Stage 2: add to selected cells
				selectedCells[selectedCount] = pattern[i];
				++selectedCount;
			}
		}

		// Restore painting stage for the next call
		painting = true;
		// selectedCount goes back to 0 so the next pattern fills selectedCells from slot 0.
		selectedCount = 0;
		markFaces(selectedCells);
	}

	// Loads a predefined cube configuration (pattern 1–50), applies colors, and handles face marking.
	private static void loadPattern(int stage) {
		// Reset the connected flags of all pairs
		GameCanvas.pairStates[10] 
		= GameCanvas.pairStates[8] 
		= GameCanvas.pairStates[6] 
		= GameCanvas.pairStates[2] 
		= GameCanvas.pairStates[4] 
		= GameCanvas.pairStates[0] 
		= false;
		// This method clears the even pair slots 0–10; markFaces handles the odd ones.
		GameCanvas.connectedPairs = 0;

		switch (stage) 
		{
			case 1:
				selectGroup(Levels.pattern1);
				break;
			case 2:
				selectGroup(Levels.pattern2);
				break;
			case 3:
				selectGroup(Levels.pattern3);
				break;
			case 4:
				selectGroup(Levels.pattern4);
				break;
			case 5:
				selectGroup(Levels.pattern5);
				break;
			case 6:
				selectGroup(Levels.pattern6);
				break;
			case 7:
				selectGroup(Levels.pattern7);
				break;
			case 8:
				selectGroup(Levels.pattern8);
				break;
			case 9:
				selectGroup(Levels.pattern9);
				break;
			case 10:
				selectGroup(Levels.pattern10);
				break;
			case 11:
				// Patterns 11, 12, 13 and 21 are written inline. They paint black cells first and
				// then select pairs, the same two stages selectGroup reads from an array.
				setCellColor(4, 4);
				setCellColor(19, 4);
				setCellColor(17, 4);
				setCellColor(18, 4);
				setCellColor(36, 4);
				setCellColor(40, 4);
				setCellColor(44, 4);
				setCellColor(27, 4);
				setCellColor(28, 4);
				selectCells(12, 42, 22, 29, 32, 43, -1, -1, -1, -1, -1, -1);
				break;
			case 12:
				setCellColor(4, 4);
				setCellColor(11, 4);
				setCellColor(20, 4);
				setCellColor(22, 4);
				setCellColor(27, 4);
				setCellColor(30, 4);
				setCellColor(40, 4);
				setCellColor(45, 4);
				selectCells(6, 31, 12, 35, 18, 48, -1, -1, -1, -1, -1, -1);
				break;
			case 13:
				setCellColor(2, 4);
				setCellColor(6, 4);
				setCellColor(34, 4);
				setCellColor(38, 4);
				selectCells(10, 24, 4, 42, 17, 39, 22, 29, -1, -1, -1, -1);
				break;
			case 14:
				selectGroup(Levels.pattern14);
				break;
			case 15:
				selectGroup(Levels.pattern15);
				break;
			case 16:
				selectGroup(Levels.pattern16);
				break;
			case 17:
				selectGroup(Levels.pattern17);
				break;
			case 18:
				selectGroup(Levels.pattern18);
				break;
			case 19:
				selectGroup(Levels.pattern19);
				break;
			case 20:
				selectGroup(Levels.pattern20);
				break;
			case 21:
				setCellColor(60, 4);
				setCellColor(65, 4);
				setCellColor(70, 4);
				setCellColor(75, 4);
				setCellColor(16, 4);
				setCellColor(17, 4);
				setCellColor(18, 4);
				setCellColor(41, 4);
				setCellColor(42, 4);
				setCellColor(43, 4);
				setCellColor(44, 4);
				setCellColor(45, 4);
				selectCells(21, 56, 2, 55, 7, 34, 67, 50, -1, -1, -1, -1);
				break;
			case 22:
				selectGroup(Levels.pattern22);
				break;
			case 23:
				selectGroup(Levels.pattern23);
				break;
			case 24:
				selectGroup(Levels.pattern24);
				break;
			case 25:
				selectGroup(Levels.pattern25);
				break;
			case 26:
				selectGroup(Levels.pattern26);
				break;
			case 27:
				selectGroup(Levels.pattern27);
				break;
			case 28:
				selectGroup(Levels.pattern28);
				break;
			case 29:
				selectGroup(Levels.pattern29);
				break;
			case 30:
				selectGroup(Levels.pattern30);
				break;
			case 31:
				selectGroup(Levels.pattern31);
				break;
			case 32:
				selectGroup(Levels.pattern32);
				break;
			case 33:
				selectGroup(Levels.pattern33);
				break;
			case 34:
				selectGroup(Levels.pattern34);
				break;
			case 35:
				selectGroup(Levels.pattern35);
				break;
			case 36:
				selectGroup(Levels.pattern36);
				break;
			case 37:
				selectGroup(Levels.pattern37);
				break;
			case 38:
				selectGroup(Levels.pattern38);
				break;
			case 39:
				selectGroup(Levels.pattern39);
				break;
			case 40:
				selectGroup(Levels.pattern40);
				break;
			case 41:
				selectGroup(Levels.pattern41);
				break;
			case 42:
				selectGroup(Levels.pattern42);
				break;
			case 43:
				selectGroup(Levels.pattern43);
				break;
			case 44:
				selectGroup(Levels.pattern44);
				break;
			case 45:
				selectGroup(Levels.pattern45);
				break;
			case 46:
				selectGroup(Levels.pattern46);
				break;
			case 47:
				selectGroup(Levels.pattern47);
				break;
			case 48:
				selectGroup(Levels.pattern48);
				break;
			case 49:
				selectGroup(Levels.pattern49);
				break;
			case 50:
				selectGroup(Levels.pattern50);
				break;
		}

		// Post-pattern updates
		selectedCell = 1;
		setAngles(1);

		// Cell 1 gets tile 3 if it belongs to a pair, tile 1 otherwise.
		if (!isCellSelected()) {
			setTile(selectedCell, 1);
		} else {
			setTile(selectedCell, 3);
		}

		updateColors();
	}

	// Updates the highlight RGB values based on the current color mode
	private static void updateHighlightColor() {
		switch(colorMode) {
		case 0: // Red
			highlightRgb[0] = 255;
			highlightRgb[1] = 0;
			highlightRgb[2] = 0;
			return;
		case 1: // Green
			highlightRgb[0] = 0;
			highlightRgb[1] = 255;
			highlightRgb[2] = 0;
			return;
		case 2:
			// In neutral mode the highlight is 153 gray, although unpainted cells hold 100.
			highlightRgb[0] = 153;
			highlightRgb[1] = 153;
			highlightRgb[2] = 153;
			return;
		case 3: // Orange
			highlightRgb[0] = 250;
			highlightRgb[1] = 140;
			highlightRgb[2] = 0;
			return;
		case 4:
		case 5:
		// Modes 4 and 5 and anything outside 0–8 fall through to the gray below, the same as mode
		// 2.
		default:
			break;
		case 6: // Cyan
			highlightRgb[0] = 0;
			highlightRgb[1] = 245;
			highlightRgb[2] = 255;
			return;
		case 7: // Blue
			highlightRgb[0] = 0;
			highlightRgb[1] = 0;
			highlightRgb[2] = 205;
			return;
		case 8: // Magenta/Violet
			highlightRgb[0] = 199;
			highlightRgb[1] = 21;
			highlightRgb[2] = 123;
			return;
		}

		highlightRgb[0] = 153;
		highlightRgb[1] = 153;
		highlightRgb[2] = 153;
	}

	// Gets the color index of a specific cell
	private static int getColorIndex(int cell) { 
		int offset = (cell - 1) * 12; // byte offset into cellColors (12 bytes per cell: 4 vertices × 3 RGB)
		cellOffset = offset; // store offset

		byte[] rgb = cellColorTemp; // temporary buffer for cell color
		// Only the first vertex is read, since setCellColor writes the same RGB to all four.
		rgb[0] = activeColors[offset]; // load RGB from array
		rgb[1] = activeColors[offset + 1];
		rgb[2] = activeColors[offset + 2];

		// compare with known colors
		if(rgb[0] == colorRed[0] && rgb[1] == colorRed[1] && rgb[2] == colorRed[2]) 
		{
			colorIndex = 0;
			
		} 
		else if(rgb[0] == colorGreen[0] && rgb[1] == colorGreen[1] && rgb[2] == colorGreen[2]) 
		{
			colorIndex = 1;
			
		} 
		else if(rgb[0] != colorGray[0] || rgb[1] != colorGray[1] || rgb[2] != colorGray[2]) 
		{
			if(rgb[0] == colorOrange[0] && rgb[1] == colorOrange[1] && rgb[2] == colorOrange[2]) 
			{
				colorIndex = 3;
				
			} 
			else if(rgb[0] == colorBlack[0] && rgb[1] == colorBlack[1] && rgb[2] == colorBlack[2]) 
			{
				colorIndex = 4;

				
			} 
			else if(rgb[0] == colorYellow[0] && rgb[1] == colorYellow[1] && rgb[2] == colorYellow[2]) 
			{
				colorIndex = 5;

				
			} 
			else if(rgb[0] == colorCyan[0] && rgb[1] == colorCyan[1] && rgb[2] == colorCyan[2]) 
			{
				colorIndex = 6;
				
			} 
			else if(rgb[0] == colorBlue[0] && rgb[1] == colorBlue[1] && rgb[2] == colorBlue[2]) 
			{
				colorIndex = 7;
				
			} 
			else if(rgb[0] == colorPink[0] && rgb[1] == colorPink[1] && rgb[2] == colorPink[2]) 
			{
				colorIndex = 8;
			} 
			else 
			{
				// Any RGB that is not in the table also reads as neutral 2.
				colorIndex = 2;
				
			}
			
		} 
		else 
		{
			colorIndex = 2;

		}
		return colorIndex;
	}

	// Returns a list of neighboring indices for a given cell, we work with 4 directions (up, down, left, right)
	private static int[] getNeighbors(int cell) {
		// Each cell has 4 neighbors stored sequentially in the neighbor table
		neighborBase = cell - 1 << 2;

		// Direction order: up, right, down, left
		switch(gridSize) 
		{
		// Shift binds looser than minus, so the table base is (cell - 1) * 4: cell 3 reads entries
		// 8 to 11. Slots are up, right, down, left, and -1 means there is no neighbor in that
		// direction.
		case 1: // Grid 1
			neighbors[0] = Grid1Data.neighbors[neighborBase];
			neighbors[1] = Grid1Data.neighbors[neighborBase + 1];
			neighbors[2] = Grid1Data.neighbors[neighborBase + 2];
			neighbors[3] = Grid1Data.neighbors[neighborBase + 3];
			break;
		case 2: // Grid 2
			neighbors[0] = Grid2Data.neighbors[neighborBase];
			neighbors[1] = Grid2Data.neighbors[neighborBase + 1];
			neighbors[2] = Grid2Data.neighbors[neighborBase + 2];
			neighbors[3] = Grid2Data.neighbors[neighborBase + 3];
			break;
		case 3: // Grid 3
			neighbors[0] = Grid3Data.neighbors[neighborBase];
			neighbors[1] = Grid3Data.neighbors[neighborBase + 1];
			neighbors[2] = Grid3Data.neighbors[neighborBase + 2];
			neighbors[3] = Grid3Data.neighbors[neighborBase + 3];
			break;
		case 4: // Grid 4
			neighbors[0] = Grid4Data.neighbors[neighborBase];
			neighbors[1] = Grid4Data.neighbors[neighborBase + 1];
			neighbors[2] = Grid4Data.neighbors[neighborBase + 2];
			neighbors[3] = Grid4Data.neighbors[neighborBase + 3];
			break;
		default: // Default
			break;
		}
		// The same static array comes back on every call, so a caller must read it before calling
		// getNeighbors again. A gridSize outside 1–4 returns whatever the previous call left in
		// it.
		return neighbors;
	}

	// Sets the color for all vertices of a specific cell
	private static void setCellColor(int cell, int color) {
		// color uses the same 0–8 indices that getColorIndex returns and must stay in that range.
		// Index 4 is the black that handleKey never repaints.
		switch(color) 
		{
		case 0:
			colorToSet = colorRed;
			break;
		case 1:
			colorToSet = colorGreen;
			break;
		case 2:
			colorToSet = colorGray;
			break;
		case 3:
			colorToSet = colorOrange;
			break;
		case 4:
			colorToSet = colorBlack;
			break;
		case 5:
			colorToSet = colorYellow;
			break;
		case 6:
			colorToSet = colorCyan;
			break;
		case 7:
			colorToSet = colorBlue;
			break;
		case 8:
			colorToSet = colorPink;
		}

		// The offset is (cell - 1) * 12, so cell 1 starts at byte 0 and cell 48 at 564, the last
		// start in the 576-byte grid-1 array.
		cellBase = (cell - 1) * 12;

		for(int i = 0; i < 12; i += 3) {
			activeColors[cellBase + i] = colorToSet[0];
			activeColors[cellBase + i + 1] = colorToSet[1];
			activeColors[cellBase + i + 2] = colorToSet[2];
		}

	}

	//Handles 'MOVING' the selection to a neighboring cell based on the pressed key
	public static void handleKey(int keyCode) {
		if(!GameCanvas.menuOpen) {
			switch(keyCode) 
			{
			// -3 or '4' moves left, -2 or '8' down, -1 or '2' up, and -4 or '6' right. Each reads
			// that direction's neighbor slot and does nothing when it is -1.
			case -3:
			case '4': // Move left
				if(getNeighbors(selectedCell)[3] != -1) {
					// The cell being left gets its resting tile back: 2 if it belongs to a pair, 0
					// otherwise.
					if(!isCellSelected()) 
					{
						setTile(selectedCell, 0);
					}
					else 
					{
						setTile(selectedCell, 2);
					}

					selectedCell = getNeighbors(selectedCell)[3]; // Move to left neighbor

					if(!isCellSelected()) 
					{
						// Highlight new cell and paint it with the current color
						setTile(selectedCell, 1);
						// Moving onto an unselected cell paints it with the current brush, except
						// when the cell is black (index 4) or the brush is neutral 2.
						if(getColorIndex(selectedCell) != 4 && colorMode != 2) 
						{
							setCellColor(selectedCell, colorMode);
							updateColors();
						}
					}

					// This is checked again after the move: a selected cell gets tile 3 and is
					// never painted.
					if(isCellSelected()) 
					{
						setTile(selectedCell, 3);
					}
				}
				break;
			case -2: // Move down
			case '8':
				if(getNeighbors(selectedCell)[2] != -1) {
					if(!isCellSelected()) 
					{
						setTile(selectedCell, 0);
					} 
					else 
					{
						setTile(selectedCell, 2);
					}

					selectedCell = getNeighbors(selectedCell)[2]; // Move to bottom neighbor

					if(!isCellSelected()) 
					{
						// Highlight new cell and paint it with the current color
						setTile(selectedCell, 1);
						if(getColorIndex(selectedCell) != 4 && colorMode != 2) 
						{
							setCellColor(selectedCell, colorMode);
							updateColors();
						}
					}

					if(isCellSelected()) 
					{
						setTile(selectedCell, 3);
					}
				}
				break;
			case -1: // Move up
			case '2':
				if(getNeighbors(selectedCell)[0] != -1) {
					if(!isCellSelected()) 
					{
						
						setTile(selectedCell, 0);
					}
					else 
					{
						setTile(selectedCell, 2);
					}

					selectedCell = getNeighbors(selectedCell)[0]; // Move to top neighbor

					if(!isCellSelected()) 
					{
						// Update highlight
						setTile(selectedCell, 1);
						if(getColorIndex(selectedCell) != 4 && colorMode != 2) 
						{
							setCellColor(selectedCell, colorMode);
							updateColors();
						}
					}

					if( isCellSelected()) 
					{
						setTile(selectedCell, 3);
					}
				}
				break;
				
			case -4:
			case '6': // Move right
				if(getNeighbors(selectedCell)[1] != -1) {
					if(!isCellSelected()) 
					{
						
						setTile(selectedCell, 0);
					} 
					else 
					{
						setTile(selectedCell, 2);
					}

					selectedCell = getNeighbors(selectedCell)[1]; 

					if(!isCellSelected()) 
					{
						setTile(selectedCell, 1);
						if(getColorIndex(selectedCell) != 4 && colorMode != 2) 
						{
							setCellColor(selectedCell, colorMode);
							updateColors();
						}
					}

					if(isCellSelected()) 
					{
						setTile(selectedCell, 3);
					}
				}
			}
			// This runs for every key while the menu is closed, even keys that moved nothing.
			// buildTexCoords builds a new VertexArray each time.
			pieceBuffer.setTexCoords(0, buildTexCoords(), 0.003921569F, null); // Update texture coords on the GPU buffer
			setAngles(selectedCell); // Adjust rotation/view angles based on new selection
		}
	}

	// Updates the active color mode based on the currently selected cell
	public static void updateColorMode() {
		if(!isCellSelected()) {
			colorMode = 2;
		} else if(isCellSelected()) {
			// On a selected cell the brush takes that cell's color. Repeating on a cell whose
			// color equals the non-neutral brush turns the brush back to neutral 2.
			if(colorMode != 2 && colorMode == getColorIndex(selectedCell)) {
				colorMode = 2;
			} else {
				colorMode = getColorIndex(selectedCell);
			}
		}

		updateHighlightColor();
	}

	// Updates the vertex color array for the cube model and refreshes the buffer
	private static void updateColors() {
		// The vertex array holds a copy, so this must run after every change to activeColors for
		// the change to show. A gridSize outside 1–4 reuses the previous colorArray.
		switch(gridSize) 
		{
		case 1:
			colorArray = colorArray1; // Use colors for grid size 1
			break;
		case 2:
			colorArray = colorArray2; // Use colors for grid size 2
			break;
		case 3:
			colorArray = colorArray3; // Use colors for grid size 3
			break;
		case 4:
			colorArray = colorArray4; // Use colors for grid size 4
		}

		// Apply vertex colors stored in activeColors array to the color array
		colorArray.set(0, activeColors.length / 3, activeColors);

		// Update the cube piece buffer with the new color array
		pieceBuffer.setColors(colorArray);
	}

	// Performs a depth-first search (DFS) to find a path between two cells that share the same color.
	public static boolean findPath(int startCell, int targetCell, int colorCode) {
		// Reset visited array
		for(int i = visited.length - 1; i >= 0; --i) {
			visited[i] = false;
		}

		pathStack.removeAllElements(); // Clear path stack
		searchCell = startCell;    // Start DFS at given cell
		// Cells are numbered from 1 but visited is indexed from 0. The start cell is marked
		// without a color check, so only the cells entered after it must match colorCode.
		visited[startCell - 1] = true; // Mark starting cell as visited
		reached = false;               // Target not yet found
		exhausted = false;             // DFS not yet exhausted
		// Each outer pass makes one forward move or one backtrack. Each cell is entered and left at
		// most once, so 2 * visited.length passes cover the whole search.
		int step = 0;

		while(step < visited.length * 2) {
			neighborList = getNeighbors(searchCell); // Get neighbors of current cell
			int direction = 0;

			while(direction < 4) {
				// Check if neighbor is valid, matches color code, and unvisited
				if(neighborList[direction] == -1 || getColorIndex(neighborList[direction]) != colorCode || visited[neighborList[direction] - 1]) {
					// Direction 3 is the last one tried. Failing it means every neighbor is
					// missing, off-color or already visited.
					if(direction == 3) {
						exhausted = true; // No more unvisited neighbors -> DFS exhausted
					}
					++direction;
				} else {
					// Push current cell to stack and move to neighbor
					pathStack.push(new Integer(searchCell));
					// The cell just left is on pathStack as the backtrack point. Stack holds
					// objects, so it is boxed.
					searchCell = neighborList[direction];
					visited[searchCell - 1] = true; // Mark new cell visited

					// If we reached target cell, end search
					if(searchCell == targetCell) {
						reached = true;
					}
					break;
				}
			}

			// If DFS is exhausted and stack is empty -> path does not exist
			if(exhausted && pathStack.empty()) {
				// Nothing is left to pop, so every same-colored cell reachable from the start has
				// been visited.
				break;
			}

			if(exhausted) {
				// Backtrack: pop last cell and continue DFS
				Integer previous = (Integer)pathStack.pop();
				searchCell = previous.intValue();
				exhausted = false;
			} else if(reached) {
				// Path to target found
				break;
			}

			++step;
		}

		// When startCell equals targetCell the result is false, because the start is never entered
		// again. The target must itself carry colorCode to be entered.
		return reached;
	}

	// Builds a vertex array of texture coordinates from the texCoordData array
	private static VertexArray buildTexCoords() {
		// Each vertex has two components of 2 bytes. Grid 2's 216 shorts give 108 vertices, four
		// per cell.
		VertexArray array = new VertexArray(texCoordData.length / 2, 2, 2);
		array.set(0, texCoordData.length / 2, texCoordData);
		return array;
	}

	// Sets the tile (texture portion) for a given cell
	private static void setTile(int cell, int tile) {
		// Shift binds looser than minus, so cell 2 starts at index 8. Tile 0 marks a plain cell, 1
		// the cursor on an unselected cell, 2 a cell in a selected pair and 3 the cursor on a
		// selected cell. Tile must be 0–3.
		texOffset = cell - 1 << 3; // Calculate offset in texCoordData (8 values per cell)
		switch(tile) 
		{
		case 0:
			tileCoords = tileBottomLeft;
			break;
		case 1:
			tileCoords = tileTopLeft;
			break;
		case 2:
			tileCoords = tileBottomRight;
			break;
		case 3:
			tileCoords = tileTopRight;
		}

		texCoordData[texOffset] = tileCoords[0]; // u0
		texCoordData[texOffset + 1] = tileCoords[1]; // v0
		texCoordData[texOffset + 2] = tileCoords[2]; // u1
		texCoordData[texOffset + 3] = tileCoords[3]; // v1
		texCoordData[texOffset + 4] = tileCoords[4]; // u2
		texCoordData[texOffset + 5] = tileCoords[5]; // v2
		texCoordData[texOffset + 6] = tileCoords[6]; // u3
		texCoordData[texOffset + 7] = tileCoords[7]; // v3
	}

	// Resets all texture coordinates to the default bottom-left tile for every cell
	private static void resetTexCoords() {
		// Steps 8 shorts per cell and sets all four (u, v) pairs to tile 0, the tile setTile
		// restores when the cursor leaves an unselected cell.
		for(int i = 0; i < texCoordData.length; i += 8) {
			texCoordData[i] = tileBottomLeft[0];
			texCoordData[i + 1] = tileBottomLeft[1];
			texCoordData[i + 2] = tileBottomLeft[2];
			texCoordData[i + 3] = tileBottomLeft[3];
			texCoordData[i + 4] = tileBottomLeft[4];
			texCoordData[i + 5] = tileBottomLeft[5];
			texCoordData[i + 6] = tileBottomLeft[6];
			texCoordData[i + 7] = tileBottomLeft[7];
		}
	}

	// Sets the target rotation angles (Y, X, Z) for a given cell index based on the current grid (gridSize)
	private static void setAngles(int cell) 
	{
		// Clearing the done flags lets an axis that had already finished move again toward the new
		// target.
		doneY = doneX = doneZ = false; // Reset completion flags for animation

		// If not currently animating, store current target angles
		if(!animating) 
		{
			// Outside an animation, the previous target is where the cube rests, so it becomes the
			// start point. During an animation the current angles stay mid-way and the new deltas
			// are measured from there.
			currentAngleY = targetAngleY;
			currentAngleX = targetAngleX;
			currentAngleZ = targetAngleZ;
		}

		// Assign target angles depending on grid size and cell index
		switch(gridSize) {
		// Each grid has a fixed pose per cell. A cell that is not listed leaves the targets
		// unchanged.
		case 1: // 48 cells
			switch(cell) {
			case 1:
				targetAngleY = -10;
				targetAngleX = 30;
				targetAngleZ = 0;
				break;
			case 2:
				targetAngleY = -20;
				targetAngleX = 30;
				targetAngleZ = -5;
				break;
			case 3:
				targetAngleY = -30;
				targetAngleX = 30;
				targetAngleZ = -10;
				break;
			case 4:
				targetAngleY = -40;
				targetAngleX = 30;
				targetAngleZ = -15;
				break;
			case 5:
				targetAngleY = -10;
				targetAngleX = 20;
				targetAngleZ = 0;
				break;
			case 6:
				targetAngleY = -20;
				targetAngleX = 20;
				targetAngleZ = -5;
				break;
			case 7:
				targetAngleY = -30;
				targetAngleX = 20;
				targetAngleZ = -10;
				break;
			case 8:
				targetAngleY = -40;
				targetAngleX = 20;
				targetAngleZ = -15;
				break;
			case 9:
				targetAngleY = -10;
				targetAngleX = 10;
				targetAngleZ = 0;
				break;
			case 10:
				targetAngleY = -20;
				targetAngleX = 10;
				targetAngleZ = -5;
				break;
			case 11:
				targetAngleY = -30;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 12:
				targetAngleY = -40;
				targetAngleX = 10;
				targetAngleZ = -15;
				break;
			case 13:
				targetAngleY = -10;
				targetAngleX = 0;
				targetAngleZ = 0;
				break;
			case 14:
				targetAngleY = -20;
				targetAngleX = 0;
				targetAngleZ = -5;
				break;
			case 15:
				targetAngleY = -30;
				targetAngleX = 0;
				targetAngleZ = -10;
				break;
			case 16:
				targetAngleY = -40;
				targetAngleX = 0;
				targetAngleZ = -15;
				break;
			case 17:
				targetAngleY = -50;
				targetAngleX = 15;
				targetAngleZ = -30;
				break;
			case 18:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -30;
				break;
			case 19:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -30;
				break;
			case 20:
				targetAngleY = -80;
				targetAngleX = 0;
				targetAngleZ = -30;
				break;
			case 21:
				targetAngleY = -50;
				targetAngleX = 15;
				targetAngleZ = -20;
				break;
			case 22:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -20;
				break;
			case 23:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -20;
				break;
			case 24:
				targetAngleY = -80;
				targetAngleX = 0;
				targetAngleZ = -20;
				break;
			case 25:
				targetAngleY = -50;
				targetAngleX = 15;
				targetAngleZ = -10;
				break;
			case 26:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 27:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -10;
				break;
			case 28:
				targetAngleY = -80;
				targetAngleX = 0;
				targetAngleZ = -10;
				break;
			case 29:
				targetAngleY = -50;
				targetAngleX = 15;
				targetAngleZ = 0;
				break;
			case 30:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = 0;
				break;
			case 31:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = 0;
				break;
			case 32:
				targetAngleY = -80;
				targetAngleX = 0;
				targetAngleZ = 0;
				break;
			case 33:
				targetAngleY = -10;
				targetAngleX = 40;
				targetAngleZ = 0;
				break;
			case 34:
				targetAngleY = -20;
				targetAngleX = 40;
				targetAngleZ = -5;
				break;
			case 35:
				targetAngleY = -30;
				targetAngleX = 40;
				targetAngleZ = -10;
				break;
			case 36:
				targetAngleY = -40;
				targetAngleX = 40;
				targetAngleZ = -15;
				break;
			case 37:
				targetAngleY = -10;
				targetAngleX = 50;
				targetAngleZ = 0;
				break;
			case 38:
				targetAngleY = -20;
				targetAngleX = 50;
				targetAngleZ = -5;
				break;
			case 39:
				targetAngleY = -30;
				targetAngleX = 50;
				targetAngleZ = -10;
				break;
			case 40:
				targetAngleY = -40;
				targetAngleX = 50;
				targetAngleZ = -15;
				break;
			case 41:
				targetAngleY = -10;
				targetAngleX = 60;
				targetAngleZ = 0;
				break;
			case 42:
				targetAngleY = -20;
				targetAngleX = 60;
				targetAngleZ = -5;
				break;
			case 43:
				targetAngleY = -30;
				targetAngleX = 60;
				targetAngleZ = -10;
				break;
			case 44:
				targetAngleY = -40;
				targetAngleX = 60;
				targetAngleZ = -15;
				break;
			case 45:
				targetAngleY = -10;
				targetAngleX = 70;
				targetAngleZ = 0;
				break;
			case 46:
				targetAngleY = -20;
				targetAngleX = 70;
				targetAngleZ = -5;
				break;
			case 47:
				targetAngleY = -30;
				targetAngleX = 70;
				targetAngleZ = -10;
				break;
			case 48:
				targetAngleY = -40;
				targetAngleX = 70;
				targetAngleZ = -15;
				break;
			default:
				break;
			}
			break;
		case 2: // 27 cells
			switch(cell) {
			case 1:
				targetAngleY = -20;
				targetAngleX = 30;
				targetAngleZ = 0;
				break;
			case 2:
				targetAngleY = -30;
				targetAngleX = 30;
				targetAngleZ = -5;
				break;
			case 3:
				targetAngleY = -40;
				targetAngleX = 30;
				targetAngleZ = -10;
				break;
			case 4:
				targetAngleY = -20;
				targetAngleX = 20;
				targetAngleZ = 0;
				break;
			case 5:
				targetAngleY = -30;
				targetAngleX = 20;
				targetAngleZ = -5;
				break;
			case 6:
				targetAngleY = -40;
				targetAngleX = 20;
				targetAngleZ = -10;
				break;
			case 7:
				targetAngleY = -20;
				targetAngleX = 10;
				targetAngleZ = 0;
				break;
			case 8:
				targetAngleY = -30;
				targetAngleX = 10;
				targetAngleZ = -5;
				break;
			case 9:
				targetAngleY = -40;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 10:
				targetAngleY = -50;
				targetAngleX = 10;
				targetAngleZ = -30;
				break;
			case 11:
				targetAngleY = -60;
				targetAngleX = 5;
				targetAngleZ = -30;
				break;
			case 12:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -30;
				break;
			case 13:
				targetAngleY = -50;
				targetAngleX = 10;
				targetAngleZ = -20;
				break;
			case 14:
				targetAngleY = -60;
				targetAngleX = 5;
				targetAngleZ = -20;
				break;
			case 15:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -20;
				break;
			case 16:
				targetAngleY = -50;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 17:
				targetAngleY = -60;
				targetAngleX = 5;
				targetAngleZ = -10;
				break;
			case 18:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -10;
				break;
			case 19:
				targetAngleY = -20;
				targetAngleX = 40;
				targetAngleZ = 0;
				break;
			case 20:
				targetAngleY = -30;
				targetAngleX = 40;
				targetAngleZ = -5;
				break;
			case 21:
				targetAngleY = -40;
				targetAngleX = 40;
				targetAngleZ = -10;
				break;
			case 22:
				targetAngleY = -20;
				targetAngleX = 50;
				targetAngleZ = 0;
				break;
			case 23:
				targetAngleY = -30;
				targetAngleX = 50;
				targetAngleZ = -5;
				break;
			case 24:
				targetAngleY = -40;
				targetAngleX = 50;
				targetAngleZ = -10;
				break;
			case 25:
				targetAngleY = -20;
				targetAngleX = 60;
				targetAngleZ = 0;
				break;
			case 26:
				targetAngleY = -30;
				targetAngleX = 60;
				targetAngleZ = -5;
				break;
			case 27:
				targetAngleY = -40;
				targetAngleX = 60;
				targetAngleZ = -10;
				break;
			default:
				break;
			}
			break;
		case 3: // 75 cells
			switch(cell) {
			case 1:
				targetAngleY = -20;
				targetAngleX = 30;
				targetAngleZ = 0;
				break;
			case 2:
				targetAngleY = -25;
				targetAngleX = 30;
				targetAngleZ = -5;
				break;
			case 3:
				targetAngleY = -30;
				targetAngleX = 30;
				targetAngleZ = -10;
				break;
			case 4:
				targetAngleY = -35;
				targetAngleX = 30;
				targetAngleZ = -15;
				break;
			case 5:
				targetAngleY = -40;
				targetAngleX = 30;
				targetAngleZ = -20;
				break;
			case 6:
				targetAngleY = -20;
				targetAngleX = 25;
				targetAngleZ = 0;
				break;
			case 7:
				targetAngleY = -25;
				targetAngleX = 25;
				targetAngleZ = -5;
				break;
			case 8:
				targetAngleY = -30;
				targetAngleX = 25;
				targetAngleZ = -10;
				break;
			case 9:
				targetAngleY = -35;
				targetAngleX = 25;
				targetAngleZ = -15;
				break;
			case 10:
				targetAngleY = -40;
				targetAngleX = 25;
				targetAngleZ = -20;
				break;
			case 11:
				targetAngleY = -20;
				targetAngleX = 20;
				targetAngleZ = 0;
				break;
			case 12:
				targetAngleY = -25;
				targetAngleX = 20;
				targetAngleZ = -5;
				break;
			case 13:
				targetAngleY = -30;
				targetAngleX = 20;
				targetAngleZ = -10;
				break;
			case 14:
				targetAngleY = -35;
				targetAngleX = 20;
				targetAngleZ = -15;
				break;
			case 15:
				targetAngleY = -40;
				targetAngleX = 20;
				targetAngleZ = -20;
				break;
			case 16:
				targetAngleY = -20;
				targetAngleX = 15;
				targetAngleZ = 0;
				break;
			case 17:
				targetAngleY = -25;
				targetAngleX = 15;
				targetAngleZ = -5;
				break;
			case 18:
				targetAngleY = -30;
				targetAngleX = 15;
				targetAngleZ = -10;
				break;
			case 19:
				targetAngleY = -35;
				targetAngleX = 15;
				targetAngleZ = -15;
				break;
			case 20:
				targetAngleY = -40;
				targetAngleX = 15;
				targetAngleZ = -20;
				break;
			case 21:
				targetAngleY = -20;
				targetAngleX = 10;
				targetAngleZ = 0;
				break;
			case 22:
				targetAngleY = -25;
				targetAngleX = 10;
				targetAngleZ = -5;
				break;
			case 23:
				targetAngleY = -30;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 24:
				targetAngleY = -35;
				targetAngleX = 10;
				targetAngleZ = -15;
				break;
			case 25:
				targetAngleY = -40;
				targetAngleX = 10;
				targetAngleZ = -20;
				break;
			case 26:
				targetAngleY = -50;
				targetAngleX = 20;
				targetAngleZ = -30;
				break;
			case 27:
				targetAngleY = -55;
				targetAngleX = 15;
				targetAngleZ = -30;
				break;
			case 28:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -30;
				break;
			case 29:
				targetAngleY = -65;
				targetAngleX = 5;
				targetAngleZ = -30;
				break;
			case 30:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -30;
				break;
			case 31:
				targetAngleY = -50;
				targetAngleX = 20;
				targetAngleZ = -25;
				break;
			case 32:
				targetAngleY = -55;
				targetAngleX = 15;
				targetAngleZ = -25;
				break;
			case 33:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -25;
				break;
			case 34:
				targetAngleY = -65;
				targetAngleX = 5;
				targetAngleZ = -25;
				break;
			case 35:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -25;
				break;
			case 36:
				targetAngleY = -50;
				targetAngleX = 20;
				targetAngleZ = -20;
				break;
			case 37:
				targetAngleY = -55;
				targetAngleX = 15;
				targetAngleZ = -20;
				break;
			case 38:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -20;
				break;
			case 39:
				targetAngleY = -65;
				targetAngleX = 5;
				targetAngleZ = -20;
				break;
			case 40:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -20;
				break;
			case 41:
				targetAngleY = -50;
				targetAngleX = 20;
				targetAngleZ = -15;
				break;
			case 42:
				targetAngleY = -55;
				targetAngleX = 15;
				targetAngleZ = -15;
				break;
			case 43:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -15;
				break;
			case 44:
				targetAngleY = -65;
				targetAngleX = 5;
				targetAngleZ = -15;
				break;
			case 45:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -15;
				break;
			case 46:
				targetAngleY = -50;
				targetAngleX = 20;
				targetAngleZ = -10;
				break;
			case 47:
				targetAngleY = -55;
				targetAngleX = 15;
				targetAngleZ = -10;
				break;
			case 48:
				targetAngleY = -60;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 49:
				targetAngleY = -65;
				targetAngleX = 5;
				targetAngleZ = -10;
				break;
			case 50:
				targetAngleY = -70;
				targetAngleX = 0;
				targetAngleZ = -10;
				break;
			case 51:
				targetAngleY = -20;
				targetAngleX = 40;
				targetAngleZ = 0;
				break;
			case 52:
				targetAngleY = -25;
				targetAngleX = 40;
				targetAngleZ = -5;
				break;
			case 53:
				targetAngleY = -30;
				targetAngleX = 40;
				targetAngleZ = -10;
				break;
			case 54:
				targetAngleY = -35;
				targetAngleX = 40;
				targetAngleZ = -15;
				break;
			case 55:
				targetAngleY = -40;
				targetAngleX = 40;
				targetAngleZ = -20;
				break;
			case 56:
				targetAngleY = -20;
				targetAngleX = 45;
				targetAngleZ = 0;
				break;
			case 57:
				targetAngleY = -25;
				targetAngleX = 45;
				targetAngleZ = -5;
				break;
			case 58:
				targetAngleY = -30;
				targetAngleX = 45;
				targetAngleZ = -10;
				break;
			case 59:
				targetAngleY = -35;
				targetAngleX = 45;
				targetAngleZ = -15;
				break;
			case 60:
				targetAngleY = -40;
				targetAngleX = 45;
				targetAngleZ = -20;
				break;
			case 61:
				targetAngleY = -20;
				targetAngleX = 50;
				targetAngleZ = 0;
				break;
			case 62:
				targetAngleY = -25;
				targetAngleX = 50;
				targetAngleZ = -5;
				break;
			case 63:
				targetAngleY = -30;
				targetAngleX = 50;
				targetAngleZ = -10;
				break;
			case 64:
				targetAngleY = -35;
				targetAngleX = 50;
				targetAngleZ = -15;
				break;
			case 65:
				targetAngleY = -40;
				targetAngleX = 50;
				targetAngleZ = -20;
				break;
			case 66:
				targetAngleY = -20;
				targetAngleX = 55;
				targetAngleZ = 0;
				break;
			case 67:
				targetAngleY = -25;
				targetAngleX = 55;
				targetAngleZ = -5;
				break;
			case 68:
				targetAngleY = -30;
				targetAngleX = 55;
				targetAngleZ = -10;
				break;
			case 69:
				targetAngleY = -35;
				targetAngleX = 55;
				targetAngleZ = -15;
				break;
			case 70:
				targetAngleY = -40;
				targetAngleX = 55;
				targetAngleZ = -20;
				break;
			case 71:
				targetAngleY = -20;
				targetAngleX = 60;
				targetAngleZ = 0;
				break;
			case 72:
				targetAngleY = -25;
				targetAngleX = 60;
				targetAngleZ = -5;
				break;
			case 73:
				targetAngleY = -30;
				targetAngleX = 60;
				targetAngleZ = -10;
				break;
			case 74:
				targetAngleY = -35;
				targetAngleX = 60;
				targetAngleZ = -15;
				break;
			case 75:
				targetAngleY = -40;
				targetAngleX = 60;
				targetAngleZ = -20;
				break;
			default:
				break;
			}
			break;
		case 4: // 108 cells
			switch(cell) {
			case 1:
				targetAngleY = -15;
				targetAngleX = 30;
				targetAngleZ = 0;
				break;
			case 2:
				targetAngleY = -20;
				targetAngleX = 30;
				targetAngleZ = -5;
				break;
			case 3:
				targetAngleY = -25;
				targetAngleX = 30;
				targetAngleZ = -10;
				break;
			case 4:
				targetAngleY = -30;
				targetAngleX = 30;
				targetAngleZ = -15;
				break;
			case 5:
				targetAngleY = -35;
				targetAngleX = 30;
				targetAngleZ = -20;
				break;
			case 6:
				targetAngleY = -40;
				targetAngleX = 30;
				targetAngleZ = -25;
				break;
			case 7:
				targetAngleY = -15;
				targetAngleX = 25;
				targetAngleZ = 0;
				break;
			case 8:
				targetAngleY = -20;
				targetAngleX = 25;
				targetAngleZ = -5;
				break;
			case 9:
				targetAngleY = -25;
				targetAngleX = 25;
				targetAngleZ = -10;
				break;
			case 10:
				targetAngleY = -30;
				targetAngleX = 25;
				targetAngleZ = -15;
				break;
			case 11:
				targetAngleY = -35;
				targetAngleX = 25;
				targetAngleZ = -20;
				break;
			case 12:
				targetAngleY = -40;
				targetAngleX = 25;
				targetAngleZ = -25;
				break;
			case 13:
				targetAngleY = -15;
				targetAngleX = 20;
				targetAngleZ = 0;
				break;
			case 14:
				targetAngleY = -20;
				targetAngleX = 20;
				targetAngleZ = -5;
				break;
			case 15:
				targetAngleY = -25;
				targetAngleX = 20;
				targetAngleZ = -10;
				break;
			case 16:
				targetAngleY = -30;
				targetAngleX = 20;
				targetAngleZ = -15;
				break;
			case 17:
				targetAngleY = -35;
				targetAngleX = 20;
				targetAngleZ = -20;
				break;
			case 18:
				targetAngleY = -40;
				targetAngleX = 20;
				targetAngleZ = -25;
				break;
			case 19:
				targetAngleY = -15;
				targetAngleX = 15;
				targetAngleZ = 0;
				break;
			case 20:
				targetAngleY = -20;
				targetAngleX = 15;
				targetAngleZ = -5;
				break;
			case 21:
				targetAngleY = -25;
				targetAngleX = 15;
				targetAngleZ = -10;
				break;
			case 22:
				targetAngleY = -30;
				targetAngleX = 15;
				targetAngleZ = -15;
				break;
			case 23:
				targetAngleY = -35;
				targetAngleX = 15;
				targetAngleZ = -20;
				break;
			case 24:
				targetAngleY = -40;
				targetAngleX = 15;
				targetAngleZ = -25;
				break;
			case 25:
				targetAngleY = -15;
				targetAngleX = 10;
				targetAngleZ = 0;
				break;
			case 26:
				targetAngleY = -20;
				targetAngleX = 10;
				targetAngleZ = -5;
				break;
			case 27:
				targetAngleY = -25;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 28:
				targetAngleY = -30;
				targetAngleX = 10;
				targetAngleZ = -15;
				break;
			case 29:
				targetAngleY = -35;
				targetAngleX = 10;
				targetAngleZ = -20;
				break;
			case 30:
				targetAngleY = -40;
				targetAngleX = 10;
				targetAngleZ = -25;
				break;
			case 31:
				targetAngleY = -15;
				targetAngleX = 5;
				targetAngleZ = 0;
				break;
			case 32:
				targetAngleY = -20;
				targetAngleX = 5;
				targetAngleZ = -5;
				break;
			case 33:
				targetAngleY = -25;
				targetAngleX = 5;
				targetAngleZ = -10;
				break;
			case 34:
				targetAngleY = -30;
				targetAngleX = 5;
				targetAngleZ = -15;
				break;
			case 35:
				targetAngleY = -35;
				targetAngleX = 5;
				targetAngleZ = -20;
				break;
			case 36:
				targetAngleY = -40;
				targetAngleX = 5;
				targetAngleZ = -25;
				break;
			case 37:
				targetAngleY = -50;
				targetAngleX = 25;
				targetAngleZ = -30;
				break;
			case 38:
				targetAngleY = -55;
				targetAngleX = 20;
				targetAngleZ = -30;
				break;
			case 39:
				targetAngleY = -60;
				targetAngleX = 15;
				targetAngleZ = -30;
				break;
			case 40:
				targetAngleY = -65;
				targetAngleX = 10;
				targetAngleZ = -30;
				break;
			case 41:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -30;
				break;
			case 42:
				targetAngleY = -75;
				targetAngleX = 0;
				targetAngleZ = -30;
				break;
			case 43:
				targetAngleY = -50;
				targetAngleX = 25;
				targetAngleZ = -25;
				break;
			case 44:
				targetAngleY = -55;
				targetAngleX = 20;
				targetAngleZ = -25;
				break;
			case 45:
				targetAngleY = -60;
				targetAngleX = 15;
				targetAngleZ = -25;
				break;
			case 46:
				targetAngleY = -65;
				targetAngleX = 10;
				targetAngleZ = -25;
				break;
			case 47:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -25;
				break;
			case 48:
				targetAngleY = -75;
				targetAngleX = 0;
				targetAngleZ = -25;
				break;
			case 49:
				targetAngleY = -50;
				targetAngleX = 25;
				targetAngleZ = -20;
				break;
			case 50:
				targetAngleY = -55;
				targetAngleX = 20;
				targetAngleZ = -20;
				break;
			case 51:
				targetAngleY = -60;
				targetAngleX = 15;
				targetAngleZ = -20;
				break;
			case 52:
				targetAngleY = -65;
				targetAngleX = 10;
				targetAngleZ = -20;
				break;
			case 53:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -20;
				break;
			case 54:
				targetAngleY = -75;
				targetAngleX = 0;
				targetAngleZ = -20;
				break;
			case 55:
				targetAngleY = -50;
				targetAngleX = 25;
				targetAngleZ = -15;
				break;
			case 56:
				targetAngleY = -55;
				targetAngleX = 20;
				targetAngleZ = -15;
				break;
			case 57:
				targetAngleY = -60;
				targetAngleX = 15;
				targetAngleZ = -15;
				break;
			case 58:
				targetAngleY = -65;
				targetAngleX = 10;
				targetAngleZ = -15;
				break;
			case 59:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -15;
				break;
			case 60:
				targetAngleY = -75;
				targetAngleX = 0;
				targetAngleZ = -15;
				break;
			case 61:
				targetAngleY = -50;
				targetAngleX = 25;
				targetAngleZ = -10;
				break;
			case 62:
				targetAngleY = -55;
				targetAngleX = 20;
				targetAngleZ = -10;
				break;
			case 63:
				targetAngleY = -60;
				targetAngleX = 15;
				targetAngleZ = -10;
				break;
			case 64:
				targetAngleY = -65;
				targetAngleX = 10;
				targetAngleZ = -10;
				break;
			case 65:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -10;
				break;
			case 66:
				targetAngleY = -75;
				targetAngleX = 0;
				targetAngleZ = -10;
				break;
			case 67:
				targetAngleY = -50;
				targetAngleX = 25;
				targetAngleZ = -5;
				break;
			case 68:
				targetAngleY = -55;
				targetAngleX = 20;
				targetAngleZ = -5;
				break;
			case 69:
				targetAngleY = -60;
				targetAngleX = 15;
				targetAngleZ = -5;
				break;
			case 70:
				targetAngleY = -65;
				targetAngleX = 10;
				targetAngleZ = -5;
				break;
			case 71:
				targetAngleY = -70;
				targetAngleX = 5;
				targetAngleZ = -5;
				break;
			case 72:
				targetAngleY = -75;
				targetAngleX = 0;
				targetAngleZ = -5;
				break;
			case 73:
				targetAngleY = -15;
				targetAngleX = 40;
				targetAngleZ = 0;
				break;
			case 74:
				targetAngleY = -20;
				targetAngleX = 40;
				targetAngleZ = -5;
				break;
			case 75:
				targetAngleY = -25;
				targetAngleX = 40;
				targetAngleZ = -10;
				break;
			case 76:
				targetAngleY = -30;
				targetAngleX = 40;
				targetAngleZ = -15;
				break;
			case 77:
				targetAngleY = -35;
				targetAngleX = 40;
				targetAngleZ = -20;
				break;
			case 78:
				targetAngleY = -40;
				targetAngleX = 40;
				targetAngleZ = -25;
				break;
			case 79:
				targetAngleY = -15;
				targetAngleX = 45;
				targetAngleZ = 0;
				break;
			case 80:
				targetAngleY = -20;
				targetAngleX = 45;
				targetAngleZ = -5;
				break;
			case 81:
				targetAngleY = -25;
				targetAngleX = 45;
				targetAngleZ = -10;
				break;
			case 82:
				targetAngleY = -30;
				targetAngleX = 45;
				targetAngleZ = -15;
				break;
			case 83:
				targetAngleY = -35;
				targetAngleX = 45;
				targetAngleZ = -20;
				break;
			case 84:
				targetAngleY = -40;
				targetAngleX = 45;
				targetAngleZ = -25;
				break;
			case 85:
				targetAngleY = -15;
				targetAngleX = 50;
				targetAngleZ = 0;
				break;
			case 86:
				targetAngleY = -20;
				targetAngleX = 50;
				targetAngleZ = -5;
				break;
			case 87:
				targetAngleY = -25;
				targetAngleX = 50;
				targetAngleZ = -10;
				break;
			case 88:
				targetAngleY = -30;
				targetAngleX = 50;
				targetAngleZ = -15;
				break;
			case 89:
				targetAngleY = -35;
				targetAngleX = 50;
				targetAngleZ = -20;
				break;
			case 90:
				targetAngleY = -40;
				targetAngleX = 50;
				targetAngleZ = -25;
				break;
			case 91:
				targetAngleY = -15;
				targetAngleX = 55;
				targetAngleZ = 0;
				break;
			case 92:
				targetAngleY = -20;
				targetAngleX = 55;
				targetAngleZ = -5;
				break;
			case 93:
				targetAngleY = -25;
				targetAngleX = 55;
				targetAngleZ = -10;
				break;
			case 94:
				targetAngleY = -30;
				targetAngleX = 55;
				targetAngleZ = -15;
				break;
			case 95:
				targetAngleY = -35;
				targetAngleX = 55;
				targetAngleZ = -20;
				break;
			case 96:
				targetAngleY = -40;
				targetAngleX = 55;
				targetAngleZ = -25;
				break;
			case 97:
				targetAngleY = -15;
				targetAngleX = 60;
				targetAngleZ = 0;
				break;
			case 98:
				targetAngleY = -20;
				targetAngleX = 60;
				targetAngleZ = -5;
				break;
			case 99:
				targetAngleY = -25;
				targetAngleX = 60;
				targetAngleZ = -10;
				break;
			case 100:
				targetAngleY = -30;
				targetAngleX = 60;
				targetAngleZ = -15;
				break;
			case 101:
				targetAngleY = -35;
				targetAngleX = 60;
				targetAngleZ = -20;
				break;
			case 102:
				targetAngleY = -40;
				targetAngleX = 60;
				targetAngleZ = -25;
				break;
			case 103:
				targetAngleY = -15;
				targetAngleX = 65;
				targetAngleZ = 0;
				break;
			case 104:
				targetAngleY = -20;
				targetAngleX = 65;
				targetAngleZ = -5;
				break;
			case 105:
				targetAngleY = -25;
				targetAngleX = 65;
				targetAngleZ = -10;
				break;
			case 106:
				targetAngleY = -30;
				targetAngleX = 65;
				targetAngleZ = -15;
				break;
			case 107:
				targetAngleY = -35;
				targetAngleX = 65;
				targetAngleZ = -20;
				break;
			case 108:
				targetAngleY = -40;
				targetAngleX = 65;
				targetAngleZ = -25;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// Computes differences between current angles and target angles
		deltaAngleY = currentAngleY - targetAngleY;
		// As with Y above, delta is current minus target, so a positive delta means the angle must
		// decrease. Example: resting at Y -35 and aiming at -10 gives a delta of -25.
		deltaAngleX = currentAngleX - targetAngleX;
		deltaAngleZ = currentAngleZ - targetAngleZ;

		// If not animating, start rotation animation; otherwise reset step counters
		if(!animating) 
		{
			// This only arms the animation; the first step happens on the next animateRotation
			// call.
			animateRotation();
		} else {
			// Reset animation steps
			stepsY = stepsX = stepsZ = 0;
		}
	}

	// Animates the rotation of the cube step by step towards the target angles
	public static void animateRotation() {
		// Called once to arm and then repeatedly to step. The arming call moves nothing and stays
		// idle when all three deltas are 0.
		if(!animating) {
			// Initialize step counters
			stepsY = stepsX = stepsZ = 0;

			// Start animation if any axis difference is non-zero
			if(deltaAngleY != 0) {
				animating = true;
			}

			if(deltaAngleX != 0) {
				animating = true;
			}

			if(deltaAngleZ != 0) {
				animating = true;
			}
		} else {
			// Rotate around Y axis from the current angle toward the target
			if(stepsY < deltaAngleY && deltaAngleY > 0) 
			{
				// stepsY counts the degrees moved and stops the axis once it reaches deltaAngleY.
				// A delta under 6 moves 1° per call and a larger one moves 5°: a delta of 25 takes
				// five calls, a delta of 4 takes four.
				if(deltaAngleY < 6) 
				{
					--currentAngleY; // small difference: move one degree at a time
					++stepsY;
				} 
				else 
				{
					currentAngleY -= 5;
					stepsY += 5; // use bigger steps if the difference is large
				}
			} 
			else if(stepsY > deltaAngleY && deltaAngleY < 0) 
			{
				// This mirrors the case above for a negative delta: the angle rises and stepsY
				// counts down toward deltaAngleY.
				if(deltaAngleY > -6) 
				{
					++currentAngleY;
					--stepsY;
				} 
				else 
				{
					currentAngleY += 5;
					stepsY -= 5;
				}
			} 
			else 
			{
				doneY = true; // Y-axis rotation complete
			}

			// Rotate around X axis (similar to Y-axis rotation case)
			if(stepsX < deltaAngleX && deltaAngleX > 0) 
			{
				if(deltaAngleX < 6) 
				{
					--currentAngleX;
					++stepsX;
				} 
				else 
				{
					currentAngleX -= 5;
					stepsX += 5;
				}
			} 
			else if(stepsX > deltaAngleX && deltaAngleX < 0) 
			{
				if(deltaAngleX > -6) 
				{
					++currentAngleX;
					--stepsX;
				} 
				else 
				{
					currentAngleX += 5;
					stepsX -= 5;
				}
			} 
			else 
			{
				doneX = true;
			}

			// Rotate around Z axis (similar to Y-axis rotation case)
			if(stepsZ < deltaAngleZ && deltaAngleZ > 0) 
			{
				if(deltaAngleZ < 6) 
				{
					--currentAngleZ;
					++stepsZ;
				} 
				else 
				{
					currentAngleZ -= 5;
					stepsZ += 5;
				}
			} 
			else if(stepsZ > deltaAngleZ && deltaAngleZ < 0) 
			{
				if(deltaAngleZ > -6) 
				{
					++currentAngleZ;
					--stepsZ;
				} 
				else 
				{
					currentAngleZ += 5;
					stepsZ -= 5;
				}
			} 
			else 
			{
				doneZ = true;
			}

			// If all axes are complete, stop animation
			if(doneY && doneX && doneZ) 
			{
				// The call that sets the last done flag moves no axis, so the transform already
				// holds the final pose.
				animating = false;
			}

			// Apply the new rotations to the transform
			if(animating) 
			{
				// Y, then X, then Z are composed onto the identity. Changing the order gives a
				// different orientation for the same angles.
				rotationTransform.setIdentity(); 
				rotationTransform.postRotate(currentAngleY, 0.0F, 0.5F, 0.0F); 
				rotationTransform.postRotate(currentAngleX, 1.0F, 0.0F, 0.0F);
				rotationTransform.postRotate(currentAngleZ, 0.0F, 0.0F, 1.0F);
			}
		}
	}
}

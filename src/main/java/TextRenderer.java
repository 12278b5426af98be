import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Responsible for rendering and measuring text characters on the canvas
public final class TextRenderer {
    public static int lineCount = 0;
    public static byte lineSpacing = 5; 
    
    private static Image glyphSheet;
    private static int breakIndex;
    private static int[] breakPoints;
    private static int visibleLines;
    private static int lastSpaceIndex;
    private static int lineX;
    private static int countedLines;
    public static int linesPerPage;
    
    static {
        try {
            glyphSheet = Image.createImage("/mf.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        breakIndex = 0;
        breakPoints = new int[200];
    }
    
    public static final void drawText(StringBuffer text, int x, int y, Graphics graphics) {
        int length = text.length();
        int originalX = x;
        
        int lineNumber = 0;
        
        for(int i = 0; i < length; ++i) {
            // Glyphs are 11x10 cells laid out in one row, starting at '+'
            drawGlyph(x, y, 11, 10, (byte)(text.charAt(i) - 43) * 11, 0, graphics);
            x += 11;
            // The '|' glyph is drawn and advances x before it acts as a line break. Each break
            // moves y down by 10 + lineSpacing, which is 15 px with the default spacing of 5.
            if(text.charAt(i) == '|') {
                y += 10 + lineSpacing;
                x = originalX;
            }
        }
    }
    
    private static void drawGlyph(int x, int y, int width, int height, int offsetX, int offsetY, Graphics graphics) {
        // The clip limits drawing to one 11x10 cell. Shifting the sheet left by offsetX puts the
        // character's cell at x, so ',' (44) uses offset 11, the second cell.
        graphics.setClip(x, y, 11, 10);
        graphics.translate(-offsetX, 0);
        graphics.drawImage(glyphSheet, x, y, Graphics.TOP | Graphics.LEFT);
        graphics.translate(offsetX, 0);
        // The full-screen clip is restored so later drawing is not cut to the last glyph cell.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
    
    public static final void drawWrapped(StringBuffer text, int startX, int startY, Graphics graphics) {
        int originalX = startX;
        int originalY = startY;
        int currentX = originalX;
        
        int count;
        // Only the leading non-zero entries are cleared, because zero marks an empty slot. For the
        // same reason, a break at index 0 could not be told apart from an empty slot.
        for(count = 0; count < breakPoints.length && breakPoints[count] != 0; breakPoints[count] = 0, ++count) {
        }
        
        count = text.length();
        int xPos = currentX;
        lineCount = 0;
        breakIndex = -1;
        
        // Wrapping uses the same rule as countLines. When x reaches rightMargin - 22, the last
        // space seen on the line becomes '|' in the caller's buffer and its index is recorded. A
        // word longer than a line runs on to the space after it.
        for(int i = 0; i < count; ++i) {
            if (text.charAt(i) == ' ') {
                breakIndex = i;
            }
            if (xPos >= MainMenu.rightMargin - 22 && breakIndex != -1) {
                i = breakIndex + 1;
                text.setCharAt(breakIndex, '|');
                int breakAt = breakIndex;
                breakIndex = -1;
                
                for(int j = 0; j < breakPoints.length; ++j) {
                    if (breakPoints[j] == 0) {
                        breakPoints[j] = breakAt;
                        break;
                    }
                }
                xPos = currentX;
                ++lineCount;
            } else {
                xPos += 11;
            }
        }
        
        ++lineCount;
        // When the last line would reach contentHeight, the text is cut to a window of lines. It
        // starts after break pageIndex-1 and ends before break pageIndex+linesPerPage-1, with
        // "|..." added if more lines follow. With pageIndex 2 and linesPerPage 6, lines 3 to 8 are
        // kept.
        if ((lineCount - 1) * (10 + lineSpacing) + originalY >= MainMenu.contentHeight) {
            if (MainMenu.pageIndex + linesPerPage != lineCount) {
                text.delete(breakPoints[MainMenu.pageIndex + linesPerPage - 1], text.length());
            }
            if (MainMenu.pageIndex != 0) {
                text.delete(0, breakPoints[MainMenu.pageIndex - 1] + 1);
            }
            if (MainMenu.pageIndex + linesPerPage != lineCount) {
                text.append("|...");
            }
        }
        
        int textLength = text.length();
        int lineStartX = originalX;
        count = 0;
        
        for(int i = 0; i < textLength; ++i) {
            drawGlyph(originalX, originalY, 11, 10, (byte)(text.charAt(i) - 43) * 11, 0, graphics);
            originalX += 11;
            if (text.charAt(i) == '|') {
                originalY += 10 + lineSpacing;
                originalX = lineStartX;
            }
        }
    }
    
    /**
     * This counts rows of 10 + lineSpacing that fit between the title area and contentHeight,
     * capped at 125, and then subtracts 2. With a start y of 100, a contentHeight of 250 and a
     * step of 15, it finds 10 rows and returns 8.
     */
    public static int getVisibleLineCount() {
        visibleLines = 0;
        int y = GameCanvas.titleImage.getHeight() + 10 + GameCanvas.pad * 6;
        
        for(int i = 0; i < 125 && y < MainMenu.contentHeight; ++i) {
            ++visibleLines;
            y += 10 + lineSpacing;
        }
        
        return visibleLines - 2;
    }
    
    /**
     * This uses the same wrap rule as drawWrapped, starting at x = 22, but leaves the buffer
     * unchanged. It returns at least 1, even for empty text.
     */
    public static int countLines(StringBuffer textBuffer) {
        countedLines = 1;
        lineX = 22;
        lastSpaceIndex = -1;
        
        for (int i = 0; i < textBuffer.length(); ++i) {
            if (textBuffer.charAt(i) == ' ') {
                lastSpaceIndex = i;
            }
            if (lineX >= MainMenu.rightMargin - 22 && lastSpaceIndex != -1) {
                i = lastSpaceIndex + 1;
                lastSpaceIndex = -1;
                lineX = 22;
                ++countedLines;
            } else {
                lineX += 11;
            }
        }
        
        return countedLines;
    }
}

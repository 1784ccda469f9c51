package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileMap extends BaseLayer {

    private byte[][] cells;
    public int cellWidth, cellHeight;

    public TileMap(int i, int j, int k, int l) {
        super(3);
        columns = i;
        rows = j;
        cellWidth = k;
        cellHeight = l;
        cells = new byte[columns][rows];
    }

    public final void setCell(int col, int row, int type) {
        //x - col
        //y - row
        if (col >= 0 && col < cells.length) if (row >= 0 && row < cells[0].length) {
            cells[col][row] = (byte) type;
            return;
        }
    }

    private int getCell(int col, int row) {
        if (col >= 0 && col < cells.length) if (row >= 0 && row < cells[0].length) return cells[col][row];
        return 0;
    }

    public final boolean collidesWith(int x, int y, int width, int height) {
        int left = x / cellWidth;
        int top = y / cellHeight;
        int right = (x + width) / cellWidth;
        int bottom = (y + height) / cellHeight;
        if (left < 0) left = 0;
        if (top < 0) top = 0;
        if (right >= columns) right = columns - 1;
        if (bottom >= rows) bottom = rows - 1;
        for (int col = top; col <= bottom; col++)
            for (int row = left; row <= right; row++) if (getCell(row, col) == 1) return true;

        return false;
    }

    public final void drawCells(Graphics g, int cx, int cy) {
        int firstRow = 0;
        int firstCol = 0;
        int lastRow = 0;
        int lastCol = 0;
        int col = 0;
        int left = 0;
        int top = 0;
        int xPos = cx + offsetX;
        int yPos = cy + offsetY;
        if (xPos < 0) {
            firstCol = firstCol + -xPos / cellWidth;
            xPos = xPos + firstCol * cellWidth;
        }
        if (yPos < 0) {
            firstRow = firstRow + -yPos / cellHeight;
            yPos = yPos + firstRow * cellHeight;
        }
        left = xPos;
        lastCol = firstCol + (Globals.screenWidth - xPos) / cellWidth + 1;
        lastRow = firstRow + (Globals.screenHeight - yPos) / cellHeight + 1;
        if (lastCol > columns) lastCol = columns;
        if (lastRow > rows) lastRow = rows;
        col = firstRow;
        g.setColor(0);
        while (col < lastRow) {
            int row = left;
            for (int i1 = firstCol; i1 < lastCol; i1++) {
                if (cells[i1][col] > 0) g.drawRect(row, yPos, cellWidth, cellHeight);
                row += cellWidth;
            }
            yPos += cellHeight;
            col++;
        }
    }
}

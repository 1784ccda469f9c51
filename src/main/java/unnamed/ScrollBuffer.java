/*
 * Keeps an off-screen image of map tiles two tiles wider and taller than the screen, and scrolls
 * it with little redrawing. scrollTo repaints every registered entity at a tile-snapped position.
 * scrollBy works out how many whole tiles the view moved, copies the part of the image that is
 * kept, and has entities redraw only the uncovered columns and rows. paint blits the image shifted
 * by the sub-tile remainder; tileOriginX and tileOriginY give the map tile held in buffer column
 * and row zero.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBuffer {

	public int offsetX;
	public int offsetY;
	public int columns;
	public int rows;
	public int tileWidth;
	public int tileHeight;
	public int tileOriginX;
	public int tileOriginY;
	public Image buffer;
	public Graphics bufferGraphics;
	private EntityList entities = new EntityList();

	public ScrollBuffer(int tileWidth, int tileHeight) {
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		// For example, a 176-pixel screen with 16-pixel tiles gives 11 + 2 = 13 columns.
		this.columns = GameConfig.screenWidth / tileWidth + 2;
		this.rows = GameConfig.screenHeight / tileHeight + 2;
		this.buffer = Image.createImage(this.columns * tileWidth, this.rows * tileHeight);
		this.bufferGraphics = this.buffer.getGraphics();
		this.offsetX = 0;
		this.offsetY = 0;
		this.tileOriginX = 0;
		this.tileOriginY = 0;
	}

	public final void dispose() {
		this.buffer = null;
		this.entities.clear();
		this.entities = null;
	}

	public final void addEntity(MapEntity entity) {
		this.entities.add(entity);
	}

	public final void scrollTo(int x, int y) {
		// Integer division truncates toward zero, so with 16-pixel tiles x = -40 snaps to -32,
		// giving tileOriginX 2 and offsetX -8.
		int snappedX = x / this.tileWidth * this.tileWidth;
		int snappedY = y / this.tileHeight * this.tileHeight;
		this.tileOriginX = -(snappedX / this.tileWidth);
		this.tileOriginY = -(snappedY / this.tileHeight);

		for(int i = 0; i < this.entities.count; ++i) {
			((MapEntity)this.entities.get(i)).drawAt(this.bufferGraphics, snappedX, snappedY);
		}

		this.offsetX = x % this.tileWidth;
		this.offsetY = y % this.tileHeight;
	}

	// moves the buffer contents sideways and redraws the uncovered columns
	private void shiftColumns(int count) {
		// Positive count: the image slides left by count tiles and the rightmost count columns are
		// redrawn from map column tileOriginX plus their buffer index.
		if(count > 0) {
			this.bufferGraphics.copyArea(count * this.tileWidth, 0, (this.columns - count) * this.tileWidth, this.rows * this.tileHeight, 0, 0, Graphics.TOP | Graphics.LEFT);

			for(int i = 0; i < this.entities.count; ++i) {
				MapEntity entity = (MapEntity)this.entities.get(i);

				for(int step = 0; step < count; ++step) {
					entity.drawColumn(this.bufferGraphics, this.columns - count + step, this.rows, this.tileOriginX + this.columns - count + step, this.tileOriginY);
				}
			}
		} else if(count < 0) {
			// Negative count: the image slides right and the leftmost |count| columns are redrawn.
			this.bufferGraphics.copyArea(0, 0, (this.columns + count) * this.tileWidth, this.rows * this.tileHeight, -(count * this.tileWidth), 0, Graphics.TOP | Graphics.LEFT);

			for(int i = 0; i < this.entities.count; ++i) {
				MapEntity entity = (MapEntity)this.entities.get(i);

				for(int step = 0; step < Math.abs(count); ++step) {
					entity.drawColumn(this.bufferGraphics, step, this.rows, this.tileOriginX + step, this.tileOriginY);
				}
			}
		}

	}

	// moves the buffer contents vertically and redraws the uncovered rows
	private void shiftRows(int count) {
		// Positive count slides the image up and refills the bottom rows; a negative count,
		// handled below, slides it down and refills the top rows.
		if(count > 0) {
			this.bufferGraphics.copyArea(0, count * this.tileHeight, this.columns * this.tileWidth, (this.rows - count) * this.tileHeight, 0, 0, Graphics.TOP | Graphics.LEFT);

			for(int i = 0; i < this.entities.count; ++i) {
				MapEntity entity = (MapEntity)this.entities.get(i);

				for(int step = 0; step < count; ++step) {
					entity.drawRow(this.bufferGraphics, this.rows - count + step, this.columns, this.tileOriginX, this.tileOriginY + this.rows - count + step);
				}
			}
		}

		if(count < 0) {
			this.bufferGraphics.copyArea(0, 0, this.columns * this.tileWidth, (this.rows + count) * this.tileHeight, 0, -(count * this.tileHeight), Graphics.TOP | Graphics.LEFT);

			for(int i = 0; i < this.entities.count; ++i) {
				MapEntity entity = (MapEntity)this.entities.get(i);

				for(int step = 0; step < Math.abs(count); ++step) {
					entity.drawRow(this.bufferGraphics, step, this.columns, this.tileOriginX, this.tileOriginY + step);
				}
			}
		}

	}

	public final void scrollBy(int x, int y) {
		int newOriginX = -(x / this.tileWidth);
		int newOriginY = -(y / this.tileHeight);
		// Deltas compare with the previous origin: with 16-pixel tiles, moving from x = -24 to x =
		// -40 changes the origin from 1 to 2, so one column is shifted.
		int columnDelta = newOriginX - this.tileOriginX;
		int rowDelta = newOriginY - this.tileOriginY;
		this.offsetX = x % this.tileWidth;
		this.offsetY = y % this.tileHeight;
		// Each origin is set before its shift so the refilled strips read the new map coordinates;
		// columns are shifted first, so their refills still use the old row origin.
		this.tileOriginX = newOriginX;
		this.shiftColumns(columnDelta);
		this.tileOriginY = newOriginY;
		this.shiftRows(rowDelta);
	}

	public final void paint(Graphics graphics) {
		// An anchor of 0 is treated as TOP|LEFT.
		graphics.drawImage(this.buffer, this.offsetX, this.offsetY, 0);
	}
}

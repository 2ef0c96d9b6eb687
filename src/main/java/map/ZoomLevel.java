/*
 * Plain bounds with no checks; counts include both ends, so columns 5 to 7 are three tiles.
 */
package map;

/**
 * The tile columns and rows that the map covers at one zoom level, bounds inclusive.
 */
public class ZoomLevel {
	public int minCol;
	public int maxCol;
	public int minRow;
	public int maxRow;

	public ZoomLevel(int minCol, int maxCol, int minRow, int maxRow) {
		this.minCol = minCol;
		this.maxCol = maxCol;
		this.minRow = minRow;
		this.maxRow = maxRow;
	}
}

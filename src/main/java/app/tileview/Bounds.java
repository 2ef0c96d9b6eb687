/*
 * Holds an integer rectangle and tests whether a point lies inside it.
 */
package app.tileview;

public class Bounds {

	public int left;
	private int right;
	public int top;
	private int bottom;
	
	public Bounds(int left, int right,
			int top, int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
	
	public boolean contains(int x, int y) {
		// Every edge is inclusive: with left 0 and right 10, x = 10 counts as inside.
		return x >= left && x <= right && y >= top && y <= bottom; 
	}
	
}

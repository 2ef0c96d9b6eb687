/*
 * Modular index helper; n must be positive, since 0 throws ArithmeticException.
 */
package grid;

public abstract class TileIndex {

	/**
	 * Wraps i into [0, n), so -1 gives n - 1 and n gives 0.
	 */
	public static int wrapIndex(int i, int n) {
		return ((i % n) + n) % n;
	}
}

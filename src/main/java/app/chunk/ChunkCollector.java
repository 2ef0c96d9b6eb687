/*
 * Stores each chunk as its own array of exactly length bytes; Arrays.copyOf zero-pads the copy
 * when length exceeds the buffer.
 */
package app.chunk;

import java.util.Arrays;
import java.util.LinkedList;

public abstract class ChunkCollector {

	/**
	 * Appends a copy of the first length bytes, since the caller reuses the chunk buffer.
	 */
	public static void collect(byte[] chunk, int length, LinkedList list) {
		list.add(Arrays.copyOf(chunk, length));
	}
}

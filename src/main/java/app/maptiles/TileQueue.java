/*
 * An untyped LinkedList subclass that adds no members.
 */
package app.maptiles;

import java.util.LinkedList;

public class TileQueue extends LinkedList {
}

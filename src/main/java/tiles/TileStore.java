package tiles;

import app.tileview.LayoutList;

/**
 * The rows of the map menu while they are shown.
 */
public class TileStore extends LayoutList {
}

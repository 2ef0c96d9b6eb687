/*
 * Display states of a map tile, from loaded image to placeholder cases.
 */
package app.maptiles;

public enum TileState{IMAGE, GRAY, NOT_ON_MAP, DOWNLOAD, NO_INTERNET}

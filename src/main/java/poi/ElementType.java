/*
 * Kinds of content element. PoiListDialog uses the first element only when it is TITLE.
 */
package poi;

public enum ElementType {
    TEXT,
    TITLE,
    IMAGE,
    CAPTION
}

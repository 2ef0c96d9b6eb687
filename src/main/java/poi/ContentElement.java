/*
 * Pairs a content element kind with the resource id of its content.
 */
package poi;

public class ContentElement {
    public int resId;
    public ElementType type;

    public ContentElement(ElementType type, int resId) {
        this.resId = resId;
        this.type = type;
    }
}

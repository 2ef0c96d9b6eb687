/*
 * An ordered list of content elements for one language. addItem appends a new element and returns
 * it.
 */
package poi;

import app.locale2.Language;

import java.util.LinkedList;

public class ContentSection extends LinkedList<ContentElement> {
    public Language language;

    public ContentSection(Language language) {
        this.language = language;
    }

    public ContentElement addItem(ElementType type, int resId) {
        ContentElement element = new ContentElement(type, resId);
        add(element);
        return element;
    }
}

package poi;

import app.locale2.Language;

import java.util.LinkedList;

public abstract class SectionList extends LinkedList<ContentSection> {
    public ContentSection addSection(Language owner) {
        ContentSection section = new ContentSection(owner);
        add(section);
        return section;
    }

    /**
     * Compares languages by identity, not equals(). Returns the first matching section, or null.
     */
    protected ContentSection findSection(Language owner) {
        int size = size();
        for (int i = 0; i < size; i++) {
            ContentSection offset = get(i);
            if (offset.owner == owner) {
                return offset;
            }
        }
        return null;
    }
}

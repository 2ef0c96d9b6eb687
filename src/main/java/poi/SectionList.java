/*
 * A list of content sections keyed by language. findSection compares languages with == and returns
 * the first match, so a second section added for the same language is never found.
 */
package poi;

import app.locale2.Language;

import java.util.LinkedList;

public abstract class SectionList extends LinkedList<ContentSection> {
    public ContentSection addSection(Language language) {
        ContentSection section = new ContentSection(language);
        add(section);
        return section;
    }

    protected ContentSection findSection(Language language) {
        int size = size();
        for (int i = 0; i < size; i++) {
            ContentSection section = get(i);
            if (section.language == language) {
                return section;
            }
        }
        return null;
    }
}

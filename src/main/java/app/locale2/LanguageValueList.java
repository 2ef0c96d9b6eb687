package app.locale2;

import application.ResourceIds;
import java.util.LinkedList;

/**
 * This class represents a list of (Language, resId) tuples, each pairing a language with a
 * resource string-id.
 * 
 */
@SuppressWarnings("serial")
public class LanguageValueList extends LinkedList<LanguageValue> {

	/**
	 * Put a new value to the list.
	 * 
	 * @param language
	 *            the language of the value
	 * @param value
	 *            the value itself
	 */
	public void putValue(Language language, int value) {
		add(new LanguageValue(language, value));
	}

	/**
	 * Returns the contained value for the given language if existing, else the primary resource id.
	 * 
	 * @param language
	 *            the type of the language
	 * @return the value, or the primary resource id if none was set for the language
	 */
	public int getValue(Language language) {
		// Entries are scanned in insertion order and the first match wins, so calling putValue
		// again for the same language never replaces the earlier value.
		for (LanguageValue entry : this) {
			if (entry.language == language) {
				return entry.value;
			}
		}
		// if not found, return the primary one
		return ResourceIds.menuTitleFallback;
	}
}

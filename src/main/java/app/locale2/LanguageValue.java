package app.locale2;

/**
 * 
 * Represents a value associated with a language.
 * 
 */
public class LanguageValue {

	/**
	 * Fields are public and mutable, so later edits change getValue results.
	 */
	public Language language;
	public int value;

	public LanguageValue(Language language, int value) {
		this.language = language;
		this.value = value;
	}
}

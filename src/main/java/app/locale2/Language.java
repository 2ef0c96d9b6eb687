package app.locale2;

/**
 * Enum type containing all supported languages
 * 
 */
public enum Language {

	GERMAN, ENGLISH, CZECH;

	/**
	 * Returns the language-code (means the locale without country-code for example: "de").
	 * 
	 * @return the language-code
	 */
	public String getCode() {
		// A constant added without a case here falls to default and gets an empty code.
		switch (this) {
			case GERMAN:
				return "de";
			case ENGLISH:
				return "uk";
			case CZECH:
				return "cz";
			default:
				return "";
		}
	}

	/**
	 * Returns the name of this language in its own language. Can be used for display. (Example for
	 * {@link Language#GERMAN} this will return "Deutsch").
	 * 
	 * @return the appropriate name
	 */
	public String getDisplayName() {
		// A new constant also needs a case here, or its display name is empty.
		switch (this) {
			case GERMAN:
				return "Deutsch";
			case ENGLISH:
				return "English";
			case CZECH:
				return "\u010cesk\u00fd";
			default:
				return "";
		}
	}
}

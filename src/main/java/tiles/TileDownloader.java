/*
 * Keeps two parallel lists, the registered classes in the list itself and their title lists in
 * titles, so an entry's title sits at the same index as its class.
 */
package tiles;

import java.util.LinkedList;

import app.locale2.LanguageValueList;

/**
 * The activities of the map menu, in the order registered, each with its title list.
 */
public class TileDownloader extends LinkedList<Class> {
	public LinkedList<LanguageValueList> titles = new LinkedList<LanguageValueList>();

	/**
	 * Registers cls as a menu entry and returns its empty title list, to be filled per language.
	 */
	public LanguageValueList addActivity(Class cls) {
		LanguageValueList title = new LanguageValueList();
		// Adding to both lists together keeps their indexes aligned.
		add(cls);
		titles.add(title);
		return title;
	}
}

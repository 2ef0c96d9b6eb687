/*
 * A plain linked list of placemarks, used to pass choices to dialogs.
 */
package poi;

import java.util.LinkedList;

public class PlacemarkList extends LinkedList<Placemark> {
}

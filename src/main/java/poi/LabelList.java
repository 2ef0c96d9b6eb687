/*
 * A list of placemark labels that are drawn or released together. releaseAll releases each label
 * and then clears the list, so no released label remains in it.
 */
package poi;

import java.util.LinkedList;

public class LabelList extends LinkedList<PlacemarkLabel> {

    public void releaseAll() {
        int size = size();
        for (int i = 0; i < size; i++) {
            PlacemarkLabel label = get(i);
            label.release();
        }
        clear();
    }

    public void drawAll() {
        int size = size();
        for (int i = 0; i < size; i++) {
            PlacemarkLabel label = get(i);
            label.draw();
        }
    }
}

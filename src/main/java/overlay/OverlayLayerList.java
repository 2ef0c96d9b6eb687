/*
 * Ordered list of overlay layers; addLayer creates a layer, appends it at the end and returns it.
 */
package overlay;

import java.util.LinkedList;

import poi.PlacemarkIcons;

public class OverlayLayerList extends LinkedList<OverlayLayer> {

    public OverlayLayer addLayer(String name, PlacemarkIcons style) {
        OverlayLayer layer = new OverlayLayer(name, style);
        add(layer);
        return layer;
    }
}

/*
 * A point of interest with a name, coordinates, an icon set and an id, which is also a list of
 * per-language content sections. Static lookups find a placemark by id across every overlay layer,
 * either directly or from a uri's query. sectionFor picks the section for a language, with one
 * fallback language.
 */
package poi;

import android.net.Uri;

import app.locale2.Language;
import application.MapApplication;
import overlay.OverlayLayer;

public class Placemark extends SectionList {

    public String name;
    public double latitude;
    public double longitude;
    public PlacemarkIcons icon;
    public boolean selected;
    public int poiId;

    public Placemark(String name, double latitude, double longitude, PlacemarkIcons icon, boolean selected, int poiId) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        this.selected = selected;
        this.poiId = poiId;
    }

    /**
     * Reads the "poi" query parameter. A missing uri, a missing or non-numeric id, or an id of 0
     * gives null.
     */
    public static Placemark fromUri(Uri uri, MapApplication app) {
        if (uri != null) {
            try {
                // getQueryParameter throws UnsupportedOperationException for non-hierarchical
                // uris, and a missing parameter gives null, which parseInt rejects with
                // NumberFormatException.
                int id = Integer.parseInt(uri.getQueryParameter("poi"));
                if (id != 0) {
                    return findById(id, app);
                }
            } catch (UnsupportedOperationException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Placemark findById(int id, MapApplication app) {
        // Linear search where the first match wins; if ids repeat, the placemark from the earliest
        // layer is returned.
        for (OverlayLayer layer : app.layers) {
            for (Placemark poi : layer) {
                if (poi.poiId == id) {
                    return poi;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when neither language has a section.
     */
    public ContentSection sectionFor(Language language, Language fallback) {
        ContentSection found = findSection(language);
        if (found != null) {
            return found;
        } else {
            return findSection(fallback);
        }
    }

}

/*
 * Handles a tap on one item of the point list dialog. The tapped position indexes the placemarks
 * added with addPoi, so they must be added in the same order as the dialog's items. The chosen
 * placemark is stored on the application and the content activity starts. The owning dialog then
 * closes, which releases this listener.
 */
package poi;

import android.content.DialogInterface;
import android.content.Intent;

import mapview.MapViewActivity;

import placemark.PlacemarkContentViewActivity;

public class PoiClickListener implements DialogInterface.OnClickListener {
    private PoiListDialog owner;
    private MapViewActivity activity;
    private PlacemarkList pois;

    public PoiClickListener(PoiListDialog owner, MapViewActivity activity) {
        this.owner = owner;
        this.activity = activity;
        this.pois = new PlacemarkList();
    }

    public void addPoi(Placemark poi) {
        pois.add(poi);
    }

    public void release() {
        owner = null;
        activity = null;
        pois.clear();
        pois = null;
    }


    @Override
    public void onClick(DialogInterface dlg, int pos) {
        // selectedPlacemark must be set before the content activity starts, since that is how the chosen
        // placemark reaches it.
        activity.app.selectedPlacemark = pois.get(pos);
        Intent intent = new Intent(activity, PlacemarkContentViewActivity.class);
        activity.startActivity(intent);
        owner.close();
    }
}

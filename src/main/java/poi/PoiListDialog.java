/*
 * Builds and shows a chooser that lists several placemarks. Each entry shows the name and, when
 * the placemark's content for the current or fallback language starts with a title, a shortened
 * title. Each placemark is added to the listener in the same loop that adds its label, which keeps
 * list positions aligned with the listener's placemarks.
 */
package poi;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

import app.locale.LocalizedStrings;
import mapview.MapViewActivity;

public class PoiListDialog {
    private AlertDialog dialog;
    private PoiClickListener listener;

    public PoiListDialog(Context context, MapViewActivity activity, PlacemarkList points) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(LocalizedStrings.choosePointPrompt(activity.app.language));
        listener = new PoiClickListener(this, activity);
        List<String> names = new ArrayList<String>();
        int size = points.size();
        for (int i = 0; i < size; i++) {
            Placemark poi = points.get(i);
            listener.addPoi(poi);
            // Stays empty when there is no section, when the section is empty, or when its first
            // element is not a title.
            String brief = "";
            ContentSection content = poi.sectionFor(activity.app.language, activity.app.fallbackLanguage);
            if (content != null && content.size() > 0) {
                ContentElement element = content.get(0);
                if (element.type == ElementType.TITLE) {
                    String title = activity.app.resources.getString(element.resId);
                    // The length test and the cut both count the stripped text.
                    String full = Html.fromHtml(title).toString();
                    // A title over 15 characters keeps its first 12 plus an ellipsis, so a
                    // 20-character title becomes 15 characters; a title of exactly 15 stays whole.
                    if (full.length() > 15) {
                        full = full.substring(0, 12);
                        full = full + "...";
                    }
                    brief = ": " + full;
                }
            }
            names.add(poi.name + brief);
        }
        builder.setItems(names.toArray(new String[names.size()]), listener);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Releases the listener, then dismisses the dialog; both fields are nulled, so this must run
     * at most once.
     */
    public void close() {
        listener.release();
        listener = null;
        dialog.dismiss();
        dialog = null;
    }
}

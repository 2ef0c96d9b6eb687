/*
 * Maps an NFC intent to a placemark. It returns null when NFC is disabled or the intent has no
 * NDEF records. Otherwise it looks up the id read from the records through Placemark.findById.
 */
package poi;

import android.content.Intent;
import android.nfc.NdefRecord;

import application.MapApplication;
import hardware.NfcUtils;

public abstract class NfcPoiResolver {
    public static Placemark fromIntent(Intent intent, MapApplication app) {
        if (NfcUtils.isNfcEnabled(app)) {
            NdefRecord[] records = NfcUtils.getNdefRecords(intent);
            if (records != null) {
                int poiId = NfcUtils.getNdefPoiId(records);
                return Placemark.findById(poiId, app);
            }
        }
        return null;
    }
}

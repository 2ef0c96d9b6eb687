/*
 * Resolves an NFC intent to a placemark by handing it to NfcPoiResolver.fromIntent, adding nothing
 * else.
 */
package hardware;

import android.content.Intent;

import application.MapApplication;
import poi.NfcPoiResolver;
import poi.Placemark;

public abstract class TagResolver {

	public static Placemark resolveTag(Intent intent, MapApplication mapApp) {

		return NfcPoiResolver.fromIntent(intent, mapApp);

	}

}

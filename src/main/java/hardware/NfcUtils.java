package hardware;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import application.MapApplication;

public abstract class NfcUtils {

	/**
	 * Returns 0 whenever the records do not match the expected layout, so 0 means no id was found.
	 */
	public static int getNdefPoiId(NdefRecord[] ndefRecords) {

		// only two records are supported:
		if (ndefRecords.length != 2)
			return 0;

		// first record should be the application mime type:
		NdefRecord firstRecord = ndefRecords[0];

		if (!new String(firstRecord.getType()).equals("de.briretor/pobmab"))
			return 0;

		// parse the payload of the first record (should be the poi number):
		String payload = new String(firstRecord.getPayload());

		if (payload.length() != 13)
			return 0;

		if (!payload.substring(0, 3).equals("poi"))
			return 0;

		// Index 3 is never checked. The id is the nine characters at 4..12, so "poiX000000042"
		// yields 42.
		String poiString = payload.substring(4, 13);
		// Nine digits always fit an int (max 999999999). Non-digits throw NumberFormatException,
		// which is not caught here.
		return Integer.parseInt(poiString);

	}

	/**
	 * Returns null if there is no tag, the tag has no NDEF support, or no message was cached when
	 * it was discovered.
	 */
	public static NdefRecord[] getNdefRecords(Intent intent) {

		Tag tag = intent
				.getParcelableExtra(NfcAdapter.EXTRA_TAG);

		if (tag == null)
			return null;

		Ndef ndef = Ndef.get(tag);
		if (ndef == null)
			return null;

		// Get the NDEF message from the tag:
		NdefMessage ndefMessage = ndef.getCachedNdefMessage();

		if (ndefMessage == null)
			return null;

		return ndefMessage.getRecords();

	}

	public static boolean isNfcEnabled(MapApplication mapApp) {

		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(mapApp);

		// Devices without NFC have no adapter and count as disabled.
		if (nfcAdapter != null)
			return nfcAdapter.isEnabled();
		else
			return false;

	}

}

/*
 * Checks how the map activity treats NFC tags and view links that name a placemark by its id, both
 * at launch and as a new intent on a running map. Each case builds the intent, starts the map with
 * it and looks at the next started activity. The result is either the placemark content screen
 * with P 1 selected or nothing.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import mapview.MapViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import placemark.PlacemarkContentViewActivity;

@RunWith(RobolectricTestRunner.class)
public class TagAndLinkTest extends MapTestSupport {
	/** The poiId of P 1. */
	private static final String P1 = "465237306";

	/**
	 * Every test starts with NFC present and switched on in Robolectric's shadows. A test that
	 * needs it off turns it off itself.
	 */
	@Before
	public void nfcOn() {
		shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(app())).setEnabled(true);
	}

	/**
	 * Builds an NDEF message from a MIME record of the app's type holding the payload plus an
	 * application record. It is placed in a mock tag under the bundle keys that
	 * android.nfc.tech.Ndef reads, marked read-only and Type 2.
	 */
	private static Intent tagIntent(String payload) {
		NdefMessage message = new NdefMessage(
				NdefRecord.createMime("de.briretor/pobmab", payload.getBytes()),
				NdefRecord.createApplicationRecord("de.briretor.bergbaulehrpfad_pobershau_marienberg"));
		Bundle ndef = new Bundle();
		ndef.putParcelable("ndefmsg", message);
		ndef.putInt("ndefmaxlength", 512);
		ndef.putInt("ndefcardstate", Ndef.NDEF_MODE_READ_ONLY);
		ndef.putInt("ndeftype", Ndef.TYPE_2);
		Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {6}, new Bundle[] {ndef}, 0L);
		return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
	}

	/**
	 * Returns null when nothing started. Otherwise the start must be the content screen, and the
	 * selected placemark's name is returned.
	 */
	private String opened(MapViewActivity map) {
		Intent next = nextStarted(map);
		if (next == null) return null;
		assertEquals(PlacemarkContentViewActivity.class.getName(), next.getComponent().getClassName());
		return app().selectedPlacemark.name;
	}

	@Test
	public void aTagOpensItsPlacemarkAtStartAndOnARunningMap() {
		assertEquals("P 1", opened(startMap(tagIntent("poi:" + P1))));

		// Cleared so the next check proves the running map selected P 1 itself, rather than
		// reading what the launch left behind.
		app().selectedPlacemark = null;
		ActivityController<MapViewActivity> running = org.robolectric.Robolectric.buildActivity(MapViewActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		started.add(running);
		running.newIntent(tagIntent("poi:" + P1));
		assertEquals("P 1", opened(running.get()));
	}

	@Test
	public void aTagIsIgnoredWithNfcOffOrAnotherLayout() {
		shadowOf(NfcAdapter.getDefaultAdapter(app())).setEnabled(false);
		assertNull(opened(startMap(tagIntent("poi:" + P1))));
		shadowOf(NfcAdapter.getDefaultAdapter(app())).setEnabled(true);
		// Appending a 0 gives an id that no placemark has, so nothing opens.
		assertNull(opened(startMap(tagIntent("poi:" + P1 + "0"))));
	}

	@Test
	public void aLinkOpensAKnownPlacemarkAndLeavesTheMapForAnUnknownOne() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trail-maps.example/trail?poi=" + P1));
		assertEquals("P 1", opened(startMap(link)));

		// An unknown id, a zero id and a link without the poi parameter each start no content
		// screen.
		MapViewActivity map = startMap(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trail-maps.example/trail?poi=123")));
		assertNull(opened(map));
		assertNull(opened(startMap(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trail-maps.example/trail?poi=0")))));
		assertNull(opened(startMap(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trail-maps.example/trail")))));
	}

	@Test
	public void anIntentWithoutActionShowsTheMapAtStartAndWhenRunning() {
		// An intent without an action, given at start and again as a new intent, must not open a
		// placemark.
		ActivityController<MapViewActivity> running = org.robolectric.Robolectric.buildActivity(MapViewActivity.class,
				new Intent()).setup();
		started.add(running);
		running.newIntent(new Intent());
		assertNull(opened(running.get()));
	}
}

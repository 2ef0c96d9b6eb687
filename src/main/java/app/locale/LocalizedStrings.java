/*
 * Supplies the user-visible texts of the map screens in German or English. Each static method
 * switches on the Language value and returns a fixed literal for GERMAN or ENGLISH. Any other
 * constant falls out of the switch to an empty string. A null language throws
 * NullPointerException, as a switch on a null enum does. Only loadPackageLabel takes a further
 * argument. No state is kept, so callers may call any method in any order, passing the current
 * language each time.
 */
package app.locale;

import app.locale2.Language;

public abstract class LocalizedStrings {

	/**
	 * Sentence form of the WiFi tile option; loadTilesMobileHint at the end of the class is its
	 * mobile-radio counterpart.
	 */
	public static String loadTilesWifiHint(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenausschnitte per W-LAN laden.";
		case ENGLISH: return "Load map tiles via WiFi.";
		}
		// Reached for any Language constant without a case above, so the caller gets an empty text
		// instead of an exception.
		return "";
	}

	/**
	 * Full-sentence hint; downloadUpdates below gives the short label for the same action.
	 */
	public static String downloadUpdatesHint(Language lang) {
		switch (lang) {
		case GERMAN: return "Aktualisierungen der Karte laden.";
		case ENGLISH: return "Download map updates.";
		}
		return "";
	}

	public static String downloadUpdates(Language lang) {
		switch (lang) {
		case GERMAN: return "Updates herunterladen";
		case ENGLISH: return "Download Updates";
		}
		return "";
	}

	public static String publicLabel(Language lang) {
		switch (lang) {
		case GERMAN: return "öffentlich";
		case ENGLISH: return "public";
		}
		return "";
	}

	/**
	 * One of six map package status texts, together with packageDownloadError,
	 * packageDownloadStarted, packageDownloadAborted, packageUnpackDone and packageUnpacking.
	 */
	public static String packageDownloadDone(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenpaket: Download beendet.";
		case ENGLISH: return "Map package: Download done.";
		}
		return "";
	}

	public static String packageDownloadError(Language lang) {
		switch (lang) {
		case GERMAN: return "Fehler: Kartenpaket nicht heruntergeladen.";
		case ENGLISH: return "Error: Map package not downloaded.";
		}
		return "";
	}

	public static String packageDownloadStarted(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenpaket: Download gestartet.";
		case ENGLISH: return "Map package: Download started.";
		}
		return "";
	}

	/**
	 * Both texts say the download will be aborted, so they describe an abort that is still under
	 * way.
	 */
	public static String packageDownloadAborted(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenpaket: Download wird abgebrochen.";
		case ENGLISH: return "Map package: Download will be aborted.";
		}
		return "";
	}

	public static String packageUnpackDone(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenpaket: ist entpackt";
		case ENGLISH: return "Map package: Unpack done.";
		}
		return "";
	}

	public static String packageUnpacking(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenpaket: wird entpackt.";
		case ENGLISH: return "Map package: unpacking.";
		}
		return "";
	}

	/**
	 * Title that goes with the body text of tooManyPointsMessage.
	 */
	public static String tooManyPossibilitiesTitle(Language lang) {
		switch (lang) {
		case GERMAN: return "Zu viele Möglichkeiten!";
		case ENGLISH: return "Too Many Possibilities.";
		}
		return "";
	}

	/**
	 * Asks the user to zoom in, so that fewer points lie under one click.
	 */
	public static String tooManyPointsMessage(Language lang) {
		switch (lang) {
		case GERMAN: return "Sie haben zu viele Punkte angeklickt. Bitte zoomen Sie in die Karte hinein, um Ihre Auswahl verfeinern zu können.";
		case ENGLISH: return "You have clicked on too many points. Please zoom into the map to refine your choice.";
		}
		return "";
	}

	public static String yes(Language lang) {
		switch (lang) {
		case GERMAN: return "Ja";
		case ENGLISH: return "Yes";
		}
		return "";
	}

	/**
	 * Phrased as a question, which the yes and no labels of this class can answer.
	 */
	public static String activateGpsPrompt(Language lang) {
		switch (lang) {
		case GERMAN: return "Möchten Sie GPS aktivieren?";
		case ENGLISH: return "Want to activate GPS?";
		}
		return "";
	}

	public static String cancel(Language lang) {
		switch (lang) {
		case GERMAN: return "zurück";
		case ENGLISH: return "cancel";
		}
		return "";
	}

	/**
	 * Returns only the word and its separator, with no name in front. German starts with a hyphen
	 * and English with a space, so a name X gives "X-Mitwirkende" or "X contributors".
	 */
	public static String contributorsSuffix(Language lang) {
		switch (lang) {
		case GERMAN: return "-Mitwirkende";
		case ENGLISH: return " contributors";
		}
		return "";
	}

	public static String updatesUnavailable(Language lang) {
		switch (lang) {
		case GERMAN: return "Karten-Aktualisierungen auf diesem Gerät nicht möglich.";
		case ENGLISH: return "Map updates not available on this device.";
		}
		return "";
	}

	public static String notSaveableHere(Language lang) {
		switch (lang) {
		case GERMAN: return "Karte an diesem Ort nicht speicherbar.";
		case ENGLISH: return "Map not saveable at this location.";
		}
		return "";
	}

	/**
	 * The embedded \n\n leaves a blank line between the two paragraphs of the help text.
	 */
	public static String storageLocationHelp(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartendaten im internen Speicher der App oder öffentlich auf dem Gerät ablegen.\n\nDaten im internen Speicher werden bei Deinstallation gelöscht, öffentliche Daten verbleiben auf dem Gerät.";
		case ENGLISH: return "Save map data on internal storage of this app or public on the device.\n\nApp internal data will be erased on deinstallation, public data will remain.";
		}
		return "";
	}

	public static String gpsOff(Language lang) {
		switch (lang) {
		case GERMAN: return "GPS ist aus!";
		case ENGLISH: return "GPS is off!";
		}
		return "";
	}

	/**
	 * Short form of the label; internalStorage returns the longer phrase.
	 */
	public static String internal(Language lang) {
		switch (lang) {
		case GERMAN: return "intern";
		case ENGLISH: return "internal";
		}
		return "";
	}

	public static String internalStorage(Language lang) {
		switch (lang) {
		case GERMAN: return "interner Speicher";
		case ENGLISH: return "internal storage";
		}
		return "";
	}

	public static String legend(Language lang) {
		switch (lang) {
		case GERMAN: return "Legende";
		case ENGLISH: return "Legend";
		}
		return "";
	}

	public static String no(Language lang) {
		switch (lang) {
		case GERMAN: return "Nein";
		case ENGLISH: return "No";
		}
		return "";
	}

	public static String okZoom(Language lang) {
		switch (lang) {
		case GERMAN: return "OK - zoomen";
		case ENGLISH: return "OK - zoom";
		}
		return "";
	}

	public static String choosePointPrompt(Language lang) {
		switch (lang) {
		case GERMAN: return "Bitte Punkt auswählen:";
		case ENGLISH: return "Choose one point:";
		}
		return "";
	}

	/**
	 * size is inserted verbatim inside the brackets after "ca.". With size "20 MB", ENGLISH gives
	 * "Load Map Package (ca. 20 MB)". A null size shows as the text null, because Java string
	 * concatenation renders null that way.
	 */
	public static String loadPackageLabel(Language lang, String size) {
		switch (lang) {
		case GERMAN: return "Kartenpaket laden (ca. " + size + ")";
		case ENGLISH: return "Load Map Package (ca. " + size + ")";
		}
		return "";
	}

	public static String mapCache(Language lang) {
		switch (lang) {
		case GERMAN: return "Karte zwischenspeichern";
		case ENGLISH: return "Map Cache";
		}
		return "";
	}

	public static String loadTilesLabel(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenausschnitte laden";
		case ENGLISH: return "Load Map Tiles";
		}
		return "";
	}

	public static String language(Language lang) {
		switch (lang) {
		case GERMAN: return "Sprache";
		case ENGLISH: return "Language";
		}
		return "";
	}

	/**
	 * Refusal text that names enabling the cache as the step to take first.
	 */
	public static String cacheRequiredHint(Language lang) {
		switch (lang) {
		case GERMAN: return "Nicht möglich: Erst Zwischenspeicher aktivieren";
		case ENGLISH: return "Not possible: Activate cache before.";
		}
		return "";
	}

	/**
	 * The \n puts the cost warning on its own line; loadPackageWifiHint below is the WiFi variant.
	 */
	public static String loadPackageMobileHint(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenpaket per Mobilfunk laden.\n(Kann zusätzliche Kosten verursachen.)";
		case ENGLISH: return "Load map package via mobile radio.\n(Can cause additional costs.)";
		}
		return "";
	}

	public static String loadPackageWifiHint(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenpaket per W-LAN laden.";
		case ENGLISH: return "Load map package via WiFi.";
		}
		return "";
	}

	public static String cacheLocation(Language lang) {
		switch (lang) {
		case GERMAN: return "Speichern unter:";
		case ENGLISH: return "Cache Location:";
		}
		return "";
	}

	public static String reducesDownloadHint(Language lang) {
		switch (lang) {
		case GERMAN: return "reduziert Download-Wartezeit und benötigte Datenmenge";
		case ENGLISH: return "Reduces download time and data consumption.";
		}
		return "";
	}

	public static String enableCache(Language lang) {
		switch (lang) {
		case GERMAN: return "Speichern aktivieren";
		case ENGLISH: return "Enable Cache";
		}
		return "";
	}

	/**
	 * Short option label; loadPackageMobileHint and loadTilesMobileHint give the longer
	 * mobile-radio hints.
	 */
	public static String useMobileRadio(Language lang) {
		switch (lang) {
		case GERMAN: return "Mobilfunk nutzen";
		case ENGLISH: return "Use Mobile Radio";
		}
		return "";
	}

	/**
	 * Short option label; loadPackageWifiHint and loadTilesWifiHint give the longer WiFi hints.
	 */
	public static String useWifi(Language lang) {
		switch (lang) {
		case GERMAN: return "W-LAN nutzen";
		case ENGLISH: return "Use WiFi";
		}
		return "";
	}

	/**
	 * Uses the same two-line layout as loadPackageMobileHint, with the cost note after the \n.
	 */
	public static String loadTilesMobileHint(Language lang) {
		switch (lang) {
		case GERMAN: return "Kartenausschnitte per Mobilfunk laden.\n(kann zusätzliche Kosten verursachen)";
		case ENGLISH: return "Load map tiles via mobile radio.\n(Can cause additional costs.)";
		}
		return "";
	}
}

package application;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.provider.DocumentFile;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.locale.GeoMath;
import app.legend.LegendList;
import app.locale2.Language;
import app.locale2.LanguageValueList;
import app.locale2.ValueList;
import app.map.LocationReceiver;
import app.map.MapCenter;
import map.MapController;
import app.maptiles.TileRequestQueue;
import filemanager.storage.FileStorage;
import filemanager.storage.RefreshThrottle;
import filemanager.storage.StreamUtils;
import filemanager.ui.FileItem;
import flags.ToggleState;
import tiles.TileDownloader;
import tiles.TileStore;
import data.DataStore;
import update.Updater;
import overlay.OverlayLayerList;
import poi.Placemark;
import preference.PreferenceViewActivity;
import preferences.PreferenceHelper;
import screen.DeviceType;
import screen.ScreenClassifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Semaphore;

public abstract class MapApplication extends Application {

	/**
	 * One shared paint with anti-aliasing, bitmap filtering and dithering, so callers need not
	 * build their own.
	 */
	public static final Paint antiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	/**
	 * colorWhite and colorSnow hold the same value, while colorDarkGrey and colorCharcoal differ
	 * by one step per channel.
	 */
	public static final int colorWhite = Color.rgb(255, 255, 255);
	public static final int colorDarkGrey = Color.rgb(34, 34, 34);
	public static final int colorLightBlue = Color.rgb(123, 181, 215);
	public static final int colorBlue = Color.rgb(52, 100, 145);
	public static final int colorSnow = Color.rgb(255, 255, 255);
	public static final int colorCharcoal = Color.rgb(33, 33, 33);

	public MapController mapController;

	public PowerManager powerManager;

	/**
	 * Pixel sizes stay zero until initMapScales runs near the end of onCreate.
	 */
	public int tileSize;
	public int iconRadius;
	public int iconSize;
	public int markerDotRadius;
	public int markerRadius;

	public int textSize;

	public PreferenceViewActivity preferenceView;
	public RefreshThrottle refreshThrottle;
	public LegendList legend;
	public ValueList languages;
	public FileItem fileBrowserState;
	public boolean locationUpdatesRequested;
	public LanguageValueList additionalImprint;
	public MapCenter mapState;
	public OverlayLayerList layers;
	public LocationReceiver locationReceiver;
	public Placemark selectedPlacemark;
	public Updater updater;
	public TileStore menuRows;
	public TileDownloader menuActivities;
	public TileRequestQueue pendingQueue;
	public TileRequestQueue completedQueue;
	public DataStore dataStore;
	public Language language;
	public Language fallbackLanguage;
	public DeviceType deviceType;
	/**
	 * Set from the average of the x and y dpi, passed through GeoMath.cmToInches, and used by
	 * every size in initMapScales.
	 */
	public double scaleFactor;
	public Display display;
	public long lastSync;
	public SharedPreferences sharedPreferences;
	public Language defaultLanguage;
	public ToggleState internalCache;
	public String packageName;
	public Resources resources;
	public String tileUrl;
	public File appFilesDir;
	public URL packageUrl;
	public String packageSize;
	public String packageFileName;
	/**
	 * Has a single permit, so only one holder at a time passes it to FileStorage.ensureDirectory.
	 */
	public Semaphore writeLock;

	/**
	 * Called in onCreate before the selected language is read from preferences.
	 */
	protected abstract Language chooseDefaultLanguage();

	/**
	 * Each size is a pick between a phone and a tablet factor, scaled by scaleFactor through
	 * GeoMath.multiplyRounded. The tablet factor is the larger one in every pick, for example 5.0
	 * against 4.0 for tiles. deviceType and scaleFactor must be set before this runs.
	 */
	private void initMapScales() {

		tileSize = GeoMath.multiplyRounded(deviceType.pick(4.0, 5.0), scaleFactor);

		iconRadius = GeoMath.multiplyRounded(deviceType.pick(0.25, 0.35),
				scaleFactor);
		// Doubled after rounding, so the icon size is always even; for example, radius 3 gives
		// size 6.
		iconSize = iconRadius * 2;

		textSize = GeoMath.multiplyRounded(deviceType.pick(0.18, 0.25), scaleFactor);

		markerDotRadius = GeoMath.multiplyRounded(deviceType.pick(0.2, 0.3), scaleFactor);
		// Like iconSize, this doubles a value that is already rounded, so it is always even.
		markerRadius = markerDotRadius * 2;

	}

	/**
	 * Network is requested before GPS. On API 23 and later nothing is requested here;
	 * requestLocationUpdates stays public so it can be called later.
	 */
	private void initLocation() {

		// create location listener for GPS and WLAN/GSM localisations:
		locationReceiver = new LocationReceiver();

		// request location updates:
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

			// Each call checks that the device has the provider, so a device with no network or
			// GPS provider just skips that one.
			requestLocationUpdates(LocationManager.NETWORK_PROVIDER);
			requestLocationUpdates(LocationManager.GPS_PROVIDER);

		}

	}

	/**
	 * Opens the stored path as a document tree URI. If the file cannot be created or the stream
	 * cannot be opened, it returns without writing.
	 */
	private static void writeCopyrightToDocument(String mapPath,
			MapApplication mapApp) {

		// create a document file:
		DocumentFile fileDir = DocumentFile.fromTreeUri(
				mapApp.getApplicationContext(), Uri.parse(mapPath));
		DocumentFile copyrightFile = FileStorage.createDocumentFile(fileDir,
				"text/plain", "copyright.txt");

		if (copyrightFile != null) {

			OutputStream fileOutput = StreamUtils.openOutputStream(copyrightFile,
					mapApp.getContentResolver());

			if (fileOutput != null)
				writeCopyrightText(fileOutput);

		}

	}

	/**
	 * Writes only when the directory exists or can be made and recreateFile returns true.
	 */
	private static void writeCopyrightToFile(String mapPath, Semaphore writeLock) {

		// write copyright-file:
		if (FileStorage.ensureDirectory(mapPath, writeLock) != null) {

			// create the file if necessary:
			File file = new File(mapPath, "copyright.txt");

			if (FileStorage.recreateFile(file)) {

				// create output stream:
				FileOutputStream fileOutput = StreamUtils.openFileOutput(file);

				if (fileOutput != null)
					writeCopyrightText(fileOutput);

			}

		}

	}

	/**
	 * Writes three lines separated by CR LF, with no line break after the last. The stream is
	 * closed on success, and on an IOException it is logged and closed through
	 * StreamUtils.closeOutput.
	 */
	private static void writeCopyrightText(OutputStream fileOutput) {

		try {

			// write copyright lines:
			fileOutput.write("Copyright: OpenStreetMap contributors".getBytes());
			fileOutput.write('\r');
			fileOutput.write('\n');

			fileOutput
					.write("Copyright: OpenStreetMap-Mitwirkende".getBytes());
			fileOutput.write('\r');
			fileOutput.write('\n');

			fileOutput
					.write("http://www.openstreetmap.org/copyright".getBytes());

			// close stream:
			fileOutput.flush();
			fileOutput.close();

		} catch (IOException e) {
			e.printStackTrace();
			StreamUtils.closeOutput(fileOutput);
		}

	}

	/**
	 * Needs flag C, plus either internalCache enabled or mounted external storage. isLegacyStorage
	 * chooses plain files or the document API for the same stored path.
	 */
	public void writeCopyrightIfNeeded() {

		// write copyright:
		if (PreferenceHelper.isCacheEnabled(sharedPreferences)
				&& (internalCache.enabled || Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED))) {

			// Both branches resolve the same cache path through PreferenceHelper.getCachePath,
			// with appFilesDir passed along.
			if (FileStorage.isLegacyStorage(internalCache.enabled))
				MapApplication.writeCopyrightToFile(
						PreferenceHelper.getCachePath(sharedPreferences, appFilesDir),
						writeLock);
			else
				MapApplication.writeCopyrightToDocument(
						PreferenceHelper.getCachePath(sharedPreferences, appFilesDir),
						this);

		}

	}

	/**
	 * Uses locationReceiver, so initLocation must have created it first. Updates use a minimum
	 * time of 0 ms and a minimum distance of 0, so every fix is delivered.
	 * locationUpdatesRequested becomes true only once registration returns. A SecurityException,
	 * such as one from a missing permission, is logged and leaves the flag unchanged.
	 */
	public void requestLocationUpdates(String locationProvider) {

		LocationManager locMan = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);

		try {

			if (locMan.getProvider(locationProvider) != null) {

				// Configure initial GPS parameters:
				if (locationProvider.equals(LocationManager.GPS_PROVIDER)) {

					// The same empty bundle is passed to both extra GPS commands, which are sent
					// before updates are registered.
					Bundle extras = new Bundle();

					locMan.sendExtraCommand(LocationManager.GPS_PROVIDER,
							"force_xtra_injection", extras);

					locMan.sendExtraCommand(LocationManager.GPS_PROVIDER,
							"force_time_injection", extras);

				}

				// request location updates:
				locMan.requestLocationUpdates(locationProvider, 0L, 0.0F,
						locationReceiver);
				locationUpdatesRequested = true;

			}

		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate() {

		super.onCreate();

		// do some early initialization:
		System.setProperty("http.keepAlive", "false");
		System.setProperty("http.maxConnections", "3");

		// initialize some basic values:
		packageName = this.getPackageName();
		resources = this.getResources();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// init file storage helper class:
		appFilesDir = this.getFilesDir();
		// True when PreferenceHelper reports the stored cache path as the default under
		// appFilesDir. This flag decides between file and document writes later.
		internalCache = new ToggleState(PreferenceHelper.isDefaultCachePath(
				sharedPreferences, appFilesDir));

		// init power manager:
		powerManager = (PowerManager) this
				.getSystemService(POWER_SERVICE);

		// load defaults and the selected language:
		defaultLanguage = chooseDefaultLanguage();
		// The default language is already set on the line above, before the selected language is
		// read.
		language = PreferenceHelper.getSelectedLanguage(
				sharedPreferences, this);

		// These references stay null until other components fill them in.
		locationUpdatesRequested = false;
		layers = null;
		mapState = null;
		selectedPlacemark = null;
		mapController = null;
		legend = null;

		// init file storage helper class:
		refreshThrottle = new RefreshThrottle(this);

		// init preference activity;
		preferenceView = null;

		// init file browser stuff:
		fileBrowserState = new FileItem();

		// init files stuff:
		writeLock = new Semaphore(1);

		// load data:
		pendingQueue = new TileRequestQueue();
		// The pending and completed queues are separate instances, and both are created before the
		// data store and updater.
		completedQueue = new TileRequestQueue();
		dataStore = new DataStore(this, sharedPreferences);

		// init updater:
		updater = new Updater(this, dataStore);

		// init location receiver and request updates:
		initLocation();

		// write copyright:
		writeCopyrightIfNeeded();

		// init windows manager & device type & scale factor & map scales:
		display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// deviceType and scaleFactor must come before initMapScales, which reads both.
		deviceType = ScreenClassifier.classify(display, dm);
		scaleFactor = GeoMath.cmToInches(ScreenClassifier
				.getAverageDpi(dm));
		initMapScales();

		// start updater:
		updater.start();

	}

}

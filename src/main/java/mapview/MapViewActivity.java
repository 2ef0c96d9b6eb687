/*
 * Hosts the map screen. It stacks four full-size layers on one root view, sizes a MapController to
 * the display minus the status bar, and wires up a touch listener, a tile worker pool and a
 * background thread fed from the app's message store. NFC and view intents, whether they arrive at
 * creation or later, resolve to a placemark whose content activity is then launched. onStart
 * reloads tiles, refreshes attribution after a language change and asks for location access.
 * onStop recycles tiles, and onDestroy stops the workers and thread and tears down the views.
 */
package mapview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import app.locale2.Language;
import app.map.MapController;
import app.map.MapTouchListener;
import app.maptiles.TileWorkerPool;
import app.tileview.BaseMapActivity;
import app.tileview.LayoutSizes;
import application.MapApplication;
import background.GeocoderThread;
import controls.OverlayController;
import hardware.DisplayUtils;
import hardware.TagResolver;
import permission.PermissionUtil;
import placemark.PlacemarkContentViewActivity;
import poi.Placemark;

public class MapViewActivity extends BaseMapActivity {
    /**
     * An alpha of 125 out of 255 makes this a roughly half-transparent dark gray.
     */
    public static final int OVERLAY_COLOR = Color.argb(125, 50, 50, 50);
    public MapApplication app;
    public MapController contentManager;
    /**
     * True only between onStart and onStop.
     */
    public boolean started;
    /**
     * Parent of the four layers below, and the view that receives the map's touch events.
     */
    public RelativeLayout rootLayout;
    public RelativeLayout tileLayer;
    public RelativeLayout labelLayer;
    public RelativeLayout spareLayer;
    public RelativeLayout controlLayer;
    private OverlayController gpsDialog;
    private MapTouchListener touchHandler;
    private TileWorkerPool tileWorkers;
    /**
     * The language in use when the attribution was last built, compared against the current one in
     * onStart.
     */
    private Language lastLanguage;
    private GeocoderThread messageThread;


    /**
     * Acts only on API 23 and later. Each provider starts when its permission is already held, and
     * missing permissions are requested with code 1, which onRequestPermissionsResult handles. For
     * example, with coarse held and fine missing, network updates start and fine alone is
     * requested.
     */
    private void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasCoarse = PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            boolean hasFine = PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (hasCoarse) {
                app.requestLocationUpdates(LocationManager.NETWORK_PROVIDER);
                if (hasFine) {
                    app.requestLocationUpdates(LocationManager.GPS_PROVIDER);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            } else {
                if (hasFine) {
                    app.requestLocationUpdates(LocationManager.GPS_PROVIDER);
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }
        }
    }

    private void handleNfcIntent(Intent intent) {
        Placemark poi = TagResolver.resolveTag(intent, app);
        showPlacemark(poi);
    }

    private void handleViewIntent(Intent intent) {
        // intent.getData may be null, in which case fromUri returns null and showPlacemark does
        // nothing.
        Placemark poi = Placemark.fromUri(intent.getData(), app);
        showPlacemark(poi);
    }

    private void buildLayout() {
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutSizes.fillParent(), LayoutSizes.fillParent()));
        rootLayout.setBackgroundColor(MapController.lightGray);
        setContentView(rootLayout);
        // Children of a RelativeLayout draw in the order added, so the control layer ends up on
        // top of the spare, label and tile layers.
        tileLayer = new RelativeLayout(this);
        tileLayer.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutSizes.matchParent(), LayoutSizes.matchParent()));
        rootLayout.addView(tileLayer);
        labelLayer = new RelativeLayout(this);
        labelLayer.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutSizes.matchParent(), LayoutSizes.matchParent()));
        rootLayout.addView(labelLayer);
        spareLayer = new RelativeLayout(this);
        spareLayer.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutSizes.matchParent(), LayoutSizes.matchParent()));
        rootLayout.addView(spareLayer);
        controlLayer = new RelativeLayout(this);
        controlLayer.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutSizes.matchParent(), LayoutSizes.matchParent()));
        rootLayout.addView(controlLayer);
    }

    private void removeLayout() {
        // Removes the layers in reverse order of addition and drops every reference, so rootLayout
        // and the layer fields must not be used afterwards.
        rootLayout.removeView(controlLayer);
        controlLayer = null;
        rootLayout.removeView(spareLayer);
        spareLayer = null;
        rootLayout.removeView(labelLayer);
        labelLayer = null;
        rootLayout.removeView(tileLayer);
        tileLayer = null;
        rootLayout = null;
    }

    private void reloadContent() {
        contentManager.updateAttribution();
    }

    /**
     * selectedPlacemark is how the content activity learns which placemark to show, so it is set before
     * launching.
     */
    private void showPlacemark(Placemark poi) {
        if (poi != null) {
            app.selectedPlacemark = poi;
            PlacemarkContentViewActivity.launch(this);
        }
    }

    public void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Launched for a result with request code 0.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before buildLayout calls setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        started = false;
        app = (MapApplication) getApplication();
        // Recorded so onStart can tell whether the language changed since creation.
        lastLanguage = app.language;
        buildLayout();

        int width = DisplayUtils.getWidth(app.display);
        // The status bar height is subtracted so the map covers only the visible area: a
        // 1920-pixel display with a 63-pixel bar gives 1857.
        int height = DisplayUtils.getHeight(app.display) - getStatusBarHeight();

        contentManager = new MapController(this, this, width, height, app.scaleFactor, app.mapState);
        // Restores the saved center and zoom before the last known location is loaded.
        contentManager.centerOn(app.mapState.latitude, app.mapState.longitude, app.mapState.zoom);
        contentManager.loadLastKnownLocation();
        touchHandler = new MapTouchListener(contentManager);
        // Touches on the root reach the map controller through this listener.
        rootLayout.setOnTouchListener(touchHandler);
        // The overlay exists only when location updates were requested, so onDestroy checks for null.
        if (app.locationUpdatesRequested) {
            gpsDialog = new OverlayController(this, this);
        }

        tileWorkers = new TileWorkerPool(this);
        tileWorkers.startWorkers();

        messageThread = new GeocoderThread(app.dataStore.messages, app.getApplicationContext(), this);
        messageThread.start();

        Intent intent = getIntent();
        // Both action checks run independently, but an intent matches at most one of them because
        // its action is a single string.
        if (intent != null) {
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
                handleNfcIntent(intent);
            }
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                handleViewIntent(intent);
            }
        }
        // Lets the system choose the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs in a fixed order: background work first, then the optional overlay, the
        // touch handling, the controller, and finally the views.
        messageThread.interrupt();
        messageThread = null;
        tileWorkers.stopWorkers();
        tileWorkers.detach();
        tileWorkers = null;
        if (gpsDialog != null) {
            gpsDialog.release();
            gpsDialog = null;
        }
        // The listener is detached from the view before release, so the view cannot deliver
        // touches to a released handler.
        rootLayout.setOnTouchListener(null);
        touchHandler.release();
        touchHandler = null;
        contentManager.destroy();
        contentManager = null;
        removeLayout();
        app = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same dispatch as onCreate, for intents delivered to an instance that is already
        // running.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            handleNfcIntent(intent);
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            handleViewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedNames, int[] grantedResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, requestedNames, grantedResult);
            // Taking the shorter length keeps the loop in range if the arrays differ; an
            // interrupted request gives empty arrays and no iterations.
            int count = Math.min(requestedNames.length, grantedResult.length);
            if (requestCode == 1) {
                for (int i = 0; i < count; i++) {
                    if (grantedResult[i] == PackageManager.PERMISSION_GRANTED) {
                        if (requestedNames[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            // Loads the last known position for that provider before live updates
                            // begin.
                            contentManager.useLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            app.requestLocationUpdates(LocationManager.NETWORK_PROVIDER);
                        } else if (requestedNames[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            contentManager.useLastKnownLocation(LocationManager.GPS_PROVIDER);
                            app.requestLocationUpdates(LocationManager.GPS_PROVIDER);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // Reloads the tiles that onStop recycled.
        contentManager.reloadTiles();
        // lastLanguage records the language the content was built for. If it changed while
        // stopped, the attribution is refreshed.
        if (app.language != lastLanguage) {
            reloadContent();
            lastLanguage = app.language;
        }
        // Runs on every start, so permissions that were denied are asked for again each time the
        // screen returns.
        requestLocationPermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        // Releases tiles while the map is not visible; onStart reloads them.
        contentManager.recycleTiles();
    }

}

/*
 * Sets the tile and package URLs inside chooseDefaultLanguage, before handing the language choice
 * to the parent. After the parent's onCreate it registers the package ranges for zoom 12 to 14 on
 * the server, but only when this instance created it.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import java.io.IOException;

import app.locale2.Language;
import app.net.HttpUtil;
import map.ZoomLevel;
import trailserver.TileServer;

/**
 * The real application, pointed at the stand-in server on 127.0.0.1: the tile and package URLs
 * are set before MapApplication starts its downloads. A new server's package holds the map's
 * ranges of zoom 12 to 14.
 */
public class StubbedApplication extends BergbaulehrpfadPobershauMarienbergApplication {
	/**
	 * Static, so one server serves every application instance in the test JVM. The newServer flag
	 * keeps later instances from adding the ranges again.
	 */
	public static TileServer server;
	private boolean newServer;

	@Override
	protected Language chooseDefaultLanguage() {
		try {
			newServer = server == null;
			if (newServer) server = new TileServer();
		} catch (IOException e) {
			// Rethrown unchecked because this override cannot declare IOException, so a server
			// that cannot start stops the application's creation.
			throw new IllegalStateException(e);
		}
		tileUrl = server.url(TileServer.TILE_PATH);
		packageUrl = HttpUtil.toUrl(server.url(TileServer.PACKAGE_PATH));
		return super.chooseDefaultLanguage();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		for (int z = 12; newServer && z <= 14; z++) {
			ZoomLevel range = mapController.zoomLevels[z];
			server.addPackageRange(z, range.minCol, range.maxCol, range.minRow, range.maxRow);
		}
	}
}

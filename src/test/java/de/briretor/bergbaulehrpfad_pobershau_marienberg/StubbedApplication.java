package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import java.io.IOException;

import app.locale2.Language;
import app.net.HttpUtil;
import trailserver.TileServer;

/**
 * The real application, pointed at the stand-in server on 127.0.0.1: the tile and package URLs
 * are set before MapApplication starts its downloads.
 */
public class StubbedApplication extends BergbaulehrpfadPobershauMarienbergApplication {
	public static TileServer server;

	@Override
	protected Language createTileSource() {
		try {
			if (server == null) server = new TileServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		userAgent = server.url(TileServer.TILE_PATH);
		baseUrl = HttpUtil.toUrl(server.url(TileServer.PACKAGE_PATH));
		return super.createTileSource();
	}
}

/*
 * Serves generated tiles from an HttpServer bound to a free loopback port, whose number url()
 * reads back for building request addresses. Every tile and package entry comes from renderTile.
 * The package zip is rebuilt on each request from the ranges added so far. Each request is tallied
 * in requests before it is answered.
 */
package trailserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the trail's tile and map package server, on 127.0.0.1. The map renderer behind the
 * real server is not rebuilt: each tile is a plain generated PNG with its coordinates written on
 * it.
 * <ul>
 * <li>GET {@value #TILE_PATH}?x=&amp;y=&amp;z=[&amp;l=]: the tile; 304 when l (seconds) is not
 * older than {@link #tileTime}.</li>
 * <li>GET {@value #PACKAGE_PATH}: the map package, a zip of z/x/y.png entries for the tile
 * ranges given to {@link #addPackageRange}.</li>
 * </ul>
 */
public class TileServer {
	public static final String TILE_PATH = "/tile.php";
	public static final String PACKAGE_PATH = "/package.zip";

	/** When the tiles last changed, in seconds. */
	public volatile long tileTime = System.currentTimeMillis() / 1000;
	/** Requests answered so far, by path. */
	public final Map<String, Integer> requests = new HashMap<String, Integer>();

	private final HttpServer server;
	private final StringBuilder ranges = new StringBuilder();

	public TileServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(TILE_PATH, this::tile);
		server.createContext(PACKAGE_PATH, this::mapPackage);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Puts the tiles of zoom z, columns minX..maxX and rows minY..maxY, into the package. */
	public void addPackageRange(int z, int minX, int maxX, int minY, int maxY) {
		ranges.append(z).append(',').append(minX).append(',').append(maxX).append(',')
				.append(minY).append(',').append(maxY).append(';');
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void count(String path) {
		requests.merge(path, 1, Integer::sum);
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) out.write(body);
		}
	}

	public static byte[] renderTile(int z, int x, int y) throws IOException {
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(200 + (x * 7 + z) % 40, 225 + (y * 5) % 25, 190 + (x + y) % 30));
		g.fillRect(0, 0, 256, 256);
		g.setColor(new Color(150, 150, 150));
		g.drawRect(0, 0, 255, 255);
		g.setColor(new Color(60, 60, 60));
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
		g.drawString(z + "/" + x + "/" + y, 10, 128);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private void tile(HttpExchange exchange) throws IOException {
		count(TILE_PATH);
		Map<String, String> params = query(exchange);
		try {
			int x = Integer.parseInt(params.get("x"));
			int y = Integer.parseInt(params.get("y"));
			int z = Integer.parseInt(params.get("z"));
			String since = params.get("l");
			if (since != null && Long.parseLong(since) >= tileTime) {
				send(exchange, 304, null, null);
			} else {
				send(exchange, 200, "image/png", renderTile(z, x, y));
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", "x, y and z are required\n".getBytes());
		}
	}

	private void mapPackage(HttpExchange exchange) throws IOException {
		count(PACKAGE_PATH);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (String range : ranges.toString().split(";")) {
				if (range.isEmpty()) continue;
				String[] v = range.split(",");
				int z = Integer.parseInt(v[0]);
				out.putNextEntry(new ZipEntry(z + "/"));
				for (int x = Integer.parseInt(v[1]); x <= Integer.parseInt(v[2]); x++) {
					out.putNextEntry(new ZipEntry(z + "/" + x + "/"));
					for (int y = Integer.parseInt(v[3]); y <= Integer.parseInt(v[4]); y++) {
						out.putNextEntry(new ZipEntry(z + "/" + x + "/" + y + ".png"));
						out.write(renderTile(z, x, y));
					}
				}
			}
		}
		send(exchange, 200, "application/zip", zip.toByteArray());
	}
}

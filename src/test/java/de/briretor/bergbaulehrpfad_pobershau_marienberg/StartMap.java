/*
 * Launches the map as from the launcher on a fixed 411 by 731 dp, xxhdpi screen, waits about five
 * seconds while running the main looper, then renders the window's decor view off screen and
 * prints the path of the PNG file it writes.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import mapview.MapViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: runs the app in Robolectric against the stand-in server and saves a screenshot of
 * the map screen to target/map-screen.png. Not part of the test run; README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartMap {
	@Test
	public void start() throws Exception {
		MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		// let the fetchers bring the tiles and the workers draw them
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. The quality value of 100 is ignored for
		// PNG, which is lossless.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(shot));
		// The relative path resolves against the working directory, so the target folder must
		// already exist or the stream fails.
		File file = new File("target/map-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}

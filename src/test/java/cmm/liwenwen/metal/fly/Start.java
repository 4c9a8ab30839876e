/*
 * FileOutputStream needs the target folder to exist already. The launcher's decor view is drawn
 * into a bitmap of its laid-out size. The engine is then driven by hand, with onCreate before
 * onSurfaceChanged as the system orders them. draw goes straight to an offscreen canvas, so no
 * handler, surface lock or frame timing is involved.
 */
package cmm.liwenwen.metal.fly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start in its host, Robolectric (README: mvn test -Dtest=Start; the test run leaves it
 * out): opens the launcher, runs the live wallpaper on a 480x800 surface for 50 frames and writes
 * a screenshot of each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws IOException {
		Main main = Robolectric.setupActivity(Main.class);
		View screen = main.getWindow().getDecorView();
		// createBitmap throws for a zero width or height, so the decor view must have been laid
		// out.
		Bitmap launcher = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(launcher));
		save(launcher, "target/launcher.png");
		System.out.println("Started Main, the launcher: " + screen.getWidth() + "x" + screen.getHeight()
				+ ", written to target/launcher.png");

		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		WallpaperService.PetalEngine engine = (WallpaperService.PetalEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// onCreate has to come first: it loads the petal picture and preferences that the petals
		// and background built here depend on.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		Bitmap wallpaper = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(wallpaper);
		// Every frame paints the same bitmap, so the saved file shows the state after 50 steps.
		for (int i = 0; i < 50; i++) {
			engine.draw(canvas);
		}
		save(wallpaper, "target/wallpaper.png");
		System.out.println("Ran the live wallpaper's engine on a 480x800 surface, 50 frames with "
				+ engine.petals.size() + " petals; last frame written to target/wallpaper.png");
	}

	private static void save(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

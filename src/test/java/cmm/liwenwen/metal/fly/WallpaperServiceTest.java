/*
 * Drives the wallpaper engine by hand on a 480x800 surface and reads pixels from frames that draw
 * paints into a bitmap. AppState.photoBackground is nulled before each test so onSurfaceChanged
 * builds a fresh background. After each test, scale is put back and onDestroy unregisters the
 * preference listener. The tests cover petals moving and being replaced, a Seting picture becoming
 * the background turned by its EXIF tag, and taps and flings reaching the swipe detector.
 */
package cmm.liwenwen.metal.fly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import cmm.settings.AppState;
import cmm.settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private WallpaperService.PetalEngine engine;
	private final Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	@Before
	public void setUp() {
		// Null forces onSurfaceChanged to build a new PhotoBackground rather than rescale one left
		// over from an earlier test.
		AppState.photoBackground = null;
	}

	@After
	public void tearDown() {
		// scale is static, and the swipe test raises it to 1.5.
		AppState.scale = 1f;
		engine.onDestroy();
	}

	private void startEngine() {
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		engine = (WallpaperService.PetalEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
	}

	/**
	 * Each call paints one frame into the shared bitmap, which also moves every petal one step.
	 */
	private int drawFrame(int x, int y) {
		engine.draw(new Canvas(frame));
		return frame.getPixel(x, y);
	}

	@Test
	public void frameShowsBackgroundWithMovingPetals() {
		startEngine();
		// Positions are taken after one frame and compared after the next.
		drawFrame(0, 0);
		float[] before = new float[engine.petals.size()];
		for (int i = 0; i < before.length; i++) {
			before[i] = engine.petals.get(i).x;
		}
		// The pixel at (2, 790) must have the default background color, rgb 0x20, 0x30, 0x50.
		assertEquals(Color.rgb(0x20, 0x30, 0x50), drawFrame(2, 790));
		boolean pink = false;
		// Any pixel with red above 0xA0 counts as a petal, since the background's red is 0x20.
		for (int x = 0; x < 480; x++) {
			for (int y = 0; y < 800; y++) {
				pink |= Color.red(frame.getPixel(x, y)) > 0xA0;
			}
		}
		assertTrue("no petal drawn", pink);
		int moved = 0;
		for (int i = 0; i < before.length; i++) {
			moved += engine.petals.get(i).x != before[i] ? 1 : 0;
		}
		assertTrue("petals stand still", moved > 0);

		Petal gone = engine.petals.get(0);
		// At x = -10000 the petal is off screen, so the next frame must put a new Petal object at
		// index 0.
		gone.setPosX(-10000);
		drawFrame(0, 0);
		assertNotSame("a petal off the screen is not replaced", gone, engine.petals.get(0));
	}

	@Test
	public void pictureFromSetingBecomesBackgroundTurnedByExif() throws Exception {
		// Left half red, right half blue; EXIF 6 says to turn it 90 degrees clockwise.
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// Unturned and stretched to 480x800, the picture would put x = 360 in the blue right half
		// at both heights. Turned, it is 100x200 with red on top, so y = 100 reads red and y = 700
		// reads blue.
		new Canvas(picture).drawColor(Color.BLUE);
		for (int x = 0; x < 100; x++) {
			for (int y = 0; y < 100; y++) {
				picture.setPixel(x, y, Color.RED);
			}
		}
		File file = folder.newFile("picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// The tag is written into the JPEG after compressing, because compress writes no EXIF.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();

		startEngine();
		// Committing while the engine is listening sends the new custom flag and path through its
		// listener to Settings.
		ActivityController<Seting> seting = Robolectric.buildActivity(Seting.class).setup();
		seting.get().getSharedPreferences(AppState.pref, Context.MODE_PRIVATE).edit()
				.putBoolean("custom", true).putString("custom_url", file.getPath()).commit();
		seting.pause().stop();

		int top = drawFrame(360, 100);
		int bottom = drawFrame(360, 700);
		// The thresholds leave room for JPEG rounding.
		assertTrue("top is not red: " + Integer.toHexString(top), Color.red(top) > 200 && Color.blue(top) < 60);
		assertTrue("bottom is not blue: " + Integer.toHexString(bottom), Color.blue(bottom) > 200 && Color.red(bottom) < 60);
	}

	private static MotionEvent event(long downTime, long time, int action, float x, float y) {
		return MotionEvent.obtain(downTime, time, action, x, y, 0);
	}

	@Test
	public void tapReachesSwipeDetectorAndFlingsKeepItsBound() {
		// At scale 1.5 the background is wider than the 480-wide screen, which gives the fling
		// offset room to move.
		AppState.scale = 1.5f;
		startEngine();
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same spot 50 ms apart is a tap, and its point must reach
		// Settings.
		engine.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 120, 340));
		engine.onTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, 120, 340));
		assertEquals(120, Settings.getTapX());
		assertEquals(340, Settings.getTapY());

		// Each leftward fling moves the offset 40 px, until it would pass 480 * (1.5 - 1) = 240.
		for (int i = 0; i < 8; i++) {
			t += 1000;
			engine.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 400, 300));
			engine.onTouchEvent(event(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300));
			// A fast leftward fling from 400 to 100 within 20 ms; each gesture gets its own
			// downTime, 1 s after the last.
			engine.onTouchEvent(event(t, t + 20, MotionEvent.ACTION_UP, 100, 300));
		}
		// Eight flings of 40 px ask for 320 px, but the offset stops at -240 after six. Eight back
		// ask for +320 and stop at 0.
		assertEquals(-240, AppState.swipeDetector.offset);
		for (int i = 0; i < 8; i++) {
			t += 1000;
			engine.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 300));
			engine.onTouchEvent(event(t, t + 10, MotionEvent.ACTION_MOVE, 200, 300));
			engine.onTouchEvent(event(t, t + 20, MotionEvent.ACTION_UP, 400, 300));
		}
		assertEquals(0, AppState.swipeDetector.offset);
	}
}

/*
 * The system calls onCreateEngine, and the PetalEngine it returns is driven by engine callbacks in
 * a fixed order. onCreate loads the petal picture and starts listening to the preferences.
 * onSurfaceChanged publishes the size, swipe detector and background through AppState and fills
 * the petal list. drawFrame then locks the surface, paints it, and reposts itself every
 * FRAME_MILLIS for as long as the engine is visible. Touch goes through AppState.swipeDetector,
 * and the custom-background choice reaches Settings through the preference listener.
 */
package cmm.liwenwen.metal.fly;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import cmm.settings.AppState;
import cmm.settings.Settings;

/**
 * The live wallpaper: petals flying over the background picture, about 25 frames a second.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {

	static final int PETALS = 12;
	static final int FRAME_MILLIS = 40;

	@Override
	public Engine onCreateEngine() {
		return new PetalEngine();
	}

	class PetalEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * Posting to the main looper runs every frame on the main thread.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Runnable frame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		/**
		 * Filled up to PETALS by onSurfaceChanged; draw only replaces entries, so the size stays
		 * the same. WallpaperServiceTest and Start read it directly.
		 */
		final List<Petal> petals = new ArrayList<Petal>();
		private SharedPreferences prefs;
		private Bitmap petalBitmap;
		private int width;
		private int height;
		private boolean visible = false;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			petalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.petal);
			prefs = getSharedPreferences(AppState.pref, Context.MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
			// Calling the listener once with a null key pushes the stored values in at once, so a
			// background picked earlier is used from the first frame.
			onSharedPreferenceChanged(prefs, null);
		}

		/**
		 * Hands Seting's custom background to Settings, where PhotoBackground.refresh reads it.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// When nothing has been stored yet, the defaults are false and "-".
			Settings.setCustomBackground(sharedPreferences.getBoolean("custom", false));
			Settings.setCustomPath(sharedPreferences.getString("custom_url", "-"));
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;
			AppState.screenWidth = width;
			AppState.screenHeight = height;
			// Rebuilt on every size change because it is handed the new width.
			AppState.swipeDetector = new SwipeDetector(width, WallpaperService.this);
			// The background is built once while AppState keeps it, and later size changes only
			// rescale its existing bitmap.
			if (AppState.photoBackground == null) {
				AppState.photoBackground = new PhotoBackground(WallpaperService.this);
			} else {
				AppState.photoBackground.updateScale(AppState.photoBackground.getBitmap());
			}
			// Only tops the list up: petals from an earlier surface keep their positions.
			while (petals.size() < PETALS) {
				petals.add(newPetal());
			}
			drawFrame();
		}

		/**
		 * Launches the petal against the width and height that onSurfaceChanged has already set.
		 */
		private Petal newPetal() {
			Petal petal = new Petal(petalBitmap);
			petal.launch(width, height);
			return petal;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				drawFrame();
			} else {
				handler.removeCallbacks(frame);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (AppState.swipeDetector != null) {
				AppState.swipeDetector.detector.onTouchEvent(event);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// With visible false, a drawFrame that still runs does not schedule another frame.
			visible = false;
			handler.removeCallbacks(frame);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(frame);
			// Matches the registration in onCreate, so preference changes no longer reach a
			// destroyed engine.
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				// lockCanvas gives null when the surface is not ready; that frame is skipped, but
				// the next one is still scheduled below.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					draw(canvas);
				}
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Removing first keeps at most one frame pending, even when onSurfaceChanged or
			// onVisibilityChanged calls drawFrame while a frame is already queued.
			handler.removeCallbacks(frame);
			if (visible) {
				handler.postDelayed(frame, FRAME_MILLIS);
			}
		}

		/**
		 * One frame: the background, then each petal; a petal that has left the screen is
		 * replaced by a new one, since a petal only grows once launched.
		 */
		void draw(Canvas canvas) {
			// Needs the background that onSurfaceChanged creates, so the first draw must come
			// after a first onSurfaceChanged.
			AppState.photoBackground.draw(canvas);
			for (int i = 0; i < petals.size(); i++) {
				final Petal petal = petals.get(i);
				petal.draw(canvas);
				// The bounds are inclusive. On 480x800, a petal at x = 480 stays, while one at x =
				// 480.5 or y = -1 is swapped out after being drawn this frame.
				if (petal.x < 0 || petal.x > width || petal.y < 0 || petal.y > height) {
					petals.set(i, newPetal());
				}
			}
		}
	}
}

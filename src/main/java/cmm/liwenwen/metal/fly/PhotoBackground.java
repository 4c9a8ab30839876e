package cmm.liwenwen.metal.fly;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import cmm.settings.AppState;
import cmm.settings.Settings;
import cmm.a.AdManager;
import cmm.support.AssetBitmapLoader;

/**
 * Background image, either decoded from a user file or loaded from an asset. It is scaled to the
 * screen width times AppState.scale and to the screen height, then slid horizontally toward
 * the swipe detector's offset.
 */
public final class PhotoBackground {

	//The decoded bitmap and the bitmap that will actually be drawn
	private Bitmap cachedBitmap;
	private Bitmap bitmap;
	private Context context;
	AssetManager assets;
	private Matrix matrix;
	//Last seen settings, to detect whether they have changed
	private boolean lastEnabled = false;
	/**
	 * "-" is the value of Settings.getCustomPath() that loadBitmap and refresh treat as no file
	 * chosen.
	 */
	private String lastPath = "-";
	private String fallbackPath = "";
	public float scaleX;
	public float scaleY;
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	InputStream inputStream = null;
	
	public PhotoBackground(Context context) {
		this.matrix = new Matrix();
		this.context = context;
		assets = context.getAssets();
		try {
			if (AppState.adManager == null) {
				AppState.adManager = new AdManager();
			}
			if (AppState.adManager != null) {
				AppState.adManager.init(10, context);
			}
			this.lastEnabled = Settings.isCustomBackground();
			this.lastPath = Settings.getCustomPath();
			loadBitmap();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}
	
  // The main drawing function.
	public final void draw(Canvas canvas) {
		if (bitmap != null) {
			// Steps 4 pixels per frame toward swipeDetector.offset, moving the matrix by the same
			// amount so the drawn image follows _androidGridPositionX.
			if (AppState._androidGridPositionX != AppState.swipeDetector.offset) {
				if (AppState._androidGridPositionX < AppState.swipeDetector.offset + 4) {
					AppState._androidGridPositionX += 4;
					matrix.postTranslate(4, 0);
				} else if (AppState._androidGridPositionX > AppState.swipeDetector.offset - 4) {
					AppState._androidGridPositionX -= 4;
					matrix.postTranslate(-4, 0);
				}
			}
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	public final void refresh() {
		try {
			// Reloads only when the custom flag or the path differs from what the last load used.
			if (this.lastEnabled != Settings.isCustomBackground() || this.lastPath != Settings.getCustomPath()) {
				if (!Settings.isCustomBackground() || !Settings.getCustomPath().equals("-")) {
					final Bitmap cachedBitmap = this.cachedBitmap;
					if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
						// The old pixels are freed before the new decode so both images are not
						// held at once.
						cachedBitmap.recycle();
						System.gc();
					}
					loadBitmap();
					// Back to 0, then each settle() moves it by -40 while it stays in range. With
					// width 1080 and scale 1.5 (limit 540) it ends at -80, and draw slides
					// _androidGridPositionX there in 20 frames.
					AppState.swipeDetector.offset = 0;
					AppState._androidGridPositionX = 0;
					AppState.swipeDetector.settle();
					AppState.swipeDetector.settle();
					this.lastEnabled = Settings.isCustomBackground();
					this.lastPath = Settings.getCustomPath();
				}
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	private void loadBitmap() throws IOException {
		if (Settings.isCustomBackground() && !Settings.getCustomPath().equals("-")) {
			cachedBitmap = decodeScaled(new File(Settings.getCustomPath()), AppState.screenWidth, AppState.screenHeight);
			if (cachedBitmap != null) {
				final Bitmap fileBitmap = this.cachedBitmap;
				matrix.reset();
				final int degree = readOrientation(Settings.getCustomPath());
				final int width = fileBitmap.getWidth();
				final int height = fileBitmap.getHeight();
				float scaleX;
				float scaleY;
				// For 90 or 270 degrees the image's height lies along the screen width, so the
				// divisors swap.
				if (degree == 90 || degree == 270) {
					scaleX = ((float) Math.floor(AppState.screenWidth * AppState.scale)) / height;
					scaleY = ((float) AppState.screenHeight) / width;
				} else {
					scaleX = ((float) Math.floor(AppState.screenWidth * AppState.scale)) / width;
					scaleY = ((float) AppState.screenHeight) / height;
				}
				this.scaleX = scaleX;
				this.scaleY = scaleY;
				// Rotates about the bitmap centre before scaling, then bakes both into a new
				// bitmap.
				this.matrix.preRotate(degree, fileBitmap.getWidth() / 2, fileBitmap.getHeight() / 2);
				this.matrix.postScale(scaleX, scaleY);
                this.cachedBitmap = Bitmap.createBitmap(fileBitmap, 0, 0, fileBitmap.getWidth(), fileBitmap.getHeight(),
						this.matrix, true);
				this.bitmap = cachedBitmap;
			} else {
				loadFallback();
			}
		} else {
			loadFallback();
		}
		// Resets the matrix to a pure scale, because the decoded bitmap already carries its
		// rotation.
		updateScale(cachedBitmap);
	}

	private void loadFallback() {
		this.fallbackPath = "xml/metal.xml";
		this.cachedBitmap = AssetBitmapLoader.load(this.context, this.fallbackPath);
		this.bitmap = cachedBitmap;
	}
	
	public final void updateScale(final Bitmap bitmap) {
		// The width target is the screen width times the scale, so the image is wider than the
		// screen and can slide. Example: 1080 * 1.5 = 1620 over a 810-wide bitmap gives 2.0.
		final float scaleX = (float) Math.floor(AppState.screenWidth * AppState.scale) / bitmap.getWidth();
		final float scaleY = (float) AppState.screenHeight / bitmap.getHeight();
		this.matrix.reset();
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.matrix.preScale(this.scaleX, this.scaleY);
	}
	
	//Decode the image file, downsampled to about the screen width
	private static Bitmap decodeScaled(final File file, final int targetWidth, final int targetHeight) {
		Bitmap bitmap = null;
		if (file != null && file.exists()) {
			BitmapFactory.Options options;
			if (targetWidth > 0 && targetHeight > 0) {
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				// The first pass reads only the bounds. Example: a 3000-wide image on a 1080
				// screen gives 2 + 1 = 3. BitmapFactory rounds that down to a power of two, so 2.
				options.inSampleSize = (int) ((float) options.outWidth / AppState.screenWidth) + 1;
				options.inJustDecodeBounds = false;
			} else {
				options = null;
			}
			try {
				bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			} catch (OutOfMemoryError outOfMemoryError) {
				outOfMemoryError.printStackTrace();
			}
		}
		return bitmap;
	}
	
	//Read the EXIF orientation of the image as a rotation in degrees
	private static int readOrientation(final String path) {
		try {
			// EXIF codes 3, 6 and 8 map to 180, 90 and 270 degrees. Any other code, a missing tag
			// (default 1) or a read error gives 0.
			switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
			case 3: {
				return 180;
			}
			case 6: {
				return 90;
			}
			case 8: {
				return 270;
			}
			default: {
				return 0;
			}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return 0;
		}
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}
}

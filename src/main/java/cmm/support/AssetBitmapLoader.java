/*
 * Opens the asset and decodes it, and try-with-resources closes the stream whether decoding
 * succeeds or not.
 */
package cmm.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class AssetBitmapLoader {

	/**
	 * Decodes the picture stored in the asset at path; null when it is missing or not a picture.
	 */
	public static Bitmap load(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			// decodeStream returns null by itself for data it cannot decode; only a failed open
			// lands in the catch.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}

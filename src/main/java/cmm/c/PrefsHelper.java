/*
 * Reads and writes one int in the preferences it is given; putInt uses commit, so the value is
 * written before the method returns.
 */
package cmm.c;

import android.content.SharedPreferences;

public final class PrefsHelper {

	public static int getInt(String key, int defaultValue, SharedPreferences prefs) {
		return prefs.getInt(key, defaultValue);
	}

	public static void putInt(String key, int value, SharedPreferences prefs) {
		prefs.edit().putInt(key, value).commit();
	}
}

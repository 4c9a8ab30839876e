/*
 * Finishes every recorded activity, skipping null entries, then empties the list so that a later
 * exit does not finish them twice.
 */
package cmm.ani.ad;

import android.app.Activity;

import cmm.settings.AppState;

/**
 * Closes the app: every activity that TrackingActivity recorded.
 */
public final class ExitHelper {

	public static void onExit() {
		for (Activity activity : AppState.activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		AppState.activities.clear();
	}
}

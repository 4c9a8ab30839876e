// Stand-in for the AppBrain ad SDK, which no registry here serves: it shows nothing and logs each
// call it is asked for.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class AppBrain {

	private static final Ads ADS = new Ads();

	public static void initApp(Context context) {
		Log.i("AppBrain", "initApp");
	}

	public static Ads getAds() {
		return ADS;
	}

	public static final class Ads {

		/**
		 * Logs only, while the AppBrain SDK shows a full-screen interstitial here.
		 */
		public void showInterstitial(Context context) {
			Log.i("AppBrain", "showInterstitial");
		}
	}
}

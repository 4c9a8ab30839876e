/*
 * Wraps the AppBrain calls that open a full-screen ad over the one activity given at construction.
 * The exit variant asks for the ad first and then finishes every recorded activity.
 */
package cmm.a;

import android.app.Activity;

import com.appbrain.AppBrain;

import cmm.ani.ad.ExitHelper;

/**
 * Shows the ad SDK's screens over the activity it was made with.
 */
public class AdController {

	private final Activity activity;

	public AdController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The same app wall as the settings screen's "app_wall" row.
	 */
	public void showAppWall() {
		AppBrain.initApp(activity);
		showAd();
	}

	public void showAd() {
		AppBrain.getAds().showInterstitial(activity);
	}

	public void showExitAd() {
		showAd();
		ExitHelper.onExit();
	}
}

/*
 * setup must run before load, because load uses the two layouts that setup stores and would throw
 * a NullPointerException on null ones. Each load empties both layouts and builds fresh rows, so
 * calling it again replaces the rows rather than adding to them. The fee-version button is held
 * here so that load can reveal it.
 */
package cmm.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appbrain.AppBrain;

import cmm.liwenwen.metal.fly.SetAd;
import cmm.liwenwen.metal.fly.SetAdwhirl;
import cmm.settings.AppState;

/**
 * Shared ad manager. It starts the ad SDK, keeps the launcher's two banner areas and fills them
 * with the same rows the settings screen shows.
 */
public class AdManager {

	public AdController adController;

	/**
	 * Hidden by Main until AppState.feeVersionId is known.
	 */
	public Button feeVersionButton;

	/**
	 * Width in pixels given to the banner row's layout params in load; left at 0, the row is laid
	 * out zero pixels wide.
	 */
	public int bannerWidth;

	private LinearLayout bannerLayout;
	private LinearLayout promoLayout;

	public void init(int type, Context context) {
		AppBrain.initApp(context);
	}

	public void setup(Activity activity, LinearLayout bannerLayout, LinearLayout promoLayout) {
		this.adController = new AdController(activity);
		this.bannerLayout = bannerLayout;
		this.promoLayout = promoLayout;
	}

	/**
	 * Each row shows only when AppState.ads holds its key, as SetAd and SetAdwhirl decide.
	 */
	public void load(int type, Activity activity) {
		bannerLayout.removeAllViews();
		// Passing null as the recycled view makes getView build a new row every time.
		bannerLayout.addView(new SetAd(activity).getView(null, bannerLayout),
				new LinearLayout.LayoutParams(bannerWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		promoLayout.removeAllViews();
		promoLayout.addView(new SetAdwhirl(activity).getView(null, promoLayout));
		// This only ever shows the button; load never hides it again when feeVersionId is null.
		if (feeVersionButton != null && AppState.feeVersionId != null) {
			feeVersionButton.setVisibility(View.VISIBLE);
		}
	}
}

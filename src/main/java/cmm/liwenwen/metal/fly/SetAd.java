/*
 * Provides a preference row that shows a Mobile Ads banner when the ads map has a "bannercode"
 * entry, and an empty LinearLayout otherwise. The ad unit comes from AppState.ad_unit, and a new
 * ad request is made every time the view is created.
 */
package cmm.liwenwen.metal.fly;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cmm.settings.AppState;

public class SetAd extends Preference {

	public SetAd(Context context) {
		this(context, null);
	}

	public SetAd(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected View onCreateView(ViewGroup parent) {

		LinearLayout wrapper = new LinearLayout(getContext());

		if (AppState.ads != null && AppState.ads.get("bannercode") != null) {


			float scale = getContext().getResources()
					.getDisplayMetrics().density;
			int width = (int) (320 * scale);
			// Rounds 52 dp to the nearest pixel: at density 1.5 this is 78.5, cast to 78, while
			// 320 dp gives a width of 480.
			int height = (int) (52 * scale + 0.5f);

			// The context is cast to Activity, so this preference must be inflated with an
			// activity context.
			AdView adView = new AdView((Activity) getContext());
			adView.setAdUnitId(AppState.ad_unit);
			adView.setAdSize(AdSize.BANNER);
			wrapper.addView(adView);

			AdRequest adr = new AdRequest.Builder().build();
			adView.loadAd(adr);
			wrapper.setMinimumHeight(height);
			wrapper.setMinimumWidth(width);

		}

		return wrapper;
	}
}

/*
 * Provides a preference row that shows an image ad when the ads map has "adpicurl". It displays
 * AppState.adBitmap, if set, stretched to at least 320 by 52 dp, and opens the "adclickurl" link
 * on tap. Without "adpicurl" the row is an empty LinearLayout.
 */
package cmm.liwenwen.metal.fly;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cmm.settings.AppState;

public class SetAdwhirl extends Preference {

	public SetAdwhirl(Context context) {
		this(context, null);
	}

	public SetAdwhirl(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected View onCreateView(ViewGroup parent) {

		LinearLayout wrapper = new LinearLayout(getContext());

		if (AppState.ads != null && AppState.ads.get("adpicurl") != null) {


			float scale = getContext().getResources()
					.getDisplayMetrics().density;
			int height = (int) (52 * scale + 0.5f);
			int width = (int) (320 * scale);

			wrapper.setMinimumHeight(height);
			wrapper.setMinimumWidth(width);

			ImageView s = new ImageView(getContext());

			try {

				// With no bitmap the image view stays blank but still gets its minimum size and
				// click handler.
				if (AppState.adBitmap != null) {
					s.setImageBitmap(AppState.adBitmap);
				}

				s.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// The link is read when tapped, not when the row is built, so an entry
						// added later is still used. With no entry the tap does nothing.
						if (AppState.ads.get("adclickurl") != null) {
							String tUriStr = AppState.ads.get("adclickurl");



							Uri uri = Uri.parse(tUriStr);

							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							getContext().startActivity(it);

						}

					}

				});
				s.setMinimumHeight(height);
				s.setMinimumWidth(width);
				s.setScaleType(ImageView.ScaleType.FIT_XY);
				wrapper.addView(s);
			} catch (Exception e) {
				e.printStackTrace();
			}






		}



		return wrapper;
	}




}

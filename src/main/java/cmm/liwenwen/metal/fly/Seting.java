/*
 * Runs the settings screen, backed by the SharedPreferences file named by AppState.pref. Each
 * onCreate reads and increments an open counter, "rateing", which decides between a review prompt
 * and an ad, then connects the share, rate, app wall and custom image rows. Picking a custom image
 * goes through the gallery and onActivityResult, which stores the file path under "custom_url".
 * Any preference change reruns setupCustomPicker so that row follows the "custom" flag, and onStop
 * asks the photo background to refresh.
 */
package cmm.liwenwen.metal.fly;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appbrain.AppBrain;

import cmm.c.PrefsHelper;
import cmm.settings.AppState;

public class Seting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This has to run before addPreferencesFromResource so the inflated preferences read and
		// write the AppState.pref file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(
				AppState.pref);

		addPreferencesFromResource(R.xml.xsetting_preference);

		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);


		prefs = getSharedPreferences(AppState.pref,
				Context.MODE_PRIVATE);

		// Worked through: a stored 0 shows nothing and saves 1. A stored 1 shows an ad if a
		// controller exists and saves 2. Counts 2 and 4 show nothing and 3 shows an ad. A stored 5
		// shows the review dialog and saves 6, after which the count keeps climbing past 5.
		rateing = PrefsHelper.getInt("rateing", 0, prefs);


		if (rateing == 5) {


			RelativeLayout lay = new RelativeLayout(this);

			ImageView im = new ImageView(this);
			im.setScaleType(ImageView.ScaleType.FIT_XY);
			im.setBackgroundResource(R.drawable.rating);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			im.setLayoutParams(lp);

			lay.addView(im);
			float scale = getResources().getDisplayMetrics()
					.density;


			// At density 2.0, 80 dp gives 160.5, cast to a height of 160, and 320 dp gives a width
			// of 640.
			int height = (int) (80 * scale + 0.5f);
			int width = (int) (320 * scale);
			lay.setMinimumHeight(height);
			lay.setMinimumWidth(width);


			new AlertDialog.Builder(this)
			.setTitle(R.string.Plz_review)
			.setView(lay)
			.setPositiveButton(
					getResources().getString(R.string.ok_title_label),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							try {
								Uri uri = Uri
										.parse("market://details?id="
												+ getPackageName());
								Intent it = new Intent(
										Intent.ACTION_VIEW,
										uri);
								startActivity(it);
								// This runs after onCreate has already saved the incremented
								// count, so tapping OK resets the counter to 1 and the review
								// dialog comes back on the fifth open after that.
								PrefsHelper.putInt("rateing", 1, prefs);
							} catch (Exception e) {
							}

						}
					})
					.setNegativeButton(
							getResources().getString(R.string.skip_title_label),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
		} else {
			// Only odd counts show an ad, so outside the review case an ad appears on every other
			// open.
			if (AppState.adManager != null && AppState.adManager.adController != null && rateing % 2 == 1) {
				AppState.adManager.adController.showAd();
			}
		}

		rateing = rateing + 1;
		PrefsHelper.putInt("rateing", rateing, prefs);







		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		PreferenceScreen shareRow = (PreferenceScreen) findPreference("share_app");
		shareRow.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


			public boolean onPreferenceClick(Preference preference) {

				shareApp();
				return false;
			}


		});



		PreferenceScreen rateRow = (PreferenceScreen) findPreference("starapp");
		rateRow.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


			public boolean onPreferenceClick(Preference preference) {



				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(it);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return false;
			}


		});



		PreferenceScreen appWallRow = (PreferenceScreen) findPreference("app_wall");
		appWallRow.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {


			public boolean onPreferenceClick(Preference preference) {

				// AppBrain is initialized with this activity on every tap, right before its
				// interstitial is requested.
				AppBrain.initApp(Seting.this);
				AppBrain.getAds().showInterstitial(Seting.this);


				return false;
			}


		});




		setupCustomPicker();





	}

	/**
	 * Assigned in onCreate and again in setupCustomPicker, both times to the AppState.pref file.
	 * The review dialog's OK handler writes through it.
	 */
	SharedPreferences prefs;
	/**
	 * The request code of the image picker, and the case that onActivityResult handles.
	 */
	static private final int pickImageRequest = 1;

	/**
	 * In-memory copy of the stored open counter, which onCreate reads, tests and writes back
	 * incremented.
	 */
	int rateing = 0;




	@Override
	protected void onStop() {

		super.onStop();
		// Refreshes the shared photo background when the screen is left, so a newly chosen custom
		// image is picked up. This is skipped when no background exists.
		if (AppState.photoBackground != null)
			AppState.photoBackground.refresh();
	}

	/**
	 * Attaches a gallery picker to the "load_custom" row and enables the row only while the
	 * "custom" preference is true. It runs on create and after every preference change, so
	 * toggling that flag enables or disables the row straight away.
	 */
	private void setupCustomPicker() {

		prefs = getSharedPreferences(AppState.pref,
				Context.MODE_PRIVATE);

		PreferenceScreen customPickerRow = (PreferenceScreen) findPreference("load_custom");
		customPickerRow.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				// The picked image comes back to onActivityResult under pickImageRequest.
				startActivityForResult(i, pickImageRequest);
				return false;
			}

		});

		if (prefs.getBoolean("custom", false)) {
			customPickerRow.setEnabled(true);
		} else {
			customPickerRow.setEnabled(false);
		}
	}

	@Override
	public void onBackPressed() {

		this.finish();




	}

	@Override
	protected void onDestroy() {
		// The listener is removed before super so no change callback reaches setupCustomPicker
		// after the activity is gone.
		getPreferenceManager().getSharedPreferences()
		.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		setupCustomPicker();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case pickImageRequest:

			// A cancelled pick or an empty result leaves the stored path unchanged.
			if (resultCode == RESULT_OK && null != data) {

				Uri selectedImage = data.getData();
				// Asks the media provider for the DATA column, which holds the file path of the
				// chosen image.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = null;
				// An empty cursor or one without the path column leaves "custom_url" unchanged.
				if (cursor.moveToFirst() && columnIndex >= 0)
					picturePath = cursor.getString(columnIndex);
				cursor.close();

				if (picturePath != null) {
					SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
					prefsPrivateEditor.putString("custom_url", picturePath);
					// commit writes synchronously, and the change fires the registered listener,
					// which reruns setupCustomPicker.
					prefsPrivateEditor.commit();
				}

			}

			break;

		}

	}

	/**
	 * Same share as on the launcher screen: a text/plain chooser with a fixed subject and a store
	 * link built from getPackageName.
	 */
	public void shareApp() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		String sharetitle = "Check out Dandelion Water Live Wallpaper";
		String shareText = "https://play.google.com/store/apps/details?id="
				+ getPackageName();

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, sharetitle);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(Intent.createChooser(sendIntent, getTitle()));

	}


}

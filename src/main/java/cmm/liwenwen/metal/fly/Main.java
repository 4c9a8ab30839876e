/*
 * Runs the launcher screen. onCreate connects each button to a store page, the share sheet, the
 * settings screen, the wallpaper picker or an ad action, then sets up the shared ad manager and
 * starts loading ads into the banner and promo layouts. Shared objects live in static AppState
 * fields, so the ad manager, the full-screen ad image and the ads map outlive this activity
 * instance and are also read by the settings screens. The back key opens a quit menu instead of
 * closing, and exiting goes through the ad controller or ExitHelper.
 */
package cmm.liwenwen.metal.fly;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cmm.a.AdManager;
import cmm.ani.ad.ExitHelper;
import cmm.settings.AppState;

public class Main extends TrackingActivity {



	private int clickTimes = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		final Button moreAppsButton = findViewById(R.id.moreFreeapp);
		moreAppsButton.setText(getResources().getString(R.string.app_wall_title_label));
		moreAppsButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {

				// The manager and its controller may still be null before ad setup finishes, and
				// the tap does nothing in that case.
				if (AppState.adManager != null && AppState.adManager.adController != null) {

					AppState.adManager.adController.showAppWall();

				}

			}

		});


		final Button setWallpaperButton = findViewById(R.id.setWallpaper);
		setWallpaperButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				setLiveWallpaper();
			}

		});

		final Button settingsButton = findViewById(R.id.SetingWallpaperBtn);
		settingsButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {

				// The activity is started from the application context, which is not an activity,
				// so FLAG_ACTIVITY_NEW_TASK is needed or startActivity throws.
				Intent myIntent = new Intent(getApplicationContext(),
						Seting.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(myIntent);
			}
		});

		final Button shareButton = findViewById(R.id.shareButton);

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any failure, such as no app handling the share intent, is only logged.
				try {
					shareApp();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		shareButton.setBackgroundResource(android.R.drawable.ic_menu_share);

		final Button btnView = findViewById(R.id.viewMoreGame);

		btnView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The target link comes from the ads map at tap time. When "fulladclickurl" is
					// absent the button does nothing, and if no app can open the link the
					// ActivityNotFoundException is logged.
					if (AppState.ads.get("fulladclickurl") != null) {
						String tUriStr = AppState.ads.get("fulladclickurl");
						Uri uri = Uri.parse(tUriStr);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});



		final Button btnAFeeVersion = findViewById(R.id.FeeVersion);
		// The button is hidden from the start and handed to the ad manager below as
		// feeVersionButton.
		btnAFeeVersion.setVisibility(View.GONE);

		btnAFeeVersion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					String packageid = AppState.feeVersionId;
					Uri uri = Uri.parse("market://details?id=" + packageid);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		final Button btnMyTopApps = findViewById(R.id.MyTopApps);


		btnMyTopApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					String publisher = AppState.publisher;
					Uri uri = Uri.parse("market://search?q=pub:" + publisher);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});




		final LinearLayout bannerLayout = findViewById(R.id.adadmob);
		final LinearLayout promoLayout = findViewById(R.id.lyadwhirl);

		// Every onCreate stores a new full-screen image view in AppState, replacing the earlier
		// one. FIT_XY stretches the ad image to fill the parent in both directions.
		AppState.fullAdImage = new ImageView(this);

		AppState.fullAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
		AppState.fullAdImage.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));




		// The manager is created once and kept in AppState, so a recreated activity reuses it but
		// still calls setup with its own new layouts.
		if (AppState.adManager == null) {
			AppState.adManager = new AdManager();
		}

		if (AppState.adManager != null) {

			AppState.adManager.setup(Main.this, bannerLayout, promoLayout);
			AppState.adManager.feeVersionButton = btnAFeeVersion;

			// Converts 320 dp to pixels: at density 2.0 this gives 640 and at 1.5 it gives 480,
			// with the cast dropping any fraction.
			AppState.adManager.bannerWidth = (int) (320 * Main.this
					.getResources()
					.getDisplayMetrics().density);
			AppState.adManager.load(1, Main.this);
		}




	}

	/**
	 * Builds a plain-text share with a fixed subject and a store link made from getPackageName.
	 * The user picks the target app in a chooser titled with this activity's title.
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




	/**
	 * Replaces the default back behaviour. Because super is never called, back only opens the quit
	 * menu, and the activity stays open until a menu item leads to exit.
	 */
	@Override
	public void onBackPressed() {

		{

			// The manager is captured when the dialog is built, so the click handler uses this
			// instance even if AppState.adManager is replaced later.
			final AdManager adManager = AppState.adManager;
			String[] choise;
			choise = new String[4];
			choise[0] = "Star rating";
			choise[1] = getResources().getString(R.string.ok_title_label);
			choise[2] = getResources().getString(R.string.skip_title_label);
			choise[3] = getResources().getString(R.string.my_top_apps);


			new AlertDialog.Builder(Main.this)
			.setIcon(
					android.R.drawable.btn_star)
					.setTitle("Quit")
					.setItems(choise,
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							// Index 2, the skip entry, has no case, so choosing it only closes the
							// menu, since tapping a list item dismisses an AlertDialog.
							switch (which) {
							case 0: {
								Uri uri = Uri
										.parse("market://details?id="
												+ getPackageName());
								Intent it = new Intent(
										Intent.ACTION_VIEW,
										uri);
								try {
									startActivity(it);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
							}
							break;
							// The menu is dismissed first so it is gone before the exit ad or the
							// exit path runs.
							case 1: {
								if (dialog != null) {
									dialog.dismiss();
								}
								if (adManager.adController != null) {
									adManager.adController.showExitAd();
								} else {
									// no exit ad available
									ExitHelper.onExit();
								}
							}
							break;
							case 3: {
								String publisher = AppState.publisher;
								Uri uri = Uri
										.parse("market://search?q=pub:"
												+ publisher);
								Intent it = new Intent(
										Intent.ACTION_VIEW,
										uri);
								try {
									startActivity(it);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
							}
							break;
							}

						}
					}).create().show();

		}

	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * From API 16 (Jelly Bean) the system can open this app's WallpaperService preview directly.
	 * Older versions only open the general live wallpaper chooser and show the choose_app text as
	 * a toast. If no activity handles either intent, the ActivityNotFoundException is dropped and
	 * nothing happens.
	 */
	public  void setLiveWallpaper()
	{


		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Intent intent = new Intent();
				final ComponentName componentName = new ComponentName(this, WallpaperService.class);
				intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivityForResult(intent, 0);

				Toast.makeText(this, getResources().getString(R.string.choose_app), Toast.LENGTH_LONG).show();

			}
		} catch (ActivityNotFoundException ex) {
		}


	}

}

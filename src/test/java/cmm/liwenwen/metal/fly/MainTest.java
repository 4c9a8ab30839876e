/*
 * Starts the launcher Main under Robolectric, clicks its buttons and checks the intent each one
 * starts, or that none is started. An ad counts as shown when AppBrain has logged a
 * showInterstitial line. AppState is static and shared by every test here, so setUp clears it
 * before each test. quitMenu drives the back-button dialog by item index, and the last test checks
 * that choosing exit finishes every tracked Main.
 */
package cmm.liwenwen.metal.fly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import cmm.settings.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main main;

	@Before
	public void setUp() {
		// AppState outlives each test, so ads, tracked activities, feeVersionId and adManager are
		// reset to keep one test's values out of the next.
		AppState.ads.clear();
		AppState.activities.clear();
		AppState.feeVersionId = null;
		AppState.adManager = null;
	}

	private Main start() {
		main = Robolectric.setupActivity(Main.class);
		return main;
	}

	private Intent click(int id) {
		main.findViewById(id).performClick();
		// Gives null when the click started nothing; the tests rely on this to show that a button
		// did nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * AppBrain logs every call under its tag, initApp included, so only a showInterstitial line
	 * counts as a shown ad.
	 */
	private static boolean adShown() {
		boolean shown = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppBrain")) {
			shown |= item.msg.equals("showInterstitial");
		}
		return shown;
	}

	@Test
	public void buttonsOpenWallpaperPickerSettingsShareAndStore() {
		start();
		Intent picker = click(R.id.setWallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(main, WallpaperService.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		assertEquals(Seting.class.getName(), click(R.id.SetingWallpaperBtn).getComponent().getClassName());

		Intent chooser = click(R.id.shareButton);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=cmm.liwenwen.metal.fly",
				share.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("market://search?q=pub:" + AppState.publisher, click(R.id.MyTopApps).getDataString());

		// No interstitial is logged before the click, so the one found afterwards comes from
		// moreFreeapp.
		assertTrue(!adShown());
		click(R.id.moreFreeapp);
		assertTrue("app wall not shown", adShown());
	}

	@Test
	public void viewMoreOpensFullAdLinkOnlyWhenKnown() {
		start();
		// With no fulladclickurl in AppState.ads, the button starts nothing; once the key is put
		// in, the same Main opens it, so the link is read at click time.
		assertNull(click(R.id.viewMoreGame));
		AppState.ads.put("fulladclickurl", "market://details?id=other.app");
		assertEquals("market://details?id=other.app", click(R.id.viewMoreGame).getDataString());
	}

	@Test
	public void feeVersionShowsOnlyWithItsId() {
		assertEquals(View.GONE, start().findViewById(R.id.FeeVersion).getVisibility());
		AppState.feeVersionId = "cmm.liwenwen.metal.pro";
		// A second Main is started because the first one was built while the id was still null.
		assertEquals(View.VISIBLE, start().findViewById(R.id.FeeVersion).getVisibility());
		assertEquals("market://details?id=cmm.liwenwen.metal.pro", click(R.id.FeeVersion).getDataString());
	}

	@Test
	public void bannerAreaShowsBannerOnlyWithBannerCode() {
		LinearLayout banner = start().findViewById(R.id.adadmob);
		// The banner area holds one row layout: it is empty without bannercode, and with it the
		// row's first child is an AdView.
		assertEquals(0, ((LinearLayout) banner.getChildAt(0)).getChildCount());
		AppState.ads.put("bannercode", "code");
		banner = start().findViewById(R.id.adadmob);
		assertTrue(((LinearLayout) banner.getChildAt(0)).getChildAt(0) instanceof AdView);
	}

	/**
	 * Opens the quit dialog with back, picks the item at the given index, and returns the activity
	 * it started, or null.
	 */
	private Intent quitMenu(int item) {
		main.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(item);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void quitMenuRatesSkipsSearchesAndClosesEveryActivity() {
		start();
		// Item 0 rates the app, item 2 only closes the dialog and leaves Main running, and item 3
		// searches the publisher's apps.
		assertEquals("market://details?id=cmm.liwenwen.metal.fly", quitMenu(0).getDataString());
		assertNull(quitMenu(2));
		assertTrue(!main.isFinishing());
		assertEquals("market://search?q=pub:" + AppState.publisher, quitMenu(3).getDataString());
		// With checkActivities(true), Robolectric refuses intents that no installed activity
		// resolves, so both store links must start nothing without throwing.
		shadowOf(main.getApplication()).checkActivities(true);
		assertNull("no store app", quitMenu(0));
		assertNull("no store app", quitMenu(3));
		shadowOf(main.getApplication()).checkActivities(false);

		// A second Main joins the tracked list, so item 1 must show the exit ad, finish both
		// activities and leave AppState.activities empty.
		Main second = Robolectric.setupActivity(Main.class);
		assertEquals(2, AppState.activities.size());
		quitMenu(1);
		assertTrue("exit ad not shown", adShown());
		assertTrue(main.isFinishing() && second.isFinishing());
		assertTrue(AppState.activities.isEmpty());
	}
}

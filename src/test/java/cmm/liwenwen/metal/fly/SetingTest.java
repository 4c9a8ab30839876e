/*
 * Opens the settings screen Seting under Robolectric and works its rows, the visit counter
 * "rateing" and the custom-background picker. Gallery answers the picker's lookup in place of the
 * media store, under authority gallery. Preferences are read through the application context from
 * the same file Seting writes. A shown ad is any AppBrain log line at all, so each check clears
 * the log first. Static AppState is reset before each test.
 */
package cmm.liwenwen.metal.fly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.MediaStore;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import cmm.settings.AppState;

@RunWith(RobolectricTestRunner.class)
public class SetingTest {

	/** The gallery: every picture it is asked for lies at one path, but for "gone", which it has no row for. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * addRow with one value fits only a single-column projection, and MatrixCursor throws for
		 * other widths, so this holds Seting to asking for exactly one column.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// "gone" gets an empty cursor: a picture the gallery has no row for.
			if (!uri.getLastPathSegment().equals("gone"))
				cursor.addRow(new Object[] { "/sdcard/DCIM/picked.jpg" });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(AppState.pref, Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		AppState.adManager = null;
		AppState.ads.clear();
	}

	private static Intent click(Seting seting, String key) {
		Preference row = seting.findPreference(key);
		// Calls the row's listener directly instead of clicking through the list view.
		row.getOnPreferenceClickListener().onPreferenceClick(row);
		return shadowOf(seting).getNextStartedActivity();
	}

	private static boolean adShown() {
		// Unlike MainTest, any call counts here, initApp included.
		return !ShadowLog.getLogsForTag("AppBrain").isEmpty();
	}

	@Test
	public void sixthVisitAsksForReviewAndOddVisitsShowAnAd() {
		Robolectric.setupActivity(Main.class);
		// Here stored is the rateing count before each visit. Visits made after 1 and 3 stored
		// ones, which are the 2nd and 4th visits, log an ad; the 1st, 3rd and 5th do not, and none
		// of the five asks for a review.
		for (int stored = 0; stored < 5; stored++) {
			ShadowLog.clear();
			Robolectric.setupActivity(Seting.class);
			assertEquals("visit after " + stored, stored % 2 == 1, adShown());
			assertNull(ShadowAlertDialog.getLatestDialog());
		}
		ShadowLog.clear();
		Seting sixth = Robolectric.setupActivity(Seting.class);
		assertFalse(adShown());
		// The sixth visit brings rateing to 6 and asks for a review instead of showing an ad.
		assertEquals(6, prefs.getInt("rateing", 0));
		AlertDialog review = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(sixth.getString(R.string.Plz_review), shadowOf(review).getTitle());
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the handler posted by the dialog's button has run before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=cmm.liwenwen.metal.fly",
				shadowOf(sixth).getNextStartedActivity().getDataString());
		// Agreeing to review sets the counter back to 1, so the cycle starts over.
		assertEquals(1, prefs.getInt("rateing", 0));
	}

	@Test
	public void customSwitchEnablesPickerAndPickedPictureIsStored() {
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		Seting seting = Robolectric.setupActivity(Seting.class);
		Preference picker = seting.findPreference("load_custom");
		assertFalse(picker.isEnabled());
		((CheckBoxPreference) seting.findPreference("custom")).setChecked(true);
		// Checking custom enables the picker row at once, without reopening the screen.
		assertTrue(picker.isEnabled());

		picker.getOnPreferenceClickListener().onPreferenceClick(picker);
		Intent pick = shadowOf(seting).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// A cancelled pick and a pick with no gallery row both leave custom_url at "-"; only a
		// found row stores its path.
		shadowOf(seting).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("-", prefs.getString("custom_url", "-"));
		shadowOf(seting).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/gone")));
		assertEquals("-", prefs.getString("custom_url", "-"));
		shadowOf(seting).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/1")));
		assertEquals("/sdcard/DCIM/picked.jpg", prefs.getString("custom_url", "-"));
	}

	@Test
	public void rowsShareRateAndShowAppWallAndBackCloses() {
		Seting seting = Robolectric.setupActivity(Seting.class);
		// Share starts a chooser, and the actual share intent is the chooser's EXTRA_INTENT.
		Intent share = click(seting, "share_app").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=cmm.liwenwen.metal.fly",
				share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://details?id=cmm.liwenwen.metal.fly", click(seting, "starapp").getDataString());
		// With unresolvable intents refused, the rate row must start nothing and not throw.
		shadowOf(seting.getApplication()).checkActivities(true);
		assertNull("no store app", click(seting, "starapp"));
		shadowOf(seting.getApplication()).checkActivities(false);
		// Nothing has been logged before app_wall, so the line after it comes from that row.
		assertFalse(adShown());
		click(seting, "app_wall");
		assertTrue(adShown());
		seting.onBackPressed();
		assertTrue(seting.isFinishing());
	}

	@Test
	public void promoRowOpensItsLinkOnClick() {
		// The row is built while only adpicurl is known. The click after adclickurl is added opens
		// it, so the URL is read at click time, not when the row is built.
		AppState.ads.put("adpicurl", "picture");
		Seting seting = Robolectric.setupActivity(Seting.class);
		ViewGroup row = (ViewGroup) seting.findPreference("set_adwhirl").getView(null, seting.getListView());
		row.getChildAt(0).performClick();
		assertNull(shadowOf(seting).getNextStartedActivity());
		AppState.ads.put("adclickurl", "market://details?id=other.app");
		row.getChildAt(0).performClick();
		assertEquals("market://details?id=other.app", shadowOf(seting).getNextStartedActivity().getDataString());
	}
}

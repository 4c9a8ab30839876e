/*
 * Holds app-wide mutable state in public static fields that the activities and preference rows
 * read and write directly. This class adds no locking and no lifecycle of its own. Objects such as
 * the ad manager, the full-screen ad image, the ad bitmaps, the ads map and the photo background
 * are set by one screen and used by others. Values last only as long as the process.
 */
package cmm.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cmm.a.AdManager;
import cmm.d.AdTracker;
import cmm.d.PromoAd;
import cmm.liwenwen.metal.fly.PhotoBackground;
import cmm.liwenwen.metal.fly.SwipeDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppState {

	public static PromoAd promoAd = null;

	public static PhotoBackground photoBackground = null;

	public static AdTracker adTracker = null;

	public static SwipeDetector swipeDetector = null;

	/**
	 * Created on demand by the launcher's onCreate and reused on later creations. The launcher and
	 * settings screens check it for null before calling its controller.
	 */
	public static AdManager adManager = null;

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public static Bitmap fullAdBitmap = null;
	/**
	 * The image ad preference row displays this bitmap only when it is not null.
	 */
	public static Bitmap adBitmap = null;

	/**
	 * Replaced with a new view on every launcher onCreate.
	 */
	public static ImageView fullAdImage = null;

	public static String message = null;

	public static String feeVersionId = null;


	public static String marketUrl

	= "market://details?id=cmm.clappybirds.sunbeauty";
	public static String backupMarketUrl

	= "market://details?id=cmm.clappybirds.sunbeauty";



	public static String adp_url
	= "aHR0cDovL3N0cm9uZ2xpdmV3YWxscGFwZXIuYXBwc3BvdC5jb20vZ3VhbmdmYUFk";

	public static String adp_source

	= "aHR0cDovL2xpdmV3YWxscGFwZXIuc2luYWFwcC5jb20vYWQvZ3VhbmdmYS5waHA=";

	/**
	 * The banner unit ID given to each banner the SetAd row creates.
	 */
	public static String ad_unit = "ca-app-pub-0000000000000000/0000000000";
	

	public static float scale = 1f;


	public static String ai
	= "ZnVsbGFkcGljdXJsLWh0dHA6Ly9saXZld2FsbHBhcGVyLnNpbmFhcHAuY29tL2FkL3BpYy93ZW4vZnVsbHBhZ2UuanBnXV1mdWxsYmFrYWRwaWN1cmwtaHR0cDovL2xpdmV3YWxscGFwZXIuc2luYWFwcC5jb20vYWQvcGljL3dlbi9mdWxscGFnZS5qcGddXWZ1bGxhZGNsaWNrdXJsLW1hcmtldDovL2RldGFpbHM/aWQ9Y21tLmNsYXBweWJpcmRzLnN1bmJlYXV0eV1dYWRwaWN1cmwtaHR0cDovL2xpdmV3YWxscGFwZXIuc2luYWFwcC5jb20vYWQvcGljL3dlbi82NDAuanBnXV1iYWthZHBpY3VybC1odHRwOi8vbGl2ZXdhbGxwYXBlci5zaW5hYXBwLmNvbS9hZC9waWMvd2VuLzY0MC5qcGddXWFkY2xpY2t1cmwtbWFya2V0Oi8vZGV0YWlscz9pZD1jbW0uY2xhcHB5YmlyZHMuc3VuYmVhdXR5XV1iYW5uZXJjbGFzcy1jbW0uYW5pLmFkLkdvb2dsZUFkd2hpcmxCYW5uZXJdXWJhbm5lcmNvZGUtYTE1MjAxYWViMjViZDIyXV1tZWRpYWFkY2xhc3MtY21tLmFuaS5hZC5Hb29nbGVNZWRpYV1dcGdtYS1jbW0ubGl3ZW53ZW4ubWV0YWwuZmx5XV1yZWNvbW1lbmQtY21tLmFuZHJvaWRkZXZhcHAwMy5iYWxsb29uLnN1bl1dbWFya2V0ZGV2ZWxvcGVyLVN0cm9uZyBXYWxscGFwZXI=";

	public static String pg
	= "Y21tLmxpd2Vud2VuLm1ldGFsLmZseQ==";
	public static String publisher = "Example Wallpaper Studio";

	public static List<Activity> activities = new ArrayList<Activity>();

	public static int MAX = 100;
	public static int count = 0;
	public static int cc = 0;
	public static String MARK = "aaa";

	public static String action = null;
	public static boolean  isad = false;
	public static boolean  interisad = false;

	public static String sp = ",";
	public static String hp = "tilents";
	public static boolean af = false;

	public static boolean dg = false;

	/**
	 * Ad settings looked up by string key. The screens read "bannercode", "adpicurl", "adclickurl"
	 * and "fulladclickurl", and treat a missing key as no ad.
	 */
	public static Map<String, String> ads = new HashMap<String, String>();
	public static String application_id = "0";
	/**
	 * Name of the SharedPreferences file used by the settings screen, which holds the "rateing",
	 * "custom" and "custom_url" entries.
	 */
	public static String pref = "Seting";

	public static float t_swipey = 500;
	public static float t_flingSpeed = 50;
	public static int _androidGridPositionX = 0;
	public static int _androidGridPositionY = 0;

}

/*
 * Keeps game and display options in private static fields behind static getters and setters.
 * Defaults are set when the class loads and nothing is saved, so values reset when the process
 * restarts. Setters store their argument without checks, so no range is enforced.
 */
package cmm.settings;

public  final class Settings {



	/**
	 * Public as well as exposed through accessors, so code can change it without going through
	 * setTapX.
	 */
	public static int tapX;
	
	/**
	 * Public like tapX and also reachable through getTapY and setTapY, so it can be written either
	 * way.
	 */
	public static int tapY;
	
	/**
	 * A boxed Long that starts at 0; setLastTime stores whatever it is given, including null.
	 */
	private  static Long lastTime=0L;

	private static int rows=30;
	private static int cellSize=30;
	private static int spacing=2;

	private static boolean soundOn = true;

	private static boolean vibrateOn = true;

	private static boolean hintsOn = true;
	private static boolean customBackground=false;
	
	/**
	 * Defaults to "-"; setCustomPath accepts any string, including null.
	 */
	private static String customPath="-";
	
	/**
	 * This field, and count below, have setters but no getters in this class.
	 */
	private static int level=0;
	
	private static int stage=1;

	private static int count=0;
	
	private static float scale=1;
	
	/**
	 * Set only where it is declared and has no setter, so getDirection returns 4.
	 */
	private static int direction=4;
	public static int getTapX() {
		return tapX;
	}

	public static void setTapX(int tapX) {
		Settings.tapX = tapX;
	}

	public static int getTapY() {
		return tapY;
	}

	public static void setTapY(int tapY) {
		Settings.tapY = tapY;
	}

	public static Long getLastTime() {
		return lastTime;
	}

	public static void setLastTime(Long lastTime) {
		Settings.lastTime = lastTime;
	}

	public static int getCellSize() {
		return cellSize;
	}

	public static void setCellSize(int cellSize) {
		Settings.cellSize = cellSize;
	}

	public static boolean isSoundOn() {
		return soundOn;
	}

	public static void setSoundOn(boolean soundOn) {
		Settings.soundOn = soundOn;
	}

	public static int getRows() {
		return rows;
	}

	public static void setRows(int rows) {
		Settings.rows = rows;
	}

	public static boolean isVibrateOn() {
		return vibrateOn;
	}

	public static void setVibrateOn(boolean vibrateOn) {
		Settings.vibrateOn = vibrateOn;
	}

	public static boolean isHintsOn() {
		return hintsOn;
	}

	public static void setHintsOn(boolean hintsOn) {
		Settings.hintsOn = hintsOn;
	}

	public static void setLevel(int lev)
	{
		level=lev;
	
	}
	
	public static void setCount(int lev)
	{
		count=lev;
	}

	public  static int getDirection() {
		return direction;
	}

	

	public static float getScale() {
		return scale;
	}

	public static void setScale(float scale) {
		Settings.scale = scale;
	}

	public static boolean isCustomBackground() {
		return customBackground;
	}

	public static void setCustomBackground(boolean customBackground) {
		Settings.customBackground = customBackground;
	}

	public static String getCustomPath() {
		return customPath;
	}

	public static void setCustomPath(String customPath) {
		Settings.customPath = customPath;
	}
	
	
		
	
}

package cmm.settings;

/**
 * Process-wide settings held in static fields. Nothing here persists them, so every value returns
 * to the default below when the process restarts.
 */
public  final class Settings {



	/**
	 * Public as well as exposed through accessors, so code can change it without going through
	 * setTapCount.
	 */
	public static int tapCount;
	
	public static int coinCount;
	
	/**
	 * Boxed, so setLastTime accepts null, and callers that unbox the getter's result would then
	 * throw.
	 */
	private  static Long lastTime=0L;

	/**
	 * Grid defaults, with cell size and spacing in the same unitless ints the accessors pass
	 * through.
	 */
	private static int rows=30;
	private static int cellSize=30;
	private static int spacing=2;

	private static boolean soundOn = true;

	private static boolean vibrateOn = true;

	private static boolean hintsOn = true;
	private static boolean debugMode=false;
	
	/**
	 * Defaults to "-"; setSeparator accepts any string, including null.
	 */
	private static String separator="-";
	
	private static int level=0;
	
	private static int stage=1;

	private static int count=0;
	
	private static float scale=1;
	
	private static int columns=4;
	public static int getTapCount() {
		return tapCount;
	}

	public static void setTapCount(int tapCount) {
		Settings.tapCount = tapCount;
	}

	public static int getCoinCount() {
		return coinCount;
	}

	public static void setCoinCount(int coinCount) {
		Settings.coinCount = coinCount;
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
	
	/**
	 * The parameter is named lev but sets count, not level.
	 */
	public static void setCount(int lev)
	{
		count=lev;
	}

	public  static int getColumns() {
		return columns;
	}

	

	public static float getScale() {
		return scale;
	}

	public static void setScale(float scale) {
		Settings.scale = scale;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode) {
		Settings.debugMode = debugMode;
	}

	public static String getSeparator() {
		return separator;
	}

	public static void setSeparator(String separator) {
		Settings.separator = separator;
	}
	
	
		
	
}

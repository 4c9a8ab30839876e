package cmm.d;

/**
 * Type of AppState.adTracker; nothing in the app sets or reads it.
 */
public class AdTracker {
}

package cmm.d;

/**
 * Type of AppState.promoAd; nothing in the app sets or reads it.
 */
public class PromoAd {
}

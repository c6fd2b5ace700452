/*
 * Holds ad unit IDs, the app ID, privacy-policy text and flags as mutable static fields shared
 * across the process. AppDataManager copies fetched values in, and the native ad loaders read the
 * IDs when they build requests.
 */
package unnamed;

public final class AdIds {
    public static boolean adsDisabled = false;

    public static String privacyPolicy = "";

    public static String appId = "YOUR_ADMOB_APP_ID";

    public static String bannerAdId = "YOUR_BANNER_AD_UNIT_ID";

    public static String unifiedNativeAdId = "YOUR_UNIFIED_NATIVE_AD_UNIT_ID";

    public static String appInstallAdId = "YOUR_APP_INSTALL_AD_UNIT_ID";

    public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String secondaryAdId = "YOUR_SECONDARY_AD_UNIT_ID";

    /**
     * Empty until AppDataManager.fetchAppData copies a matching record's value in; once non-empty,
     * a later fetch does not replace it.
     */
    public static String fbNativeId = "";
    public static String fbNativeBannerId = "";
    public static String fbInterstitialId = "";
    public static String fbBannerId = "";

    /**
     * Checked by AppDataManager before it calls FB_Google_Intertitial.loadAdMobAd.
     */
    public static boolean interstitialInitialized = false;
}

/*
 * Process-wide static state shared by StandardMethods. It holds default ad settings until Firebase
 * overwrites them, the live interstitial objects that listeners and show methods look up, and
 * cached content for the more-apps list and the built-in dialog.
 */
package best.guide.whatsappguide.standartpackage;

import com.facebook.ads.InterstitialAd;

import java.util.List;

public class StandardValues {
    public static boolean isEnableSplashAdmobInterstitial = true;
    public static boolean isEnableSplashFaceInterstitial = true;
    public static boolean isEnablePolicyAdmobInterstitial = true;
    public static boolean isEnablePolicyFaceInterstitial = true;
    public static boolean isEnableInAppFaceInterstitial = true;

    public static int inAppFaceInterstitialPercent = 50; // chance in percent to show the in-app interstitial

    /**
     * Replaced from Firebase only while isPermittedNativeAdFreqChange is true.
     */
    public static int faceNativeAdFreq = 3;
    public static boolean isPermittedNativeAdFreqChange = true;

    public static String faceAdsHash = "YOUR_TEST_DEVICE_HASH";

    public static com.google.android.gms.ads.InterstitialAd splashAdmobInterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd policyAdmobInterstitialAd;

    public static InterstitialAd splashFaceInterstitialAd;
    public static InterstitialAd policyFaceInterstitialAd;
    public static InterstitialAd inAppFaceInterstitialAd;
    /**
     * Set when an in-app load fails; showInAppFaceInterstitial reloads only while this is true.
     */
    public static boolean inAppFaceAdErr = false;

    /**
     * Null until getMoreAppsFromFirebase runs. Each entry is name, imageUrl, link.
     */
    public static List<String[]> moreApps;

    public static String builtInAdBody;
    public static String builtInAdTitle;
    public static String builtInAdLink;
    public static String builtInAdPositiveButton;
    public static String builtInAdNegativeButton;
}

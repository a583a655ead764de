/*
 * Static helpers that drive the app's remote settings and ad flow, keeping all state in
 * StandardValues fields. Settings are read once from Firebase nodes and overwrite the defaults, so
 * a toggle affects only ads loaded after the read returns. The splash flow loads both
 * interstitials, then shows one once its 3-second timer and the Facebook ad's outcome have both
 * arrived, and opens PolicyActivity afterwards. The policy flow shows the AdMob ad, then the
 * Facebook one, then opens MainActivity. Other helpers share the app, open links, add banners,
 * show an in-app interstitial by chance and show a remotely configured dialog.
 */
package best.guide.whatsappguide.standartpackage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;

import best.guide.whatsappguide.MainActivity;
import best.guide.whatsappguide.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Random;

public class StandardMethods {
    /**
     * Counts the splash gates passed. One comes from the 3-second timer and one from the Facebook
     * splash ad loading, failing or being disabled; showSplashAds acts only once the count reaches
     * 2.
     */
    private static int splashShowAdCount = 0;

    /**
     * Reads the initialValues node once and copies each flag and number into StandardValues.
     * faceNativeAdFreq is overwritten only while isPermittedNativeAdFreqChange is true. A
     * cancelled read leaves every default in place.
     */
    public static void getInitialValuesFromFirebase() {

        // initial values
        FirebaseDatabase.getInstance().getReference().child("initialValues").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                StandardValues.isEnableSplashAdmobInterstitial = dataSnapshot.child("isEnableSplashAdmobInterstitial").getValue(Boolean.class);
                StandardValues.isEnableSplashFaceInterstitial = dataSnapshot.child("isEnableSplashFaceInterstitial").getValue(Boolean.class);
                StandardValues.isEnablePolicyAdmobInterstitial = dataSnapshot.child("isEnablePolicyAdmobInterstitial").getValue(Boolean.class);
                StandardValues.isEnablePolicyFaceInterstitial = dataSnapshot.child("isEnablePolicyFaceInterstitial").getValue(Boolean.class);
                StandardValues.isEnableInAppFaceInterstitial = dataSnapshot.child("isEnableInAppFaceInterstitial").getValue(Boolean.class);
                StandardValues.inAppFaceInterstitialPercent = dataSnapshot.child("inAppFaceInterstitialPercent").getValue(Integer.class);
                if (StandardValues.isPermittedNativeAdFreqChange) {
                    StandardValues.faceNativeAdFreq = dataSnapshot.child("faceNativeAdFreq").getValue(Integer.class);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Replaces moreApps with an empty list before the read starts, so readers see an empty list,
     * not stale entries, until the data arrives.
     */
    public static void getMoreAppsFromFirebase() {
        StandardValues.moreApps = new ArrayList<String[]>();
        FirebaseDatabase.getInstance().getReference().child("moreApps").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children are keyed "1", "2", … and read in order until the first missing key.
                // For keys 1, 2 and 4 only two entries are added, because the loop stops at 3.
                int index = 1;
                while(dataSnapshot.child(""+index).exists())
                {
                    String name = dataSnapshot.child(""+index).child("name").getValue(String.class);
                    String link = dataSnapshot.child(""+index).child("link").getValue(String.class);
                    String imageUrl = dataSnapshot.child(""+index).child("imageUrl").getValue(String.class);
                    // Stored as name, imageUrl, link. This is not the order they are read, so
                    // readers of moreApps must index by this layout.
                    String[] app = new String[]{name,imageUrl,link};
                    StandardValues.moreApps.add(app);
                    index++;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Entry point for the splash screen. It resets the gate counter, arms the 3-second timer, then
     * creates both splash interstitials and loads each one only if it is enabled. Both ad objects
     * are created even when disabled, so the listeners and showSplashAds always find them
     * non-null.
     */
    public static void loadAndShowSplashAds(final Activity activity) {
        // Reset so a second call, for example after the splash is recreated, starts counting gates
        // from zero again.
        splashShowAdCount = 0;
        // show ads
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashShowAdCount++;
                showSplashAds(activity);
            }
        }, 3000);

        //facebook splash ad
        StandardValues.splashFaceInterstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_inter_splash));
        // Registers the configured hash as a test device with the ad library before the load
        // request goes out.
        AdSettings.addTestDevice(StandardValues.faceAdsHash);
        if (StandardValues.isEnableSplashFaceInterstitial) {
            StandardValues.splashFaceInterstitialAd.loadAd();
        } else {
            // With this ad disabled there is no load callback to wait for, so its gate counts as
            // passed at once and the timer alone decides when the splash moves on.
            splashShowAdCount++;
            showSplashAds(activity);
        }
        StandardValues.splashFaceInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After the Facebook ad closes, the AdMob ad gets a turn if it is enabled and
                // loaded. Its own close listener then opens the policy page; otherwise the page
                // opens here.
                if (StandardValues.isEnableSplashAdmobInterstitial && StandardValues.splashAdmobInterstitialAd != null && StandardValues.splashAdmobInterstitialAd.isLoaded()) {
                    StandardValues.splashAdmobInterstitialAd.show();
                } else {
                    gotoPolicyPage(activity);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load still passes this gate, so a failure never holds the splash past
                // the timer. showSplashAds then finds the ad not loaded and tries AdMob or moves
                // on.
                splashShowAdCount++;
                showSplashAds(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Example: if the ad loads after 1 s, the count is 1 and nothing shows; the timer
                // at 3 s makes it 2 and the ad shows. If the ad loads after 5 s, the timer made it
                // 1 and this call makes it 2.
                splashShowAdCount++;
                showSplashAds(activity);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        // admob splash ad
        StandardValues.splashAdmobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        StandardValues.splashAdmobInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_inter_splash));
        if (StandardValues.isEnableSplashAdmobInterstitial) {
            // The AdMob load result is not part of the gate count. This ad shows only if it has
            // finished loading by the time showSplashAds or the Facebook dismiss handler checks
            // it.
            StandardValues.splashAdmobInterstitialAd.loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());
        }
        StandardValues.splashAdmobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the AdMob ad is the last splash step, whether it was shown directly or
                // after the Facebook ad.
                gotoPolicyPage(activity);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Called at each gate increment but acts only from the second one. The isFinishing check
     * matters because the timer and ad callbacks can still fire after the splash has closed.
     */
    private static void showSplashAds(Activity activity) {
        // Facebook is preferred over AdMob; if neither is loaded, the policy page opens so the
        // user is never stuck on the splash. Nothing opens once the user has left the splash.
        if(splashShowAdCount >= 2 && !activity.isFinishing()) {
            if (StandardValues.isEnableSplashFaceInterstitial && StandardValues.splashFaceInterstitialAd != null && StandardValues.splashFaceInterstitialAd.isAdLoaded()) {
                StandardValues.splashFaceInterstitialAd.show();
            } else if (StandardValues.isEnableSplashAdmobInterstitial && StandardValues.splashAdmobInterstitialAd != null && StandardValues.splashAdmobInterstitialAd.isLoaded()) {
                StandardValues.splashAdmobInterstitialAd.show();
            } else {
                gotoPolicyPage(activity);
            }
        }
    }

    /**
     * Finishing the caller removes the splash from the back stack, so Back on the policy screen
     * does not return to it.
     */
    public static void gotoPolicyPage(Activity activity) {
        activity.startActivity(new Intent(activity, PolicyActivity.class));
        activity.finish();
    }

    /**
     * Called from PolicyActivity.onCreate. It creates both policy interstitials and loads each
     * only if it is enabled. Their listeners chain the display order: AdMob, then Facebook, then
     * MainActivity.
     */
    public static void loadPolicyAds(final Activity activity) {
        // admob policy ad
        StandardValues.policyAdmobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        StandardValues.policyAdmobInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_inter_policy));
        if (StandardValues.isEnablePolicyAdmobInterstitial) {
            StandardValues.policyAdmobInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        StandardValues.policyAdmobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Once AdMob closes, the Facebook ad shows if it is ready, and its dismiss handler
                // opens MainActivity; otherwise MainActivity opens here.
                if (StandardValues.isEnablePolicyFaceInterstitial && StandardValues.policyFaceInterstitialAd != null && StandardValues.policyFaceInterstitialAd.isAdLoaded()) {
                    StandardValues.policyFaceInterstitialAd.show();
                } else {
                    gotoMainActivity(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        // face policy ad
        StandardValues.policyFaceInterstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_inter_policy));
        if (StandardValues.isEnablePolicyFaceInterstitial) {
            StandardValues.policyFaceInterstitialAd.loadAd();
        }
        StandardValues.policyFaceInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                gotoMainActivity(activity);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are only logged. The show paths check isAdLoaded and fall back to
                // MainActivity.
                System.out.println("face error: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    /**
     * Runs when accept is tapped. A loaded AdMob ad shows at once, and with both networks disabled
     * the app moves straight on. Otherwise it waits 2 seconds for a load and checks again: AdMob
     * first, then Facebook, then MainActivity. The immediate branch never shows the Facebook ad;
     * it shows only after the wait or after AdMob closes.
     */
    public static void showPolicyAds(final Activity activity) {
        if (StandardValues.isEnablePolicyAdmobInterstitial && StandardValues.policyAdmobInterstitialAd != null && StandardValues.policyAdmobInterstitialAd.isLoaded()) {
            StandardValues.policyAdmobInterstitialAd.show();
        } else if (!StandardValues.isEnablePolicyAdmobInterstitial && !StandardValues.isEnablePolicyFaceInterstitial) {
            gotoMainActivity(activity);
        } else {
            Handler handler = new Handler();
            // Example: AdMob enabled but still loading at the tap, and it finishes 1 s later.
            // After 2 s it is loaded and shows; if neither ad is ready by then, MainActivity
            // opens.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (StandardValues.isEnablePolicyAdmobInterstitial && StandardValues.policyAdmobInterstitialAd != null && StandardValues.policyAdmobInterstitialAd.isLoaded()) {
                        StandardValues.policyAdmobInterstitialAd.show();
                    } else if (StandardValues.isEnablePolicyFaceInterstitial && StandardValues.policyFaceInterstitialAd != null && StandardValues.policyFaceInterstitialAd.isAdLoaded()) {
                        StandardValues.policyFaceInterstitialAd.show();
                    } else {
                        gotoMainActivity(activity);
                    }
                }
            }, 2000);
        }
    }

    private static void gotoMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the policy screen keeps Back on the main screen from returning to it.
        activity.finish();
    }

    /**
     * Opens the system chooser with a plain-text message that includes the app's store page, built
     * from its package name, and uses the app name as the subject.
     */
    public static void shareApp(Activity activity) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "check this out: https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public static void openUrl(Activity activity, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
    }

    /**
     * source must be the id of a RelativeLayout in the activity's current layout. A new banner is
     * appended to it and loaded on each call, so calling it twice adds two banners.
     */
    public static void loadFaceBanner(Activity activity, int source) {
        AdView adView = new AdView(activity, activity.getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        RelativeLayout relativeLayout = activity.findViewById(source);
        relativeLayout.addView(adView);
        adView.loadAd();
    }

    /**
     * Creates the in-app interstitial and loads it when enabled. It is reloaded after every
     * dismissal so an ad is ready for the next showInAppFaceInterstitial. inAppFaceAdErr marks a
     * failed load so the show call knows to retry.
     */
    public static void loadInAppFaceInterstitial(Activity activity) {
        StandardValues.inAppFaceInterstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_inter_inapp));
        if (StandardValues.isEnableInAppFaceInterstitial) {
            StandardValues.inAppFaceInterstitialAd.loadAd();
            StandardValues.inAppFaceAdErr = false;
        }
        StandardValues.inAppFaceInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads right after dismissal, so the next show can work without another load
                // call.
                StandardValues.inAppFaceInterstitialAd.loadAd();
                StandardValues.inAppFaceAdErr = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the error flag is set here; the retry waits for the next
                // showInAppFaceInterstitial call that passes the random roll.
                StandardValues.inAppFaceAdErr = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    /**
     * Shows the ad with a chance of inAppFaceInterstitialPercent. nextInt(100)+1 gives 1..100, so
     * with 50 the rolls 1–50 pass, 50 of 100. A value of 0 never passes and 100 or more always
     * does.
     */
    public static void showInAppFaceInterstitial(Activity activity) {
        if (StandardValues.isEnableInAppFaceInterstitial) {
            Random random = new Random();
            int percent = random.nextInt(100) + 1;
            if (percent <= StandardValues.inAppFaceInterstitialPercent) {
                if (StandardValues.inAppFaceInterstitialAd != null && StandardValues.inAppFaceInterstitialAd.isAdLoaded()) {
                    StandardValues.inAppFaceInterstitialAd.show();
                } else {
                    // If the ad is not ready, loading is retried only after a failure; a load
                    // still in progress is left alone rather than restarted.
                    if (StandardValues.inAppFaceInterstitialAd != null && StandardValues.inAppFaceAdErr) {
                        StandardValues.inAppFaceInterstitialAd.loadAd();
                        StandardValues.inAppFaceAdErr = false;
                    }
                }
            }
        }
    }

    /**
     * Reads the builtInAd node once. When isEnable is true it caches the dialog texts in
     * StandardValues and shows them through showAlertDialog.
     */
    public static void getShowBuiltInAdDataFromFirebaseAndShow(final Activity activity) {
        FirebaseDatabase.getInstance().getReference().child("builtInAd").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean isEnable = dataSnapshot.child("isEnable").getValue(Boolean.class);
                if (isEnable) {
                    StandardValues.builtInAdBody = dataSnapshot.child("body").getValue(String.class);
                    StandardValues.builtInAdTitle = dataSnapshot.child("title").getValue(String.class);
                    StandardValues.builtInAdLink = dataSnapshot.child("link").getValue(String.class);
                    StandardValues.builtInAdPositiveButton = dataSnapshot.child("positiveButton").getValue(String.class);
                    StandardValues.builtInAdNegativeButton = dataSnapshot.child("negativeButton").getValue(String.class);
                    showAlertDialog(activity, StandardValues.builtInAdTitle, StandardValues.builtInAdBody, StandardValues.builtInAdLink, StandardValues.builtInAdPositiveButton, StandardValues.builtInAdNegativeButton);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Does nothing if the activity is finishing, because the asynchronous read may return after
     * the user has left. The positive button opens link; the negative one only closes the dialog.
     */
    public static void showAlertDialog(final Activity activity, String title, String body, final String link, String positiveButton, String negativeButton) {
        if(!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(body)
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openUrl(activity, link);
                        }
                    })
                    .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .show();
        }
    }

}

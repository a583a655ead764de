/*
 * Drives the app's startup under Robolectric: the launcher named by the manifest's launch intent,
 * the remote values it reads from a JSON database file the test writes, its timed hand-off to
 * PolicyActivity, and the policy page's delayed accept button leading to MainActivity. Each delay
 * is checked by idling the main looper to just before it and then past it, so an early or a late
 * start fails.
 */
package best.guide.whatsappguide;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import best.guide.whatsappguide.standartpackage.PolicyActivity;
import best.guide.whatsappguide.standartpackage.StandardValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherAppliesRemoteValuesAndOpensOnePolicyPageAfterThreeSecondsEachLaunch() throws Exception {
        // The moreApps keys are written '2' before '1', so the final checks show the list is
        // ordered by key rather than by file order.
        TestDatabase.use("{'initialValues': {'isEnableSplashAdmobInterstitial': false, 'isEnableSplashFaceInterstitial': true,"
                + " 'isEnablePolicyAdmobInterstitial': false, 'isEnablePolicyFaceInterstitial': true, 'isEnableInAppFaceInterstitial': false,"
                + " 'inAppFaceInterstitialPercent': 70, 'faceNativeAdFreq': 5},"
                + " 'moreApps': {'2': {'name': 'Second', 'imageUrl': 'i2', 'link': 'l2'}, '1': {'name': 'First', 'imageUrl': 'i1', 'link': 'l1'}}}");
        // Without this flag the remote faceNativeAdFreq is not applied, as the pinned-frequency
        // check in TopBarTest shows, and the check for 5 below would fail.
        StandardValues.isPermittedNativeAdFreqChange = true;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("best.guide.whatsappguide");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // A second launch in the same process must again start exactly one PolicyActivity after
        // three seconds.
        for (int run = 0; run < 2; run++) {
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            // 2900 ms is just short of the three-second splash delay, so nothing has started yet;
            // the next 100 ms reaches it.
            ShadowLooper.idleMainLooper(2900, MILLISECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            assertEquals(PolicyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // getNextStartedActivity consumes what it returns, so a second null proves there was
            // only one start.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());
        }
        assertFalse(StandardValues.isEnableSplashAdmobInterstitial);
        assertFalse(StandardValues.isEnablePolicyAdmobInterstitial);
        assertFalse(StandardValues.isEnableInAppFaceInterstitial);
        assertEquals(70, StandardValues.inAppFaceInterstitialPercent);
        assertEquals(5, StandardValues.faceNativeAdFreq);
        assertEquals(2, StandardValues.moreApps.size());
        assertArrayEquals(new String[]{"First", "i1", "l1"}, StandardValues.moreApps.get(0));
        assertArrayEquals(new String[]{"Second", "i2", "l2"}, StandardValues.moreApps.get(1));
    }

    @Test
    public void acceptShowsAfterHalfASecondAndLeadsToMainScreenOnceAdsFail() {
        // InterstitialAd answers every load with a no-fill error posted to the main looper, so
        // enabling the policy ads drives their failure path.
        StandardValues.isEnablePolicyAdmobInterstitial = true;
        StandardValues.isEnablePolicyFaceInterstitial = true;
        PolicyActivity policy = Robolectric.setupActivity(PolicyActivity.class);
        View accept = policy.findViewById(R.id.accept_button);
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        assertEquals(View.INVISIBLE, accept.getVisibility());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(View.VISIBLE, accept.getVisibility());

        accept.performClick();
        // 1999 ms and then 1 ms more shows MainActivity starts exactly two seconds after the tap.
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertNull(shadowOf(policy).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }
}

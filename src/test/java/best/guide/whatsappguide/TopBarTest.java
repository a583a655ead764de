/*
 * Tests MainActivity's top-bar menu under Robolectric (more apps, share, privacy policy), the
 * announcement dialog driven by the database's builtInAd node, the banners on the main and content
 * screens, and how remote values are read, including an unreadable file, a gap in the moreApps
 * keys and the pinned native-ad frequency. Each test first writes its own database JSON through
 * TestDatabase and then starts the activity; dialog and tap read the latest dialog and press its
 * buttons.
 */
package best.guide.whatsappguide;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.guide.whatsappguide.standartpackage.MoreApps;
import best.guide.whatsappguide.standartpackage.StandardMethods;
import best.guide.whatsappguide.standartpackage.StandardValues;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {
    /**
     * Turns the announcement off so no dialog opens at start and ShadowDialog.getLatestDialog
     * reflects only what the test opens.
     */
    private static final String NO_ANNOUNCEMENT = "'builtInAd': {'isEnable': false}";

    private static MainActivity startMain(String database) throws Exception {
        // The file is written before the activity is created because MainActivity reads the
        // database during creation, as the announcement test shows by finding its dialog right
        // after.
        TestDatabase.use(database);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent tap(AlertDialog dialog, int button, MainActivity main) {
        dialog.getButton(button).performClick();
        // Idling runs anything the click posted before the started intent is read; null means
        // nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void moreAppsListsEachAppWithItsIconAndOpensItsLink() throws Exception {
        // A file URL to a drawable in the source tree gives Picasso a real image without network;
        // the path is relative to the test's working directory.
        String icon = "file://" + new File("src/main/res/drawable/navigation_icon.png").getAbsolutePath();
        MainActivity main = startMain("{'moreApps': {'1': {'name': 'One', 'imageUrl': '" + icon + "', 'link': 'https://example.com/one'},"
                + " '2': {'name': 'Two', 'imageUrl': '" + icon + "', 'link': 'https://example.com/two'}}, " + NO_ANNOUNCEMENT + "}");
        // The splash screen, which makes this call, is skipped here, so the list is fetched by
        // hand.
        StandardMethods.getMoreAppsFromFirebase();
        ShadowLooper.idleMainLooper();

        shadowOf(main).clickMenuItem(R.id.action_moreapps);
        MoreApps more = Robolectric.buildActivity(MoreApps.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = more.findViewById(R.id.moreAppsList);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 holds 'Two' because entries follow their numeric keys.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Two", ((TextView) row.findViewById(R.id.name)).getText().toString());
        ImageView iconView = row.findViewById(R.id.icon);
        // Picasso loads off the main thread and delivers the drawable through the main looper, so
        // the loop both sleeps real time and idles the looper, giving up after 100 tries, about 2
        // s of sleeping.
        for (int wait = 0; wait < 100 && iconView.getDrawable() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, MILLISECONDS);
        }
        assertNotNull("the icon loads from imageUrl", iconView.getDrawable());

        // The tap passes the third element, the link, to openUrl, which starts an ACTION_VIEW
        // intent for it.
        list.performItemClick(row, 1, 1);
        Intent view = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/two"), view.getData());
    }

    @Test
    public void shareSendsTheStoreLinkInAChooser() throws Exception {
        MainActivity main = startMain("{" + NO_ANNOUNCEMENT + "}");
        shadowOf(main).clickMenuItem(R.id.action_shareapp);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the text is checked: it must name this app's package in the store's
        // details?id= form.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=best.guide.whatsappguide"));
        assertEquals(main.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void privacyPolicyReadOpensThePolicyAndLaterOnlyCloses() throws Exception {
        MainActivity main = startMain("{" + NO_ANNOUNCEMENT + "}");
        shadowOf(main).clickMenuItem(R.id.action_privacypolicy);
        // Read starts a view intent whose package_name query parameter is this app; a second
        // opening answered with Later starts nothing and dismisses the dialog.
        Intent read = tap(dialog(), DialogInterface.BUTTON_POSITIVE, main);
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("best.guide.whatsappguide", read.getData().getQueryParameter("package_name"));

        shadowOf(main).clickMenuItem(R.id.action_privacypolicy);
        AlertDialog later = dialog();
        assertNull(tap(later, DialogInterface.BUTTON_NEGATIVE, main));
        assertFalse(later.isShowing());
    }

    @Test
    public void enabledAnnouncementShowsItsDialogAndOpensItsLink() throws Exception {
        MainActivity main = startMain("{'builtInAd': {'isEnable': true, 'title': 'News', 'body': 'A new guide is out.',"
                + " 'link': 'https://example.com/news', 'positiveButton': 'OPEN', 'negativeButton': 'CLOSE'}}");
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        // The title lives in the appcompat alertTitle view and the body in the platform message
        // view.
        assertEquals("News", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("A new guide is out.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("CLOSE", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("OPEN", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(Uri.parse("https://example.com/news"), tap(dialog, DialogInterface.BUTTON_POSITIVE, main).getData());
    }

    @Test
    public void remoteSettingsApplyEveryValue() throws Exception {
        TestDatabase.use("{" + TestDatabase.initialValues(false, 20, 6) + "}");
        // Permitting the change lets faceNativeAdFreq take the remote 6; without it the local
        // value stays, as the last test shows.
        StandardValues.isPermittedNativeAdFreqChange = true;
        StandardMethods.getInitialValuesFromFirebase();
        ShadowLooper.idleMainLooper();
        assertFalse(StandardValues.isEnableSplashAdmobInterstitial || StandardValues.isEnableSplashFaceInterstitial
                || StandardValues.isEnablePolicyAdmobInterstitial || StandardValues.isEnablePolicyFaceInterstitial
                || StandardValues.isEnableInAppFaceInterstitial);
        assertEquals(20, StandardValues.inAppFaceInterstitialPercent);
        assertEquals(6, StandardValues.faceNativeAdFreq);
    }

    @Test
    public void mainAndContentScreensEachAddABanner() throws Exception {
        MainActivity main = startMain("{" + NO_ANNOUNCEMENT + "}");
        assertTrue(((RelativeLayout) main.findViewById(R.id.faceBannerMain)).getChildAt(0) instanceof AdView);
        ShowContentActivity content = Robolectric.setupActivity(ShowContentActivity.class);
        assertTrue(((RelativeLayout) content.findViewById(R.id.faceBannerShowContent)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void disabledOrUnreadableAnnouncementGapInMoreAppsAndPinnedFrequency() throws Exception {
        startMain("{" + NO_ANNOUNCEMENT + "}");
        assertNull("isEnable false shows no dialog", ShadowDialog.getLatestDialog());

        // A path that does not exist makes the database unreadable; the main screen must still
        // come up and show no announcement.
        System.setProperty("stub.database", "no/such/database.json");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        assertNotNull("an unreadable database still opens the main screen", main.findViewById(R.id.mainViewPager));
        assertNull(ShadowDialog.getLatestDialog());

        // Keys 1, 2 and 4 with 3 missing: reading stops at the first absent key, so only One and
        // Two are kept and Four is dropped.
        TestDatabase.use("{'moreApps': {'1': {'name': 'One'}, '2': {'name': 'Two'}, '4': {'name': 'Four'}}}");
        StandardMethods.getMoreAppsFromFirebase();
        ShadowLooper.idleMainLooper();
        assertEquals("keys stop at the first gap", 2, StandardValues.moreApps.size());

        // MainActivity was created above, which pins the frequency: the remote 5 is ignored and
        // the local 3 stays, while the percent, 40, is still applied.
        StandardValues.faceNativeAdFreq = 3;
        TestDatabase.use("{" + TestDatabase.initialValues(true, 40, 5) + "}");
        StandardMethods.getInitialValuesFromFirebase();
        ShadowLooper.idleMainLooper();
        assertEquals(40, StandardValues.inAppFaceInterstitialPercent);
        assertEquals("the frequency is pinned once MainActivity is created", 3, StandardValues.faceNativeAdFreq);
    }
}

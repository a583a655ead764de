/*
 * Tests MainActivity under Robolectric: the three tab pages of ListTitleFragment lists with ad
 * rows spaced by StandardValues.faceNativeAdFreq, which entry a tapped row opens in
 * ShowContentActivity, the drawer's language switch, the in-app ad reload on a page change, and
 * native ads that arrive late. The helpers share the field main: start sets it, list moves the
 * pager and finds that page's ListView through the fragment manager, row and click read or tap one
 * row, and slide steps the drawer animation frame by frame.
 */
package best.guide.whatsappguide;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import best.guide.whatsappguide.standartpackage.StandardMethods;
import best.guide.whatsappguide.standartpackage.StandardValues;

import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void useSampleDatabase() {
        // Clears any file an earlier test pointed the database at through TestDatabase.use, since
        // system properties are process-wide.
        System.clearProperty("stub.database");
    }

    private ActivityController<MainActivity> start(int faceNativeAdFreq) {
        StandardValues.faceNativeAdFreq = faceNativeAdFreq;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private ListView list(int page) {
        main.mainPageView.setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        // The fragment manager can hold fragments for more than one page, so the one whose
        // position matches is picked.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (((ListTitleFragment) fragment).position == page)
                return ((ListTitleFragment) fragment).listview;
        throw new AssertionError("no list for page " + page);
    }

    /** The row's title, or null for an ad row. */
    private static String row(ListView list, int row) {
        // A null convertView makes the adapter build a fresh row; ad rows have no R.id.title view,
        // so findViewById gives null.
        TextView title = list.getAdapter().getView(row, null, list).findViewById(R.id.title);
        return title == null ? null : title.getText().toString();
    }

    private Intent click(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // getNextStartedActivity returns and consumes the latest start, so it is null when the
        // click opened nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the frames of the drawer's slide, drawing the window as the device would. */
    private void slide() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 50 steps of 16 ms cover 800 ms; DrawerLayout advances its slide while the window draws,
        // so each step is followed by a draw.
        for (int frame = 0; frame < 50; frame++) {
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private void chooseLanguage(int item) {
        main.findViewById(R.id.navigation_icon).performClick();
        slide();
        assertTrue(main.drawer.isDrawerOpen(Gravity.START));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        slide();
        assertFalse(main.drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void tabsListHeadingsWithAdRowsAndPageChangesRetryTheInAppAdAfterItsError() {
        StandardValues.isEnableInAppFaceInterstitial = true;
        // With the ad enabled and the percent at 100, the idle inside start delivers
        // InterstitialAd's no-fill error, which sets inAppFaceAdErr.
        StandardValues.inAppFaceInterstitialPercent = 100;
        start(3);
        assertTrue(StandardValues.inAppFaceAdErr);
        String[][] headings = {Constant.tab1_titles, Constant.tab2_titles, Constant.tab3_titles};
        int[] tabTitles = {R.string.tab1_title, R.string.tab2_title, R.string.tab3_title};
        assertEquals(3, main.mainTab.getTabCount());
        assertTrue("the lists are given room on screen", main.mainPageView.getHeight() > 0);
        for (int page = 0; page < 3; page++) {
            assertEquals(main.getString(tabTitles[page]), main.mainTab.getTabAt(page).getText());
            ListView list = list(page);
            List<String> expected = new ArrayList<>();
            // Builds the expected rows for frequency 3: a null ad row is added whenever the next
            // index would be a multiple of 3, so ads sit at rows 2, 5, 8 and none trails a last
            // heading that does not fill its group; five headings give h0 h1 ad h2 h3 ad h4.
            for (String heading : headings[page]) {
                expected.add(heading);
                if ((expected.size() + 1) % 3 == 0)
                    expected.add(null);
            }
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                rows.add(row(list, i));
            assertEquals(expected, rows);
        }

        // The loop left page 2 showing, so moving to page 1 is a real page change; it clears the
        // error flag at once, and the reload's no-fill error, delivered on the next idle, sets it
        // again.
        main.mainPageView.setCurrentItem(1);
        assertFalse("a page change reloads the in-app ad after its error", StandardValues.inAppFaceAdErr);
        ShadowLooper.idleMainLooper();
        assertTrue(StandardValues.inAppFaceAdErr);
    }

    @Test
    public void tappingATitleOpensItsEntryWithTheRemoteAdFrequency() throws Exception {
        TestDatabase.use("{" + TestDatabase.initialValues(true, 50, 4) + ", 'builtInAd': {'isEnable': false}}");
        // The local 3 is replaced by the remote 4 because the change is permitted and MainActivity
        // has not yet been created.
        StandardValues.faceNativeAdFreq = 3;
        StandardValues.isPermittedNativeAdFreqChange = true;
        StandardMethods.getInitialValuesFromFirebase();
        ShadowLooper.idleMainLooper();
        main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();

        ListView tips = list(1);
        // At frequency 4 ad rows fall at 3, 7, and so on; row 4 is therefore the fourth title, and
        // on page 2 row 5 is the fifth, whose link is tab3_links[4].
        assertNull("an ad row opens nothing", click(tips, 3));
        ShowContentActivity content = Robolectric.buildActivity(ShowContentActivity.class, click(tips, 4)).setup().get();
        assertEquals(main.getString(R.string.tab2_4_heading), content.title.getText().toString());
        assertEquals(main.getString(R.string.tab2_4_text), content.text.getText().toString());
        assertTrue("the text is given room on screen", content.text.getHeight() > 0);

        content = Robolectric.buildActivity(ShowContentActivity.class, click(list(2), 5)).setup().get();
        assertEquals(main.getString(R.string.tab3_5_heading), content.title.getText().toString());
        assertEquals(Constant.tab3_links[4], content.text.getText().toString());
        assertEquals(main.getResources().getColor(R.color.colorPrimaryDark), content.text.getCurrentTextColor());
        content.text.performClick();
        Intent view = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Constant.tab3_links[4]), view.getData());
    }

    @Test
    public void drawerSwitchesTabAndListTitlesInPlaceAndBackToEnglish() {
        start(3);
        // basics is fetched before the switch and read again after it, so the titles must change
        // inside the existing list rather than in a rebuilt one.
        ListView basics = list(0);
        chooseLanguage(R.id.de);
        assertEquals("Grundlagen", main.mainTab.getTabAt(0).getText());
        assertEquals("App installieren", row(basics, 0));
        chooseLanguage(R.id.en);
        assertEquals("Basics", main.mainTab.getTabAt(0).getText());
        assertEquals("Install the app", row(basics, 0));
    }

    @Test
    public void rowToEntryMappingSkipsAdRowsAboveAndBetweenTitlesAtEachFrequency() {
        for (int freq = 2; freq <= 4; freq++) {
            start(freq);
            ListView tips = list(1);
            List<String> opened = new ArrayList<>();
            for (int i = 0; i < tips.getAdapter().getCount(); i++) {
                String title = row(tips, i);
                Intent intent = click(tips, i);
                // At each frequency from 2 to 4, a row opens an entry exactly when it shows a
                // title, the page and pos extras name that same title, and together the rows open
                // every title once, in order.
                assertEquals("row " + i + " at frequency " + freq, title == null, intent == null);
                if (intent != null) {
                    assertEquals(1, intent.getIntExtra("page", -1));
                    assertEquals(title, Constant.tab2_titles[intent.getIntExtra("pos", -1)]);
                    opened.add(title);
                }
            }
            assertEquals(java.util.Arrays.asList(Constant.tab2_titles), opened);
        }
    }

    @Test
    public void languageSwitchReachesListsBuiltBeforeAndAfterIt() {
        start(3);
        chooseLanguage(R.id.fr);
        // Both lists are reached only after the switch, whether the pager had built them already
        // or builds them now.
        assertEquals("Créer un groupe", row(list(1), 0));
        assertEquals("Vidéo : premiers pas", row(list(2), 0));
        chooseLanguage(R.id.en);
    }

    @Test
    public void fewerAdsThanAdRowsLeaveEachRowItsOwnViewAndAdsAfterTheScreenClosesAreDropped() throws Exception {
        ActivityController<MainActivity> controller = start(3);
        ListView basics = list(0);
        ListTitleFragment.ListViewAdapter adapter = (ListTitleFragment.ListViewAdapter) basics.getAdapter();
        // newNativeAd is private, so reflection delivers one ad by hand; at frequency 3 rows 2 and
        // 5 are both ad rows, and with a single ad they must still get separate views.
        Method newNativeAd = ListTitleFragment.ListViewAdapter.class.getDeclaredMethod("newNativeAd", NativeAd.class);
        newNativeAd.setAccessible(true);
        newNativeAd.invoke(adapter, new NativeAd());
        assertNotSame(adapter.getView(2, null, basics), adapter.getView(5, null, basics));

        // Delivering an ad after the activity is destroyed must not throw; the test passes only if
        // this call returns.
        controller.pause().stop().destroy();
        newNativeAd.invoke(adapter, new NativeAd());
    }
}

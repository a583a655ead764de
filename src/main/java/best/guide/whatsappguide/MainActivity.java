/*
 * Hosts the app's main screen: a toolbar with a drawer, three tabs of title lists, and banner,
 * interstitial and Presage ads. onCreate builds the UI, then starts the ad services; onResume asks
 * Presage for an ad each time the screen returns. The drawer's language items change the app
 * locale, rebuild the Constant arrays and push the new titles into every live tab adapter. The
 * toolbar menu leads to more apps, sharing and a privacy policy dialog.
 */
package best.guide.whatsappguide;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import best.guide.whatsappguide.standartpackage.MoreApps;
import best.guide.whatsappguide.standartpackage.StandardMethods;
import best.guide.whatsappguide.standartpackage.StandardValues;

import io.presage.IADHandler;
import io.presage.Presage;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    //Variables
    public ViewPager mainPageView;
    public TabLayout mainTab;
    public PageAdapter pageAdapter;
    public DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Cleared on every creation of this activity, before the UI and the ads are set up.
        StandardValues.isPermittedNativeAdFreqChange = false;

        initializeUI();

        //Presage
        Presage.getInstance().setContext(getBaseContext());
        // Presage gets its context before start is called.
        Presage.getInstance().start();

        //Facebook Banner
        StandardMethods.loadFaceBanner(this,R.id.faceBannerMain);
        // Loaded once here; page changes and list taps later call showInAppFaceInterstitial.
        StandardMethods.loadInAppFaceInterstitial(this);

        //FCM
        StandardMethods.getShowBuiltInAdDataFromFirebaseAndShow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate; each callback only writes a
        // log line.
        Presage.getInstance().adToServe(new IADHandler() {
            @Override
            public void onAdNotFound() {
                Log.i("PRESAGE", "ad not found");
            }

            @Override
            public void onAdFound() {
                Log.i("PRESAGE", "ad found");
            }

            @Override
            public void onAdClosed() {
                Log.i("PRESAGE", "ad closed");
            }

            @Override
            public void onAdError(int errorCode) {
                Log.i("PRESAGE", String.format("error with code %d", errorCode));
            }

            @Override
            public void onAdDisplayed() {
                Log.i("PRESAGE", "ad displayed");
            }
        });
    }

    private void initializeUI() {
        //Sets Top Bar
        drawer = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title text is hidden because the tab strip and custom toolbar views fill the bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // The toggle's own hamburger icon is turned off, so the navigation_icon view below is the
        // way to open the drawer.
        toggle.setDrawerIndicatorEnabled(false);

        //Tool Bar Navigation
        ImageView navigationIcon = findViewById(R.id.navigation_icon);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens when closed, so a tap on an open drawer does nothing.
                if(!drawer.isDrawerOpen(Gravity.START))
                    drawer.openDrawer(Gravity.START);
            }
        });

        //Main Tabs
        Constant.setArrays(this);
        mainPageView = findViewById(R.id.mainViewPager);
        mainTab = findViewById(R.id.mainTabs);
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        mainPageView.setAdapter(pageAdapter);
        mainTab.setupWithViewPager(mainPageView);
        // Each selected page, by swipe or tab tap, triggers an interstitial attempt.
        mainPageView.setOnPageChangeListener(
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    StandardMethods.showInAppFaceInterstitial(MainActivity.this);
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            }
        );

        //Navigation View
        NavigationView mainNavigationView = findViewById(R.id.nav_view);
        // A null tint list keeps each menu icon in its own colours instead of the default tint.
        mainNavigationView.setItemIconTintList(null);
        mainNavigationView.setNavigationItemSelectedListener(
            new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Each language item maps to a language code; an id not listed changes
                    // nothing, yet the drawer still closes and the event counts as handled.
                    switch (item.getItemId()) {
                        case R.id.ar:
                            updateLang("ar");
                            break;
                        case R.id.de:
                            updateLang("de");
                            break;
                        case R.id.en:
                            updateLang("en");
                            break;
                        case R.id.es:
                            updateLang("es");
                            break;
                        case R.id.fr:
                            updateLang("fr");
                            break;
                        case R.id.hi:
                            updateLang("hi");
                            break;
                        case R.id.ja:
                            updateLang("ja");
                            break;
                        case R.id.pt:
                            updateLang("pt");
                            break;
                        case R.id.ru:
                            updateLang("ru");
                            break;
                        case R.id.tr:
                            updateLang("tr");
                            break;
                        case R.id.zh:
                            updateLang("zh");
                            break;
                    }
                    drawer.closeDrawer(Gravity.START);
                    return true;
                }
            }
        );
    }

    private void updateLang(String lang_key)
    {
        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Only the language is set; a code such as "zh" carries no country.
        conf.locale = new Locale(lang_key);
        res.updateConfiguration(conf, dm);
        // Makes the tab strip fetch the page titles again, which now come from the new locale's
        // strings.
        pageAdapter.notifyDataSetChanged();

        // Must come after updateConfiguration, otherwise getString would still return the old
        // language.
        Constant.setArrays(this);

        // A slot is null when its tab's view does not exist yet or was destroyed; such a tab picks
        // up the new arrays when its view is next created.
        if(ListTitleFragment.adapters[0]!=null)
            ListTitleFragment.adapters[0].notifyDataSetChanged(Constant.tab1_titles);
        if(ListTitleFragment.adapters[1]!=null)
            ListTitleFragment.adapters[1].notifyDataSetChanged(Constant.tab2_titles);
        if(ListTitleFragment.adapters[2]!=null)
            ListTitleFragment.adapters[2].notifyDataSetChanged(Constant.tab3_titles);
    }

    //Top bar menu creation
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_top_bar_action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Top bar menu actions
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item not listed goes to the superclass, whose answer is returned.
        boolean isHandled = true;
        switch(item.getItemId()){
            case R.id.action_moreapps:
                gotoMoreApps();
                break;
            case R.id.action_shareapp:
                gotoShareApp();
                break;
            case R.id.action_privacypolicy:
                gotoPrivacyPolicy();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    private void gotoPrivacyPolicy()
    {
        // Passes a title, a message, the policy link and the READ and LATER texts to
        // StandardMethods.showAlertDialog.
        StandardMethods.showAlertDialog(this, "Privacy Policy", "Please go to privacy policy page and read!!!",
                "http://www.oneaudience.com/privacy/?package_name=best.guide.whatsappguide", "READ", "LATER");
    }

    private void gotoShareApp()
    {
        StandardMethods.shareApp(MainActivity.this);
    }

    private void gotoMoreApps()
    {
        startActivity(new Intent(this, MoreApps.class));
    }
    
    //Main tab adapter
    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // FragmentPagerAdapter calls this only for a position that has no fragment yet, so
            // each tab gets its index once per fragment manager.
            return ListTitleFragment.newInstance(pos);
        }

        @Override
        public int getCount() {
            // Must match the three slots of ListTitleFragment.adapters and the three Constant
            // tabs.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch (position) {
                case 0: title = getString(R.string.tab1_title);
                    break;
                case 1: title = getString(R.string.tab2_title);
                    break;
                case 2: title = getString(R.string.tab3_title);
                    break;
                // Unreachable while getCount stays 3.
                default: title = super.getPageTitle(position);
            }
            return title;
        }
    }
}

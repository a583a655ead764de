package best.guide.whatsappguide.standartpackage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import best.guide.whatsappguide.R;

/**
 * The launcher: reads the remote settings and the more-apps list, then leaves for the policy page
 * once the splash ads are done.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        StandardMethods.getInitialValuesFromFirebase();
        StandardMethods.getMoreAppsFromFirebase();
        StandardMethods.loadAndShowSplashAds(this);
    }
}

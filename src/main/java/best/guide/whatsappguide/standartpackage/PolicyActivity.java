/*
 * Shows the policy screen, starts loading the policy interstitials as it is created, and reveals
 * the accept button half a second later. Tapping accept disables the button and hands off to the
 * policy ad sequence, which ends by opening the main screen.
 */
package best.guide.whatsappguide.standartpackage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import best.guide.whatsappguide.R;

public class PolicyActivity extends AppCompatActivity {
    ImageView acceptButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        // load ads
        StandardMethods.loadPolicyAds(this);

        acceptButton = findViewById(R.id.accept_button);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                acceptButton.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void acceptTerm(View view) {
        // Disabled first so repeated taps cannot start the ad sequence and its screen change
        // twice.
        acceptButton.setClickable(false);
        // show ads
        StandardMethods.showPolicyAds(this);
    }

}

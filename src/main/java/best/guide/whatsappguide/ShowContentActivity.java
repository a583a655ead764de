/*
 * Shows one entry from the Constant arrays: the tab index ("page") and the entry index ("pos")
 * come from the intent, and both default to 0. The first two tabs show a title and its text; the
 * third shows a title and a link that opens in a viewing app when tapped. It relies on
 * MainActivity having filled Constant, and pos must be inside the chosen tab's array.
 */
package best.guide.whatsappguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import best.guide.whatsappguide.standartpackage.StandardMethods;

public class ShowContentActivity extends AppCompatActivity {


   TextView title;
    TextView text;
    int page, pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_content);
        StandardMethods.loadFaceBanner(this,R.id.faceBannerShowContent);
        page= getIntent().getIntExtra("page",0);
        pos= getIntent().getIntExtra("pos",0);
        title=findViewById(R.id.title);
        text=findViewById(R.id.text);

        // A page outside 0 to 2 leaves both views with their layout text.
        switch (page) {
            case 0:
                title.setText(Constant.tab1_titles[pos]);
                text.setText(Constant.tab1_texts[pos]);
                break;
            case 1:
                title.setText(Constant.tab2_titles[pos]);
                text.setText(Constant.tab2_texts[pos]);
                break;
            case 2:
                title.setText(Constant.tab3_titles[pos]);
                text.setText(Constant.tab3_links[pos]);
                break;
        }


        // Only the third tab's text is a link, so only it gets the link colour and a tap handler.
        if(page==2){
            text.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_VIEW with the parsed link lets the system pick an app that can open
                    // it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.tab3_links[pos])));
                }
            });
        }

    }
}

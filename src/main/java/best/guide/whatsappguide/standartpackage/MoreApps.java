/*
 * Fills a list from StandardValues.moreApps, one row per three-element array: the name as text, an
 * icon Picasso fetches from the second element, and a tap that passes the third element to
 * StandardMethods.openUrl. The click handler indexes the shared list by position rather than
 * asking the adapter, so rows and list entries must keep the same order.
 */
package best.guide.whatsappguide.standartpackage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import best.guide.whatsappguide.R;

import com.squareup.picasso.Picasso;

/**
 * Lists StandardValues.moreApps: each row shows the name and the icon from imageUrl, and a tap
 * opens the app's link.
 */
public class MoreApps extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        ListView listView = findViewById(R.id.moreAppsList);
        // Resource id 0 is passed because getView is overridden and inflates its own row layout,
        // so the adapter's default layout is never used.
        listView.setAdapter(new ArrayAdapter<String[]>(this, 0, StandardValues.moreApps) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null)
                    view = getLayoutInflater().inflate(R.layout.listview_item_more_app, parent, false);
                // Elements are name, imageUrl, link, as getMoreAppsFromFirebase stores them.
                String[] app = getItem(position);
                ((TextView) view.findViewById(R.id.name)).setText(app[0]);
                // Picasso loads in the background and sets the drawable later, so a row can appear
                // before its icon.
                Picasso.with(MoreApps.this).load(app[1]).into((ImageView) view.findViewById(R.id.icon));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StandardMethods.openUrl(MoreApps.this, StandardValues.moreApps.get(position)[2]);
            }
        });
    }
}

/*
 * Shows one tab's list of titles, with a native ad row placed after every run of titles, and opens
 * the content screen for a tapped title. The tab's position arrives as the "pos" argument and
 * chooses which Constant titles array feeds a ListViewAdapter. That adapter is also stored in the
 * static adapters array so MainActivity can later give it translated titles. Ads load
 * asynchronously through NativeAdsManager; each loaded ad becomes a row view and a refresh of the
 * list. Row positions map to title indices by subtracting the number of ad rows before them.
 */
package best.guide.whatsappguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import best.guide.whatsappguide.standartpackage.StandardMethods;
import best.guide.whatsappguide.standartpackage.StandardValues;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class ListTitleFragment extends Fragment {

    //Variables
    int position;
    ListView listview;
    /**
     * Indexed by tab position 0 to 2, matching PageAdapter's three pages; a slot is null while
     * that tab has no live view.
     */
    public static ListViewAdapter[] adapters = new ListViewAdapter[3];
    ListViewAdapter adapter;

    public static ListTitleFragment newInstance (int position){
        Bundle args = new Bundle();
        args.putInt("pos", position);
        ListTitleFragment frag = new ListTitleFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments position stays 0, so the first tab's titles are shown.
        if (getArguments() != null)
            position = getArguments().getInt("pos");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_title, container, false);
        listview = view.findViewById(R.id.listView);

        switch (position) {
            case 0:
                adapter = new ListViewAdapter(Constant.tab1_titles);
                break;
            case 1:
                adapter = new ListViewAdapter(Constant.tab2_titles);
                break;
            case 2:
                adapter = new ListViewAdapter(Constant.tab3_titles);
                break;
        }

        // Publishing the adapter here lets MainActivity.updateLang reach it; onDestroyView clears
        // the slot again.
        adapters[position] = adapter;
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Every faceNativeAdFreq-th row is a native ad; only title rows open content
                if ((pos + 1) % StandardValues.faceNativeAdFreq != 0) {
                    // Removes the ad rows above the tap, e.g. with faceNativeAdFreq 4, row 4 gives
                    // 4 - 5/4 = 3, the fourth title.
                    pos = pos - (pos + 1) / StandardValues.faceNativeAdFreq;
                    // ShowContentActivity reads "page" and "pos" to pick the array and the entry
                    // inside it.
                    startActivity(new Intent(getActivity(), ShowContentActivity.class).putExtra("page", position).putExtra("pos", pos));
                    StandardMethods.showInAppFaceInterstitial(getActivity());
                }
            }
        });

        return view;
    }

    /**
     * Frees this tab's slot so the static array keeps no destroyed fragment or activity alive;
     * onCreateView fills it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer fragment's adapter for the same tab from being wiped by
        // an older one being torn down.
        if (adapters[position] == adapter)
            adapters[position] = null;
    }

    public class ListViewAdapter extends BaseAdapter {

        /**
         * Swapped by notifyDataSetChanged(String[]) after a language change.
         */
        public String[] list;
        private List<NativeAd> nativeAdList = new ArrayList<>();
        private List<View> adViewList = new ArrayList<>();
        private NativeAdsManager nativeAdsManager;
        private int countOfNativeAd;

        public ListViewAdapter(String[] aList)
        {
            list = aList;
            prepareNativeAds();
        }

        private void prepareNativeAds() {
            // One ad row for every faceNativeAdFreq - 1 titles, e.g. 8 titles with a frequency of
            // 4 gives 8 / 3 = 2 ad rows; the frequency must be above 1 or this divides by zero.
            countOfNativeAd = list.length / (StandardValues.faceNativeAdFreq - 1);
            nativeAdsManager = new NativeAdsManager(getContext(), getActivity().getResources().getString(R.string.facebook_native), countOfNativeAd + 1);
            nativeAdsManager.loadAds();
            nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Takes at most countOfNativeAd ads; null ads are skipped, so adViewList may
                    // stay shorter and the missing slots keep their placeholder.
                    for (int i = 0; i < countOfNativeAd; i++) {
                        NativeAd ad = nativeAdsManager.nextNativeAd();
                        if (ad != null) {
                            newNativeAd(ad);
                        }
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                }
            });
        }

        private void newNativeAd(final NativeAd ad) {
            // The ads may arrive after the fragment has left its activity; then there is no list
            // to show them in.
            if (getActivity() == null)
                return;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View adRow = inflater.inflate(R.layout.listview_item_native_ad_container, null);

            // The SDK builds the ad's view; it sits inside a container row so it looks like the
            // list's other rows.
            View adView = NativeAdView.render(getActivity(), ad, NativeAdView.Type.HEIGHT_100);
            LinearLayout nativeAdviewContainer = adRow.findViewById(R.id.nativeAdviewContainer);
            nativeAdviewContainer.addView(adView);

            nativeAdList.add(ad);
            adViewList.add(adRow);
            // Makes the list ask for its rows again, so a slot that showed a placeholder now gets
            // this ad view.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Ad rows are counted before any ad has loaded. Until then they show a placeholder.
            return list.length + countOfNativeAd;
        }

        @Override
        public String getItem(int position) {
            return list[position];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Called from MainActivity.updateLang; countOfNativeAd keeps the value computed from the
         * first list.
         */
        public void notifyDataSetChanged(String[]aList)
        {
            this.list = aList;
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = null;
            if ((position + 1) % StandardValues.faceNativeAdFreq == 0) {
                // Slot numbers start at 1: row faceNativeAdFreq - 1 is slot 1, so the list index
                // is adSlot - 1.
                int adSlot = (position + 1) / StandardValues.faceNativeAdFreq;
                // If this slot's ad has not loaded, this inflates an empty placeholder row; an ad
                // view can stand in one row only.
                item = (adViewList.size() < adSlot || adViewList.get(adSlot - 1) == null) ?
                        LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_empty_native_ad, null) :
                        adViewList.get(adSlot - 1);
            } else {
                // A fresh row is inflated on every call; the recycled view argument is not used.
                item = inflater.inflate(R.layout.listview_item_title, null);
                TextView title = item.findViewById(R.id.title);
                // Same row-to-title mapping as in the click listener, so a tapped row opens the
                // title it displays.
                position = position - (position + 1) / StandardValues.faceNativeAdFreq;
                title.setText(list[position]);
            }
            return item;
        }
    }
}

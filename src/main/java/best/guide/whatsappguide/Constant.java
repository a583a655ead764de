/*
 * Builds, from the activity's current string resources, the static arrays that the three tab lists
 * and the content screen read by index. Each tab has a titles array and a same-length partner
 * array: texts for the first two tabs and links for the third. setArrays must run before any list
 * or content screen reads the arrays, and again after a language change so the strings follow the
 * new locale.
 */
package best.guide.whatsappguide;

import android.app.Activity;

public class Constant {


    /**
     * Every field stays null until setArrays runs; entry i of a titles array pairs with entry i of
     * its texts or links array (6, 8 and 6 entries per tab).
     */
    public static String [] tab1_titles, tab1_texts;
    public static String [] tab2_titles, tab2_texts;
    public static String [] tab3_titles, tab3_links;

    /**
     * Each getString call resolves against the locale active at call time, so the arrays are
     * snapshots; calling this again replaces whole arrays rather than editing them in place.
     */
    public static void setArrays(Activity activity) {
        tab1_titles =  new String[] {
                activity.getString(R.string.tab1_1_heading), activity.getString(R.string.tab1_2_heading), activity.getString(R.string.tab1_3_heading),
                activity.getString(R.string.tab1_4_heading), activity.getString(R.string.tab1_5_heading), activity.getString(R.string.tab1_6_heading)
        };

        tab1_texts =  new String[] {
                activity.getString(R.string.tab1_1_text), activity.getString(R.string.tab1_2_text), activity.getString(R.string.tab1_3_text),
                activity.getString(R.string.tab1_4_text), activity.getString(R.string.tab1_5_text), activity.getString(R.string.tab1_6_text)
        };

        tab2_titles =  new String[] {
                activity.getString(R.string.tab2_1_heading), activity.getString(R.string.tab2_2_heading), activity.getString(R.string.tab2_3_heading), activity.getString(R.string.tab2_4_heading),
                activity.getString(R.string.tab2_5_heading), activity.getString(R.string.tab2_6_heading), activity.getString(R.string.tab2_7_heading), activity.getString(R.string.tab2_8_heading)
        };

        tab2_texts =  new String[] {
                activity.getString(R.string.tab2_1_text), activity.getString(R.string.tab2_2_text), activity.getString(R.string.tab2_3_text), activity.getString(R.string.tab2_4_text),
                activity.getString(R.string.tab2_5_text), activity.getString(R.string.tab2_6_text), activity.getString(R.string.tab2_7_text), activity.getString(R.string.tab2_8_text)
        };

        tab3_titles =  new String[] {
                activity.getString(R.string.tab3_1_heading), activity.getString(R.string.tab3_2_heading), activity.getString(R.string.tab3_3_heading),
                activity.getString(R.string.tab3_4_heading), activity.getString(R.string.tab3_5_heading), activity.getString(R.string.tab3_6_heading)
        };

        // Unlike the other arrays these are fixed strings, so a language change leaves them as
        // they are; the count must stay six to match tab3_titles.
        tab3_links =  new String[] {
                "https://www.youtube.com/watch?v=zMDO4Um7X1E",
                "https://www.youtube.com/watch?v=JAtElA7l1iY",
                "https://www.youtube.com/watch?v=dMktI9fNJsY",
                "https://www.youtube.com/watch?v=ZysQg7S_M_4",
                "https://www.youtube.com/watch?v=j3Da9ScWtkI",
                "https://www.youtube.com/watch?v=5y0VUIekSQM&list=PLnNsDGgS-P31iUFbzcw11GiSzO-4ZgVDh"
        };
    }
}

/*
 * Shows the shared province list in a full-screen popup with a letter bar for jumping to an
 * initial. At construction it builds two structures: letters, one entry per province holding its
 * initial or "#" when the initial repeats, and letterIndex, which maps each initial to its first
 * row. The adapter reads letters to draw headers, and the letter bar's listener reads letterIndex
 * to scroll cityList. A tap closes the popup and reports the province to the listener set through
 * setCityListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.milabex.R;
import com.milabex.activity.WXCApplication;
import com.milabex.view.LetterListViewNoHot;

import java.util.HashMap;

public class CityPopupWindow2 extends PopupWindow {
    CitySelectListener listener;
    private Context context;
    ListView cityList;
    HashMap<String, Integer> letterIndex;
    String[] letters;

    public CityPopupWindow2(Context context, LinearLayout view) {
        super(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        this.context = context;
        // for the user can dismiss by back
        this.setBackgroundDrawable(new BitmapDrawable());

        initViews(view);
    }

    /**
     * Needs letterIndex created first. Initials are compared ignoring case, so "a" after "A" gets
     * "#" and only the first case seen is indexed.
     */
    private void initLetters() {
        // prepare letters
        letters = new String[WXCApplication.provinces.size()];
        String ch = "#";
        for (int i = 0; i < WXCApplication.provinces.size(); i++) {
            String ch2 = WXCApplication.provinces.get(i).getProvinceNameHead().toString().charAt(0) + "";
            if (!ch2.equalsIgnoreCase(ch)) {
                letters[i] = ch2;
                ch = ch2;
                letterIndex.put(letters[i], i);
            } else
                letters[i] = "#";
        }
    }

    private void initViews(LinearLayout view) {
        cityList = (ListView) view.findViewById(R.id.listView);
        letterIndex = new HashMap<>();

        // handle letter click
        LetterListViewNoHot letterBar = (LetterListViewNoHot) view.findViewById(R.id.planeticket_cityitme_myletterlistview);
        letterBar.setLetterChangeListener(new LetterScrollListener(this));

        initLetters();
        cityList.setAdapter(new CityAdapter2(this, context));
        cityList.setOnItemClickListener(new CityItemClickListener2(this));
    }

    public void setCityListener(CitySelectListener listener) {
        this.listener = listener;
    }
}

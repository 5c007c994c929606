/*
 * Draws one row per entry of the shared province list, showing the province name. Rows that begin
 * a new initial also get a letter header taken from the popup's letters array. Rows are recycled
 * through a CityViewHolder2 stored as the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.activity.WXCApplication;

class CityAdapter2 extends BaseAdapter {
    final CityPopupWindow2 popup;
    private Context context;

    public CityAdapter2(CityPopupWindow2 popup, Context context) {
        super();
        this.popup = popup;
        this.context = context;
    }

    public int getCount() {
        // Row count follows WXCApplication.provinces, which must stay the same size as
        // popup.letters for the letters lookup below to hold.
        return WXCApplication.provinces.size();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        CityViewHolder2 viewHolder = null;

        if (view == null) {
            viewHolder = new CityViewHolder2(this);
            view = LayoutInflater.from(context).inflate(R.layout.flight_query_cityitem_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.area_tv);
            viewHolder.letterView = (TextView) view.findViewById(R.id.planeticket_query_cityitem_item_alphatv);
            viewHolder.letterView.setOnClickListener(null);

            view.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder2) view.getTag();
        }

        // The header is hidden first because a recycled row may carry one. "#" marks a row with
        // the same initial as the row above: heads A, A, B give A, #, B, so headers show on rows 0
        // and 2.
        viewHolder.letterView.setVisibility(View.GONE);
        if (!popup.letters[position].equals("#")) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(popup.letters[position]);
        }

        viewHolder.nameView.setText(WXCApplication.provinces.get(position).getProvinceName());
        return view;
    }
}

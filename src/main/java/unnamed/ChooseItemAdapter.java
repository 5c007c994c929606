/*
 * Lists the items of the filter popup's selected group and shows a check image on each item
 * recorded in selectedTags. The adapter keeps no data of its own: count and rows are read from the
 * popup on every call. After changing selectedGroup or selectedTags, the list must be refreshed to
 * redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.R;

class ChooseItemAdapter extends BaseAdapter {
    final FilterPopupWindow parent;

    ChooseItemAdapter(FilterPopupWindow parent) {
        super();
        this.parent = parent;
    }

    public int getCount() {
        // The count comes from the selected group, so it changes whenever selectedGroup does.
        return parent.filrates.get(parent.selectedGroup).items.size();
    }

    public Object getItem(int position) {
        return parent.filrates.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(parent.context).inflate(R.layout.choose_item, null);

        TextView choseItemTv = (TextView) view.findViewById(R.id.chooseItemText);
        ImageView choseItemImg = (ImageView) view.findViewById(R.id.chooseItemImage);
        choseItemTv.setText(parent.filrates.get(parent.selectedGroup).items.get(i).item);
        // The check image and background are reset first because a recycled row may still show a
        // previous item's check.
        choseItemImg.setVisibility(View.GONE);
        view.setBackgroundResource(R.color.tag_bj);

        // selected tags are stored as "group-item"
        if (parent.selectedTags != null) {
            // For example, tag "2-5" checks row 5 only while selectedGroup is 2.
            for (int j = 0; j < parent.selectedTags.size(); j++) {
                // the item is selected: show its check image
                if (parent.selectedTags.get(j).split("-")[0].equals(parent.selectedGroup + "")) {
                    if (parent.selectedTags.get(j).split("-")[1].equals(i + "")) {
                        choseItemImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return view;
    }
}

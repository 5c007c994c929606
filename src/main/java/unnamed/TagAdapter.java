/*
 * List adapter over a fixed array of tag strings, with one tag_dialog_item row per string.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milabex.R;

public class TagAdapter extends BaseAdapter{
	private   Context context;
	private String[] tags;
	
	public TagAdapter(Context context,String[] tags) {
		super();
		this.context =  context;
		this.tags = tags;
	}
	
	@Override
	public int getCount() {
		return tags.length;
	}

	@Override
	public Object getItem(int i) {
		return tags[i];
	}

	@Override
	public long getItemId(int i) {
		// The position is also used as the item id.
		return i;
	}

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given. The text and the background are set again on
        // every call, so a reused row never keeps the old tag.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.tag_dialog_item, null);
        }
        TextView tagNameTv = (TextView) view.findViewById(R.id.tagName);
        tagNameTv.setText(tags[i]);
        tagNameTv.setBackgroundResource(R.color.tag_bj);

        return view;
    }

}

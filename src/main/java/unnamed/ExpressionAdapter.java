/*
 * Adapter for an expression grid. It holds eight named items, each drawn as an image, followed by
 * one delete cell that shows text instead of an image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milabex.R;

/**
 * 表情面板: the expression names (SmileUtils has a field for each), then the delete cell.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {
	private static final int[] IMAGES = { R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4, R.drawable.ee_5,
			R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8 };

	public ExpressionAdapter(Context context) {
		super(context, R.layout.row_expression);
		// Names run from ee_1 to ee_8, so name ee_i sits at position i-1 and matches IMAGES[i-1].
		for (int i = 1; i <= IMAGES.length; i++)
			add("ee_" + i);
		add("delete_expression");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_expression, parent, false));
		// The delete entry is added last, so its position equals IMAGES.length, which is 8 here.
		boolean delete = position == IMAGES.length;
		view.setText(delete ? "删除" : "");
		// Passing 0 as the top drawable clears it, so a recycled image cell reused for the delete
		// entry shows no picture; setText("") does the same for the text.
		view.setCompoundDrawablesWithIntrinsicBounds(0, delete ? 0 : IMAGES[position], 0, 0);
		return view;
	}
}

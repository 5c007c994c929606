/*
 * Holds one fan row's child views; FansListAdapter.getView fills it and sets it as the row's tag
 * for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.activity.MyFans;

public class FansViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView sexView;
    TextView ageView;
    TextView introView;
    ImageView starView;
    final MyFans fans;

    FansViewHolder(MyFans fans) {
        this.fans = fans;
    }
}

/*
 * Holds one list row's child views so AttentionAdapter can rebind a recycled row without looking
 * them up again; it is stored as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.activity.MyAttention;

public class AttentionViewHolder {
    ImageView headPortrait;
    TextView name;
    TextView sex;
    TextView age;
    TextView introduction;
    ImageView star;
    final MyAttention attention;

    AttentionViewHolder(MyAttention attention) {
        this.attention = attention;
    }
}

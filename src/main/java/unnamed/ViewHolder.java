/*
 * Holds one inflated apply-list row's child views, so ApplyListAdapter looks them up once and
 * reuses them through the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final ApplyManageFragment fragment;

    TextView nameView;

    TextView ageView;

    TextView sexView;

    TextView heightView;

    TextView weightView;

    ImageView headView;

    TextView introView;

    CheckBox selectBox;

    ViewHolder(ApplyManageFragment applyManageFragment) {
        this.fragment = applyManageFragment;
    }
}

/*
 * Handles the header's left button: it toggles MainActivity's menu and hides the fragment's
 * new-message badge.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.MainActivity;

class SearchButtonClickListener implements View.OnClickListener {

    final MainPagerFragment fragment;

    SearchButtonClickListener(MainPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).toggleMenu();
        fragment.newMsg.setVisibility(View.GONE);
    }
}

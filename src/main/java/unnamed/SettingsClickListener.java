/*
 * Click listener that opens SetActivity from the left fragment's activity, using the fragment to
 * start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.milabex.activity.SetActivity;

class SettingsClickListener implements View.OnClickListener {
    final LeftFragment fragment;

    SettingsClickListener(LeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SetActivity.class);
        fragment.startActivity(intent);
    }
}

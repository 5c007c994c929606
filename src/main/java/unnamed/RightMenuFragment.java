/*
 * Fragment whose view is a bare View made from the inflater's context. No layout is inflated and
 * nothing is added to the container.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills the main screen's right side menu (right_frame). The menu has no entries, so its view is
 * empty.
 */
public class RightMenuFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}
}

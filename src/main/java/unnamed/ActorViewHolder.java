/*
 * Holds the view references for one two-user row, one set per half, filled when ActorListAdapter
 * inflates the row and recovered from the row's tag on reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ActorViewHolder {
	ImageView coverImage;
	TextView name, tag1, tag2, tag3, charmValue1, ageLeft, sexLeft;
	RelativeLayout leftLayout;

	ImageView coverImageRight;
	TextView nameRight, tag1Right, tag2Right, tag3Right, charmValue2,
			ageRight, sexRight;
	RelativeLayout rightLayout;
	
	final HotRankingFragment fragment;

	ActorViewHolder(HotRankingFragment fragment) {
		this.fragment = fragment;
	}
}

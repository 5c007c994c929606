/*
 * Holds the views of one two-user ranking row, so ActorListAdapter2 looks them up once per
 * inflated row and then reuses them through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fields come in Left and Right sets that match the two halves of a row.
 */
class ActorViewHolder2 {
	TextView actorNameLeft;
    ImageView leftCover;
    TextView tag1Left;
    TextView tag2Left;
    TextView tag3Left;
    RelativeLayout leftContainer;
    TextView ageLeft;
    TextView sexLeft;
    TextView charmLeft;
    TextView charmRight;
    TextView ageRight;
    TextView sexRight;
    RelativeLayout rightContainer;
    TextView actorNameRight;
    ImageView rightCover;
    TextView tag1Right;
    TextView tag2Right;
    TextView tag3Right;
    final RankingFragment fragment;
	
	 ActorViewHolder2(RankingFragment fragment) {
		 this.fragment = fragment;
	 }
	

}

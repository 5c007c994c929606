/*
 * Holds the views of one chat row, which the progress and send-status updaters in this package
 * read and change.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

//显示消息的ViewHolder
public class MessageViewHolder{
	ImageView thumbnail;
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * Made visible when a send or an upload ends in FAIL.
	 */
	ImageView failIcon;
	TextView durationText;
	ImageView playIcon;
	TextView bodyText;
	ImageView avatar;
	ImageView statusIcon;
	TextView nameText;
	TextView timeText;
	LinearLayout contentLayout;
	
}

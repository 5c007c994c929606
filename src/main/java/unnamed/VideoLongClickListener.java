/*
 * A long press on a video row opens ContextMenu for a result and passes the row position and the
 * VIDEO type ordinal.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.milabex.activity.ContextMenu;

class VideoLongClickListener implements View.OnLongClickListener {

	final ChatAdapter adapter;
	final int position;

	VideoLongClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View view) {
		Intent intent = new Intent(adapter.activity, ContextMenu.class);
		intent.putExtra("position", position).putExtra("type", EMMessage.Type.VIDEO.ordinal());
	    adapter.activity.startActivityForResult(intent,3);
		// Returning true consumes the long press, so the video does not also open as a click.
		return true;
	}
   
}

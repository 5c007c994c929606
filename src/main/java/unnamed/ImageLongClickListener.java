/*
 * A long press on an image row opens ContextMenu for a result and passes the row position and the
 * IMAGE type ordinal.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.milabex.activity.ContextMenu;

class ImageLongClickListener implements View.OnLongClickListener {
	
	final ChatAdapter adapter;
	final int position;
	
	ImageLongClickListener(ChatAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View view) {
		Intent intent = new Intent(adapter.activity, ContextMenu.class);
		intent.putExtra("position", position).putExtra("type", EMMessage.Type.IMAGE.ordinal());
		// Request code 3 is the same for text, image, video and voice rows; only the type extra
		// tells them apart.
		adapter.activity.startActivityForResult(intent,3);
		return true;
	}
   
}

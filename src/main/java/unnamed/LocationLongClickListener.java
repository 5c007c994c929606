package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.milabex.activity.ContextMenu;

/**
 * Opens the context menu for a location row.
 */
class LocationLongClickListener implements View.OnLongClickListener {
	
	final ChatAdapter adapter;
	final int position;
	
	LocationLongClickListener(ChatAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onLongClick(View view) {
		Intent intent = new Intent(adapter.activity, ContextMenu.class);
		// The position and the LOCATION ordinal identify the message for request code 3.
		intent.putExtra("position", position).putExtra("type", EMMessage.Type.LOCATION.ordinal());
		adapter.activity.startActivityForResult(intent,3);
		// Consumed, as for the other rows, so the lift that ends the long press is no tap on the map.
		return true;
	}
   
}

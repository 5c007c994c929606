/*
 * Click handler for chat rows that keeps the adapter but ignores every click.
 */
package unnamed;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final ChatAdapter adapter;
	
	EmptyClickListener(ChatAdapter chatadapter) {
		adapter = chatadapter;
	}

	public void onClick(View view) {
		
	}
}

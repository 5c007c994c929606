/*
 * Receives built request parameters and raw "group-item" tags on popup dismissal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public interface OnFilterChangedListener {
	
	public void onFilterChanged(HashMap<String, String> filters, ArrayList<String> selectedTags);

}

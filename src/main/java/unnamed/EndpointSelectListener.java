/*
 * Overwrites the shared ServerConfig.baseUrl when a radio button on the debug screen is checked,
 * so code that reads the address afterwards gets the chosen server.
 */
package unnamed;

import android.widget.RadioGroup;

import com.milabex.R;
import com.milabex.debugging.DebugActivity;

public class EndpointSelectListener implements RadioGroup.OnCheckedChangeListener {

	final DebugActivity activity;
	
	public EndpointSelectListener(final DebugActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void onCheckedChanged(RadioGroup group, int checkedId) {
	  switch (checkedId) {
	   case R.id.ip1:
		   ServerConfig.baseUrl = "http://www.server.example:80/";
	    break;
	   case R.id.ip2:
		   ServerConfig.baseUrl = "http://192.168.0.198:8080/api_b/";
	    break;
	   case R.id.ip3:
		   ServerConfig.baseUrl = "http://203.0.113.10/api_new/";
	    break;
	   case R.id.ip4:
		   ServerConfig.baseUrl = "http://203.0.113.10/api/";
	    break;
	   case R.id.ip5:
		   // The custom entry replaces baseUrl only when the text field is non-empty, and the text
		   // is used exactly as typed. An empty field, like an unknown id, leaves the previous
		   // address in place.
		   if(activity.customIpEdit.getText().toString() != null && !activity.customIpEdit.getText().toString().equals("")){
			   ServerConfig.baseUrl = activity.customIpEdit.getText().toString();
		   }
	    break;
	   default:
	    break;
	  }
	 }
}

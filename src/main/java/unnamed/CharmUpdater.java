/*
 * Adds a charm amount to the stored user profile and shows it. The profile is loaded from the
 * app's files directory and its charm index is raised. The result becomes the application's
 * current user and is saved back under the same name, and then a centred custom toast shows the
 * added amount.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.UserBean;

public class CharmUpdater {
	
	public static void addCharm(Context context, String charm) {
		
		UserBean userBean = (UserBean) SerializableUtils.loadSerializable(
				context.getFilesDir(), "userinfo");
		
		// Both strings are parsed with Integer.valueOf, so non-numeric text throws
		// NumberFormatException; e.g. a stored "12" plus charm "3" is saved as "15".
		int charmIndex = Integer.valueOf(userBean.getCharmIndex()) + Integer.valueOf(charm);
		
		userBean.setCharmIndex(charmIndex+"");
		
		WXCApplication.currentUser = userBean;
		
		SerializableUtils.saveSerializable(userBean,
				context.getFilesDir(), "userinfo");
		
		Toast toast = Toast.makeText(context, charm, Toast.LENGTH_SHORT);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.charm_view, null);
		TextView charmValue = (TextView) layout.findViewById(R.id.charm_value);
		charmValue.setText(charm);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}

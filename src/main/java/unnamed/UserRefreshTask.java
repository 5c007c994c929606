/*
 * Re-fetches the logged-in user's profile, if there is one, through ApiClient with isLogin true,
 * which replaces and saves the current user on success.
 */
package unnamed;

import com.milabex.activity.WXCApplication;
import com.milabex.service.UpdateService;

public class UserRefreshTask implements Runnable {
	final UpdateService service;

	public UserRefreshTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (WXCApplication.currentUser != null)
			ApiClient.getInstance(service).fetchUserInfo(
					WXCApplication.currentUser.getUserid(), true);
	}

}

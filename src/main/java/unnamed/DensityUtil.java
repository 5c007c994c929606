/*
 * Converts dp values to pixels using the screen density, and saves a push-registration flag in the
 * default shared preferences.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5, plus 0.5 is 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dp2px(Context context, int dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dpToPx(Context context, int dpValue) {
		return dip2px(context, dpValue);
	}

	/**
	 * 记录推送通道是否已上报到服务器
	 */
	public static void setPushRegistered(Context context, boolean registered) {
		// commit writes the preference synchronously on the calling thread.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("push_registered", registered).commit();
	}
}

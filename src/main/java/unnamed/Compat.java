/*
 * Runs a Runnable on the view's next animation frame, or after a fixed 16 ms delay on older
 * systems.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/**
 * 按系统版本选择动画帧回调的方式
 */
public class Compat {

	/** API 16 起在下一动画帧运行，之前的版本约 16 毫秒后运行 */
	public static void postOnAnimation(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(runnable);
		} else {
			view.postDelayed(runnable, 16);
		}
	}
}

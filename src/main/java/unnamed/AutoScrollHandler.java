package unnamed;

import android.os.Handler;
import android.os.Message;

import com.milabex.view.AdvertisementViewPager;

/**
 * Moves the ad pager on the thread that created this handler. AutoScrollTask sends code 1 after
 * advancing the index.
 */
public class AutoScrollHandler extends Handler {
	final AdvertisementViewPager pager;

	/**
	 * Built without a Looper argument, so it runs messages on the creating thread's Looper, which
	 * must exist.
	 */
	public AutoScrollHandler(AdvertisementViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 jumps to the pager's current index. Other codes are ignored.
		switch (msg.what) {
		case 1:
			AdvertisementViewPager.getViewPager(pager).setCurrentItem(AdvertisementViewPager.getCurrentIndex(pager));
			break;
		default:
			break;
		}
	}
}

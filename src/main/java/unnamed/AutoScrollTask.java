/*
 * Moves the advertisement pager's index to its next image, wrapping to the first, and signals the
 * pager's handler with message 1, while holding the pager's inner view pager as lock.
 */
package unnamed;

import com.milabex.view.AdvertisementViewPager;

public class AutoScrollTask implements Runnable {
	final AdvertisementViewPager pager;
	private AutoScrollTask(AdvertisementViewPager pager){
		this.pager = pager;
	}

	public AutoScrollTask(AdvertisementViewPager pager, AdClickListener clickListener){
		this(pager);
	}

	@Override
	public void run() {
		synchronized (AdvertisementViewPager.getViewPager(pager)) {
			// With 3 images, index 2 becomes (2 + 1) % 3 = 0; an empty image list makes the modulo
			// throw ArithmeticException.
			AdvertisementViewPager.setCurrentIndex(pager,(AdvertisementViewPager.getCurrentIndex(pager) + 1) % AdvertisementViewPager.getImageViews(pager).size());
			pager.handler.sendEmptyMessage(1);
		}
	}
}

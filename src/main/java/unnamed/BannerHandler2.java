/*
 * Bound to the looper of the thread that creates it, it moves BannerPage2's ViewPager to
 * BannerPage2.getCurrentPage for messages with what 2 and ignores all others.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.milabex.activity.fragment.BannerPage2;

    public class BannerHandler2 extends Handler {
        final BannerPage2 page;

        public BannerHandler2(BannerPage2 bannerPage2) {
            this.page = bannerPage2;
        }

        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    BannerPage2.getViewPager(page)

                            .setCurrentItem(BannerPage2.getCurrentPage(page));
                    break;

                default:
                    break;
            }

        }

    }

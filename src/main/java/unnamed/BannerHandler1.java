/*
 * Bound to the looper of the thread that creates it, it moves BannerPage1's ViewPager to
 * BannerPage1.getCurrentPage for messages with what 2 and ignores all others.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.milabex.activity.fragment.BannerPage1;

    public class BannerHandler1 extends Handler {

        final BannerPage1 page;

        public BannerHandler1(BannerPage1 bannerPage1) {
            this.page = bannerPage1;
        }


        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 2:

                    BannerPage1.getViewPager(page)

                            .setCurrentItem(BannerPage1.getCurrentPage(page));

                    break;

                default:

                    break;

            }

        }

    }

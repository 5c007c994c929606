/*
 * Opens the job detail screen for a tapped advertisement image, starting it from the pager's host
 * context with the image's tag as the job id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.milabex.activity.JobDetailActivity;
import com.milabex.view.AdvertisementViewPager;

public  class AdClickListener implements View.OnClickListener{
    	final AdvertisementViewPager pager;
    	final ImageView imageView;
    	public AdClickListener(AdvertisementViewPager pager,ImageView imageView){
    		this.pager = pager;
    		this.imageView = imageView;
    	}
    	@Override
		public void onClick(View v) {
			Intent intent = new Intent(AdvertisementViewPager.getHostContext(pager), JobDetailActivity.class);
				// The tag is turned into text by concatenation, so a missing tag is sent as the
				// string "null".
				intent.putExtra("jobid", imageView.getTag()+"");
			AdvertisementViewPager.getHostContext(pager).startActivity(intent);
		}
    }

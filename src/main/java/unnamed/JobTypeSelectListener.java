/*
 * Callback that receives the job type picked in the job type popup.
 */
package unnamed;

import com.milabex.bean.JobTypeBean;

public interface JobTypeSelectListener {
    void onJobTypeSelected(JobTypeBean jobType);
}

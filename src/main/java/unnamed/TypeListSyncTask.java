/*
 * Refreshes the job type list. The response is decoded with Gson into a TypeBean, cached as
 * "TypeBean" in the service's files directory, and its result list published to
 * WXCApplication.jobTypes. When the request, decoding or saving fails, the cached copy is loaded
 * and published instead; with no cache, jobTypes keeps its current value.
 */
package unnamed;

import com.google.gson.Gson;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.TypeBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;
import com.milabex.service.UpdateService;

public class TypeListSyncTask implements Runnable {
	final UpdateService service;
	public TypeListSyncTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Gson gson = new Gson();
		RequestMsg requestMsg = HttpURLUtil.executeGet(null,ServerConfig.baseUrl+ "/rest/v1.0/job/typelist?");
		if (requestMsg.respCode.equals("200")) {
			TypeBean result;
			try {
				result = gson.fromJson(requestMsg.result, TypeBean.class);
				// Saving comes before publishing, so a failed save skips the fresh data and falls
				// back to the older cache.
				SerializableUtils.saveSerializable(result,
						service.getFilesDir(), "TypeBean");
				WXCApplication.jobTypes = result.getResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = (TypeBean) SerializableUtils.loadSerializable(
						service.getFilesDir(), "TypeBean");
				if (result != null)
					WXCApplication.jobTypes = result.getResult();
			}
		} else {
			TypeBean result = (TypeBean) SerializableUtils.loadSerializable(
					service.getFilesDir(), "TypeBean");
			if (result != null)
				WXCApplication.jobTypes = result.getResult();
		}
	}
}

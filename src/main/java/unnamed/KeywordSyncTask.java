/*
 * Downloads the keyword list, parses it with ApiClient.parseKeywords and serializes the resulting
 * strings to a "keyword" file in the service's files directory. A failed request or parse leaves
 * the existing file as it was, and write errors are only logged.
 */
package unnamed;

import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;
import com.milabex.service.UpdateService;

import java.util.ArrayList;

public class KeywordSyncTask implements Runnable {
	final UpdateService service;

	public KeywordSyncTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		RequestMsg response = HttpURLUtil.executeGet(null,ServerConfig.baseUrl+ "/rest/v1.0/user/keyword?");
		if (response.respCode.equals("200")) {
			RequestMsg  requestMsg = ApiClient.getInstance(service).parseKeywords(response.result);
			if (requestMsg.respCode.equals("200")) {
				ArrayList keywords = requestMsg.data;
				try {
					SerializableUtils.saveSerializable(keywords,
							service.getFilesDir(),"keyword");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Shows, as a short toast, the status string nested under result in the server's JSON reply. A
 * reply that does not parse, or lacks those keys, prints a stack trace and shows nothing.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.bean.mode.RequestMsg;

import org.json.JSONException;
import org.json.JSONObject;

class CommentResultToast
	implements Runnable
{
	CommentResultToast(CommentPostTask commentPostTask, RequestMsg requestMsg)
	{
		task=commentPostTask;
		this.requestMsg=requestMsg;
	}
	
	final CommentPostTask task;
	final RequestMsg requestMsg;
	
	public void run() {
		try {								
			JSONObject jObject =new JSONObject(requestMsg.result);
			Toast.makeText(task.activity, jObject.getJSONObject("result").getString("status").toString(),
					Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

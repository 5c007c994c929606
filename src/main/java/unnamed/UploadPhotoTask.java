/*
 * Uploads the current photo bitmap to a URL carrying a signed query, then posts one UI task.
 * ShowSuccessTask is posted when result is 0, ShowFailureTask for any other result, and
 * UploadErrorTask when parsing gives no map.
 */
package unnamed;

import com.milabex.activity.UploadPhoto;
import com.milabex.activity.WXCApplication;
import com.milabex.network.HttpURLUtil;

import java.io.IOException;
import java.util.HashMap;

public class UploadPhotoTask implements Runnable {

	final UploadPhoto photo;
	
	public UploadPhotoTask(UploadPhoto photo){
		this.photo = photo;
	}
	
	@Override
	public void run() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
		    // The signed-in user's id is sent both as userid and as access_userid.
		    params.put("userid", WXCApplication.currentUser.getUserid());
		    params.put("access_userid", WXCApplication.currentUser.getUserid());
		    params.put("imgtype", UploadPhoto.getCurrentType(photo));
		    params.put("text",UploadPhoto.getDescriptionInput(photo).getText().toString());
			String path = ServerConfig.baseUrl + "/rest/v1.0/user/upload_photo?"+HttpURLUtil.buildSignedQuery(params);
			// The upload is named after the current photo type; a type t gives t.png.
			String response = HttpURLUtil.uploadBitmap(null, path, UploadPhoto.getCurrentType(photo)+".png", UploadPhoto.getBitmap(photo));
			HashMap<String, String> resMap = photo.photoManager.parseUploadResult(response);
			// The message is read before the branch, so it is null when there is no map or when
			// the server sent no message.
			String message = resMap != null ? resMap.get("message") : null;
			if(resMap != null && resMap.get("result").equals("0")){
				photo.runOnUiThread(new ShowSuccessTask(this,message));
			}else if(resMap != null){
				photo.runOnUiThread(new ShowFailureTask(this,message));
			}else{
				photo.runOnUiThread(new UploadErrorTask(this));
			}
		} catch (IOException e) {
			// On IOException the trace is printed and no UI task is posted.
			e.printStackTrace();
		}
	}
	
}

/*
 * Uploads one file as a multipart POST under a modal progress dialog and reports the parsed reply
 * through an optional callback. onPreExecute shows the dialog; doInBackground builds the form,
 * records its length in contentLength and sends the request. Progress that the entity reports to
 * UploadProgressListener flows through publishUploadProgress and onProgressUpdate into the
 * dialog's bar. onPostExecute dismisses the dialog, then passes the reply text, or null after any
 * failure, to handleResponse, so setCallback must run before the task finishes for either outcome
 * to be reported.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.milabex.activity.WXCApplication;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class UploadTask extends AsyncTask {
 
	private ProgressDialog progressDialog;
	private String filePath;
	private Context context;
	private Map<String, String> params;
	// Package-private so UploadProgressListener can divide by it; it stays 0 until the form is
	// built, just before the request runs.
	long contentLength;
	private String serverPath;
	private UploadCallback callback;
	// Each params entry becomes an extra text part of the form, after the fixed parts.
	public UploadTask(Context context, HashMap<String, String> params,
			String filePath,String serverPath) {
		this.context = context;
		this.filePath = filePath;
		this.params = params;
		this.serverPath = serverPath;
	}
	
	// A respCode of 0 means success. Any other code passes the server's "result" text to onError.
	// A failed upload (null result) passes "上传失败" to onError. If the JSON cannot be parsed, the
	// error is only printed and neither callback runs.
	private void handleResponse(String result){
		if (result == null) {
			if (callback != null)
				callback.onError("上传失败");
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A reply without respCode also throws JSONException here, so neither callback runs.
			if(json.getInt("respCode") == 0){
				if(callback!=null){
					callback.onSuccess();
				}
			}else{
				if(callback != null){
					callback.onError(json.getString("result"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    protected String doUpload(String... params) {
 
    	HttpClient client = new DefaultHttpClient();
        HttpContext context = new BasicHttpContext();
        String serverUrl = ServerConfig.baseUrl+serverPath;// server url
        HttpPost post = new HttpPost(serverUrl);
        String serverResponse = null;
 
        try {
        	ProgressMultipartEntity meb = new ProgressMultipartEntity(new UploadProgressListener(UploadTask.this));
			meb.addPart("data", new FileBody(new File(filePath)));
			// Both user fields carry the current user's id; with no current user the exception is
			// caught below and the task ends with the upload failure text.
			meb.addPart("userid", new StringBody(WXCApplication.currentUser.getUserid()));
			meb.addPart("access_userid", new StringBody(WXCApplication.currentUser.getUserid()));
			for(Map.Entry<String, String>entry : this.params.entrySet()){
				// Caller-supplied values are sent as UTF-8, while the fixed parts use StringBody's
				// default charset.
				meb.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
			}
			// Formatted as Android, then the release, model and SDK level joined by hyphens.
			String device = "Android "+android.os.Build.VERSION.RELEASE+"-"+android.os.Build.MODEL+"-"+android.os.Build.VERSION.SDK;
	        meb.addPart("device",new StringBody(device));
	        // Set before the request executes, because the progress listener computes percentages
	        // from it while the body is being written.
	        contentLength = meb.getContentLength();
            post.setEntity(meb);
            HttpResponse response = client.execute(post,context);
            HttpEntity resEntity = response.getEntity();
            // ISO-8859-1 is the fallback used when the reply declares no charset.
            serverResponse = EntityUtils.toString(resEntity, "8859_1");
            LogUtil.log("ygs", "serverResponse" + serverResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
 
        return serverResponse;
    }
    
    protected void onUploadFinished(String result) {
        System.out.println("result: " + result);
        // Dismissed before the callback runs, so the callback never sees the dialog on screen.
        progressDialog.dismiss();
        handleResponse(result);
    }
    
    public void setCallback(UploadCallback callback){
    	this.callback = callback;
    }
 
    protected void updateProgress(Integer... progress) {
        // progress[0] is a 0 to 100 percentage, matching the dialog's default maximum of 100.
        progressDialog.setProgress((progress[0]));
    }

    // lets the progress listener publish progress, publishProgress is protected in AsyncTask
    void publishUploadProgress(Integer... progress) {
        // The Integer array itself is passed as the varargs array, so onProgressUpdate receives an
        // Integer[] and its cast holds.
        publishProgress((Object[]) progress);
    }
 
    @Override
    protected Object doInBackground(Object... params) {
        return doUpload((String[])params);
    }
 
    @Override
    protected void onCancelled() {
        System.out.println("cancle");
    }
 
    @Override
    protected void onPostExecute(Object result) {
        onUploadFinished((String) result);
    }
 
    @Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		// The horizontal style shows the percentage bar, and setCancelable(false) keeps the back
		// key from dismissing it during the upload.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("Uploading Picture...");
        progressDialog.setCancelable(false);
        progressDialog.show();
	}
    
    @Override
    protected void onProgressUpdate(Object[] values) {
    	updateProgress((Integer[])values);
    }
}

/*
 * Previews and uploads one picture whose Uri is put in the static selectedImageUri before the
 * activity starts. loadData decodes the picture, scaled down to about screen size, then hands
 * saving to SavePhotoTask on a background thread with a timestamped cache file. The upload button
 * runs UploadPhotoTask on a new thread. The static accessors at the end give those tasks the
 * activity's private fields, and currentType comes from the launching intent.
 */
package com.milabex.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.milabex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ApiClient;
import unnamed.ImageCache;
import unnamed.SavePhotoTask;
import unnamed.UploadPhotoTask;

public class UploadPhoto extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared across instances. It must be set before loadData runs and is cleared
	 * in onDestroy.
	 */
	public static Uri selectedImageUri;

	public ApiClient photoManager;
	public String tempPath;
	private ImageView backButton;
	private TextView uploadButton;
	private EditText descriptionInput;
	private ImageView previewImage;
	private String currentType;
	/**
	 * One Runnable per activity. Each upload click starts a new Thread running this same instance.
	 */
	Runnable uploadTask=new UploadPhotoTask(this);
	private Bitmap bitmap;
	@Override
	public void initViews(){
		setContentView(R.layout.activity_uploadphoto);

		photoManager = ApiClient.getInstance(this);
		Intent fromIntent = getIntent();
		currentType=fromIntent.getStringExtra("currentType");
		backButton = (ImageView)findViewById(R.id.back_btn);
		uploadButton = (TextView)findViewById(R.id.shangchuan);
		descriptionInput = (EditText)findViewById(R.id.describe);
		previewImage = (ImageView)findViewById(R.id.imageView);

		uploadButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	
	}

	@Override
	public void loadData(){
		progressDialog.show();

		File cacheFile;
		ContentResolver cr=getContentResolver();
		InputStream is=null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		try {
			is=cr.openInputStream(selectedImageUri);
			// A first pass reads only the size; the picture is then opened again for the decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
			is=cr.openInputStream(selectedImageUri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sampled down by the larger whole image-to-screen ratio, as the preview is.
		opts.inSampleSize = Math.max(opts.outWidth / getWindowManager().getDefaultDisplay().getWidth(),
				opts.outHeight / getWindowManager().getDefaultDisplay().getHeight());
		// For example, 4000x3000 on a 1080x1920 screen gives max(3, 1) = 3. An image smaller than
		// the screen gives 0, which the decoder treats as 1.
		opts.inJustDecodeBounds = false;
		bitmap=BitmapFactory.decodeStream(is, null, opts);
		File tempDir =ImageCache.getCacheDirectory();
		cacheFile = new File(tempDir.getAbsolutePath(),
				"" + System.currentTimeMillis());
		new Thread(new SavePhotoTask(this, cacheFile)).start();
	}


	public BaseActivity getActivity() {
		return UploadPhoto.this;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		case R.id.shangchuan:
			progressDialog.show();
			new Thread(uploadTask).start();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static Uri keeps a later instance from reusing this picture.
		selectedImageUri=null;
	}
	
	public  void onPause() {
		//umeng友盟
		super.onPause();
		MobclickAgent.onPageEnd("UploadPhoto");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		//umeng友盟
		super.onResume();
		MobclickAgent.onPageStart("UploadPhoto");
		MobclickAgent.onResume(this);
	}
	/**
	 * These static accessors let other classes read and set this activity's private fields.
	 */
	public static String getCurrentType(UploadPhoto inst){
		return inst.currentType;
	}
	public static EditText getDescriptionInput(UploadPhoto inst){
		return inst.descriptionInput;
	}
	public static Bitmap getBitmap(UploadPhoto inst){
		return inst.bitmap;
	}
	public static Bitmap setBitmap(UploadPhoto inst,Bitmap bitmap){
		return inst.bitmap=bitmap;
	}
	public static ImageView getPreviewImage(UploadPhoto inst){
		return inst.previewImage;
	}
}
